package com.calvilia.technicianeshop.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.calvilia.technicianeshop.entity.OrderLabel;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.LinkedHashMapShare;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.db.OrderRecordDB;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerCarReceptionOrderActivity extends BaseActivity {
    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_order_coin_certificate)
    LinearLayout ll_order_coin_certificate;
    @BindView(R.id.rl_order)
    LinearLayout rl_order;
    @BindView(R.id.ll_order_member)
    LinearLayout ll_order_member;
    @BindView(R.id.ll_order_service)
    LinearLayout ll_order_service;
    @BindView(R.id.ll_order_service_items)
    LinearLayout ll_order_service_items;
    @BindView(R.id.ll_order_parts)
    LinearLayout ll_order_parts;
    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;
    @BindView(R.id.ll_order_material)
    LinearLayout ll_order_material;
    @BindView(R.id.ll_order_menu)
    LinearLayout ll_order_menu;
    @BindView(R.id.ll_order_material_item)
    LinearLayout ll_order_material_item;
    @BindView(R.id.ll_order_material_item_count)
    LinearLayout ll_order_material_item_count;
    @BindView(R.id.ll_order_noItem)
    LinearLayout ll_order_noItem;
    @BindView(R.id.ll_order_servicefee)
    LinearLayout ll_order_servicefee;
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;
    @BindView(R.id.et_order_remark)
    EditText et_order_remark;
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.ll_reception_order_addService)
    LinearLayout ll_reception_order_addService;
    @BindView(R.id.ll_reception_order_addPart)
    LinearLayout ll_reception_order_addPart;
    @BindView(R.id.ll_order_packaging)
    LinearLayout ll_order_packaging;
    @BindView(R.id.rl_order_bq)
    RelativeLayout rl_order_bq;
    @BindView(R.id.iv_order_invoice_unit_delete)
    ImageView iv_order_invoice_unit_delete;
    @BindView(R.id.iv_order_identify_delete)
    ImageView iv_order_identify_delete;
    @BindView(R.id.iv_order_remarkDelete)
    ImageView iv_order_remarkDelete;
    @BindView(R.id.iv_order_taxes_delete)
    ImageView iv_order_taxes_delete;
    @BindView(R.id.tv_order_bq)
    TextView tv_order_bq;
    @BindView(R.id.iv_order_bq)
    ImageView iv_order_bq;
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.rl_offer)
    LinearLayout rl_offer;
    @BindView(R.id.sv_order)
    ScrollView sv_order;

    MemberCard memberCard;
    Customer customer;
    List<MemberCard> memberCardList;
    OrderHelper orderHelper;
    Car car;
    Appt appt;
    QuotationSystem oldQuotationSystem;
    List<OrderBringItem> orderBringItems;
    SimpleOrderModel simpleOrderModel;
    OrderRecordDBUtil orderRecordDBUtil;
    QuotationSystem quotationSystem;
    int type;//打开方式，决定 onCreate 中的初始化分支
    List<CoinCertificate> coinCertificateListSelect;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    Employee employee;
    Gson gson;
    List<EShop_Employee> employees;
    String ConsumptionCode;
    String orderMessage;
    Dialog checkSotckDialog;
    Dialog dialog;
    Dialog orderDialog;
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    List<String> keyList = new ArrayList<>();

    /**
     * The no-arg Handler binds to the looper of the creating thread, which is the main thread for
     * an activity field. Messages sent from other threads are therefore handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1001 shows the Utils builder with no message.
                case 1001:
                    Utils.showBuilder(null, CustomerCarReceptionOrderActivity.this);
                    break;
                // 2001 shows the text in msg.obj as a toast. Empty text falls back to the generic
                // network-error toast.
                case 2001: {
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, msgStr);
                        break;
                    }
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_car_reception_order);
        // Views must be bound before initBaseViews, initViews and any branch below touches them.
        ButterKnife.bind(this);
        // Initialised before the branches below, one of which restores a saved order record.
        OrderRecordDB.init(this);
        initBaseViews();
        gson = new Gson();
        orderBringItems = new ArrayList<>();
        // A missing extra gives 0, which falls through to the temporary-customer branch.
        type = getIntent().getIntExtra("type", 0);
        // Taken from the LinkedHashMapShare singleton instead of a new map, and read before
        // initViews attaches its listeners.
        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        initViews();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        coinCertificateListSelect = new ArrayList<>();
        GetOrderLabels();
        getGetEmployeeAll();
        //初始化数据
        if (type == 1) {
            // The caller supplies all order data. car must not be null, since its code builds the
            // title.
            memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
            setTitle(car.getCarCode() + "消费下单");
        } else if (type == 2) {
            orderRecordDBUtil = (OrderRecordDBUtil) getIntent().getSerializableExtra("orderRecordDBUtil");
            setOrderRecordViewValues();
            // The title comes from the saved record's car, after the record's values have been
            // applied to the views.
            setTitle(orderRecordDBUtil.getOrderRecor().getCar().getCarCode() + "消费下单");

        } else if (type == 4) {
            iv_right.setVisibility(View.GONE);
            simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
            // Holds the id of the reopened order. orderResult, differing only in case, is a
            // separate field.
            OrderResult = simpleOrderModel.getOrderId();
            memberCardList = new ArrayList<>();

            // A non-empty car code looks the customer up with flag 1. Otherwise the order is
            // rebuilt straight from the model as a temporary customer.
            if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
                getCustomerByCarCode(simpleOrderModel.getCarCode(), 1);
                setTitle(simpleOrderModel.getCarCode() + "消费下单");
            } else {
                heavyOrder(simpleOrderModel);
                setTitle("临时客户");
                iv_right.setVisibility(View.GONE);
            }

        } else if (type == 5) {
            int intentCode = getIntent().getIntExtra("intentCode", 0);
            appt = (Appt) getIntent().getSerializableExtra("appt");
            if (intentCode == 1) {
                memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
                customer = (Customer) getIntent().getSerializableExtra("customer");
                car = (Car) getIntent().getSerializableExtra("car");
                orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
                memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
                setTitle(car.getCarCode() + "消费下单");

            } else {//从预约打开，按车牌查询客户
                // Empty placeholders rather than null. The lookup only runs when the appointment
                // has a car code, so without one these stay empty.
                memberCardList = new ArrayList<>();
                customer = new Customer();
                car = new Car();
                orderHelper = new OrderHelper();
                memberCard = new MemberCard();
                if (appt.getCarCode() != null && !appt.getCarCode().equals("")) {
                    getCustomerByCarCode(appt.getCarCode(), 2);
                    setTitle(appt.getCarCode() + "消费下单");
                }
            }
            // Runs in both sub-branches, after the customer and car fields have been set.
            makeAppointmentInit(appt);


        } else if (type == 8) {
            // Types 8 and 9 swap the back icon for a close icon and hide the close and right
            // buttons.
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            memberCardList = new ArrayList<>();
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = MyApplication.getOrderHelper();
            // Flag 3 with the car's consumer id. The customer is not read from the intent on this
            // path.
            getCustomerByCarCode(car.getCarCode(), 3, car.getComsumerId());
            setTitle(car.getCarCode() + "消费下单");
        } else if (type == 9) {
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            memberCardList = new ArrayList<>();
            orderHelper = MyApplication.getOrderHelper();
            car = (Car) getIntent().getSerializableExtra("car");
            // Same as type 8, except the consumer id comes from getConsumerId rather than
            // getComsumerId.
            getCustomerByCarCode(car.getCarCode(), 3, car.getConsumerId());
            setTitle(car.getCarCode() + "消费下单");

        } else if (type == 6) {

            // Type 6 swaps the back icon for a close icon and hides the close button, but keeps
            // the right button.
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
            memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
            car = (Car) getIntent().getSerializableExtra("car");
            // Kept apart from quotationSystem. Its items arrive separately as a HashMap and are
            // added through addProdItemModel, and the offer entry is hidden on this path.
            oldQuotationSystem = (QuotationSystem) getIntent().getSerializableExtra("quotationSystem");
            customer = (Customer) getIntent().getSerializableExtra("customer");
            HashMap<String, ProdItemModel> prodItemModelHashMap = (HashMap<String, ProdItemModel>) getIntent().getSerializableExtra("prodItemModelMap");
            setTitle(car.getCarCode() + "消费下单");
            addProdItemModel(prodItemModelHashMap);
            rl_offer.setVisibility(View.GONE);


        } else {//临时客户

            // Temporary customer: no customer, car or card data is read, and both the right and
            // close buttons are hidden.
            setTitle("临时客户");
            iv_right.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        }
        // Branches 2, 4, 6 and the temporary-customer branch never set orderHelper, and types 1 or
        // 5 may get null from a missing extra. All of these fall back to the application-wide
        // helper here.
        if (orderHelper == null) {
            orderHelper = MyApplication.getOrderHelper();
        }
    }

    @Override
    protected void onLeftClick() {
        if (type == 4) {
            // Relies on the exact title set in onCreate. "临时客户" marks an order reopened without a
            // car code, which just closes. Otherwise the user returns to reception as type 5 with
            // request code 60.
            if (getBaseTitle().equals("临时客户")) {
                finish();
            } else {
                Intent intent = new Intent(this, CustomerCarReceptionActivity.class);
                intent.putExtra("customer", customer);
                intent.putExtra("car", car);
                intent.putExtra("type", 5);
                intent.putExtra("orderHelper", orderHelper);
                startActivityForResult(intent, 60);
            }
        } else {
            super.onLeftClick();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        employees = new ArrayList<>();
        ll_order_service.setOnClickListener(this);
        ll_order_parts.setOnClickListener(this);
        initCheckBox();
        rl_order.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_order_material.setOnClickListener(this);
        ll_order_member.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_reception_order_addService.setOnClickListener(this);
        ll_reception_order_addPart.setOnClickListener(this);
        ll_order_packaging.setOnClickListener(this);
        rl_order_bq.setOnClickListener(this);
        rl_offer.setOnClickListener(this);
        ll_order_coin_certificate.setOnClickListener(this);
        et_order_makeOutInvoice_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double invoice = 0, douPoint = 0;
                try {
                    if (!et_order_makeOutInvoice_money.getText().toString().equals(""))
                        invoice = Double
                                .parseDouble(et_order_makeOutInvoice_money.getText().toString());

                    if (!et_order_tax_point.getText().toString().equals(""))
                        douPoint = Double.parseDouble(et_order_tax_point.getText().toString());

                    // Tax is the invoice amount times the point as a percent, e.g. 1000 at point 6
                    // gives "60.0". An empty field counts as 0, and unparsable text leaves the
                    // previous tax as it was. Setting the text fires the taxes watcher and so
                    // recomputes the total.
                    et_order_taxes.setText((invoice * douPoint / 100) + "");
                } catch (Exception e) {

                }

            }
        });

        et_order_tax_point.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the point does nothing here, so the last computed tax stays in
                // et_order_taxes.
                if (s != null && !s.toString().equals("")) {
                    double point;
                    try {
                        point = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // An unparsable point, such as a lone "." or "-", leaves the tax field
                        // unchanged.
                        return;
                    }
                    if (point <= 99) {
                        double invoice = 0, douPoint = 0;
                        try {
                            if (!et_order_makeOutInvoice_money.getText().toString().equals(""))
                                invoice = Double
                                        .parseDouble(et_order_makeOutInvoice_money.getText().toString());

                            if (!et_order_tax_point.getText().toString().equals(""))
                                douPoint = Double.parseDouble(et_order_tax_point.getText().toString());

                            // Same formula as the invoice-amount watcher. Writing et_order_taxes
                            // fires its watcher, which recalculates the order total.
                            et_order_taxes.setText((invoice * douPoint / 100) + "");
                        } catch (Exception e) {

                        }
                    } else {
                        // Rewriting the field re-enters this watcher with "99", which is then in
                        // range and recomputes the tax, so any point above 99 is clamped and taxed
                        // at 99.
                        et_order_tax_point.setText("99");
                    }
                }

            }
        });

        // The taxes field and every fee field below share one body, so any edit, including a
        // computed tax, recalculates the total.
        et_order_taxes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        et_order_diagnosis_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();


            }
        });
        et_order_detection_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        et_order_processing_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();


            }
        });
        et_order_workinghours_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();

            }
        });
        et_order_other_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();

            }
        });


    }

    String orderResult;
    String OrderResult;
    private List<OrderLabel> orderLabelList;
    int orderLabelId = 2;

}
