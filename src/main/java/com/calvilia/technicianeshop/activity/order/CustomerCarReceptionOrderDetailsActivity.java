/*
 * Shows one vehicle-reception order and the actions that can be taken on it. onCreate reads the
 * intent extras and calls getOrder, whose response callback parses the JSON "Result" into
 * simpleOrderModel with Gson and calls setDataViews to build the item, material and payment rows.
 * setDataViews also sets which views are visible, based on the pay status, the work status and who
 * created the order. Click handlers and network callbacks all read simpleOrderModel, so they
 * depend on a successful load first. The dispatch and edit screens are started for a result, and
 * onActivityResult then reloads the order or marks it completed.
 */
package com.calvilia.technicianeshop.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.PayRecordModel;
import com.calvilia.technicianeshop.entity.SimpleOrderEmployee;
import com.calvilia.technicianeshop.entity.SimpleOrderItem;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Permission;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCarReceptionOrderDetailsActivity extends BaseActivity {

    /**
     * Order id from the "OrderId" extra; it drives the first load and the reload after the edit
     * screen, while other reloads use the id stored in simpleOrderModel.
     */
    String orderId;
    /**
     * Null until the first successful getOrder response, replaced by each later successful reload;
     * setDataViews and every click case dereference it.
     */
    SimpleOrderModel simpleOrderModel;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_order_details_ts)
    TextView tv_order_details_ts;
    @BindView(R.id.tv_order_details_orderCode)
    TextView tv_order_details_orderCode;
    @BindView(R.id.tv_order_details_customer)
    TextView tv_order_details_customer;
    @BindView(R.id.tv_order_details_car)
    TextView tv_order_details_car;
    @BindView(R.id.tv_order_details_memberCard)
    TextView tv_order_details_memberCard;
    @BindView(R.id.tv_order_details_single_person)
    TextView tv_order_details_single_person;
    @BindView(R.id.tv_order_details_orderTime)
    TextView tv_order_details_orderTime;
    @BindView(R.id.tv_order_details_mileage)
    TextView tv_order_details_mileage;
    @BindView(R.id.tv_order_details_oilMeter)
    TextView tv_order_details_oilMeter;
    @BindView(R.id.tv_order_details_paigong)
    TextView tv_order_details_paigong;
    @BindView(R.id.tv_order_details_salesPeople)
    TextView tv_order_details_salesPeople;
    @BindView(R.id.tv_order_details_ts1)
    TextView tv_order_details_ts1;
    @BindView(R.id.tv_order_details_reception_remark)
    TextView tv_order_details_reception_remark;
    @BindView(R.id.tv_order_details_sendPeople)
    TextView tv_order_details_sendPeople;
    @BindView(R.id.tv_order_details_sendPeople_phone)
    TextView tv_order_details_sendPeople_phone;
    @BindView(R.id.ll_order_details_item)
    LinearLayout ll_order_details_item;
    @BindView(R.id.ll_order_details_materials)
    LinearLayout ll_order_details_materials;
    @BindView(R.id.tv_order_details_maintenance_time)
    TextView tv_order_details_maintenance_time;
    @BindView(R.id.tv_order_details_maintenance_mileage)
    TextView tv_order_details_maintenance_mileage;
    @BindView(R.id.tv_order_details_maintenance_jcTime)
    TextView tv_order_details_maintenance_jcTime;
    @BindView(R.id.tv_order_details_remark)
    TextView tv_order_details_remark;
    @BindView(R.id.ll_order_details_service_charge)
    LinearLayout ll_order_details_service_charge;
    @BindView(R.id.tv_order_details_processing_amount)
    TextView tv_order_details_processing_amount;
    @BindView(R.id.tv_order_details_detection_amount)
    TextView tv_order_details_detection_amount;
    @BindView(R.id.tv_order_details_diagnosis_amount)
    TextView tv_order_details_diagnosis_amount;
    @BindView(R.id.tv_order_details_other_amount)
    TextView tv_order_details_other_amount;
    @BindView(R.id.tv_order_details_accessory_partners)
    TextView tv_order_details_accessory_partners;
    @BindView(R.id.tv_order_details_invoice_unit)
    TextView tv_order_details_invoice_unit;
    @BindView(R.id.tv_order_details_makeOutInvoice_money)
    TextView tv_order_details_makeOutInvoice_money;
    @BindView(R.id.tv_order_details_identify)
    TextView tv_order_details_identify;
    @BindView(R.id.tv_order_details_tax_point)
    TextView tv_order_details_tax_point;
    @BindView(R.id.tv_order_details_taxes)
    TextView tv_order_details_taxes;
    @BindView(R.id.tv_order_details_total_paidin)
    TextView tv_order_details_total_paidin;
    @BindView(R.id.tv_order_details_accounts_receivable)
    TextView tv_order_details_accounts_receivable;
    @BindView(R.id.tv_order_details_transaction_status)
    TextView tv_order_details_transaction_status;
    @BindView(R.id.tv_order_details_payment_time)
    TextView tv_order_details_payment_time;
    @BindView(R.id.tv_order_details_payee)
    TextView tv_order_details_payee;
    @BindView(R.id.rl_order_details_checkCar)
    RelativeLayout rl_order_details_checkCar;
    @BindView(R.id.ll_order_details_invoice_content)
    LinearLayout ll_order_details_invoice_content;
    @BindView(R.id.ll_order_details_payment_methods)
    LinearLayout ll_order_details_payment_methods;
    @BindView(R.id.ll_order_details_edition)
    LinearLayout ll_order_details_edition;
    @BindView(R.id.ll_order_details_invalid)
    LinearLayout ll_order_details_invalid;
    @BindView(R.id.ll_order_details_settlement)
    LinearLayout ll_order_details_settlement;
    @BindView(R.id.ll_order_details_payment_time)
    LinearLayout ll_order_details_payment_time;
    @BindView(R.id.ll_order_details_payee)
    LinearLayout ll_order_details_payee;
    @BindView(R.id.ll_order_details_menu)
    LinearLayout ll_order_details_menu;
    @BindView(R.id.rl_order_details_credit_amount)
    RelativeLayout rl_order_details_credit_amount;
    @BindView(R.id.tv_order_details_credit_amount)
    TextView tv_order_details_credit_amount;
    @BindView(R.id.ll_order_details_material_count)
    LinearLayout ll_order_details_material_count;
    @BindView(R.id.ll_order_details_item_count)
    LinearLayout ll_order_details_item_count;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.iv_print)
    ImageView iv_print;
    @BindView(R.id.ll_order_details_sompletion)
    LinearLayout ll_order_details_sompletion;
    @BindView(R.id.ll_order_details_collection)
    LinearLayout ll_order_details_collection;
    @BindView(R.id.ll_order_details_transaction_status)
    LinearLayout ll_order_details_transaction_status;
    @BindView(R.id.ll_order_details_paigong)
    LinearLayout ll_order_details_paigong;
    /**
     * Created once in onCreate and reused for the item, material and payment rows inflated by
     * setDataViews.
     */
    LayoutInflater layoutInflater;
    /**
     * Loading dialog shared by CancellationCon and both UpdateConsumptionState variants; each call
     * replaces it, and that call's callbacks dismiss it, so it holds the most recently shown one.
     */
    Dialog dialog;
    /**
     * Loading dialog used only by getOrder: created just before the request and dismissed in both
     * the success and the error callback.
     */
    Dialog orderDialog;
    /**
     * Logged-in employee read from SharedTools in onCreate; setDataViews compares its id with the
     * order creator and its shop id with the cashier, and the state requests send its shop and
     * company ids.
     */
    Employee employee;
    Gson gson;
    /**
     * Value of the "type" extra, 0 when absent; only the value 1 changes anything, by swapping the
     * back icon for a close icon.
     */
    int type;
    /**
     * Value of the "status" extra; 4 forces the completion button visible at the end of
     * setDataViews, and makes a successful completion return result 100 and close instead of
     * reloading.
     */
    int status;
    /**
     * groupId and childId are only carried through and are echoed back in the result intent after
     * a successful completion when status is 4.
     */
    int groupId;
    int childId;
    /**
     * Serves both as the request code for the edit screen and as a handler message code that opens
     * Utils.showBuilder.
     */
    public static final int CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder = 1001;
    /**
     * Built on the main thread while the activity is constructed, so its messages run on the UI
     * thread; the same handler is also passed to HttpVolley with every request.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 2001 carries the server's failure message from getOrder: non-empty text is
                // shown as it is, otherwise the generic network error toast appears.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                    }
                    break;
                case CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder:
                    Utils.showBuilder(null, CustomerCarReceptionOrderDetailsActivity.this);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_car_reception_order_details);
        ButterKnife.bind(this);
        initBaseViews();
        // The id may be absent, in which case null is appended to the request URL as the orderId
        // value.
        orderId = getIntent().getStringExtra("OrderId");
        MLog.i("orderId:" + orderId);
        gson = new Gson();
        layoutInflater = LayoutInflater.from(this);
        // getOrder only queues the request. setDataViews reads employee and status, so the
        // response callback must run after the assignments below. Without network nothing is
        // requested and the screen stays unfilled.
        getOrder(orderId);
        setTitle(getString(R.string.cr_order_xfdd));
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        type = getIntent().getIntExtra("type", 0);
        status = getIntent().getIntExtra("status", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        childId = getIntent().getIntExtra("childId", 0);
        // Only the value 1 switches the icon; any other type keeps the layout's default back icon.
        if (type == 1) {
            iv_left.setImageResource(R.mipmap.close_fork);
        }
        initViews();
    }

    /**
     * 根据权限初始化视图
     */
    private void initViews() {
        // In the shown code the edit entry is only ever hidden and never made visible again, so a
        // missing Tech_Order permission keeps it hidden across reloads too.
        if (!Utils.getPermission(Permission.Tech_Order, this, false))
            ll_order_details_edition.setVisibility(View.GONE);

    }

    /**
     * Renders simpleOrderModel and runs again after each reload. Each dynamic list is therefore
     * cleared before rows are added. Visibility set in early branches can be overridden by the
     * status checks at the end, so their order decides what remains shown.
     */
    private void setDataViews() {
        tv_order_details_orderCode.setText(simpleOrderModel.getOrderCode());

        // Builds the customer label from the name and the mobile: without a name the full mobile
        // is shown, and with a name an 11-digit mobile is masked. For example, name "A" and mobile
        // "12345678901" give "A-123 **** 8901", using substring(0,3) and substring(7,11).
        String name = "";
        if (simpleOrderModel.getConsumerName() != null && !simpleOrderModel.getConsumerName().equals("")) {
            name = simpleOrderModel.getConsumerName();
        }
        if (simpleOrderModel.getMobile() != null && !simpleOrderModel.getMobile().equals("")) {
            if (name.equals("")) {
                name = name + simpleOrderModel.getMobile();
            } else {
                if (simpleOrderModel.getMobile().length() == 11) {
                    name = name + "-" + simpleOrderModel.getMobile().substring(0, 3) + " **** " +
                            simpleOrderModel.getMobile().
                                    substring(7, simpleOrderModel.getMobile().length());
                } else {
                    name = name + "-" + simpleOrderModel.getMobile();
                }
            }
        }


        tv_order_details_customer.setText(name);
        // Joins plate, brand and model as "plate-brand model", skipping each null or empty part; a
        // missing plate therefore leaves a leading "-", e.g. "-brand model".
        String car = "";
        if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
            car = simpleOrderModel.getCarCode();
        }
        if (simpleOrderModel.getCarBrand() != null && !simpleOrderModel.getCarBrand().equals("")) {
            car = car + "-" + simpleOrderModel.getCarBrand();
        }
        if (simpleOrderModel.getCarModel() != null && !simpleOrderModel.getCarModel().equals("")) {
            car = car + " " + simpleOrderModel.getCarModel();
        }
        tv_order_details_car.setText(car);
        tv_order_details_memberCard.setText(simpleOrderModel.getCardCode());
        // When the order has no creator name, the logged-in employee's real name is shown.
        if (simpleOrderModel.getCreateName() != null && !simpleOrderModel.getCreateName().equals("")) {
            tv_order_details_single_person.setText(simpleOrderModel.getCreateName());
        } else {
            tv_order_details_single_person.setText(employee.getRealName());
        }
        tv_order_details_orderTime.setText(Utils.getDate
                (simpleOrderModel.getOrderExtend().getEnterShopTime(), Utils.YYYYMMDDHHMM));
        tv_order_details_mileage.setText(simpleOrderModel.getCurrentMileage());
        tv_order_details_oilMeter.setText(simpleOrderModel.getCurrentOilMass());
        tv_order_details_salesPeople.setText(simpleOrderModel.getSalesManName());
        tv_order_details_reception_remark.setText(simpleOrderModel.getOrderExtend().getMeetCarRemark());
        tv_order_details_sendPeople.setText(simpleOrderModel.getOrderExtend().getSendMan());
        tv_order_details_sendPeople_phone.setText(simpleOrderModel.getOrderExtend().getSendMobile());
        //订单的子项数据
        if (simpleOrderModel.getItems() != null && simpleOrderModel.getItems().size() > 0) {
            ll_order_details_item_count.setVisibility(View.VISIBLE);
            // Clearing first keeps a reload from appending a second copy of every row.
            ll_order_details_item.removeAllViews();
            for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
                final SimpleOrderItem simpleOrderItem = simpleOrderModel.getItems().get(i);
                View view = layoutInflater.inflate(R.layout.customer_car_reception_order_details_item, null);
                ImageView iv_order_item_vip = (ImageView) view.findViewById(R.id.iv_order_item_vip);
                TextView tv_order_item_number = (TextView) view.findViewById(R.id.tv_order_item_number);
                TextView tv_order_item_name = (TextView) view.findViewById(R.id.tv_order_item_name);
                TextView tv_order_item_hui = (TextView) view.findViewById(R.id.tv_order_item_hui);
                TextView tv_order_item_xsgw = (TextView) view.findViewById(R.id.tv_order_item_xsgw);
                TextView tv_order_item_sfzx = (TextView) view.findViewById(R.id.tv_order_item_sfzx);
                LinearLayout ll_order_details_employees = (LinearLayout) view.findViewById(R.id.ll_order_details_employees);
                TextView tv_order_item_price = (TextView) view.findViewById(R.id.tv_order_item_price);
                TextView tv_order_item_dui = (TextView) view.findViewById(R.id.tv_order_item_dui);
                LinearLayout ll_order_item_item = (LinearLayout) view.findViewById(R.id.ll_order_item_item);
                //判断是否是兑换  兑换后不能在此页面更改此项
                if (simpleOrderItem.getCouponCode() != null && !simpleOrderItem.getCouponCode().equals("")) {
                    tv_order_item_dui.setVisibility(View.VISIBLE);
                    iv_order_item_vip.setVisibility(View.GONE);
                    ll_order_item_item.setVisibility(View.GONE);
                }
                tv_order_item_xsgw.setText(simpleOrderItem.getSalesManName());
                if (simpleOrderItem.isExtra()) {
                    tv_order_item_sfzx.setText("是");
                } else {
                    tv_order_item_sfzx.setText("否");
                }
                // Promotion type "1" shows only the VIP icon and "2" only the discount label; any
                // other value, or null, hides both.
                if (simpleOrderItem.getPromotionType() != null) {
                    if (simpleOrderItem.getPromotionType().equals("1")) {
                        iv_order_item_vip.setVisibility(View.VISIBLE);
                        tv_order_item_hui.setVisibility(View.GONE);
                    } else if (simpleOrderItem.getPromotionType().equals("2")) {
                        tv_order_item_hui.setVisibility(View.VISIBLE);
                        iv_order_item_vip.setVisibility(View.GONE);
                    } else {
                        iv_order_item_vip.setVisibility(View.GONE);
                        tv_order_item_hui.setVisibility(View.GONE);
                    }
                } else {
                    iv_order_item_vip.setVisibility(View.GONE);
                    tv_order_item_hui.setVisibility(View.GONE);
                }
                tv_order_item_name.setText(simpleOrderItem.getProductName()
                        + "×" + simpleOrderItem.getSaleNum());

                // Missing or empty working hours are displayed as "0".
                if (simpleOrderItem.getWorkinghours() == null || simpleOrderItem.getWorkinghours().equals("")) {
                    tv_order_item_number.setText("0");
                } else {
                    tv_order_item_number.setText(simpleOrderItem.getWorkinghours());
                }
                tv_order_item_price.setText("￥" + Utils.doubleTwo(simpleOrderItem.getTotalAmount()));
                // Each assigned employee becomes a wrap-content chip with a right margin of 10
                // pixels, placed in the row's own container; that container is freshly inflated
                // per row, so it needs no clearing.
                if (simpleOrderItem.getEmployees() != null && simpleOrderItem.getEmployees().size() > 0) {
                    for (int j = 0; j < simpleOrderItem.getEmployees().size(); j++) {
                        SimpleOrderEmployee soe = simpleOrderItem.getEmployees().get(j);
                        View view1 = LayoutInflater.from(this).inflate(R.layout.order_details_fwxm_employees_item, null);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 10, 0);
                        view1.setLayoutParams(lp);
                        TextView tv_odfe_employess_name = (TextView) view1.findViewById(R.id.tv_odfe_employess_name);
                        tv_odfe_employess_name.setText(soe.getEmployeeName());
                        ll_order_details_employees.addView(view1);
                    }
                }


                ll_order_details_item.addView(view);
            }
        } else {
            ll_order_details_item_count.setVisibility(View.GONE);
        }

        //子项材料数据
        if (simpleOrderModel.getOrderBringItem() != null && simpleOrderModel.getOrderBringItem().size() > 0) {
            ll_order_details_material_count.setVisibility(View.VISIBLE);
            ll_order_details_materials.removeAllViews();
            for (int i = 0; i < simpleOrderModel.getOrderBringItem().size(); i++) {
                final OrderBringItem orderBringItem = simpleOrderModel.getOrderBringItem().get(i);
                View view = layoutInflater.inflate(R.layout.order_details_materials_item, null);
                TextView tv_order_materials_name = (TextView) view.findViewById(R.id.tv_order_materials_name);
                TextView tv_order_materials_number = (TextView) view.findViewById(R.id.tv_order_materials_number);
                TextView tv_order_materials_price = (TextView) view.findViewById(R.id.tv_order_materials_price);
                TextView tv_order_materials_WorkingHours = (TextView) view.findViewById(R.id.tv_order_materials_WorkingHours);
                TextView tv_order_materials_unit = (TextView) view.findViewById(R.id.tv_order_materials_unit);

                tv_order_materials_name.setText(orderBringItem.getItemName());
                tv_order_materials_number.setText(orderBringItem.getNum());
                tv_order_materials_price.setText("￥" + Utils.doubleTwo(orderBringItem.getPrice()));
                tv_order_materials_WorkingHours.setText(Utils.doubleTwo(orderBringItem.getWorkingHours()));
                tv_order_materials_unit.setText(orderBringItem.getUnit());
                ll_order_details_materials.addView(view);
            }
        } else {
            ll_order_details_material_count.setVisibility(View.GONE);
        }

        tv_order_details_maintenance_time.setText(Utils.getYYYYMMDD(simpleOrderModel.getOrderExtend().getMaintainTime()));
        // The "KM" suffix is added only to a present mileage; an empty value clears the text, so a
        // previous render leaves nothing behind.
        if (simpleOrderModel.getOrderExtend().getMaintainMileage() != null && !simpleOrderModel.getOrderExtend().getMaintainMileage().equals("")) {
            tv_order_details_maintenance_mileage.setText(simpleOrderModel.getOrderExtend().getMaintainMileage() + "KM");
        } else {
            tv_order_details_maintenance_mileage.setText("");
        }
        tv_order_details_maintenance_jcTime.setText(Utils.getYYYYMMDD(simpleOrderModel.getOrderExtend().getPrePickCarTime()));
        // For order type "1" the remark comes from the extended data; any other type uses the
        // order's own remark.
        if (simpleOrderModel.getOrderType().equals("1")) {
            tv_order_details_remark.setText(simpleOrderModel.getOrderExtend().getOrderRemark());
        } else {
            tv_order_details_remark.setText(simpleOrderModel.getURemark());
        }
        // When other amounts apply, the fee lines are shown and the other amount is also copied
        // into the extended data. This changes the model that the edit button later hands to the
        // edit screen.
        if (simpleOrderModel.getIsOtherAmount()) {
            ll_order_details_service_charge.setVisibility(View.VISIBLE);
            tv_order_details_processing_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getWorkingAmount()));
            tv_order_details_detection_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getCheckAmount()));
            tv_order_details_diagnosis_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getDiagnosisAmount()));
            tv_order_details_other_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOAmount()));
            simpleOrderModel.getOrderExtend().setOAmount(simpleOrderModel.getOAmount());
            tv_order_details_accessory_partners.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getPartsWAmount()));
        } else {
            ll_order_details_service_charge.setVisibility(View.GONE);
        }
        // The invoice block needs a non-empty title and an invoice amount other than the string
        // "0"; its tax amount is copied into the extended data in the same way as the other amount
        // above.
        if (simpleOrderModel.getInvoiceTitle() != null && !simpleOrderModel.getInvoiceTitle().equals("")
                && simpleOrderModel.getInvoiceAmount() != null && !simpleOrderModel.getInvoiceAmount().equals("0")) {
            ll_order_details_invoice_content.setVisibility(View.VISIBLE);
            tv_order_details_invoice_unit.setText(simpleOrderModel.getInvoiceTitle());
            tv_order_details_makeOutInvoice_money.setText(Utils.doubleTwo(simpleOrderModel.getInvoiceAmount()));
            tv_order_details_identify.setText(simpleOrderModel.getOrderExtend().getTaxNo());
            tv_order_details_tax_point.setText(simpleOrderModel.getOrderExtend().getTaxPoint() + "%");
            tv_order_details_taxes.setText(Utils.doubleTwo(simpleOrderModel.getFAmount()));
            simpleOrderModel.getOrderExtend().setFAmount(simpleOrderModel.getFAmount());
        } else {
            ll_order_details_invoice_content.setVisibility(View.GONE);
        }
        // Sums the pay records whose method is "去零头" (rounding off small change), only for paid or
        // partly paid orders. The sum is subtracted from the received amount for the paid-in
        // total; e.g. received 100.00 with a 0.50 rounding record gives 99.50.
        double systemOutside = 0.00;
        if (simpleOrderModel.getPayStatus() != null
                && (simpleOrderModel.getPayStatus().equals("已支付")
                || simpleOrderModel.getPayStatus().equals("部分支付"))) {
            for (int i = 0; i < simpleOrderModel.getPayRecords().size(); i++) {
                if (simpleOrderModel.getPayRecords().get(i).getPayment().equals("去零头")) {
                    systemOutside += Utils.getDouble(simpleOrderModel.getPayRecords().get(i).getPayAmount());
                }
            }
        }

        tv_order_details_total_paidin.setText("￥" + Utils.doubleTwo(Arith.sub
                (Utils.getDouble(simpleOrderModel.getReceivedAmount()), systemOutside)));//已收入
        tv_order_details_accounts_receivable.setText("￥" + Utils.doubleTwo(simpleOrderModel.getReceivableAmount()));//应收款

        // The raw status text is displayed. The branches below compare it against fixed status
        // strings, so any other value falls through with only the generic cases applied.
        tv_order_details_transaction_status.setText(simpleOrderModel.getPayStatus());//支付状态
        // Unpaid ("未支付") hides payment time, payee and the collection section. A held order ("挂单")
        // hides time and payee but keeps collection, and every other status shows all three.
        if (simpleOrderModel.getPayStatus().equals("未支付")) {
            ll_order_details_payment_time.setVisibility(View.GONE);
            ll_order_details_payee.setVisibility(View.GONE);
            ll_order_details_collection.setVisibility(View.GONE);
        } else {
            if (simpleOrderModel.getPayStatus().equals("挂单")) {
                ll_order_details_payment_time.setVisibility(View.GONE);
                ll_order_details_payee.setVisibility(View.GONE);
            } else {
                ll_order_details_payment_time.setVisibility(View.VISIBLE);
                ll_order_details_payee.setVisibility(View.VISIBLE);
            }
            ll_order_details_collection.setVisibility(View.VISIBLE);
            if (simpleOrderModel.getPayRecords() != null && simpleOrderModel.getPayRecords().size() > 0) {
                // The last pay record supplies time and payee. The payee is the cashier's name
                // when the cashier id is set, not "0" and different from the employee's shop id;
                // otherwise it is the shop's name.
                PayRecordModel payRecordModel = simpleOrderModel.getPayRecords().get(simpleOrderModel.getPayRecords().size() - 1);
                tv_order_details_payment_time.setText(Utils.getYYYYMMDDHHMM(payRecordModel.getPayTime()));
                if (payRecordModel.getCashier() != null && !payRecordModel.getCashier().equals("0") && !payRecordModel.getCashier().equals(employee.getShopId())) {
                    tv_order_details_payee.setText(payRecordModel.getCashierName());

                } else {
                    tv_order_details_payee.setText(employee.getShopName());
                }
            }

            //显示支付方式

            if (!simpleOrderModel.getPayStatus().equals("挂单")) {
                // Payment rows, one per record with its method and amount, appear for every status
                // except unpaid and held; the list is cleared before it is refilled.
                if (simpleOrderModel.getPayRecords() != null && simpleOrderModel.getPayRecords().size() > 0) {
                    ll_order_details_payment_methods.setVisibility(View.VISIBLE);
                    ll_order_details_payment_methods.removeAllViews();
                    for (int i = 0; i < simpleOrderModel.getPayRecords().size(); i++) {
                        View view = layoutInflater.inflate(R.layout.order_details_payment_methods_item, null);
                        TextView tv_order_details_payment_methods_name = (TextView) view.findViewById(R.id.tv_order_details_payment_methods_name);
                        TextView tv_order_details_payment_methods_amount = (TextView) view.findViewById(R.id.tv_order_details_payment_methods_amount);
                        tv_order_details_payment_methods_name.setText(simpleOrderModel.getPayRecords().get(i).getPayment());
                        tv_order_details_payment_methods_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getPayRecords().get(i).getPayAmount()));
                        ll_order_details_payment_methods.addView(view);
                    }
                } else {
                    ll_order_details_payment_methods.setVisibility(View.GONE);
                }
            } else {
                ll_order_details_payment_methods.setVisibility(View.GONE);
            }

        }

        // Paid hides editing, the hint, cancellation, settlement and the outstanding amount.
        // Unpaid shows the menu with a red status. Held or partly paid hides editing, the hint and
        // cancellation, shows the status in red and shows the outstanding amount.
        if (simpleOrderModel.getPayStatus().equals("已支付")) {
            ll_order_details_edition.setVisibility(View.GONE);
            tv_order_details_ts.setVisibility(View.GONE);
            ll_order_details_invalid.setVisibility(View.GONE);
            ll_order_details_settlement.setVisibility(View.GONE);
            rl_order_details_credit_amount.setVisibility(View.GONE);
        } else if (simpleOrderModel.getPayStatus().equals("未支付")) {
            ll_order_details_menu.setVisibility(View.VISIBLE);
            rl_order_details_credit_amount.setVisibility(View.GONE);
            tv_order_details_transaction_status.setTextColor(this.getResources().getColor(R.color.red));
        } else if (simpleOrderModel.getPayStatus().equals("挂单") || simpleOrderModel.getPayStatus().equals("部分支付")) {
            ll_order_details_edition.setVisibility(View.GONE);
            tv_order_details_ts.setVisibility(View.GONE);
            ll_order_details_invalid.setVisibility(View.GONE);
            tv_order_details_transaction_status.setTextColor(this.getResources().getColor(R.color.red));
            // Outstanding = receivable minus received, worked in hundredths: receivable "350.50"
            // and received "200" give (35050 - 20000) / 100 = 150.5. A null or empty received
            // amount counts as 0; a non-numeric string makes Double.parseDouble throw.
            Double hjys = Double.parseDouble(simpleOrderModel.getReceivableAmount());
            Double hjss = 0.00;
            if (simpleOrderModel.getReceivedAmount() != null && !simpleOrderModel.getReceivedAmount().equals("")) {
                hjss = Double.parseDouble(simpleOrderModel.getReceivedAmount());//实收
            }
            double price = ((hjys * 100) - (hjss * 100)) / 100;
            rl_order_details_credit_amount.setVisibility(View.VISIBLE);
            tv_order_details_credit_amount.setText("￥" + Utils.doubleTwo(price));
        }
        // A completed order hides dispatch, completion and the camera icon. The dispatch button
        // stays hidden below.
        if (simpleOrderModel.getStatus().equals("完工")) {
            tv_order_details_paigong.setVisibility(View.GONE);
            ll_order_details_sompletion.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
            ll_order_details_paigong.setVisibility(View.GONE);

        }

        // Awaiting dispatch ("待派工") hides the completion button, and a dispatched order ("派工")
        // relabels the dispatch button as modify dispatch.
        if (simpleOrderModel.getStatus().equals("待派工")) {
            ll_order_details_sompletion.setVisibility(View.GONE);
        }
        if (simpleOrderModel.getStatus().equals("派工")) {
            tv_order_details_paigong.setText("修改派工");
        }

        //如果不是本人创建的工单 则不能修改和添加项目
        if (!simpleOrderModel.getCreateId().equals(employee.getId())) {
            ll_order_details_edition.setVisibility(View.GONE);
            tv_order_details_ts.setVisibility(View.GONE);
        }
        // This runs after every status check above and shows the dispatch button for every
        // order status except "完工", which hid it a few lines earlier.
        if (!simpleOrderModel.getStatus().equals("完工")) {
            tv_order_details_paigong.setVisibility(View.VISIBLE);
        }
        // Because it comes last, status 4 from the caller shows the completion button even when
        // the checks above hid it for a completed or awaiting-dispatch order.
        if (status == 4) {
            ll_order_details_sompletion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every case below reads simpleOrderModel, which is set only by a successful getOrder
     * response.
     */
    @OnClick({R.id.rl_order_details_checkCar, R.id.ll_order_details_sompletion, R.id.tv_order_details_paigong,
            R.id.ll_order_details_paigong, R.id.ll_order_details_invalid, R.id.ll_order_details_edition, R.id.ll_order_details_settlement, R.id.iv_camera, R.id.iv_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_order_details_checkCar:
                // The vehicle-check screen opens in mode 4 only when both the plate and the
                // check-car id are present; otherwise a "no data" toast is shown.
                if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")
                        && simpleOrderModel.getOrderExtend().getCheckCarId() != null &&
                        !simpleOrderModel.getOrderExtend().getCheckCarId().equals("")) {
                    Intent intent = new Intent(this, CheckCarActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("carCode", simpleOrderModel.getCarCode());
                    intent.putExtra("checkOrderId", simpleOrderModel.getOrderExtend().getCheckCarId());
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "没有数据");
                }
                break;
            case R.id.tv_order_details_paigong:
            // Both dispatch views open the dispatching screen in mode 2 with the order id. Its
            // result returns under Constants.OrderDetails_Dispatching, and onActivityResult
            // reloads the order if the dispatch succeeded.
            case R.id.ll_order_details_paigong:
                //派工


                Intent intent2 = new Intent(this, DispatchingActivity.class);
                intent2.putExtra("ConsumptionId", simpleOrderModel.getOrderId());
                intent2.putExtra("type", 2);
                startActivityForResult(intent2, Constants.OrderDetails_Dispatching);
                break;
            // The edit screen receives the whole model in mode 4, including the amounts that
            // setDataViews copied into the extended data; its result returns under request code
            // 1001.
            case R.id.ll_order_details_edition:
                //修改工单
                Intent i1 = new Intent(this, CustomerCarReceptionOrderActivity.class);
                i1.putExtra("simpleOrderModel", simpleOrderModel);
                i1.putExtra("type", 4);
                startActivityForResult(i1, CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                break;
            // Cancellation starts as soon as this is tapped; CancellationCon shows its own loading
            // dialog.
            case R.id.ll_order_details_invalid:
                //作废单据
                CancellationCon();
                break;
            // Completion is requested right away through the parameterless UpdateConsumptionState.
            case R.id.ll_order_details_sompletion:
                UpdateConsumptionState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dispatch result is read only when a result intent exists, and the order is reloaded
        // only when its "reslut" flag is true.
        if (data != null) {
            switch (requestCode) {
                case Constants.OrderDetails_Dispatching:
                    //派工返回
                    boolean reslut = data.getBooleanExtra("reslut", false);

                    if (reslut) {
                        //刷新订单详细
                        getOrder(simpleOrderModel.getOrderId());
                    }
                    break;
            }
        }
        // The edit result is handled even without data, because a missing intent leaves the local
        // status at 0; backing out of the edit screen therefore still reloads the order. This
        // local status hides the field of the same name.
        if (requestCode == CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder) {
            int status = 0;
            if (data != null) {
                status = data.getIntExtra("status", 0);
            }
            // A returned status 1 sends the completion request, whose callback then reloads the
            // order or closes the screen.
            if (status == 1) {
                //完工
                UpdateConsumptionState();
            } else {
                getOrder(orderId);

            }
        }
    }


    /**
     * 获取订单详细
     *
     * @param consumptionCode 订单ID
     */
    private void getOrder(String consumptionCode) {

        // The callback dismisses orderDialog first. On "Success" true it parses the "Result"
        // string into the model and renders it; on false it posts "Message" to the handler as code
        // 2001; malformed JSON gives the network error toast.
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {

                MLog.i("获取订单详细:" + response);
                orderDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        simpleOrderModel = gson.fromJson(result, SimpleOrderModel.class);
                        setDataViews();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                orderDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
            }

        };

        // Without network no dialog is shown and no request is sent, so the views keep their
        // previous content.
        if (Utils.isNetworkAvailable(this)) {

            orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            orderDialog.show();

            String path = Urls.GetOrderDetail;
            // The id is appended without encoding as the orderId query parameter.
            path += "?orderId=" + consumptionCode;
            MLog.i("获取订单详细：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 作废单据
     */
    private void CancellationCon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                dialog.dismiss();
                // The server replies with a bare string: "1" means the order was cancelled and the
                // screen closes, while anything else keeps it open with a failure toast.
                if (response.equals("1")) {
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "作废单据成功!");
                    finish();
                } else {
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "作废单据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
            }
        };
        // As with the other requests, nothing happens without network; the loading dialog replaces
        // the shared dialog field.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "请稍后...");
            dialog.show();
            String path = Urls.CancellationCon;
            // The order id comes from the loaded model and is sent as the consumptionID query
            // parameter.
            path += "?consumptionID=" + simpleOrderModel.getOrderId();
            MLog.i("修改工单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 将工单状态改为已完工
     */
    private void UpdateConsumptionState() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("完工返回:" + response);
                dialog.dismiss();
                // Success is the exact body "1"; any other body, including "-1", shows the
                // completion failure toast.
                if (response.equals("1")) {
                    //已完工
                    if (status == 4) {
                        // When opened with status 4, the caller gets result 100 with groupId and
                        // childId so it can locate the entry. The screen then closes without a
                        // reload; only the toast below still runs.
                        Intent intent = new Intent();
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("childId", childId);
                        setResult(100, intent);
                        finish();
                    } else {
                        // Otherwise the order is reloaded with the model's own id, so the new
                        // status and button visibility are rendered.
                        getOrder(simpleOrderModel.getOrderId());
                    }
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "完工成功!");

                } else {
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "完工失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
            }

        };

        if (Utils.isNetworkAvailable(this)) {

            dialog = Utils.createLoadingDialog(this, "提交数据中...请稍后...");
            dialog.show();

            String path = Urls.UpdateConsumptionState;
            // Sends the completed state as the literal text "已完工", whereas the overload below
            // sends a numeric state. Query values are concatenated without encoding, and the shop
            // and company ids come from the logged-in employee.
            path += "?state=" + "已完工";
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + simpleOrderModel.getOrderId();
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("完工：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Sends a numeric state to the same endpoint with the same parameters as the completion call.
     * If the reply is "1" and the state is 2, it opens the edit screen for a result under code
     * 1001; other successful states only dismiss the dialog.
     */
    private void UpdateConsumptionState(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                if (response.equals("1")) {
                    if (state == 2) {
                        Intent intent = new Intent(CustomerCarReceptionOrderDetailsActivity.this, CustomerCarReceptionOrderActivity.class);
                        intent.putExtra("simpleOrderModel", simpleOrderModel);
                        intent.putExtra("type", 4);
                        startActivityForResult(intent, CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                    }

                } else {
                    // A "-1" reply ends silently, and any other reply shows a retry toast.
                    if (!response.equals("-1")) {
                        ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "修改工单状态失败,请重试!");
                    }

                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
            }

        };

        if (Utils.isNetworkAvailable(this)) {

            dialog = Utils.createLoadingDialog(this, "请稍后...");
            dialog.show();

            String path = Urls.UpdateConsumptionState;
            // The numeric state becomes the state query value, e.g. 2 gives "?state=2".
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + simpleOrderModel.getOrderId();
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
