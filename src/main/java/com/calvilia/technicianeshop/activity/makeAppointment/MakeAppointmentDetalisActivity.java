/*
 * Shows one appointment's details and lets staff turn it into a reception order. onCreate either
 * takes an ApptPageModel passed in the intent or fetches it by id from the server, and initViews
 * then fills the views from that model. Both routes leave the model in apptPageModel, which the
 * order row's click handler needs. That click looks up the car by plate, converts the appointment
 * items into service and part lists priced by car grade, and opens the reception order screen.
 * Server-side failures reach the user as toasts through handler.
 */
package com.calvilia.technicianeshop.activity.makeAppointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.ApptItem;
import com.calvilia.technicianeshop.entity.ApptPageModel;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeAppointmentDetalisActivity extends BaseActivity {
    @BindView(R.id.tv_detalis_name)
    TextView tv_detalis_name;//姓名-手机号
    @BindView(R.id.tv_detalis_carCode)
    TextView tv_detalis_carCode;//车牌号
    @BindView(R.id.tv_detalis_tiem)
    TextView tv_detalis_tiem;//约定检修时间
    @BindView(R.id.ll_detalis_item)
    LinearLayout ll_detalis_item;//维修项目
    @BindView(R.id.tv_detalis_remark)
    TextView tv_detalis_remark;//备注信息
    @BindView(R.id.ll_detalis_order)
    LinearLayout ll_detalis_order;//做单
    @BindView(R.id.iv_details_ykd)
    ImageView iv_details_ykd;
    @BindView(R.id.iv_yuyue_state)
    ImageView iv_yuyue_state;//预约状态
    @BindView(R.id.tv_yuyue_state)
    TextView tv_yuyue_state;//预约状态
    @BindView(R.id.tv_yuyue_code)
    TextView tv_yuyue_code;//预约单号
    @BindView(R.id.tv_order_code)
    TextView tv_order_code;//订单号
    @BindView(R.id.ll_order_content)
    LinearLayout ll_order_content;//做单容器

    @BindView(R.id.tv_cancel_name)
    TextView tv_cancel_name;
    @BindView(R.id.tv_cancel_time)
    TextView tv_cancel_time;
    @BindView(R.id.tv_cancel_cause)
    TextView tv_cancel_cause;
    @BindView(R.id.ll_cancel_content)
    LinearLayout ll_cancel_content;
    /**
     * Set either from the intent or from the server reply; it stays null until the fetch succeeds,
     * which is why the click handler checks it.
     */
    ApptPageModel apptPageModel;
    LayoutInflater layoutInflater;
    /**
     * The loading dialog of the latest request; each request replaces it, and its callbacks
     * dismiss it on both success and error.
     */
    Dialog dialog;
    /**
     * Read from SharedTools in onCreate; getCar sends its shop id as the lookup Id.
     */
    Employee employee;
    Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_appointment_detalis);
        ButterKnife.bind(this);
        // type 1 means the caller already passed the model; any other value, including the default
        // 0, triggers a fetch by apptId.
        int type = getIntent().getIntExtra("type",0);
        gson = new Gson();
        employee = (Employee)SharedTools.readObject(SharedTools.EMPLOYEE);
        initBaseViews();
        setTitle(getString(R.string.make_appointment_detalis_title));
        // Must be set before initViews, which inflates one row per appointment item with it.
        layoutInflater = LayoutInflater.from(this);
        if (type ==1){
            apptPageModel = (ApptPageModel) getIntent().getSerializableExtra("apptPageModel");
            initViews();
        }else{
            int apptId = getIntent().getIntExtra("apptId",0);
            // A missing apptId extra defaults to 0 and is sent as "0".
            GetApptInfoById(apptId+"");
        }
    }

    /**
     * Fills every view from apptPageModel, so it must run only after that field is set; item rows
     * are appended to ll_detalis_item without clearing it first.
     */
    private void initViews(){
        //预约单号
        tv_yuyue_code.setText(apptPageModel.getApptCode());
        //姓名-手机号
        String name = apptPageModel.getName();
        // The mobile is joined only when non-empty, e.g. name A and mobile 123 give "A-123", while
        // an empty mobile leaves just "A".
        if (apptPageModel.getMobile() != null && !apptPageModel.getMobile().equals("")){
            name = name+"-"+apptPageModel.getMobile();
        }
        tv_detalis_name.setText(name);
        //车牌号
        tv_detalis_carCode.setText(apptPageModel.getCarCode());
        //约定检修时间
        tv_detalis_tiem.setText(Utils.getDate(apptPageModel.getStartTime(),Utils.YYYYMMDDHHMM));
        for (int i = 0;i<apptPageModel.getApptItemList().size();i++){
            View view = layoutInflater.inflate(R.layout.make_appointment_details_item,null);
            TextView tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            TextView tv_item_price = (TextView) view.findViewById(R.id.tv_item_price);
            tv_item_name.setText(apptPageModel.getApptItemList().get(i).getProductName());
            // Shows the quantity after a multiplication sign, e.g. num 2 becomes "×2".
            tv_item_price.setText("×"+apptPageModel.getApptItemList().get(i).getNum());
            ll_detalis_item.addView(view);
        }
        //备注
        tv_detalis_remark.setText(apptPageModel.getRemark());
        //预约状态
        switch (apptPageModel.getStatus()){
            // Statuses other than 2, 4, 5 and 6 match no case and keep the layout's default status
            // views.
            case 2://已申请
                tv_yuyue_state.setText("预约状态：已申请");
                tv_yuyue_state.setTextColor(getResources().getColor(R.color.blue));
                iv_yuyue_state.setImageResource(R.mipmap.cb_checked_true);
                break;
            case 4://已完成
                tv_yuyue_state.setText("预约状态：已完成");
                tv_yuyue_state.setTextColor(getResources().getColor(R.color.blue));
                iv_yuyue_state.setImageResource(R.mipmap.cb_checked_true);
                // A completed appointment hides the make-order row and shows its order code
                // instead, so the order click is no longer reachable from this screen.
                ll_detalis_order.setVisibility(View.GONE);
                ll_order_content.setVisibility(View.VISIBLE);
                tv_order_code.setText(apptPageModel.getOrderCode());
                break;
            case 5://已取消
                tv_yuyue_state.setText("预约状态：已取消");
                tv_yuyue_state.setTextColor(getResources().getColor(R.color.red));
                iv_yuyue_state.setImageResource(R.mipmap.check_car_abnormal);
                // A cancelled appointment hides the order row and shows who cancelled it, when
                // (taken from EndTime) and why.
                ll_detalis_order.setVisibility(View.GONE);
                ll_cancel_content.setVisibility(View.VISIBLE);
                tv_cancel_name.setText(apptPageModel.getUpdateName());
                tv_cancel_time.setText(Utils.getYYYYMMDDHHMM(apptPageModel.getEndTime()));
                tv_cancel_cause.setText(apptPageModel.getHandleRemark());
                break;
            case 6://已过期
                tv_yuyue_state.setText("预约状态：已过期");
                tv_yuyue_state.setTextColor(getResources().getColor(R.color.red));
                iv_yuyue_state.setImageResource(R.mipmap.check_car_abnormal);
                // An expired appointment explicitly shows the order row, so an order can still be
                // made from it.
                ll_detalis_order.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Bound to the order row; does nothing while apptPageModel is still null, e.g. before the
     * fetch by id has returned.
     */
    @OnClick(R.id.ll_detalis_order)
    public void onViewClicked() {
        if (apptPageModel == null) {
            return;
        }
        getCar(apptPageModel);
    }
    /**
     * Only when a network is available does it show the loading dialog and send the GET; otherwise
     * nothing happens and the screen stays unfilled.
     */
    private void GetApptInfoById(String apptId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取预约:" +response);
                // Dismissed first so the dialog closes whatever the reply contains.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // The reply is read as a JSON object with a Success flag, the model as a JSON
                    // string in Result on success, or a Message otherwise.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        apptPageModel = new Gson().fromJson(result, ApptPageModel.class);
                        initViews();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        // Code 2001 is routed to handleMessage, which toasts the message text.
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the screen stays empty and no message is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)){
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetApptInfoById+"?apptId="+apptId;
            MLog.i("获取预约："+path);
            HttpVolley.volleStringRequestGetString(path,ncbv,handler);
        }
    }
    /**
     * Created with the activity, so it runs on that thread; the callbacks post 2001 messages to
     * it, and it is also passed to HttpVolley with each request.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    Utils.showBuilder(null, MakeAppointmentDetalisActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr == null || msgStr.equals("")){
                        ToastUtil.showNetworkError(MakeAppointmentDetalisActivity.this);
                    }else{
                        ToastUtil.show(MakeAppointmentDetalisActivity.this,msgStr);
                    }
                    break;
            }
        }
    };
    /**
     * 通过车牌号获取车辆信息
     * @param apptPageModel
     */
    private void getCar(final ApptPageModel apptPageModel) {
        // Request body: Type 3, the employee's shop id and the appointment's plate as Code.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type","3");
        map.put("Id",employee.getShopId());
        map.put("Code", apptPageModel.getCarCode());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" +response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Strips the first and last characters of Result, e.g. "[{…}]" becomes
                        // "{…}", so Gson can read a single Car object.
                        result = result.substring(1,result.length()-1);
                        Car car = gson.fromJson(result,Car.class);
                        Intent intent = new Intent(MakeAppointmentDetalisActivity.this,CustomerCarReceptionOrderActivity.class);
                        // The target screen receives type 5 here and intentCode 2 below, together
                        // with the built Appt.
                        intent.putExtra("type",5);
                        Appt appt = new Appt();
                        appt.setAPPTID(apptPageModel.getAPPTID()+"");
                        appt.setCustomerID(apptPageModel.getCustomerID()+"");
                        // Items are split into services and parts; each list keeps the
                        // appointment's item order.
                        List<ProdItemModel> prodItemModelServices = new ArrayList<>();
                        List<ProdItemModel> prodItemModelParts = new ArrayList<>();
                        for (int j = 0;j<apptPageModel.getApptItemList().size();j++){
                            ApptItem contentBean = apptPageModel.getApptItemList().get(j);
                            ProdItemModel prodItemModel = new ProdItemModel();
                            // Both id setters receive the same item id.
                            prodItemModel.setProdItemId(contentBean.getProdItemId());
                            prodItemModel.setProdItemID(contentBean.getProdItemId());
                            prodItemModel.setProdItemName(contentBean.getProductName());
                            prodItemModel.setPrice(contentBean.getPrice() + "");
                            prodItemModel.setProductName(contentBean.getProductName());
                            //车型档次设置
                            if (contentBean.isCarGradeSetting() && car != null){
                                switch (car.getCarGrade()){
                                    case 0://无档次之分
                                        prodItemModel.setActualUnitPrice(contentBean.getPrice() + "");
                                        break;
                                    case 1://初级
                                        if (contentBean.getNormalPrice() == null){
                                            prodItemModel.setActualUnitPrice(contentBean.getPrice() + "");
                                        }else{
                                            prodItemModel.setActualUnitPrice(contentBean.getNormalPrice() + "");
                                            prodItemModel.setPrice(contentBean.getNormalPrice() + "");
                                        }
                                        break;
                                    case 2://中级
                                        if (contentBean.getMediumPrice() == null){
                                            prodItemModel.setActualUnitPrice(contentBean.getPrice() + "");
                                        }else{
                                            prodItemModel.setActualUnitPrice(contentBean.getMediumPrice() + "");
                                            prodItemModel.setPrice(contentBean.getMediumPrice() + "");
                                        }
                                        break;
                                    case 3://高级
                                        if (contentBean.getTopPrice() == null){
                                            prodItemModel.setActualUnitPrice(contentBean.getPrice() + "");
                                        }else{
                                            prodItemModel.setActualUnitPrice(contentBean.getTopPrice() + "");
                                            prodItemModel.setPrice(contentBean.getTopPrice() + "");
                                        }
                                        break;
                                }
                            }

                            // Type "1" makes a service counted through setSelectNumber; any other
                            // type makes a part counted through setSelectNumberPart.
                            if (contentBean.getType().equals("1")){
                                prodItemModel.setProdType("服务");
                                prodItemModel.setSelectNumber(Utils.getInt(contentBean.getNum()));
                                prodItemModelServices.add(prodItemModel);
                            }else{
                                prodItemModel.setProdType("配件");
                                prodItemModel.setSelectNumberPart(Utils.getInt(contentBean.getNum()));
                                prodItemModelParts.add(prodItemModel);
                            }
                        }
                        // Parts go to ProductItemList and services to ServList.
                        appt.setProductItemList(prodItemModelParts);
                        appt.setServList(prodItemModelServices);
                        appt.setCarCode(apptPageModel.getCarCode());
                        intent.putExtra("intentCode",2);
                        intent.putExtra("appt",appt);
                        startActivity(intent);
                    } else {
                        // A failed lookup shows the server message through the handler.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and no screen opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                // Unlike the fetch by id, a network error here also shows the network-error toast.
                ToastUtil.showNetworkError(MakeAppointmentDetalisActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)){
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            // Sent with the parameter map through sendNetworkConnection, unlike the plain GET used
            // for the fetch by id.
            HttpVolley.sendNetworkConnection(Urls.GetCar,map,ncbv,handler);
        }
    }
}
