/*
 * Shows one car's maintenance recommendation screen. On create it chains three kinds of request:
 * the car's maintenance info, then up to three period project lists, then its consumption history,
 * all under one loading dialog. The period lists hold MaintenanceProject objects whose isSelect
 * flag is flipped in place by the chips built in initFluidLayoutAdd, and both action buttons read
 * those same objects. The add button merges the selected projects, deduplicated by category and
 * item id, and opens MaintainRecommendedActivity; the check button creates a check order once,
 * keeps its id in checkCarId, and opens CheckCarActivity for request 58. Its result fetches the
 * check's product record and opens the report, while server failures carrying a message reach the
 * handler as what 2001.
 */
package com.calvilia.technicianeshop.activity.maintain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.maintain.adapter.WearingPartsListViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CarCheckModel;
import com.calvilia.technicianeshop.entity.CarConsumeHis;
import com.calvilia.technicianeshop.entity.CarMaintainInfo;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.entity.MaintenanceProjectItem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyListView;
import com.calvilia.technicianeshop.view.fiuidLayout.FluidLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换配件保养话术
 */

public class WearingPartsActivity extends BaseActivity {

    /**
     * Shows the brand logo that initViews loads with Glide from the shop base URL followed by the
     * car's brand image path.
     */
    @BindView(R.id.iv_car_icon)
    ImageView iv_car_icon;
    //车牌号
    @BindView(R.id.tv_wearing_parts_carCode)
    TextView tv_wearing_parts_carCode;
    //车型
    @BindView(R.id.tv_wearing_parts_brand_models)
    TextView tv_wearing_parts_brand_models;
    //查车时间
    @BindView(R.id.tv_wearing_parts_checkCar_time)
    TextView tv_wearing_parts_checkCar_time;
    //首次入厂时间
    @BindView(R.id.tv_wearing_parts_buy_time)
    TextView tv_wearing_parts_buy_time;
    //建议保养间隔
    @BindView(R.id.tv_wearing_parts_cycle)
    TextView tv_wearing_parts_cycle;

    /**
     * Shows the mileage passed in the "currentMileage" extra, followed by "KM".
     */
    @BindView(R.id.tv_maintain_recommended_mileage)
    TextView tv_maintain_recommended_mileage;

    /**
     * Badge showing selectNumber; it is visible only while selectNumber is above zero and
     * otherwise INVISIBLE, so it keeps its layout space.
     */
    @BindView(R.id.tv_wearing_parts_number)
    TextView tv_wearing_parts_number;

    //上次保养记录
    @BindView(R.id.mlv_wearing_parts_order)
    MyListView mlv_wearing_parts_order;

    /**
     * Label of the expand toggle, switched between "展开" and "关闭" by onViewClicked together with
     * the arrow icon below.
     */
    @BindView(R.id.tv_wearing_parts_open)
    TextView tv_wearing_parts_open;

    @BindView(R.id.iv_wearing_parts_open)
    ImageView iv_wearing_parts_open;

    @BindView(R.id.ll_wearing_parts_open)
    LinearLayout ll_wearing_parts_open;

