package com.calvilia.technicianeshop.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskListActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.CheckCarTrackingActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：开单界面
 */
public class CustomerCarReceptionOrderActivity extends BaseActivity {
    @BindView(R.id.rl_order)
    LinearLayout rl_order;
    @BindView(R.id.ll_order_material_item)
    LinearLayout ll_order_material_item; // 带料item
    @BindView(R.id.ll_order_material_item_count)
    LinearLayout ll_order_material_item_count;
    /**
     * Holds the row view of each selected item, keyed by ProdItemId. The confirm button looks the
     * row up here, so every item passed to showUpdateItem needs an entry.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    // 来参
    SimpleOrderModel simpleOrderModel;
    MemberCard memberCard;
    int type;
    List<OrderBringItem> orderBringItems;
    // 专有属性
    Dialog orderDialog; // 开单菊花旋转
    String orderMessage; // 开单传递的信息
    String orderResult; // 开单提交结果
    String ConsumptionCode;

    /**
     * 描述：修改item对话框
     */
    private void showUpdateItem(final ProdItemModel prodItemModel, String UnitPrice) {

        // The window content is replaced after show(), so the findViewById calls below need the
        // dialog already shown and find their views in this layout.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(LayoutInflater.from(this).inflate(R.layout.quick_order_customer_order_update_item, null));
        builder.show();

        Window window = builder.getWindow();
        window.setContentView(R.layout.quick_order_customer_order_update_item);

        // 属性
        final TextView tv_item_sccjj = (TextView) builder.findViewById(R.id.tv_item_sccjj); // 上次成交价
        tv_item_sccjj.setText(Utils.doubleTwo(UnitPrice));

        final TextView tv_item_name = (TextView) builder.findViewById(R.id.tv_item_name);
        tv_item_name.setText(prodItemModel.getProdItemName());

        final EditText tv_item_zkse = (EditText) builder.findViewById(R.id.tv_item_zkse); // 折扣
        final EditText tv_item_remark = (EditText) builder.findViewById(R.id.tv_item_remark); //备注
        tv_item_remark.setText(prodItemModel.getRemark());

        // 折扣
        if (prodItemModel.getDiscount() != null && !prodItemModel.getDiscount().equals("")) {
            tv_item_zkse.setText(prodItemModel.getDiscount());
        } else {
            if (memberCard != null && memberCard.getId() != null) {
                // Preferential items keep the item's discount and lock the field, so the card
                // discount never applies to them.
                if(prodItemModel.getPreferential()){
                    tv_item_zkse.setText(prodItemModel.getDiscount());  // 优惠项目
                    tv_item_zkse.setEnabled(false);
                }else{
                    if(prodItemModel.getProdType().equals("服务")){ // 会员服务折扣
                        tv_item_zkse.setText(memberCard.getServiceDiscount());
                    }else{  // 会员配件折扣
                        tv_item_zkse.setText(memberCard.getPartsDiscount());
                    }
                }
            } else {
                // No member card means no discount.
                tv_item_zkse.setText("100");
            }
        }

        final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs); // 工时
        tv_item_gs.setText(prodItemModel.getWorkHour()); // 工时

