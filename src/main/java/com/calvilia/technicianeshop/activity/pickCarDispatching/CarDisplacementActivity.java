/*
 * Lets the user narrow a car model down to a displacement, then a year, then a sales model,
 * fetching each list from GetCarInfoCateById with the chosen parent's id. GetCarInfoCate sends the
 * request through HttpVolley, and its callback passes the answer to handler with the level in
 * arg1. The handler refills the matching list in place so its adapter shows the new items. Each
 * click on an item stores the choice, reveals the next section and fetches that section's
 * children. Picking a sales model, or tapping tv_right, ends in returnResult, whose result code
 * and extras depend on which activity started this one.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车型的排量、年款和销售车型 (GetCarInfoCateById: 车型 → 排量 → 年款 → 销售车型).
 * Extras "carBrand", "carModel". Returns 16 with String "carYear"/"carDisplacement" to
 * CarModelActivity, otherwise 15 with CarBrand "carYear", "carDisplacement", "carModel",
 * "salesCars" (each may be null).
 */
public class CarDisplacementActivity extends BaseActivity {
    /**
     * Loading dialog for the request in flight. Each GetCarInfoCate call replaces it, and both
     * callbacks dismiss whichever one is current.
     */
    Dialog dialog;

    @BindView(R.id.iv_car_brand_icon)
    ImageView iv_car_brand_icon;
    @BindView(R.id.tv_car_brand_name)
    TextView tv_car_brand_name;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.lv_car_displacement)
    ListView lv_car_displacement;
    @BindView(R.id.tv_car_displacement)
    TextView tv_car_displacement;
    @BindView(R.id.iv_car_displacement)
    ImageView iv_car_displacement;
    @BindView(R.id.tv_car_year_production)
    TextView tv_car_year_production;
    @BindView(R.id.iv_car_year_production)
    ImageView iv_car_year_production;
    @BindView(R.id.lv_car_year_production)
    ListView lv_car_year_production;
    @BindView(R.id.lv_car_model)
    ListView lv_car_model;
    @BindView(R.id.ll_car_displacement_select)
    LinearLayout ll_car_displacement_select;
    @BindView(R.id.ll_car_displacement)
    LinearLayout ll_car_displacement;
    @BindView(R.id.ll_car_year_production_select)
    LinearLayout ll_car_year_production_select;
    @BindView(R.id.ll_car_year_production)
    LinearLayout ll_car_year_production;
    @BindView(R.id.ll_car_model)
    LinearLayout ll_car_model;
    @BindView(R.id.ll_car_model_select)
    LinearLayout ll_car_model_select;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * carBrand and carModel come from the intent and must be non-null, since onCreate and
     * initViews read them at once; carDisplacement and carYear stay null until the user picks
     * them.
     */
    CarBrand carBrand;
    CarBrand carModel;
    CarBrand carDisplacement;
    CarBrand carYear;

    /**
     * These lists back the three adapters, so they are only cleared and refilled, never replaced;
     * a new list object would not reach its adapter.
     */
    List<CarBrand> displacementList = new ArrayList<>();
    List<CarBrand> yearList = new ArrayList<>();
    List<CarBrand> salesCarsList = new ArrayList<>();
    CarYearProductionListViewAdapter displacementAdapter;
    CarYearProductionListViewAdapter yearAdapter;
    CarYearProductionListViewAdapter salesCarsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_displacement);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("请选择排量年款");

        carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
        carModel = (CarBrand) getIntent().getSerializableExtra("carModel");

        initViews();
        // Level 1 fetches the displacements that belong to the model.
        GetCarInfoCate(carModel.getCarInfoCateId(), 1);
    }

    private void initViews() {
        Glide.with(this)
                .load(Urls.BASE_SHOP + carBrand.getImgPath())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(iv_car_brand_icon);
        tv_car_brand_name.setText(carBrand.getCateName());
        tv_car_model.setText(carModel.getCateName());
        // The year and sales-model sections stay hidden until a displacement, and then a year, has
        // been chosen.
        ll_car_year_production.setVisibility(View.GONE);
        ll_car_model.setVisibility(View.GONE);

        displacementAdapter = new CarYearProductionListViewAdapter(this, displacementList);
        lv_car_displacement.setAdapter(displacementAdapter);
        lv_car_displacement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A new displacement clears the year and the sales model chosen under the old one.
                carDisplacement = displacementList.get(i);
                tv_car_displacement.setText(carDisplacement.getCateName());
                showList(lv_car_displacement, iv_car_displacement, false);
                carYear = null;
                tv_car_year_production.setText("");
                showList(lv_car_year_production, iv_car_year_production, true);
                ll_car_year_production.setVisibility(View.VISIBLE);
                ll_car_model.setVisibility(View.GONE);
                // The old years are emptied at once, so none of them can be picked while the new
                // ones load.
                yearList.clear();
                yearAdapter.notifyDataSetChanged();
                GetCarInfoCate(carDisplacement.getCarInfoCateId(), 2);
            }
        });

        yearAdapter = new CarYearProductionListViewAdapter(this, yearList);
        lv_car_year_production.setAdapter(yearAdapter);
        lv_car_year_production.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                carYear = yearList.get(i);
                tv_car_year_production.setText(carYear.getCateName());
                showList(lv_car_year_production, iv_car_year_production, false);
                ll_car_model.setVisibility(View.VISIBLE);
                // Picking a year keeps the displacement but drops the sales models listed under
                // the previous year.
                salesCarsList.clear();
                salesCarsAdapter.notifyDataSetChanged();
                GetCarInfoCate(carYear.getCarInfoCateId(), 3);
            }
        });

        salesCarsAdapter = new CarYearProductionListViewAdapter(this, salesCarsList);
        lv_car_model.setAdapter(salesCarsAdapter);
        lv_car_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a sales model ends the choice at once, with all three levels set.
                returnResult(salesCarsList.get(i));
            }
        });
    }

    private void showList(ListView listView, ImageView imageView, boolean show) {
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
        // An open list shows the upward arrow and a closed one shows the drop-down arrow.
        imageView.setImageResource(show ? R.mipmap.upward : R.mipmap.drop_down);
    }

    @OnClick({R.id.ll_car_displacement_select, R.id.ll_car_year_production_select, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_car_displacement_select:
                // Tapping a header toggles its list, so a visible list becomes hidden and a hidden
                // one becomes visible.
                showList(lv_car_displacement, iv_car_displacement, lv_car_displacement.getVisibility() != View.VISIBLE);
                break;
            case R.id.ll_car_year_production_select:
                showList(lv_car_year_production, iv_car_year_production, lv_car_year_production.getVisibility() != View.VISIBLE);
                break;
            case R.id.tv_right:
                // tv_right returns whatever has been chosen so far with no sales model, so the
                // displacement and the year may both be null.
                returnResult(null);
                break;
        }
    }

    /**
     * CarModelActivity reads result 16 with the names; ChooseCarsActivity reads result 15 with the
     * categories.
     */
    private void returnResult(CarBrand salesCars) {
        Intent intent = new Intent();
        // getCallingActivity is non-null only when the activity was started by
        // startActivityForResult, so any other kind of start, and any other caller, gets result
        // 15.
        if (getCallingActivity() != null && getCallingActivity().getClassName().equals(CarModelActivity.class.getName())) {
            // Example: with a displacement chosen but no year, CarModelActivity gets carYear as
            // null and carDisplacement as that item's name.
            intent.putExtra("carYear", carYear == null ? null : carYear.getCateName());
            intent.putExtra("carDisplacement", carDisplacement == null ? null : carDisplacement.getCateName());
            setResult(16, intent);
        } else {
            intent.putExtra("carYear", carYear);
            intent.putExtra("carDisplacement", carDisplacement);
            intent.putExtra("carModel", carModel);
            intent.putExtra("salesCars", salesCars);
            setResult(15, intent);
        }
        finish();
    }

    /**
     * 获取子分类: level 1 排量 (of the model), 2 年款 (of the displacement), 3 销售车型 (of the year).
     */
    private void GetCarInfoCate(String parentId, final int level) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取车辆分类信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Message msg = new Message();
                    // A Success of true carries the child list as a JSON string in Result; false
                    // carries a text in Message, which handler shows as a toast.
                    if (jsonObject.getBoolean("Success")) {
                        msg.obj = jsonObject.getString("Result");
                        msg.what = 3001;
                        msg.arg1 = level;
                    } else {
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 2001;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CarDisplacementActivity.this);
            }
        };
        // Without a network, nothing is sent and no dialog is created, so the section being loaded
        // stays empty until another choice starts a fetch.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            String path = Urls.GetCarInfoCateById + "?parentId=" + parentId;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3001:
                    // Result is parsed as a JSON array of CarBrand. arg1 picks the list: 1 for
                    // displacements, 2 for years, and any other value for sales models.
                    List<CarBrand> list = new Gson().fromJson(msg.obj.toString(), new TypeToken<List<CarBrand>>() {
                    }.getType());
                    if (msg.arg1 == 1) {
                        displacementList.clear();
                        displacementList.addAll(list);
                        displacementAdapter.notifyDataSetChanged();
                    } else if (msg.arg1 == 2) {
                        yearList.clear();
                        yearList.addAll(list);
                        yearAdapter.notifyDataSetChanged();
                    } else {
                        salesCarsList.clear();
                        salesCarsList.addAll(list);
                        salesCarsAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2001:
                    // An empty text comes only from the JSON parse failure above; a non-empty text
                    // is the server's own Message.
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(CarDisplacementActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CarDisplacementActivity.this);
                    }
                    break;
                // 1001 passes the current dialog to Utils.showBuilder; this class never posts 1001
                // itself.
                case 1001:
                    Utils.showBuilder(dialog, CarDisplacementActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
}