    /**
     * Summary row for the first consumption-history entry; GetCarConsumeHis hides it when the
     * history is empty.
     */
    @BindView(R.id.ll_wearing_parts_order)
    LinearLayout ll_wearing_parts_order;
    @BindView(R.id.tv_order_items)
    TextView tv_order_items;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_mileage)
    TextView tv_order_mileage;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;


    /**
     * Scrolled back up when the history list is collapsed.
     */
    @BindView(R.id.sv_wearing_parts)
    ScrollView sv_wearing_parts;

    /**
     * Container that addCycleView empties and refills with one section per non-empty period list.
     */
    @BindView(R.id.ll_wearing_parts_period)
    LinearLayout ll_wearing_parts_period;

    /**
     * Button that sends the selected projects to MaintainRecommendedActivity.
     */
    @BindView(R.id.ll_wearing_parts_add)
    LinearLayout ll_wearing_parts_add;

    /**
     * Button that starts or reopens the check order for the selected categories.
     */
    @BindView(R.id.ll_wearing_parts_checkCar)
    LinearLayout ll_wearing_parts_checkCar;

    /**
     * Adapter over carConsumeHisList; it reflects changes to that list only after
     * notifyDataSetChanged.
     */
    WearingPartsListViewAdapter wearingPartsListViewAdapter;

    //保养逻辑一
    List<MaintenanceProject> maintenanceProjectListOne;
    //保养逻辑二
    List<MaintenanceProject> maintenanceProjectListTwo;
    //保养逻辑三
    List<MaintenanceProject> maintenanceProjectListThree;
    //所有保养逻辑
    List<MaintenanceProject> maintenanceProjectList;

    /**
     * History entries after the first one. The same list object is held by the adapter, so
     * GetCarConsumeHis clears and refills it instead of assigning a new list.
     */
    List<CarConsumeHis> carConsumeHisList;

    //当前员工
    Employee employee;
    /**
     * Set in onCreate after initViews has sent the first request, and used later to inflate the
     * period sections, the chips and the history rows.
     */
    LayoutInflater layoutInflater;
    /**
     * Parses each response's Result text and serializes the CheckOrder sent by SaveCheckOrder.
     */
    Gson gson;
    //车辆信息
    Car car;
    /**
     * Loading dialog shared by the request chains. GetCarMaintainInfo and GetCheckModel each
     * create a new one, and the callbacks dismiss whichever one is current.
     */
    Dialog dialog;
    //当前车辆行驶里程
    String currentMileage;
    private int page = 1;
    private int size = 10;
    /**
     * Filled by GetCarMaintainInfo before any period list is requested. addCycleView reads its
     * mileages and cycles for the section titles.
     */
    CarMaintainInfo carMaintainInfo;
    //当前查车任务id
    String checkCarId;
    int type = 1;
    /**
     * Receives the messages posted by the response callbacks; the same handler is also handed to
     * every HttpVolley call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, WearingPartsActivity.this);
                    break;
                // what 2001 carries the server's Message text. An empty text falls back to the
                // generic network-error toast.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(WearingPartsActivity.this);
                    } else {
                        ToastUtil.show(WearingPartsActivity.this, msgStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The car extra is dereferenced at once for the title and feeds every request, and employee
     * from SharedTools supplies the shop id for the queries. initViews sends the first request,
     * and initListView then creates the history list and adapter that the GetCarConsumeHis
     * callback later fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wearing_parts);
        ButterKnife.bind(this);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        car = (Car) getIntent().getSerializableExtra("car");
        gson = new Gson();
        currentMileage = getIntent().getStringExtra("currentMileage");
        initBaseViews();
        setTitle(car.getCarCode());
        initViews();
        layoutInflater = LayoutInflater.from(this);
        initListView();
    }

    /**
     * The four project lists are created before GetCarMaintainInfo is called, because its
     * responses write into them.
     */
    private void initViews() {
        maintenanceProjectList = new ArrayList<>();
        maintenanceProjectListOne = new ArrayList<>();
        maintenanceProjectListTwo = new ArrayList<>();
        maintenanceProjectListThree = new ArrayList<>();
        tv_wearing_parts_carCode.setText(car.getCarCode());
        String cx = "";
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            cx = car.getBrand();
        }
        // The model label is the brand alone, or "brand-model" when both are non-empty. A model
        // without a brand leaves it empty: brand "A" with model "B" gives "A-B", while a null
        // brand with model "B" gives "".
        if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
            cx = cx + "-" + car.getModel();
        }
        tv_wearing_parts_brand_models.setText(cx);
        tv_maintain_recommended_mileage.setText(currentMileage + "KM");
        Glide.with(this)
                .load(Urls.BASE_SHOP + "/Images/BrandLogo/" + car.getBrandImg())//传入图片地址
                .centerCrop()//设置图片填充模式-->填充ImageView的边界（设置centerCrop属性）
                .thumbnail(0.1f)//设置缩略图加载
                .placeholder(R.mipmap.image_loading)//设置占位图
                .error(R.mipmap.image_error)//设置加载失败图
                .into(iv_car_icon);//显示到这个view中
        GetCarMaintainInfo();
    }

    @OnClick({R.id.ll_wearing_parts_open, R.id.ll_wearing_parts_add, R.id.ll_wearing_parts_checkCar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wearing_parts_open:
                // The history list's visibility decides the direction of the toggle: visible means
                // collapse, otherwise expand.
                if (mlv_wearing_parts_order.getVisibility() == View.VISIBLE) {
                    tv_wearing_parts_open.setText("展开");
                    iv_wearing_parts_open.setImageResource(R.mipmap.drop_down);
                    mlv_wearing_parts_order.setVisibility(View.GONE);
                    // ScrollView clamps scrollTo to its content bounds, so the negative y ends at
                    // the top.
                    sv_wearing_parts.scrollTo(0, -20);
                } else {
                    tv_wearing_parts_open.setText("关闭");
                    iv_wearing_parts_open.setImageResource(R.mipmap.upward);
                    mlv_wearing_parts_order.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_wearing_parts_add:
                // newMaintenanceProjectList collects the selected projects, unique by ProdCateID.
                // current is a working copy of the three period lists, in the order One, Two,
                // Three.
                List<MaintenanceProject> newMaintenanceProjectList = new ArrayList<>();
                List<MaintenanceProject> current = new ArrayList<>();
                // maintenanceProjectList is rebuilt from the period lists here, which drops
                // anything GetCheckProductRecord appended earlier.
                maintenanceProjectList.clear();
                maintenanceProjectList.addAll(maintenanceProjectListOne);
                maintenanceProjectList.addAll(maintenanceProjectListTwo);
                maintenanceProjectList.addAll(maintenanceProjectListThree);
                current.addAll(maintenanceProjectListOne);
                current.addAll(maintenanceProjectListTwo);
                current.addAll(maintenanceProjectListThree);
                //过滤已选择的项
                for (int i = 0; i < current.size(); i++) {
                    if (current.get(i).getIsSelect()) {
                        boolean bool = false;
                        for (int j = 0; j < newMaintenanceProjectList.size(); j++) {
                            // The first occurrence wins. If periods One and Two both hold a
                            // selected project of category "X", only One's project is sent, and
                            // Two's project keeps its own item list untouched.
                            if (current.get(i).getProdCateID().equals(newMaintenanceProjectList.get(j).getProdCateID())) {
                                bool = true;
                                break;
                            }
                        }
                        if (!bool) {
                            List<MaintenanceProjectItem> maintenanceProjectItems = new ArrayList<>();
                            if (current.get(i).getProductItemList().size() > 0) {
                                for (int j = 0; j < current.get(i).getProductItemList().size(); j++) {
                                    // Items are deduplicated by ProdItemID, keeping the first. For
                                    // example, items p1, p1, p2 become p1, p2; the first item
                                    // always goes in through the else branch.
                                    if (maintenanceProjectItems.size() != 0) {
                                        boolean isExists = false;
                                        for (int k = 0; k < maintenanceProjectItems.size(); k++) {
                                            if (current.get(i).getProductItemList().get(j).getProdItemID().equals(maintenanceProjectItems.get(k).getProdItemID())) {
                                                isExists = true;
                                                break;
                                            }
                                        }
                                        if (!isExists) {
                                            maintenanceProjectItems.add(current.get(i).getProductItemList().get(j));
                                        }
                                    } else {
                                        maintenanceProjectItems.add(current.get(i).getProductItemList().get(j));
                                    }
                                }
                            } else {
                                // A project with no items gets one item built from its own
                                // category id, name and message, so the next screen still has an
                                // entry for that category.
                                MaintenanceProjectItem maintenanceProjectItem = new MaintenanceProjectItem();
                                maintenanceProjectItem.setMessageNews(current.get(i).getMessageNews());
                                maintenanceProjectItem.setProdCateID(current.get(i).getProdCateID());
                                maintenanceProjectItem.setProdCateName(current.get(i).getProdCateName());
                                maintenanceProjectItems.add(maintenanceProjectItem);
                            }
                            // The deduplicated list replaces the item list on the same object that
                            // the period lists and chips hold, so the change persists if the
                            // button is tapped again.
                            current.get(i).setProductItemList(maintenanceProjectItems);
                            newMaintenanceProjectList.add(current.get(i));
                        }
                    }
                }

                Intent maintainRecommended = new Intent(this, MaintainRecommendedActivity.class);
                maintainRecommended.putExtra("car", car);
                maintainRecommended.putExtra("currentMileage", currentMileage);
                // ArrayList implements Serializable; the cast only selects the Serializable
                // overload of putExtra.
                maintainRecommended.putExtra("maintenanceProjectList", (Serializable) newMaintenanceProjectList);
                startActivity(maintainRecommended);
                break;
            case R.id.ll_wearing_parts_checkCar:
                // willCheck holds the category names of every selected project across all periods,
                // without deduplication, so a name selected in two periods appears twice.
                List<String> willCheck = new ArrayList<>();
                // willCheck is read from the three period lists, where the chips are ticked.
                List<MaintenanceProject> ticked = new ArrayList<>(maintenanceProjectListOne);
                ticked.addAll(maintenanceProjectListTwo);
                ticked.addAll(maintenanceProjectListThree);
                for (int i = 0; i < ticked.size(); i++) {
                    if (ticked.get(i).getIsSelect()) {
                        willCheck.add(ticked.get(i).getProdCateName());
                    }
                }
                // Without an order yet, GetCheckModel creates one and SaveCheckOrder's response
                // opens CheckCarActivity. After that checkCarId is set, and later taps reopen the
                // same order directly.
                if (checkCarId == null || checkCarId.equals("")) {
                    GetCheckModel(willCheck);
                } else {
                    Intent intent = new Intent(this, CheckCarActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("checkOrderId", checkCarId);
                    intent.putExtra("carCode", car.getCarCode());
                    intent.putExtra("currentMileage", currentMileage);
                    intent.putExtra("willCheck", (Serializable) willCheck);
                    // 58 is the request code that onActivityResult handles.
                    startActivityForResult(intent, 58);
                }
                break;
            default:
                break;
        }
    }

    private void GetProductHistoricalRecord() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("检测配件更换保养数据列表接口:" + response);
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
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(WearingPartsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetProductHistoricalRecord;
            path = path + "?page=" + page;
            path = path + "&size=" + size;
            path = path + "&storeId=" + employee.getShopId();
            path = path + "&carCode=" + car.getCarCode();
            path = path + "&currentMileage=" + currentMileage;
            MLog.i("检测配件更换保养数据列表接口：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * First request of the load chain. Its loading dialog stays up through the period-list
     * requests and is dismissed by GetCarConsumeHis or by an error path. When
     * Utils.isNetworkAvailable reports no network, nothing is sent and no dialog is shown.
     */
    private void GetCarMaintainInfo() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取保养推荐基本信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        carMaintainInfo = gson.fromJson(result, CarMaintainInfo.class);
                        // Each of the last, current and next periods is requested only when both
                        // its mileage and its cycle are non-zero. For example, last 5000/6,
                        // current 10000/12 and next 0/0 raise count to 2 and request indexes 1 and
                        // 2, which leaves list Three empty.
                        if (carMaintainInfo.getLastMaxMileage() != 0 && carMaintainInfo.getLastMaxCyclet() != 0) {
                            selectIndex = 1;
                            count++;
                            GetCarCateList(carMaintainInfo.getLastMaxMileage(), carMaintainInfo.getLastMaxCyclet(), selectIndex);
                        }
                        if (carMaintainInfo.getCurrentMaxMileage() != 0 && carMaintainInfo.getCurrentMaxCyclet() != 0) {
                            selectIndex = 2;
                            count++;
                            GetCarCateList(carMaintainInfo.getCurrentMaxMileage(), carMaintainInfo.getCurrentMaxCyclet(), selectIndex);
                        }
                        if (carMaintainInfo.getNextMaxMileage() != 0 && carMaintainInfo.getNetxtMaxCyclet() != 0) {
                            selectIndex = 3;
                            count++;
                            GetCarCateList(carMaintainInfo.getNextMaxMileage(), carMaintainInfo.getNetxtMaxCyclet(), selectIndex);
                        }
                        // The two dates pass through Utils.getYYYYMMDD; the cycle is concatenated
                        // with "" only to turn the number into text.
                        tv_wearing_parts_checkCar_time.setText(Utils.getYYYYMMDD(carMaintainInfo.getLastShopTime()));
                        tv_wearing_parts_buy_time.setText(Utils.getYYYYMMDD(carMaintainInfo.getCarBuyTime()));
                        tv_wearing_parts_cycle.setText("" + carMaintainInfo.getMaintainCyclet());
                        // When no period qualified, no response would ever decrement count. The
                        // history is therefore fetched directly here, and the period area stays
                        // empty.
                        if (count == 0) {
                            GetCarConsumeHis();
                        }
                    } else {
                        // A server failure dismisses the dialog and passes the server's Message to
                        // the handler as what 2001.
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(WearingPartsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCarMaintainInfo;
            path = path + "?storeId=" + employee.getShopId();
            path = path + "&carCode=" + car.getCarCode();
            path = path + "&currentMileage=" + currentMileage;
            MLog.i("获取保养推荐基本信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * selectIndex is overwritten before every GetCarCateList call. count is incremented in
     * GetCarMaintainInfo for each period requested, and counts down as their answers arrive.
     */
    int selectIndex = 2;
    int count = 0;

    /**
     * The switch in the callback reads the final parameter selectIndex, which shadows the field,
     * so each answer is stored in its own period list whatever the arrival order. If any requested
     * period fails, count never reaches zero, and neither the history nor the sections are loaded.
     * The query carries the period's mileage and cycle, the shop id and the car id.
     */
    private void GetCarCateList(final int currentMaxMileage, int currentMaxCyclet, final int selectIndex) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保养推荐分类列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<MaintenanceProject> newList = gson.fromJson(result,
                                new TypeToken<List<MaintenanceProject>>() {
                                }.getType());
                        switch (selectIndex) {
                            case 1:
                                // Each list is cleared before it is refilled, so a repeated answer
                                // replaces the period's projects rather than appending to them.
                                maintenanceProjectListOne.clear();
                                maintenanceProjectListOne.addAll(newList);
                                break;
                            case 2:
                                maintenanceProjectListTwo.clear();
                                maintenanceProjectListTwo.addAll(newList);
                                break;
                            case 3:
                                maintenanceProjectListThree.clear();
                                maintenanceProjectListThree.addAll(newList);
                                break;
                        }
                        // Consumption history and the period sections load once the last of the
                        // count requested periods has answered, whichever it is.
                        if (--count == 0) {
                            GetCarConsumeHis();
                            // addCycleView runs only after all requested lists are filled, because
                            // it draws every section in a single pass.
                            addCycleView();
                        }
                    } else {
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(WearingPartsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarCateList;
            path = path + "?currentMaxMileage=" + currentMaxMileage;
            path = path + "&currentMaxCyclet=" + currentMaxCyclet;
            path = path + "&storeId=" + employee.getShopId();
            path = path + "&carId=" + car.getId();
            MLog.i("保养推荐分类列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Count behind the badge. It starts at zero and changes only through chip taps, so projects
     * that arrive already selected are not counted. Unticking one of them takes the count below
     * zero, which hides the badge.
     */
    int selectNumber = 0;

    /**
     * Builds one section per non-empty list, in the fixed order One, Two, Three, each titled with
     * that period's mileage and cycle from carMaintainInfo; 10000 and 12, for example, give
     * "10000KM/12个月". removeAllViews comes first, so repeated calls do not stack sections.
     */
    private void addCycleView() {
        ll_wearing_parts_period.removeAllViews();

        if (maintenanceProjectListOne.size() > 0) {
            final View view = layoutInflater.inflate(R.layout.maintenance_project_item, null);
            TextView tv_period = (TextView) view.findViewById(R.id.tv_period);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_maintenance_project_item_content);
            tv_period.setText(carMaintainInfo.getLastMaxMileage() + "KM" + "/" + carMaintainInfo.getLastMaxCyclet() + "个月");
            FluidLayout fl_maintenance_project_item = (FluidLayout) view.findViewById(R.id.fl_maintenance_project_item);
            initFluidLayoutAdd(fl_maintenance_project_item, maintenanceProjectListOne);
            ll_wearing_parts_period.addView(view);
        }
        if (maintenanceProjectListTwo.size() > 0) {
            final View view = layoutInflater.inflate(R.layout.maintenance_project_item, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_maintenance_project_item_content);
            TextView tv_period = (TextView) view.findViewById(R.id.tv_period);
            tv_period.setText(carMaintainInfo.getCurrentMaxMileage() + "KM" + "/" + carMaintainInfo.getCurrentMaxCyclet() + "个月");
            FluidLayout fl_maintenance_project_item = (FluidLayout) view.findViewById(R.id.fl_maintenance_project_item);
            initFluidLayoutAdd(fl_maintenance_project_item, maintenanceProjectListTwo);
            ll_wearing_parts_period.addView(view);
        }
        if (maintenanceProjectListThree.size() > 0) {
            final View view = layoutInflater.inflate(R.layout.maintenance_project_item, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_maintenance_project_item_content);
            TextView tv_period = (TextView) view.findViewById(R.id.tv_period);
            tv_period.setText(carMaintainInfo.getNextMaxMileage() + "KM" + "/" + carMaintainInfo.getNetxtMaxCyclet() + "个月");
            FluidLayout fl_maintenance_project_item = (FluidLayout) view.findViewById(R.id.fl_maintenance_project_item);
            initFluidLayoutAdd(fl_maintenance_project_item, maintenanceProjectListThree);
            ll_wearing_parts_period.addView(view);
        }


    }

    /**
     * The parameter shadows the field maintenanceProjectList, so the chips are built from the
     * period list passed in. A chip's click flips isSelect on that MaintenanceProject object
     * itself, which is what the add and check buttons read later, and it restyles the chip in
     * place rather than rebuilding it.
     */
    private void initFluidLayoutAdd(FluidLayout fl_maintenance_project_item, List<MaintenanceProject> maintenanceProjectList) {
        fl_maintenance_project_item.removeAllViews();
        fl_maintenance_project_item.setGravity(Gravity.CENTER);
        if (maintenanceProjectList != null) {
            for (int i = 0; i < maintenanceProjectList.size(); i++) {
                final View view = layoutInflater.inflate(R.layout.maintenance_project_item_item, null);
                final TextView tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
                final ImageView iv_selected = (ImageView) view.findViewById(R.id.iv_selected);

                final LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                final MaintenanceProject maintenanceProject = maintenanceProjectList.get(i);
                // The initial chip style follows the isSelect flag as it came from the server.
                if (maintenanceProject.getIsSelect()) {
                    iv_selected.setVisibility(View.VISIBLE);
                    ll_item.setBackgroundResource(R.drawable.maintenance_project_item_item_bg_selected);
                    tv_item_name.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    iv_selected.setVisibility(View.GONE);
                    ll_item.setBackgroundResource(R.drawable.maintenance_project_item_item_bg);
                    tv_item_name.setTextColor(getResources().getColor(R.color.text_gray_3));
                }

                tv_item_name.setText(maintenanceProject.getProdCateName());
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (maintenanceProject.getIsSelect()) {
                            maintenanceProject.setIsSelect(false);
                            iv_selected.setVisibility(View.GONE);
                            ll_item.setBackgroundResource(R.drawable.maintenance_project_item_item_bg);
                            tv_item_name.setTextColor(getResources().getColor(R.color.text_gray_3));
                            selectNumber--;
                        } else {
                            maintenanceProject.setIsSelect(true);
                            iv_selected.setVisibility(View.VISIBLE);
                            ll_item.setBackgroundResource(R.drawable.maintenance_project_item_item_bg_selected);
                            tv_item_name.setTextColor(getResources().getColor(R.color.blue));
                            selectNumber++;
                        }
                        if (selectNumber > 0) {
                            tv_wearing_parts_number.setVisibility(View.VISIBLE);
                        } else {
                            tv_wearing_parts_number.setVisibility(View.INVISIBLE);
                        }
                        tv_wearing_parts_number.setText("" + selectNumber);
                    }
                });
                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 12 gap is not scaled by screen density.
                params.setMargins(12, 12, 12, 12);
                fl_maintenance_project_item.addView(view, params);
            }
        }
    }

    /**
     * Only request 58 with a non-null Intent is handled, and resultCode is not consulted. The
     * returned checkOrderId drives both the record request and the report screen, and the report
     * opens without waiting for the record response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 58:
                    String CheckCarID = data.getStringExtra("checkOrderId");
                    GetCheckProductRecord(CheckCarID);
                    Intent intent = new Intent(this, CheckCarReportActivity.class);
                    intent.putExtra("checkOrderId", CheckCarID);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Fetches up to 100 entries (page 1, size 100) for the check order and appends them to
     * maintenanceProjectList rather than to a period list. They therefore add no chips, and the
     * next tap of the add button discards them when it rebuilds that list.
     */
    private void GetCheckProductRecord(String CheckOrderId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车返回的保养:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<MaintenanceProject> newList = gson.fromJson(result,
                                new TypeToken<List<MaintenanceProject>>() {
                                }.getType());
                        maintenanceProjectList.addAll(newList);

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(WearingPartsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCheckProductRecord;
            path = path + "?page=1";
            path = path + "&size=100";
            path = path + "&storeId=" + employee.getShopId();
            path = path + "&carCode=" + car.getCarCode();
            path = path + "&currentMileage=" + currentMileage;
            path = path + "&CheckOrderId=" + CheckOrderId;
            MLog.i("查车返回的保养：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * The loading dialog opened here stays up until SaveCheckOrder's response or an error in this
     * callback. The first template whose ModelName contains "保养查车" is used; an empty list or no
     * match shows a data-error toast instead.
     */
    private void GetCheckModel(final List<String> willCheck) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车模板:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarCheckModel> carCheckModelList = gson.fromJson(result,
                                new TypeToken<List<CarCheckModel>>() {
                                }.getType());
                        if (carCheckModelList != null && carCheckModelList.size() > 0) {
                            boolean found = false;
                            for (int i = 0; i < carCheckModelList.size(); i++) {
                                if (carCheckModelList.get(i).getModelName().contains("保养查车")) {
                                    found = true;
                                    SaveCheckOrder(carCheckModelList.get(i), willCheck);
                                    break;
                                }
                            }
                            if (!found) {
                                dialog.dismiss();
                                ToastUtil.show(WearingPartsActivity.this, "数据错误,请稍后重试");
                            }
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(WearingPartsActivity.this, "数据错误,请稍后重试");
                        }
                    } else {
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(WearingPartsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCheckModel;
            MLog.i("查车模板：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Builds the order from the template's type and id, the current employee, the car and the
     * mileage, with the status literal "2". Gson's JSON text is converted into a JSONObject for
     * the JSON POST.
     */
    private void SaveCheckOrder(CarCheckModel carCheckModel, final List<String> willCheck) {
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setCheckType(carCheckModel.getModelType());
        checkOrder.setServiceMan(employee.getId());
        checkOrder.setServiceManName(employee.getUserName());
        checkOrder.setCarCode(car.getCarCode());
        checkOrder.setCarCheckModelId(carCheckModel.getCarCheckModelId());
        checkOrder.setMileage(currentMileage);
        checkOrder.setCarId(car.getId());
        checkOrder.setStatus("2");

        MLog.i("保存查车任务：" + gson.toJson(checkOrder));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(checkOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(WearingPartsActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保存查车任务:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The server's Code becomes checkCarId, so later check taps reuse this
                        // order instead of creating another.
                        checkCarId = jsonObject.getString("Code");
                        Intent intent = new Intent(WearingPartsActivity.this, CheckCarActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("checkOrderId", checkCarId);
                        intent.putExtra("carCode", car.getCarCode());
                        intent.putExtra("currentMileage", currentMileage);
                        intent.putExtra("willCheck", (Serializable) willCheck);
                        startActivityForResult(intent, 58);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, lj, handler);
        }
    }

    /**
     * The adapter keeps a reference to carConsumeHisList, so the list must be mutated in place and
     * never reassigned.
     */
    private void initListView() {
        carConsumeHisList = new ArrayList<>();
        wearingPartsListViewAdapter = new WearingPartsListViewAdapter(carConsumeHisList, layoutInflater, this);
        mlv_wearing_parts_order.setAdapter(wearingPartsListViewAdapter);
    }

    /**
     * Final step of the load chain, so its response dismisses the loading dialog before parsing,
     * on success and on server failure alike. The query carries only the car id.
     */
    private void GetCarConsumeHis() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取车辆订单，去除只有洗车开单:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarConsumeHis> newList = gson.fromJson(result,
                                new TypeToken<List<CarConsumeHis>>() {
                                }.getType());
                        carConsumeHisList.clear();
                        carConsumeHisList.addAll(newList);
                        // The first entry fills the summary row and is then removed from the list,
                        // so the expandable list shows only the rest. Three entries, for example,
                        // give one summary and two rows.
                        if (carConsumeHisList.size() > 0) {
                            ll_wearing_parts_order.setVisibility(View.VISIBLE);
                            tv_order_time.setText(Utils.getYYYYMMDD(carConsumeHisList.get(0).getCreateTime()));
                            tv_order_amount.setText(Utils.doubleTwo(carConsumeHisList.get(0).getPayAmount()));
                            // A null or blank mileage is stored back as "0", so the row reads
                            // "0KM".
                            if (carConsumeHisList.get(0).getCurrentMileage() == null || carConsumeHisList.get(0).getCurrentMileage().equals("")) {
                                carConsumeHisList.get(0).setCurrentMileage("0");
                            }
                            tv_order_mileage.setText(carConsumeHisList.get(0).getCurrentMileage() + "KM");
                            tv_order_items.setText(carConsumeHisList.get(0).getProductName());
                            carConsumeHisList.remove(0);
                        } else {
                            ll_wearing_parts_order.setVisibility(View.GONE);
                        }
                        wearingPartsListViewAdapter.notifyDataSetChanged();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(WearingPartsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarConsumeHis;
            path = path + "?CarId=" + car.getId();
            MLog.i("获取车辆订单，去除只有洗车开单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