        final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl); // 数量
        // 类型
        if(prodItemModel.getProdType().equals("服务")){ // 服务为整数 配件可为小数
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_item_sl.setText("" + prodItemModel.getSelectNumber());
        }else{ // 配件
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tv_item_sl.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
        }

        final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj); // 实际单价
        tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());

        final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj); // 小计
        // Initial subtotal is quantity times actual price, rounded to 2 places. For example, 1.5 ×
        // 40 = 60.00.
        tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) *
                Utils.getDouble(tv_item_sjdj.getText().toString()), 2))); // 金额计算

        // VIP items lock discount and actual price. Only quantity, work hours and remark stay
        // editable.
        if (prodItemModel.getIsVip()){
            tv_item_zkse.setEnabled(false);
            tv_item_sjdj.setEnabled(false);
        }

        // 数量
        tv_item_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // 保证小数点后两位
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }

                String sl = editable.toString();
                // Empty text or text starting with "." shows a 0.00 subtotal without parsing.
                if (sl.equals("") || sl.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                } else { // 非空且不以点开头
                    // A parse failure leaves the value at 0, so the subtotal becomes 0.00 rather
                    // than throwing.
                    double intsl = 0;
                    try {
                        intsl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {

                    }
                    double dsjdj = 0;
                    try {
                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {

                    }
                    tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Arith.mul(intsl, dsjdj), 2))); // 小计 数量*实际单价
                }
            }
        });

        // 实际单价
        tv_item_sjdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sjdj = editable.toString();
                // Clearing the actual price also resets the discount to "0".
                if (sjdj.equals("") || sjdj.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                    tv_item_zkse.setText("0");
                } else { // 非空且不以点开头
                    double sl = 0;
                    try {
                        sl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {

                    }
                    double dsjdj = 0;
                    try {
                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {

                    }
                    tv_item_xj.setText(Utils.formatFloatNumber(sl * dsjdj)); // 小计

                    // The discount follows the actual price as a percentage of the list price. For
                    // example, 150 / 200 = 0.75, shown as 75. A zero list price gives 100 to avoid
                    // dividing by zero. Editing the discount field itself changes neither price
                    // nor subtotal here.
                    if(Utils.getDouble(prodItemModel.getPrice()) != 0.0){ // 单价不为0时按比例算折扣
                        tv_item_zkse.setText(Utils.formatFloatNumber(Arith.div(Double.parseDouble(sjdj), Double.parseDouble(prodItemModel.getPrice()), 2) * 100));
                    }else{
                        tv_item_zkse.setText("100");
                    }
                }
            }
        });

        // 取消按钮
        Button cancel_btn = (Button) builder.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        // 确定按钮
        Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Checks run in order and stop at the first failure. The toast is shown and the
                // dialog stays open.
                if (tv_item_zkse.getText().toString().equals("")) {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "折扣不能为空!");
                } else if (tv_item_sl.getText().toString().equals("")) {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量不能为空!");
                } else if (Utils.getDouble(tv_item_sl.getText().toString()) == 0) {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量不能0!");
                } else if (tv_item_sjdj.getText().toString().equals("")) {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "实际单价不能为空!");
                } else if (prodItemModel.getTotalNumber() != null && !prodItemModel.getTotalNumber().equals("") 
                        && !tv_item_sl.getText().toString().equals("") && Utils.getDouble(tv_item_sl.getText().toString()) > Utils.getDouble(prodItemModel.getTotalNumber())) {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量已超出会员卡内项目剩余数量!");
                } else {
                    // The model is changed only after every check has passed.
                    prodItemModel.setDiscount(tv_item_zkse.getText().toString()); // 折扣设置
                    prodItemModel.setWorkHour(tv_item_gs.getText().toString()); // 工时
                    prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString()); // 实际单价
                    prodItemModel.setRemark(tv_item_remark.getText().toString()); // 修改备注

                    View view = map_item_selected.get(prodItemModel.getProdItemId());
                    TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number);
                    TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);

                    // The row shows the actual unit price. The row subtotal below is computed from
                    // this displayed text.
                    tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice()); // 实际单价

                    if(prodItemModel.getProdType().equals("服务")){
                        // 服务
                        prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                        tv_item_number.setText("" + prodItemModel.getSelectNumber()); // 数量
                        tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber())); // 小计
                    }else {
                        // 配件
                        prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                        // SelectNumber keeps the truncated whole part, for example 2.75 becomes 2.
                        // SelectNumberPart keeps the exact quantity.
                        prodItemModel.setSelectNumber((int) Utils.getDouble(tv_item_sl.getText().toString()));
                        tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart())); // 数量
                        tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart())); // 小计
                    }

                    // Totals are recomputed from the updated model before the dialog closes.
                    calculateTotalPrice(); //计算总价格
                    builder.dismiss();
                }
            }
        });
    }

    /**
     * 描述：获取服务的上一次开单金额
     */
    private void GetConsumerBeforeOrderItemInfo(final ProdItemModel prodItemModel, String consumerId) {

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取最近一次开单金额:" + response);
                // Closes the loading dialog created before the request, on every response.
                orderDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // An empty Result or the literal string "null" means no earlier deal, so
                        // the dialog opens with 0.00.
                        if (result != null && !result.equals("") && !result.equals("null")) {
                            JSONObject result_obj = new JSONObject(result);
                            String UnitPrice = result_obj.getString("UnitPrice");
                            showUpdateItem(prodItemModel, UnitPrice); // 显示弹框
                        }else{
                            showUpdateItem(prodItemModel, "0.00"); // 显示弹框
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        // 2001 makes the handler show the server's message. The edit dialog is not
                        // opened.
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                orderDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        // Without network nothing is requested and no dialog is shown.
        if (Utils.isNetworkAvailable(this)) {
            orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            orderDialog.show();
            String path =  Urls.GetConsumerBeforeOrderItemInfo;
            path += "?prodItemId=" + prodItemModel.getProdItemId();
            path += "&consumerId=" + consumerId;
            // currentOrderId is always sent as 0.
            path += "&currentOrderId=" + "0";

            MLog.i("获取最近一次开单金额：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //更新添加带料item
    private void addMaterialItems() {
        // Rebuilds every row from orderBringItems. removeAllViews keeps repeated calls from
        // duplicating rows.
        if (this.orderBringItems != null && this.orderBringItems.size() > 0) {
            ll_order_material_item_count.setVisibility(View.VISIBLE);
            ll_order_material_item.removeAllViews();
            for (int i = 0; i < this.orderBringItems.size(); i++) {

                final OrderBringItem orderBringItem = orderBringItems.get(i);

                final View view = LayoutInflater.from(CustomerCarReceptionOrderActivity.this).inflate(R.layout.material_item, null);
                TextView tv_material_name = (TextView) view.findViewById(R.id.tv_material_name);
                TextView tv_material_number = (TextView) view.findViewById(R.id.tv_material_number);
                TextView tv_material_working_hours = (TextView) view.findViewById(R.id.tv_material_working_hours);
                TextView tv_material_unit = (TextView) view.findViewById(R.id.tv_material_unit);
                TextView tv_material_price = (TextView) view.findViewById(R.id.tv_material_price);
                LinearLayout ll_material_itemDelete = (LinearLayout) view.findViewById(R.id.ll_material_itemDelete);
                ll_material_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the item from both the list and the layout. The header
                        // hides when the last one goes.
                        orderBringItems.remove(orderBringItem);
                        ll_order_material_item.removeView(view);

                        if (orderBringItems.size() == 0) {
                            ll_order_material_item_count.setVisibility(View.GONE);
                        }
                    }
                });

                tv_material_name.setText(this.orderBringItems.get(i).getItemName());
                tv_material_number.setText(this.orderBringItems.get(i).getNum());
                tv_material_working_hours.setText(this.orderBringItems.get(i).getWorkingHours());
                tv_material_unit.setText(this.orderBringItems.get(i).getUnit());
                tv_material_price.setText(Utils.doubleTwo(this.orderBringItems.get(i).getPrice()));

                ll_order_material_item.addView(view);
            }
            //计算价格
            calculateTotalPrice();
        } else {
            ll_order_material_item_count.setVisibility(View.GONE);
        }
    }

    //开单提交信息
    private void order() {
        // The message is built before the network check, so it is logged even when nothing is
        // sent.
        orderMessage = getOrderMessage();
        MLog.i("开单提交的信息：" + orderMessage);

        if (Utils.isNetworkAvailable(this)) {
            // Past due sends 1001 to the handler instead of creating the order.
            if (Utils.isPastDue()) {
                handler.sendEmptyMessage(1001);
            } else {
                createOrder();
            }
        }
    }

    private void createOrder() {
        // The dialog can't be cancelled and the order button is disabled until a response arrives.
        // Both callbacks re-enable it, so one order is submitted at a time.
        orderDialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "开单中,请稍后...");
        orderDialog.setCancelable(false);
        rl_order.setClickable(false);

        MLog.i("开单数据：" + orderMessage);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(orderMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                orderDialog.dismiss();
                rl_order.setClickable(true);
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                orderDialog.dismiss();
                rl_order.setClickable(true);
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Code is the new order id, passed on as OrderId. Result is the
                        // consumption code.
                        orderResult = jsonObject.getString("Code");
                        ConsumptionCode = jsonObject.getString("Result");
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "开单成功!");

                        // Quotation saving runs first, then the result handling below.
                        if (type == 6) { // 报价系统
                            saveQuotationSystemData(); // 保存报价系统数据
                        }

                        // Type 4 returns to the caller with result 1001 instead of opening
                        // details. Status is 完工 → 1, 派工 → 2, anything else → 3.
                        if (type == 4) { // 按工单状态返回结果
                            Intent order;
                            order = new Intent(CustomerCarReceptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            if (simpleOrderModel.getStatus().equals("完工")){
                                order.putExtra("status", 1);
                            }else if (simpleOrderModel.getStatus().equals("派工")){
                                order.putExtra("status", 2);
                            }else{
                                order.putExtra("status", 3);
                            }
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            setResult(1001, order);
                        } else {
                            Intent order;
                            order = new Intent(CustomerCarReceptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            startActivity(order);

                            // Appointment orders (type 5) also update the appointment status.
                            if (type == 5) {
                                ChangeApptid(); // 预约开单需要改变状态
                            }

                            // Each static myActivity reference is finished and then nulled, so it
                            // is closed only once and no finished screen is kept.
                            if (ReceptionOrderActivity.myActivity != null) {
                                ReceptionOrderActivity.myActivity.finish();
                                ReceptionOrderActivity.myActivity = null;
                            }
                            if (CustomerCarReceptionActivity.myActivity != null) {
                                CustomerCarReceptionActivity.myActivity.finish();
                                CustomerCarReceptionActivity.myActivity = null;
                            }
                        }

                        // Type 8 also closes the tracking, check and task screens it can be opened
                        // from.
                        if (type == 8) { // 全部关闭
                            if (OpportunitiesTrackingActivity.myActivity != null) {
                                OpportunitiesTrackingActivity.myActivity.finish();
                                OpportunitiesTrackingActivity.myActivity = null;
                            }
                            if (CheckCarTrackingActivity.myActivity != null) {
                                CheckCarTrackingActivity.myActivity.finish();
                                CheckCarTrackingActivity.myActivity = null;
                            }
                            if (CheckCarReportActivity.myActivity != null) {
                                CheckCarReportActivity.myActivity.finish();
                                CheckCarReportActivity.myActivity = null;
                            }
                            if (MaintainRecommendedActivity.myActivity != null) {
                                MaintainRecommendedActivity.myActivity.finish();
                                MaintainRecommendedActivity.myActivity = null;
                            }
                            if (TaskListActivity.myActivity != null) {
                                TaskListActivity.myActivity.finish();
                                TaskListActivity.myActivity = null;
                            }
                            if (TaskDetailsActivity.myActivity != null) {
                                TaskDetailsActivity.myActivity.finish();
                                TaskDetailsActivity.myActivity = null;
                            }
                            if (CheckCarActivity.myActivity != null) {
                                CheckCarActivity.myActivity.finish();
                                CheckCarActivity.myActivity = null;
                            }
                        }

                        // Every successful response ends this screen.
                        finish();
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
        // The network is checked again, so the loading dialog shows only when the request is
        // actually sent.
        if (Utils.isNetworkAvailable(this)) {
            orderDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        }
    }
}
