/*
 * Shows the car models under the brand passed in as the "carBrand" extra, then relays the user's
 * full choice back to the caller. onCreate sets up the title and list, then requests the models
 * for the brand's id. The network callback turns the JSON reply into handler messages, 3001 for
 * the list and 2001 for a failure text, and the handler fills the shared carBrandList that the
 * adapter reads. Tapping a model stores it in carModel and opens CarDisplacementActivity for a
 * result. When that returns result code 16, this activity wraps the returned year and displacement
 * names and finishes with BRANDFORMODEL.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.CarModel_ListAdapter;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarModelActivity extends BaseActivity {
    /**
     * Loading dialog; it is created only when the network is available, and both network callbacks
     * dismiss it.
     */
    Dialog CarModelDialog;
    ImageView iv_car_brand_icon;
    TextView tv_car_brand_name;
    ListView lv_car_model;
    /**
     * Backing list shared with carModel_listAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    List<CarBrand> carBrandList;
    CarModel_ListAdapter carModel_listAdapter;
    /**
     * Brand chosen on the previous screen, read from the intent in onCreate; initViews and
     * getListCarModel both dereference it, so the extra must be present.
     */
    CarBrand carBrand;

    /**
     * Model the user tapped; the item click handler sets it, and onActivityResult sends it back,
     * so it is set before any result can arrive.
     */
    CarBrand carModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model);


        initTitle();

        // Must run before initViews, which reads the brand's image path and name.
        carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");

        initViews();



        // The brand's getCarInfoCateId is sent as parentId, so the models listed are the children
        // of that brand category.
        getListCarModel(carBrand.getCarInfoCateId());
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        initBaseViews();
        setTitle("车辆型号");
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        lv_car_model = (ListView) findViewById(R.id.lv_car_model);
        carBrandList = new ArrayList<CarBrand>();
        carModel_listAdapter = new CarModel_ListAdapter(this,carBrandList);
        lv_car_model.setAdapter(carModel_listAdapter);
        lv_car_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes carBrandList directly, which matches the rows shown because
                // the adapter shares this list.
                carModel = carBrandList.get(i);
                Intent intent = new Intent(CarModelActivity.this,CarDisplacementActivity.class);
                intent.putExtra("carBrand",carBrand);
                intent.putExtra("carModel",carModel);
                // onActivityResult does not check the request code; only the result code decides
                // what happens.
                startActivityForResult(intent,Constants.CarModel_CarDisplacement);
            }
        });

        iv_car_brand_icon = (ImageView) findViewById(R.id.iv_car_brand_icon);
        // The image URL is BASE_SHOP followed by the brand's relative image path; a tenth-size
        // thumbnail shows first, with placeholder and error icons as fallbacks.
        Glide.with(this)
                .load(Urls.BASE_SHOP+carBrand.getImgPath())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(iv_car_brand_icon);
        tv_car_brand_name = (TextView) findViewById(R.id.tv_car_brand_name);
        tv_car_brand_name.setText(carBrand.getCateName());

    }

    /**
     *此方法执行完毕关闭当前界面，把select数据返回到上一个Activity执行
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves this screen open, as does any result code other than 16.
        if(data!=null){
            switch (resultCode){
                case 16:
                    // The names go back as CarBrand entries, the type CarBrandSortActivity reads.
                    CarBrand carYear = new CarBrand();
                    carYear.setCateName(data.getStringExtra("carYear"));
                    CarBrand carDisplacement = new CarBrand();
                    carDisplacement.setCateName(data.getStringExtra("carDisplacement"));
                    Intent intent = new Intent(CarModelActivity.this,CarBrandSortActivity.class);
                    intent.putExtra("carYear",carYear);
                    intent.putExtra("carDisplacement",carDisplacement);
                    intent.putExtra("carModel",carModel);
                    // setResult delivers to whichever activity started this one; the class named
                    // in the Intent has no effect on where the result goes.
                    setResult(Constants.BRANDFORMODEL,intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a GET to GetCarInfoCateById with parentId and turns the reply into a handler message,
     * so the list is changed only in handleMessage.
     */
    private void getListCarModel(String carBrandId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                CarModelDialog.dismiss();
                MLog.i("获取车辆型号信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if Success is missing or not a boolean; the
                    // catch turns that into a 2001 message with empty text.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    // Empty text makes the 2001 case show the generic network error instead of a
                    // server message.
                    msg.obj = "";
                    msg.what = 2001;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                CarModelDialog.dismiss();
                ToastUtil.showNetworkError(CarModelActivity.this);
            }
        };

        // With no network, nothing is sent and no dialog is made, so the list stays empty.
        if (Utils.isNetworkAvailable(this)) {//网络状态判断
            CarModelDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            CarModelDialog.show();
            String path = Urls.GetCarInfoCateById;
            path+="?parentId="+carBrandId;
            MLog.i("获取车辆型号信息返回："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }
    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper;
     * case 3001 parses Result as a JSON array of CarBrand entries.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 3001://获取车辆型号信息返回的数据
                    String result = msg.obj.toString();
                    Gson gson = new Gson();
                    List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                    }.getType());
                    carBrandList.clear();
                    // The list is cleared before addAll, so a repeated reply replaces the models
                    // instead of appending to them.
                    carBrandList.addAll(cmlist);
                    carModel_listAdapter.notifyDataSetChanged();
                    break;
                case 2001:

                    String msgStr = msg.obj.toString();
                    // Empty text, as sent from the JSON catch, selects the generic network error
                    // toast; any other text is the server's Message.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CarModelActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CarModelActivity.this);
                    }

                    break;
                case 1001:

                    // Case 1001 hands the loading dialog to Utils.showBuilder; this class itself
                    // never sends 1001.
                    Utils.showBuilder(CarModelDialog, CarModelActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
}
