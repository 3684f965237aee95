/*
 * Shows the series and models of the brand received in the "carBrand" extra, grouped in an
 * expandable list, and passes the final choice back to its caller. onCreate starts a GET for the
 * brand's models, then initViews creates the map, title list and adapter. The reply reaches the
 * Handler as code 3001, which fills the shared map and list and expands every group. Picking a
 * model opens CarDisplacementActivity; when that returns result code 15, its four extras are
 * forwarded under Constants.BRANDFORMODEL and this screen finishes.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.ChooseCarsListViewAdapter;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCarsActivity extends BaseActivity {

    @BindView(R.id.iv_car_brand_icon)
    ImageView iv_car_brand_icon;

    @BindView(R.id.tv_car_brand_name)
    TextView tv_car_brand_name;

    @BindView(R.id.elv_choose_cars)
    ExpandableListView elv_choose_cars;

    @BindView(R.id.tv_right)
    TextView tv_right;

    ChooseCarsListViewAdapter chooseCarsListViewAdapter;

    /**
     * Models keyed by cate code; the adapter holds this same map, so it is filled in place and
     * notifyDataSetChanged is enough.
     */
    Map<String, List<CarBrand>> carsMap;

    CarBrand carBrand;/*品牌*/
    CarBrand carModel;/*车型*/

    /**
     * Group keys in first-seen order; group i is carsMap.get(titleList.get(i)).
     */
    List<String> titleList;

    Gson gson;

    /**
     * Loading dialog for the model request; created only when the network is available.
     */
    Dialog CarModelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cars);
        ButterKnife.bind(this);

        gson = new Gson();
        initBaseViews();
        setTitle("选择车型");

        // The brand extra is required: its id drives the request and its image and name fill the
        // header.
        carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
        // Safe before initViews because the reply is queued through the Handler and handled after
        // onCreate returns.
        getListCarModel(carBrand.getCarInfoCateId());
        initViews();
    }

    private void initViews() {

        // The image URL is the shop base URL followed by the brand's image path.
        Glide.with(this).load(Urls.BASE_SHOP + carBrand.getImgPath())
                .centerCrop().thumbnail(0.1f)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(iv_car_brand_icon);

        tv_car_brand_name.setText(carBrand.getCateName());

        carsMap = new HashMap<>();
        titleList = new ArrayList<>();
        chooseCarsListViewAdapter = new ChooseCarsListViewAdapter(this, carsMap, titleList);
        elv_choose_cars.setAdapter(chooseCarsListViewAdapter);
        elv_choose_cars.setGroupIndicator(null);

        elv_choose_cars.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override/*选中具体车型*/
            public boolean onChildClick(ExpandableListView expandableListView,
                                        View view, int groupPosition, int childPosition, long id) {
                // Positions map back through titleList to the grouped list in carsMap.
                carModel = carsMap.get(titleList.get(groupPosition)).get(childPosition);

                Intent intent = new Intent(ChooseCarsActivity.this, CarDisplacementActivity.class);
                intent.putExtra("carBrand", carBrand);
                intent.putExtra("carModel", carModel);
                // Request code 15; onActivityResult matches 15 against the result code instead.
                startActivityForResult(intent, 15);
                return true;
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChooseCarsActivity.this, CarBrandSortActivity.class);

                // All four extras are null, so the caller gets a BRANDFORMODEL result with no
                // year, displacement, model or sales choice.
                CarBrand carYear = null;
                CarBrand carDisplacement = null;
                CarBrand carModel = null;
                CarBrand salesCars = null;

                intent.putExtra("carYear", carYear);
                intent.putExtra("carDisplacement", carDisplacement);
                intent.putExtra("carModel", carModel);
                intent.putExtra("salesCars", salesCars);

                setResult(Constants.BRANDFORMODEL, intent);
                finish();
            }
        });
    }

    /*获取品牌下的车系车型*/
    private void getListCarModel(String carBrandId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The dialog is closed before parsing; if the JSON is bad, a network error is shown.
                CarModelDialog.dismiss();
                MLog.i("获取车系车型：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {//成功
                        String result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = result;
                        // Code 3001 carries the raw Result string; the list is parsed and grouped
                        // on the handler side.
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {//失败
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    // An empty message makes the handler show the generic network-error toast.
                    msg.obj = "";
                    msg.what = 2001;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                CarModelDialog.dismiss();
                ToastUtil.showNetworkError(ChooseCarsActivity.this);
            }
        };

        // Without a network nothing is shown and the list stays empty.
        if (Utils.isNetworkAvailable(this)) {
            CarModelDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            CarModelDialog.show();
            String path = Urls.GetCarModelByBrandId;
            // The brand id is sent as a query parameter, for example id "12" gives "?brandID=12".
            path = path + "?brandID=" + carBrandId;
            MLog.i("获取车系车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(CarModelDialog, ChooseCarsActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ChooseCarsActivity.this);
                    } else {
                        ToastUtil.show(ChooseCarsActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    String result = msg.obj.toString();
                    // Result is parsed as a JSON array of CarBrand.
                    List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                    }.getType());
                    /*遍历数据，以cate_code为key分组，不重复的key同时加入标题列表*/
                    for (int i = 0; i < cmlist.size(); i++) {
                        // For models with codes A, B, A in that order, titleList becomes [A, B], A
                        // maps to the first and third model, and B to the second.
                        if (!carsMap.containsKey(cmlist.get(i).getCateCode())) {
                            List<CarBrand> carBrands = new ArrayList<>();
                            carBrands.add(cmlist.get(i));
                            carsMap.put(cmlist.get(i).getCateCode(), carBrands);
                            titleList.add(cmlist.get(i).getCateCode());
                        } else {
                            carsMap.get(cmlist.get(i).getCateCode()).add(cmlist.get(i));
                        }
                    }

                    // The adapter must be told of the new data so the list is drawn again.
                    if (chooseCarsListViewAdapter != null) {
                        chooseCarsListViewAdapter.notifyDataSetChanged();
                    }

                    /*展开所有分组*/
                    for (int i = 0; i < titleList.size(); i++) {
                        // Every group is expanded so all models are visible without tapping.
                        elv_choose_cars.expandGroup(i);
                    }
                    break;
            }
        }

    };

    /*
    * 接收车型选择结果并返回给上一页*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                // Any other result code, or a null intent, leaves this screen open.
                case 15:
                    CarBrand carYear = (CarBrand) data.getSerializableExtra("carYear");
                    CarBrand carDisplacement = (CarBrand) data.getSerializableExtra("carDisplacement");
                    CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");
                    CarBrand salesCars = (CarBrand) data.getSerializableExtra("salesCars");

                    Intent intent = new Intent(ChooseCarsActivity.this, CarBrandSortActivity.class);

                    intent.putExtra("carYear", carYear);
                    intent.putExtra("carDisplacement", carDisplacement);
                    intent.putExtra("carModel", carModel);
                    intent.putExtra("salesCars", salesCars);

                    setResult(Constants.BRANDFORMODEL, intent);
                    finish();
                    break;
            }
        }
    }
}
