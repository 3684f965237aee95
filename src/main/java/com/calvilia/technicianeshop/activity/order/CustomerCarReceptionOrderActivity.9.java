package com.calvilia.technicianeshop.activity.order;

import android.app.Dialog;
import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.entity.MaintenanceProjectItem;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderLabel;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.LinkedHashMapShare;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCarReceptionOrderActivity extends BaseActivity {

    LinkedHashMap<String, ProdItemModel> prodItemModelMap;    //选中的数据
    int type;
    Employee employee;        //工作人员
    Customer customer;      //客户信息
    MemberCard memberCard;  //会员卡信息
    List<MemberCard> memberCardList;  //会员卡数据
    Car car;                //车辆信息
    Dialog dialog;
    Dialog checkSotckDialog;
    Gson gson;
    SimpleOrderModel simpleOrderModel;
    Appt appt;
    List<EShop_Employee> employees;     //工作人员列表
    String orderResult;
    private List<OrderLabel> orderLabelList;    //订单标签

    /**
     * 获取客户会员卡
     */
    private void GetCard(final String carCode, final int UIType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The list is cleared before it is refilled, so a repeated load does not
                        // duplicate cards. The list must already exist.
                        memberCardList.clear();
                        List<MemberCard> newList = new Gson().fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        memberCardList.addAll(newList);
                        if (simpleOrderModel != null){
                            // If the reopened order already carries a card code, every card with
                            // that code is marked selected, and the last match becomes memberCard.
                            // If nothing matches, memberCard keeps its previous value.
                            if (simpleOrderModel.getCardCode() != null && !simpleOrderModel.getCardCode().equals("")){
                                for (int i = 0;i<memberCardList.size();i++){
                                    if (memberCardList.get(i).getCardCode().equals(simpleOrderModel.getCardCode())){
                                        memberCardList.get(i).setSelect(true);
                                        memberCard = memberCardList.get(i);
                                    }
                                }
                            }else {
                                // With no preset card, the first card is the default. An empty
                                // list leaves memberCard unchanged.
                                if (memberCardList.size()>0){
                                    memberCard = memberCardList.get(0);
                                }
                            }
                        }else {
                            if (memberCardList.size()>0){
                                memberCard = memberCardList.get(0);
                            }
                        }

                        // The chain goes customer, then member cards, then car, and the loading
                        // dialog stays up until getCar answers. The car is fetched only after the
                        // cards have loaded, so memberCard is already set when heavyOrder or
                        // initMaintenance runs.
                        getCar(carCode, UIType);
                    } else {
                        // On a server failure the screen is closed, and the server message is
                        // posted to the handler under what 2001. Every failure path in this class
                        // uses that code.
                        dialog.dismiss();
                        finish();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A parse error only closes the dialog. The screen stays open and no message
                    // is shown.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        // Without a network no request is sent and no callback runs.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }

    }


    /**
     * 获取客户信息
     */
    private void getCustomerByCarCode(final String carCode, final int UIType) {
        // Type "2" looks up the customer by shop id plus car code. The overload below uses Type
        // "1" with a customer id and an empty Code. Both call the same GetConsumer endpoint.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", carCode);
        MLog.i("code:" + carCode + "shopId:" + employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // Only status "1" continues the chain. Any other status stops here and
                        // shows a "customer disabled" toast, with no card or car loaded.
                        if (customer.getStatus().equals("1")) {
                            GetCard(carCode, UIType);
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "客户已被停用!");
                        }
                    } else {
                        dialog.dismiss();
                        finish();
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The shared dialog field is replaced here and dismissed later by the GetCard and
            // getCar callbacks, so the whole chain must start from one of the getCustomerByCarCode
            // methods.
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }

    }


    /**
     * 获取客户信息
     */
    private void getCustomerByCarCode(final String carCode, final int UIType, String customerId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "1");
        map.put("Id", customerId);
        map.put("Code", "");
        MLog.i("Id:" + customerId + "shopId:" + employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        if (customer.getStatus().equals("1")) {
                            GetCard(carCode, UIType);
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "客户已被停用!");
                        }
                    } else {
                        dialog.dismiss();
                        finish();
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }

    }

    /**
     * 获取车辆信息
     */
    private void getCar(String carCode, final int UIType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", carCode);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                // The loading dialog is dismissed before parsing, so it closes on every response,
                // including a failed one or a parse error. The dialog was opened by
                // getCustomerByCarCode, because GetCard and getCar never create one.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result arrives as a JSON array. Dropping its first and last characters
                        // leaves the single element inside, which Gson then reads as one Car. Only
                        // a one-element array yields a valid Car object.
                        result = result.substring(1, result.length() - 1);
                        car = gson.fromJson(result, Car.class);
                        // UIType 1 is the reorder screen, which refills parts and projects from
                        // simpleOrderModel. Every other value loads the maintenance items passed
                        // in the intent.
                        if (UIType == 1) {  //重单界面需要添加配件和项目等
                            heavyOrder(simpleOrderModel);
                        } else {
                            initMaintenance();   //初始化保养项目数据
                        }
                    } else {
                        finish();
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
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }

    }

    /**
     * 修改预约单是否完成
     */
    private void ChangeApptid() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("上传apptid：" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (!stutas) {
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
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.YuYueDanOver;
            // The parameters travel in the query string and the map stays empty. orderResult must
            // already hold the created order id when this runs.
            path = path + "?apptId=" + appt.getAPPTID();
            path = path + "&orderid=" + orderResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * 改变工单状态
     */
    private void UpdateConsumptionState(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                // This endpoint answers with a plain string, not a JSON envelope. "1" is success
                // and "-1" is ignored silently. Anything else shows a retry toast.
                if (response.equals("1")) {
                    // Only the type 4 flow, after the state has been moved to 2, continues to
                    // place the order.
                    if (type == 4 && state == 2) {
                        order();
                    }
                } else if (!response.equals("-1")) {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "修改工单状态失败,请重试!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path = path + "?state=" + state;
            path = path + "&shopCode=" + employee.getShopId();
            // simpleOrderModel must be non-null here, because the consumption id comes from the
            // existing order.
            path = path + "&consumptionId=" + simpleOrderModel.getOrderId();
            path = path + "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 检查库存
     */
    private void CheckSotck(String message) {
        MLog.i("检查库存：" + message);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkSotckDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                checkSotckDialog.dismiss();
                MLog.i("检查库存:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // For type 4 the order state is updated first, and order() runs only after
                        // that succeeds. Other types order directly.
                        if (type == 4) {
                            UpdateConsumptionState(2);
                        } else {
                            order();
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        int Code = jsonObject.getInt("Code");
                        // Code 0 marks a stock shortage, so the shortage text is appended to the
                        // server message.
                        if (Code == 0) {
                            strmsg = strmsg + "库存不足";
                        }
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
            // Stock checking uses its own dialog, so it does not replace the shared dialog that
            // other callbacks dismiss.
            checkSotckDialog = Utils.createLoadingDialog(this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        }
    }

    /**
     * 将选中的保养项目加入已选数据
     */
    private void initMaintenance() {
        List<MaintenanceProject> maintenanceProjectList = (List<MaintenanceProject>) getIntent().getSerializableExtra("maintenanceProjectList");
        if (maintenanceProjectList != null) {
            for (int i = 0; i < maintenanceProjectList.size(); i++) {
                for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                    MaintenanceProjectItem maintenanceProjectItem = (MaintenanceProjectItem) maintenanceProjectList.get(i).getProductItemList().get(j);
                    // Only items flagged as selected are copied. Their unit price and actual price
                    // are both the list price, and they are always typed as parts.
                    if (maintenanceProjectItem.getIsSelect()){
                        ProdItemModel prodItemModel = new ProdItemModel();
                        prodItemModel.setProdItemId(maintenanceProjectItem.getProdItemID());
                        prodItemModel.setProdItemName(maintenanceProjectItem.getProductName());
                        prodItemModel.setPrice(maintenanceProjectItem.getPrice());
                        prodItemModel.setProdType("配件");
                        prodItemModel.setSelectNumberPart(Utils.getDouble(maintenanceProjectItem.getSelectNum() + ""));
                        prodItemModel.setSelectNumber(maintenanceProjectItem.getSelectNum());
                        prodItemModel.setActualUnitPrice(maintenanceProjectItem.getPrice());
                        // Entries are keyed by product item id, so the same item selected under
                        // two projects keeps only the later copy.
                        prodItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                    }
                }
            }
            // This runs even when nothing was selected, in which case it passes the map unchanged.
            addProdItemModel(prodItemModelMap);
        }
    }

    /**
     * 获取订单标签
     */
    private void GetOrderLabels() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("订单标签:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (stutas) {
                        String result = jsonObject.getString("Result");
                        // This replaces the label list on success. On failure the previous list,
                        // possibly null, is kept.
                        orderLabelList = gson.fromJson(result, new TypeToken<List<OrderLabel>>() {}.getType());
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
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetOrderLabels;
            MLog.i("订单标签：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Type 6 leaves the shared memory map intact. Every other type clears it when the screen
        // is destroyed.
        if (type != 6) {
            LinkedHashMapShare.getInstance().getMemoryMap().clear();
        }
        // The order helper is cleared on every exit, whatever the type.
        MyApplication.setOrderHelper(null);   //销毁更新的数据
    }

    /**
     * 获取门店下所有员工
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // This endpoint returns a bare JSON array rather than the Success/Result envelope.
                // An empty body is treated as failure.
                if (!response.equals("")) {
                    // The placeholder with id "-1" is added before the real staff, so it sits at
                    // index 0 as the "please choose" entry.
                    EShop_Employee ee = new EShop_Employee();   //添加默认的职工名字
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    // The list is not cleared first, so calling this twice repeats the placeholder
                    // and the employees.
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new Gson().fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        // Only employees with status "1" or "2" are offered. Others are dropped.
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

}
