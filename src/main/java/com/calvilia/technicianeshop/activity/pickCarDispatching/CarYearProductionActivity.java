/*
 * Lists production years and returns the chosen year's name to whichever activity started this
 * one. onCreate binds views with ButterKnife and reads the brand, model and displacement extras.
 * It shows them in the header, then requests the year list. The network callback turns the JSON
 * reply into handler messages, and the handler refills the list the adapter reads. Tapping a year
 * finishes with result code Constants.CarDisplacement_CarYearProduction, with the year's name in
 * the "carYear" extra.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.CarYearProductionListViewAdapter;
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

public class CarYearProductionActivity extends BaseActivity {
    /**
     * Loading dialog, created only when the network is available; both network callbacks dismiss
     * it.
     */
    Dialog CarBrandDialog;


    /**
     * Shared with the adapter and refilled in place by the handler.
     */
    List<CarBrand> carYearProductionList;
    CarYearProductionListViewAdapter carYearProductionListViewAdapter;

    CarBrand carBrand;
    CarBrand carModel;
    /**
     * Plain displacement text from the caller, shown after the model name in the header.
     */
    String carDisplacement;

    /**
     * ButterKnife.bind fills these four fields in onCreate, so they are null before that call.
     */
    @BindView(R.id.iv_car_brand_icon)
    ImageView iv_car_brand_icon;
    @BindView(R.id.tv_car_brand_name)
    TextView tv_car_brand_name;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.lv_car_year_production)
    ListView lv_car_year_production;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_year_production);
        // Must come before initViews, which uses the bound list view and text views.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("请选择生产年份");

        // carBrand and carModel must both be present, because initViews dereferences them.
        carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
        carModel = (CarBrand) getIntent().getSerializableExtra("carModel");
        carDisplacement = getIntent().getStringExtra("carDisplacement");

        initViews();

        GetCarYears();
    }

    private void initViews() {
        carYearProductionList = new ArrayList<>();

        carYearProductionListViewAdapter = new CarYearProductionListViewAdapter(this,carYearProductionList);
        lv_car_year_production.setAdapter(carYearProductionListViewAdapter);
        lv_car_year_production.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setResult sends this intent back to the starting activity whatever class it
                // names.
                Intent intent = new Intent(CarYearProductionActivity.this,CarDisplacementActivity.class);
                // Only the name string is returned, not the CarBrand entry.
                intent.putExtra("carYear",carYearProductionList.get(i).getCateName());
                setResult(Constants.CarDisplacement_CarYearProduction,intent);
                finish();
            }
        });

        Glide.with(this)
                .load(Urls.BASE_SHOP+carBrand.getImgPath())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(iv_car_brand_icon);
        tv_car_brand_name.setText(carBrand.getCateName());
        // For example, model "M" with displacement "1.6" shows as "M — 1.6"; a missing
        // displacement extra is concatenated as "null".
        tv_car_model.setText(carModel.getCateName()+" — "+carDisplacement);
    }

    /**
     * Asks GetCarInfoCateByName for the category named by the literal year label, where the model
     * screen queries by parent id instead.
     */
    private void GetCarYears() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                CarBrandDialog.dismiss();
                MLog.i("获取车辆年份信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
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
                    ToastUtil.showNetworkError(CarYearProductionActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                CarBrandDialog.dismiss();
                ToastUtil.showNetworkError(CarYearProductionActivity.this);
            }
        };

        // Without network, no request or dialog is made and the list stays empty.
        if (Utils.isNetworkAvailable(this)) {//网络状态判断
            CarBrandDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            CarBrandDialog.show();
            String path = Urls.GetCarInfoCateByName;
            // The label is appended to the query string as it stands.
            path += "?name=年款";//获取年款信息
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    /**
     * Created during construction, so handleMessage runs on that thread's looper, where it updates
     * the list and adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 3001://获取车辆年份信息返回的数据
                    String result = msg.obj.toString();
                    Gson gson = new Gson();
                    List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                    }.getType());
                    carYearProductionList.clear();
                    // The list is cleared before addAll, so a repeated reply replaces the years
                    // instead of appending to them.
                    carYearProductionList.addAll(cmlist);
                    carYearProductionListViewAdapter.notifyDataSetChanged();
                    break;
                case 2001:

                    String msgStr = msg.obj.toString();
                    // Empty text selects the generic network error toast; otherwise the server's
                    // Message is shown.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CarYearProductionActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CarYearProductionActivity.this);
                    }

                    break;
                // Case 1001 hands the loading dialog to Utils.showBuilder; this class itself never
                // sends 1001.
                case 1001:

                    Utils.showBuilder(CarBrandDialog, CarYearProductionActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
}
