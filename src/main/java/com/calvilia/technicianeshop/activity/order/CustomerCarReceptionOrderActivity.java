/*
 * Builds a workshop consumption order on one screen and either posts it to the server or keeps it
 * as a local draft or a quotation. The order can hold service and part rows, coupon rows, member
 * card pricing, optional extra fees, an optional invoice and brought materials. onCreate picks a
 * start-up path from the "type" extra; some paths first chain customer, member card and car
 * requests, and only then draw a reopened order or selected maintenance parts. Product rows are
 * held in prodItemModelMap, taken from LinkedHashMapShare, and each drawn product or coupon row
 * view is kept in map_item_selected so calculateTotalPrice can add up the subtotals shown on
 * screen. Submitting runs an optional stock check, then a state update for a reopened order, then
 * order, getOrderMessage and createOrder in turn.
 */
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
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskListActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.CheckCarTrackingActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.DialogEmployeeNameAdapter;
import com.calvilia.technicianeshop.activity.quotation.QuotationSystemActivity;
import com.calvilia.technicianeshop.entity.CheckSotck;
import com.calvilia.technicianeshop.entity.CheckStockItem;
import com.calvilia.technicianeshop.entity.EShop_Consumption;
import com.calvilia.technicianeshop.entity.EShop_Consumption_Details_Serv;
import com.calvilia.technicianeshop.entity.EShop_Consumption_Details_prod;
import com.calvilia.technicianeshop.entity.EShop_Customer_MemberCard;
import com.calvilia.technicianeshop.entity.EShop_Customer_MemberCard_Details;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.entity.MaintenanceProjectItem;
import com.calvilia.technicianeshop.entity.OrderExtend;
import com.calvilia.technicianeshop.entity.OrderRecord;
import com.calvilia.technicianeshop.entity.PostConsumptionEntry;
import com.calvilia.technicianeshop.entity.QuotationSystemItem;
import com.calvilia.technicianeshop.entity.SimpleOrderItem;
import com.calvilia.technicianeshop.utils.AnimationUtils;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.SwitchButton.SwitchButton;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindowOrderBq;
import com.calvilia.technicianeshop.view.mySpinnerPopup.OrderBqAdapter;
import com.calvilia.technicianeshop.utils.Constants;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on the sections reach onClick because initViews registers the activity itself as their
 * listener; buttons inside drawn rows get their own anonymous listeners instead. Most state lives
 * in package-visible fields that several asynchronous callbacks read and overwrite, so the order
 * in which requests return decides what the screen shows.
 */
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

    /**
     * Selected member card. Most pricing paths treat it as a real card only when it is non-null
     * and getId() is non-null. A freshly constructed MemberCard, as created for appointment
     * start-up or when no card is flagged on the card screen, therefore behaves like no card in
     * those paths.
     */
    MemberCard memberCard;
    Customer customer;
    /**
     * All cards of the customer. Rows set and clear selection flags on its items and discount
     * items as they are added or deleted. The list is handed to the card selection screen, which
     * sends it back with the chosen card flagged.
     */
    List<MemberCard> memberCardList;
    /**
     * Reception details such as arrival time, mileage, oil meter, pick-up time, check-car id and
     * market employee. getOrderMessage copies them into the order and its extension, and a draft
     * saved from the close button stores the whole object.
     */
    OrderHelper orderHelper;
    Car car;
    Appt appt;
    QuotationSystem oldQuotationSystem;
    /**
     * Materials the customer brought. onCreate starts it as an empty list, and reloadOrder, the
     * draft restore or the material screen result replace it wholesale. Their prices are added to
     * both the displayed grand total and the submitted price.
     */
    List<OrderBringItem> orderBringItems;
    /**
     * Order being reopened in type 4. It also drives card preselection in GetCard and the status
     * number returned to the caller after submission.
     */
    SimpleOrderModel simpleOrderModel;
    /**
     * Draft wrapper. It is present when the screen is opened from a draft (type 2), so closing
     * updates that stored row; otherwise it is created on the first close.
     */
    OrderRecordDBUtil orderRecordDBUtil;
    /**
     * Quotation built by saveData. It is kept after a failed save, so a retry reuses the same
     * object and only overwrites its fields.
     */
    QuotationSystem quotationSystem;
    /**
     * Handled values: 1 and 5 carry context in extras, 2 restores a draft, 4 reopens an order, 6
     * comes from a quotation, 8 and 9 look the customer up by id, and any other value is a
     * temporary customer. onLeftClick, the submit button, createOrder and onDestroy branch on it
     * again.
     */
    int type;//打开方式，决定 onCreate 中的初始化分支
    /**
     * Coupons chosen for this order. Each selected coupon draws at most one free row, keyed by
     * coupon code plus product id. Those products are not put in prodItemModelMap and are
     * serialized by their own loop in getOrderMessage.
     */
    List<CoinCertificate> coinCertificateListSelect;
    /**
     * Product rows keyed by product id. onCreate takes this map from LinkedHashMapShare, the same
     * source that the handler for request code 25 redraws after the selection screens return.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * Logged-in employee read from shared storage. Its shop id, company id and names go into
     * nearly every request and into the submitted order.
     */
    Employee employee;
    Gson gson;
    /**
     * Sales advisor choices for the per-row picker. getGetEmployeeAll fills it and puts a
     * placeholder entry first.
     */
    List<EShop_Employee> employees;
    /**
     * Order code. It is reused when reloadOrder or a successful submit has set it; otherwise
     * getOrderMessage generates one from the clock. A submit retried after a failure therefore
     * keeps the same code.
     */
    String ConsumptionCode;
    /**
     * JSON body built by getOrderMessage and read later by createOrder, which is why order sets it
     * before calling createOrder.
     */
    String orderMessage;
    /**
     * Loading dialogs. checkSotckDialog belongs to the stock check. dialog is shared by the
     * customer, card and car lookup chain, by saveData and by UpdateConsumptionState. orderDialog
     * is used by the last-price lookup and by createOrder.
     */
    Dialog checkSotckDialog;
    Dialog dialog;
    Dialog orderDialog;
    /**
     * Drawn row views, keyed by product id for product rows and by coupon code plus product id for
     * coupon rows. calculateTotalPrice parses each view's subtotal text from this map.
     * getOrderMessage lists items in this map's insertion order.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    /**
     * Keys of coupon rows drawn by addCoinCertificateItem. The next redraw uses them to remove the
     * earlier coupon rows before drawing the current selection.
     */
    List<String> keyList = new ArrayList<>();

    /**
     * Handler created with the activity, so it runs on the main thread; the network helpers also
     * receive it. Message 1001 shows the dialog from Utils.showBuilder, which order uses when
     * Utils.isPastDue is true. Message 2001 shows the server message as a toast, or the network
     * error toast when the message is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CustomerCarReceptionOrderActivity.this);
                    break;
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
        ButterKnife.bind(this);
        // Opened before any start-up branch, because the close button writes drafts through
        // OrderRecordDB.
        OrderRecordDB.init(this);
        initBaseViews();
        gson = new Gson();
        orderBringItems = new ArrayList<>();
        // A missing extra gives 0, which falls through to the temporary customer branch at the
        // end.
        type = getIntent().getIntExtra("type", 0);
        // Shared map. Any entries already in it are drawn by the branches that later call
        // addProdItemModel(prodItemModelMap).
        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        initViews();
        // Must be set before the two requests below, which read its company and shop ids.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        coinCertificateListSelect = new ArrayList<>();
        // Both requests run in the background. Their results are needed only when the label popup
        // or the sales advisor picker is opened.
        GetOrderLabels();
        getGetEmployeeAll();
        //初始化数据
        if (type == 1) {
            // Type 1: customer, car, cards and reception details all arrive in extras, so no
            // lookup is made.
            memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
            setTitle(car.getCarCode() + "消费下单");
        } else if (type == 2) {
            // Type 2: a saved draft. setOrderRecordViewValues draws it and then assigns car,
            // customer and the rest, and the title line below reads that car.
            orderRecordDBUtil = (OrderRecordDBUtil) getIntent().getSerializableExtra("orderRecordDBUtil");
            setOrderRecordViewValues();
            setTitle(orderRecordDBUtil.getOrderRecor().getCar().getCarCode() + "消费下单");

        } else if (type == 4) {
            // Type 4 reopens an existing order; the right-hand button is hidden in this mode.
            iv_right.setVisibility(View.GONE);
            simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
            // Holds the id of the reopened order.
            editedOrderId = simpleOrderModel.getOrderId();
            // Must be a list rather than null, because GetCard clears it when the lookup chain
            // returns.
            memberCardList = new ArrayList<>();

            // With a car code, the order is drawn only after the customer, card and car requests
            // finish (UIType 1 makes getCar call reloadOrder), so member card state is known when
            // rows are priced. Without a car code, the order is drawn at once and customer stays
            // null, so getOrderMessage sends it as an anonymous order.
            if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
                getCustomerByCarCode(simpleOrderModel.getCarCode(), 1);
                setTitle(simpleOrderModel.getCarCode() + "消费下单");
            } else {
                reloadOrder(simpleOrderModel);
                setTitle("临时客户");
                iv_right.setVisibility(View.GONE);
            }

        } else if (type == 5) {
            // Type 5 starts from an appointment. intentCode 1 means the caller has already
            // resolved customer, car and cards.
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
                // Empty placeholders give later code objects to read until the lookup replaces
                // customer and car. UIType 2 makes getCar finish with initMaintenance.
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
            // Runs right away, before the lookup above returns. Appointment items are therefore
            // drawn while memberCard is still the blank placeholder or the card passed in extras.
            makeAppointmentInit(appt);


        } else if (type == 8) {
            // Types 8 and 9 differ only in which consumer id getter they read from the car. Both
            // look the customer up by id through the three-argument overload and end in
            // initMaintenance.
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            memberCardList = new ArrayList<>();
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = MyApplication.getOrderHelper();
            getCustomerByCarCode(car.getCarCode(), 3, car.getComsumerId());
            setTitle(car.getCarCode() + "消费下单");
        } else if (type == 9) {
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            memberCardList = new ArrayList<>();
            orderHelper = MyApplication.getOrderHelper();
            car = (Car) getIntent().getSerializableExtra("car");
            getCustomerByCarCode(car.getCarCode(), 3, car.getConsumerId());
            setTitle(car.getCarCode() + "消费下单");

        } else if (type == 6) {

            // Type 6 comes from a quotation. The quotation's items are copied into the shared map
            // and drawn, and the save-quotation button is hidden.
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
            memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
            car = (Car) getIntent().getSerializableExtra("car");
            oldQuotationSystem = (QuotationSystem) getIntent().getSerializableExtra("quotationSystem");
            customer = (Customer) getIntent().getSerializableExtra("customer");
            HashMap<String, ProdItemModel> prodItemModelHashMap = (HashMap<String, ProdItemModel>) getIntent().getSerializableExtra("prodItemModelMap");
            setTitle(car.getCarCode() + "消费下单");
            prodItemModelMap.putAll(prodItemModelHashMap);
            addProdItemModel(prodItemModelMap);
            rl_offer.setVisibility(View.GONE);


        } else {//临时客户

            // Temporary customer: customer, car and member card stay null. getOrderMessage turns
            // that into an anonymous order, and the coupon button refuses it.
            setTitle("临时客户");
            iv_right.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        }
        // Covers the paths that leave the helper null, such as type 6 and the temporary customer.
        if (orderHelper == null) {
            orderHelper = MyApplication.getOrderHelper();
        }
    }

    /**
     * In type 4 with a known customer, the back button opens the reception screen in mode 5 so
     * reception details can be edited; the edited OrderHelper comes back through onActivityResult.
     * The title text is what marks a temporary customer here.
     */
    @Override
    protected void onLeftClick() {
        if (type == 4) {
            if (getBaseTitle().equals("临时客户")) {
                finish();
            } else {
                Intent intent = new Intent(this, CustomerCarReceptionActivity.class);
                intent.putExtra("customer", customer);
                intent.putExtra("car", car);
                intent.putExtra("type", 5);
                intent.putExtra("orderHelper", orderHelper);
                startActivityForResult(intent, Constants.CustomerCarReception_CustomerCarReception);
            }
        } else {
            super.onLeftClick();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Created before onCreate calls getGetEmployeeAll, because that callback appends to it.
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
        // Invoice amount and tax point give the tax as invoice * point / 100, so 1000 and 6 give
        // "60.0". Writing et_order_taxes fires that field's own watcher, which refreshes the grand
        // total. A parse error leaves the tax field as it was.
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

                    et_order_taxes.setText((invoice * douPoint / 100) + "");
                } catch (Exception e) {

                }

            }
        });

        // The tax point is capped at 99: entering 150 rewrites the field to "99", which fires this
        // watcher again, and that pass computes the tax with 99. An empty field or text that is
        // not a number leaves the tax unchanged.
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

                if (s != null && !s.toString().equals("")) {
                    double point;
                    try {
                        point = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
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

                            et_order_taxes.setText((invoice * douPoint / 100) + "");
                        } catch (Exception e) {

                        }
                    } else {
                        et_order_tax_point.setText("99");
                    }
                }

            }
        });

        // Every change to the tax, whether typed or computed by the two watchers above, refreshes
        // the grand total.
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
        // Each of the five extra fee fields refreshes the grand total on every edit.
        // calculateTotalPrice counts them only while the service fee box is checked.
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

    /**
     * Code field of the create response. It serves as the order id for the details screen and for
     * closing the appointment.
     */
    String orderResult;
    /**
     * Null for a new order; type 4 fills it. It is sent as ConsumptionId and as the order id of
     * the stock check.
     */
    String editedOrderId;
    /**
     * Labels from GetOrderLabels. It stays null until that request succeeds, and the label popup
     * checks for that.
     */
    private List<OrderLabel> orderLabelList;
    /**
     * Sent as the order label unless the user picks one from the popup, which overwrites it with
     * the picked label's id.
     */
    int orderLabelId = 2; //消费码


    /**
     * 初始化服务费和发票控件的功能,勾选与不勾选
     */
    private void initCheckBox() {
        // Unchecking hides the panel but keeps what was typed. calculateTotalPrice and the price
        // in getOrderMessage then skip the fees, yet getOrderMessage still copies the field texts
        // into the order extension and the other amount. The toast tells the user the filled
        // values no longer count.
        cb_order_servicefee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    if (!et_order_diagnosis_amount.getText().toString().equals("")
                            || !et_order_detection_amount.getText().toString().equals("")
                            || !et_order_processing_amount.getText().toString().equals("")
                            || !et_order_workinghours_amount.getText().toString().equals("")
                            || !et_order_other_amount.getText().toString().equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                calculateTotalPrice();
            }
        });
        // Same pattern for the invoice panel: while unchecked, the tax stays out of the totals and
        // the order is sent with InvoiceStatus false and no title, amount or tax.
        cb_order_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    if (!et_order_invoice_unit.getText().toString().equals("")
                            || !et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                calculateTotalPrice();
            }
        });
    }

    /**
     * 生成初次预约单中的商品信息
     *
     * @param appt 预约单
     */
    private void makeAppointmentInit(Appt appt) {
        // Appointment items are collected first and merged only when there is at least one, so an
        // appointment without items leaves the empty state as it is.
        HashMap<String, ProdItemModel> newProdItemModelMap = new HashMap<>();

        //插入服务商品
        for (int i = 0; i < appt.getServList().size(); i++) {
            // The appointment objects are edited in place. The id and name are copied into the
            // fields that row drawing reads, and the type string decides which section the row
            // goes to.
            ProdItemModel prodItemModel = appt.getServList().get(i);
            prodItemModel.setProdItemId(prodItemModel.getProdItemID());  //服务商品ID
            prodItemModel.setProdItemName(prodItemModel.getProductName());  //服务商品名称
            prodItemModel.setProdType("服务");  //表示服务商品
            newProdItemModelMap.put(prodItemModel.getProdItemID(), prodItemModel);
        }
        //插入配件商品
        for (int i = 0; i < appt.getProductItemList().size(); i++) {
            ProdItemModel prodItemModel = appt.getProductItemList().get(i);
            prodItemModel.setProdType("配件");  //表示配件商品
            prodItemModel.setProdItemId(prodItemModel.getProdItemID());  //配件商品ID
            prodItemModel.setProdItemName(prodItemModel.getProductName());  //配件商品名称
            newProdItemModelMap.put(prodItemModel.getProdItemID(), prodItemModel);
        }
        // A part with the same id as a service replaces it, because both loops key by the same id.
        if (newProdItemModelMap.size() > 0) {
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }
    }

    /**
     * 重绘订单加载其中的商品信息，工时，配件商品
     *
     * @param simpleOrderModel 订单
     */
    private void reloadOrder(SimpleOrderModel simpleOrderModel) {
        // A fresh helper replaces any previous one, so reception fields missing from the order
        // extension end up null.
        orderHelper = new OrderHelper();
        // Keeping the existing code makes the resubmitted order reuse it instead of generating a
        // new one.
        ConsumptionCode = simpleOrderModel.getOrderCode();
        OrderExtend orderExtend = simpleOrderModel.getOrderExtend();
        if (orderExtend != null) {
            orderHelper.setCheckCarID(simpleOrderModel.getOrderExtend().getCheckCarId());
            orderHelper.setSendMobile(orderExtend.getSendMobile());
            orderHelper.setSendMan(orderExtend.getSendMan());

            // The order's salesman becomes the market employee. getOrderMessage sends it back as
            // the order's salesman when its id is not empty.
            EShop_Employee eShop_employee = new EShop_Employee();
            eShop_employee.setEmployeeId(simpleOrderModel.getSalesMan());  //市场员工ID
            eShop_employee.setEmployeeName(simpleOrderModel.getSalesManName());  //市场员工名称
            orderHelper.setMarketEmployee(eShop_employee);
            orderHelper.setMaintainMileage(orderExtend.getMaintainMileage());  //保养里程
            orderHelper.setMaintainTime(orderExtend.getMaintainTime());  //上次保养时间
            orderHelper.setPrePickCarTime(orderExtend.getPrePickCarTime());  //预取车时间
            orderHelper.setReceptionRemark(orderExtend.getMeetCarRemark());  //备注
            orderHelper.setReceptionShopMeter(simpleOrderModel.getCurrentOilMass());  //来店油表
            orderHelper.setReceptionShopMileage(simpleOrderModel.getCurrentMileage());  //来店里程
            orderHelper.setReceptionTime(orderExtend.getEnterShopTime());  //接待时间
            //订单备注
            if (simpleOrderModel.getOrderType().equals("1")) {
                // Order type "1" keeps its remark in the extension; other orders use the order's
                // own remark field.
                et_order_remark.setText(simpleOrderModel.getOrderExtend().getOrderRemark());
            } else {
                et_order_remark.setText(simpleOrderModel.getURemark());
            }
            // The fee panel opens only when the order flags other amounts and at least one of the
            // five values is non-empty. Checking the box fires its listener, which animates the
            // panel and recomputes the total.
            if (simpleOrderModel.getIsOtherAmount()) {//订单的其他费用 下面所有的费用
                if ((orderExtend.getDiagnosisAmount() == null || orderExtend.getDiagnosisAmount().equals("")) && (orderExtend.getCheckAmount() == null || orderExtend.getCheckAmount().equals("")) && (orderExtend.getWorkingAmount() == null || orderExtend.getWorkingAmount().equals(""))
                        && (orderExtend.getPartsWAmount() == null || orderExtend.getPartsWAmount().equals("")) && (simpleOrderModel.getOAmount() == null || simpleOrderModel.getOAmount().equals(""))) {

                } else {
                    et_order_diagnosis_amount.setText(orderExtend.getDiagnosisAmount());
                    et_order_detection_amount.setText(orderExtend.getCheckAmount());
                    et_order_processing_amount.setText(orderExtend.getWorkingAmount());
                    et_order_workinghours_amount.setText(orderExtend.getPartsWAmount());
                    et_order_other_amount.setText(simpleOrderModel.getOAmount());
                    cb_order_servicefee.setChecked(true);
                }
            }
            // Same rule for the invoice panel. Setting the tax point and invoice amount makes the
            // watchers recompute the tax, but the stored tax is written last, so the stored figure
            // is what remains.
            if (simpleOrderModel.getInvoiceStatus()) {//订单的开票状态 下面所有的费用
                if ((orderExtend.getTaxNo() == null || orderExtend.getTaxNo().equals("")) && (orderExtend.getTaxPoint() == null || orderExtend.getTaxPoint().equals("")) && (simpleOrderModel.getInvoiceTitle() == null || simpleOrderModel.getInvoiceTitle().equals(""))
                        && (simpleOrderModel.getInvoiceAmount() == null || simpleOrderModel.getInvoiceAmount().equals("")) && (simpleOrderModel.getFAmount() == null || simpleOrderModel.getFAmount().equals(""))) {

                } else {
                    et_order_identify.setText(orderExtend.getTaxNo());
                    et_order_tax_point.setText(orderExtend.getTaxPoint());
                    et_order_invoice_unit.setText(simpleOrderModel.getInvoiceTitle());
                    et_order_makeOutInvoice_money.setText(simpleOrderModel.getInvoiceAmount());
                    et_order_taxes.setText(simpleOrderModel.getFAmount());
                    cb_order_invoice.setChecked(true);
                }
            }
        }

        // Insertion order keeps the server's item order, which later becomes the row order and the
        // submitted sort order.
        LinkedHashMap<String, ProdItemModel> newProdItemModelMap = new LinkedHashMap<>();
        for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
            SimpleOrderItem soi = simpleOrderModel.getItems().get(i);
            ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(soi.getProdItemId());  //商品ID
            prodItemModel.setProdItemName(soi.getProductName());  //商品名称
            prodItemModel.setProdType(soi.getProdCateName());  //商品类型
            //服务商品
            if (prodItemModel.getProdType().equals("服务")) {
                // Service quantities are whole numbers and part quantities may be fractional,
                // matching how rows display them and how getOrderMessage reads them.
                prodItemModel.setSelectNumber(Integer.parseInt(soi.getSaleNum()));  //选择商品的数量
            }
            //配件商品
            else {
                prodItemModel.setSelectNumberPart(Utils.getDouble(soi.getSaleNum()));  //选择配件商品的数量
            }
            // Price holds the list price and ActualUnitPrice the charged price. Keeping a charged
            // price stops addProdItemModel from applying the card's default discount to this row
            // again.
            prodItemModel.setPrice(soi.getOldPrice());  //商品的原价
            prodItemModel.setDetailsId(soi.getOrderProductId());  //订单详情ID
            prodItemModel.setWorkHour(soi.getWorkinghours());  //工时
            prodItemModel.setActualUnitPrice(soi.getPrice());  //商品的实际价格
            prodItemModel.setRemark(soi.getRemark());  //商品的备注
            prodItemModel.setExtra(soi.isExtra());  //是否为加项
            prodItemModel.setSalesManName(soi.getSalesManName());  //销售员姓名
            prodItemModel.setSalesMan(soi.getSalesMan());  //销售员ID

            //判断是否是会员卡
            if (soi.getPromotionType() != null) {
                // Promotion type "1" marks the row as a card item. When the selected card has the
                // same product, its remaining number is kept as TotalNumber, which later caps the
                // quantity in the edit dialog and gives the remaining count sent with the card
                // details.
                if (soi.getPromotionType().equals("1")) {
                    if (memberCard != null) {
                        for (int j = 0; j < memberCard.getItems().size(); j++) {
                            if (prodItemModel.getProdItemId().equals(memberCard.getItems().get(j).getProdItemId())) {
                                prodItemModel.setIsVip(true);
                                prodItemModel.setTotalNumber(memberCard.getItems().get(j).getNumber());
                                memberCard.getItems().get(j).setSelected(true);
                            }
                        }
                    }
                    // The row counts as a card item even when no matching card is loaded, so it is
                    // drawn at a unit price of zero.
                    prodItemModel.setIsVip(true);
                } else {
                    prodItemModel.setIsVip(false);
                }
            } else {
                prodItemModel.setIsVip(false);
            }
            // Items paid by coupon become a selected coupon holding this single product and stay
            // out of prodItemModelMap, so they are redrawn as free coupon rows.
            if (soi.getCouponCode() != null && !soi.getCouponCode().equals("")) {
                CoinCertificate coinCertificate = new CoinCertificate();
                coinCertificate.setCouponInfoCode(soi.getCouponCode());
                coinCertificate.setSelect(true);
                prodItemModel.setSelect(true);
                List<ProdItemModel> prodItemModelList = new ArrayList<>();
                prodItemModelList.add(prodItemModel);
                coinCertificate.setProdItemModelList(prodItemModelList);
                coinCertificateListSelect.add(coinCertificate);
            } else {
                newProdItemModelMap.put(soi.getProdItemId(), prodItemModel);
            }
        }
        // The merged shared map is drawn in full; rows already on screen are updated rather than
        // drawn twice.
        if (newProdItemModelMap.size() > 0) {
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }
        if (coinCertificateListSelect.size() > 0) {
            addCoinCertificateItem(coinCertificateListSelect);
        }
        if (simpleOrderModel.getOrderBringItem() != null) {
            orderBringItems = simpleOrderModel.getOrderBringItem();
        }
        // Called even when there are no brought items, so the material section is hidden in that
        // case.
        addMaterialItems();
    }

    /**
     * 存草稿的时候的记录加载到页面中来
     */
    private void setOrderRecordViewValues() {
        // Rows are drawn before memberCard, the card list, car and customer are assigned at the
        // end. addProdItemModel therefore runs with no card and shows each stored charged price as
        // saved, instead of recomputing discounts.
        OrderExtend orderExtend = orderRecordDBUtil.getOrderRecor().getOrderExtend();
        if (orderExtend != null) {
            et_order_remark.setText(orderExtend.getOrderRemark());
            // Unlike reloadOrder, no other-amount or invoice flag is checked here; only the stored
            // values decide whether each panel opens.
            if ((orderExtend.getDiagnosisAmount() == null || orderExtend.getDiagnosisAmount().equals("")) && (orderExtend.getCheckAmount() == null || orderExtend.getCheckAmount().equals("")) && (orderExtend.getWorkingAmount() == null || orderExtend.getWorkingAmount().equals(""))
                    && (orderExtend.getPartsWAmount() == null || orderExtend.getPartsWAmount().equals("")) && (orderExtend.getOAmount() == null || orderExtend.getOAmount().equals(""))) {

            } else {
                et_order_diagnosis_amount.setText(orderExtend.getDiagnosisAmount());
                et_order_detection_amount.setText(orderExtend.getCheckAmount());
                et_order_processing_amount.setText(orderExtend.getWorkingAmount());
                et_order_workinghours_amount.setText(orderExtend.getPartsWAmount());
                et_order_other_amount.setText(orderExtend.getOAmount());
                cb_order_servicefee.setChecked(true);
            }
            if ((orderExtend.getTaxNo() == null || orderExtend.getTaxNo().equals("")) && (orderExtend.getTaxPoint() == null || orderExtend.getTaxPoint().equals("")) && (orderExtend.getInvoiceTitle() == null || orderExtend.getInvoiceTitle().equals(""))
                    && (orderExtend.getInvoiceAmount() == null || orderExtend.getInvoiceAmount().equals("")) && (orderExtend.getFAmount() == null || orderExtend.getFAmount().equals(""))) {

            } else {
                et_order_identify.setText(orderExtend.getTaxNo());
                et_order_tax_point.setText(orderExtend.getTaxPoint());
                et_order_invoice_unit.setText(orderExtend.getInvoiceTitle());
                et_order_makeOutInvoice_money.setText(orderExtend.getInvoiceAmount());
                et_order_taxes.setText(orderExtend.getFAmount());
                cb_order_invoice.setChecked(true);
            }
        }
        if (orderRecordDBUtil.getOrderRecor().getProdItemModelMap() != null && orderRecordDBUtil.getOrderRecor().getProdItemModelMap().size() > 0) {
            prodItemModelMap.putAll(orderRecordDBUtil.getOrderRecor().getProdItemModelMap());
            addProdItemModel(prodItemModelMap);
        }
        // Brought materials are drawn only when the draft has a list; otherwise the empty list
        // from onCreate stays.
        if (orderRecordDBUtil.getOrderRecor().getOrderBringItems() != null) {
            orderBringItems = orderRecordDBUtil.getOrderRecor().getOrderBringItems();
            addMaterialItems();
        }
        // Assigned after drawing, so these values matter for later actions such as editing, card
        // selection and submission.
        memberCardList = orderRecordDBUtil.getOrderRecor().getMemberCardList();
        memberCard = orderRecordDBUtil.getOrderRecor().getMemberCard();
        car = orderRecordDBUtil.getOrderRecor().getCar();
        orderHelper = orderRecordDBUtil.getOrderRecor().getOrderHelper();
        customer = orderRecordDBUtil.getOrderRecor().getCustomer();
    }

    /**
     * Handles taps on the sections registered in initViews, after BaseActivity has handled its
     * own.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_close:
                // A temporary customer has no car to key a draft by, so closing just leaves the
                // screen.
                if (getBaseTitle().equals("临时客户")) {
                    finish();
                } else {
                    // The draft captures the typed fees, invoice fields and remark together with
                    // the rows, materials, card data, car, customer and reception details.
                    // Reopening it in type 2 rebuilds the whole screen.
                    OrderExtend orderExtend = new OrderExtend();
                    orderExtend.setEnterShopTime(orderHelper.getReceptionTime());
                    orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());
                    orderExtend.setOrderRemark(et_order_remark.getText().toString());
                    orderExtend.setTaxNo(et_order_identify.getText().toString());
                    orderExtend.setTaxPoint(et_order_tax_point.getText().toString());
                    orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());
                    orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
                    orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
                    orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());
                    orderExtend.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
                    orderExtend.setOAmount(et_order_other_amount.getText().toString());
                    orderExtend.setInvoiceTitle(et_order_invoice_unit.getText().toString());
                    orderExtend.setFAmount(et_order_taxes.getText().toString());
                    OrderRecord orderRecord = new OrderRecord();
                    orderRecord.setMemberCard(memberCard);
                    orderRecord.setOrderExtend(orderExtend);
                    orderRecord.setProdItemModelMap(prodItemModelMap);
                    orderRecord.setOrderBringItems(orderBringItems);
                    if (orderRecordDBUtil == null) {
                        orderRecordDBUtil = new OrderRecordDBUtil();
                    }
                    orderRecord.setCar(car);
                    orderRecord.setCustomer(customer);
                    orderRecord.setMemberCardList(memberCardList);
                    orderRecord.setOrderHelper(orderHelper);
                    orderRecordDBUtil.setOrderRecor(orderRecord);
                    // A draft opened in type 2 carries its stored id, so a non-zero id updates
                    // that row. Otherwise a new row is inserted, with the car code stored beside
                    // the encoded record.
                    if (orderRecordDBUtil.getId() != 0) {
                        OrderRecordDB.update(orderRecordDBUtil.getId(), Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()));
                    } else {
                        OrderRecordDB.insert(Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()), orderRecordDBUtil.getOrderRecor().getCar().getCarCode());
                    }
                    // The reception screen is closed too, so the user returns past the whole
                    // reception flow.
                    if (CustomerCarReceptionActivity.myActivity != null) {
                        CustomerCarReceptionActivity.myActivity.finish();
                        CustomerCarReceptionActivity.myActivity = null;
                    }
                    finish();
                }

                break;
            case R.id.rl_order_bq:
                // Labels arrive asynchronously, so until GetOrderLabels succeeds the popup cannot
                // open and a toast reports that the labels failed to load. The arrow image flips
                // while the popup is shown and is restored on dismiss.
                if (orderLabelList != null && orderLabelList.size() > 0) {
                    iv_order_bq.setImageResource(R.mipmap.upward);
                    MyPopupWindowOrderBq myPopupWindow = new MyPopupWindowOrderBq(this, rl_order_bq.getWidth(), orderLabelList);
                    myPopupWindow.showAsDropDown(rl_order_bq, 0, 0);
                    myPopupWindow.setOnItemClickListener(new OrderBqAdapter.onItemClickListener() {
                        @Override
                        public void click(int position, View view) {
                            tv_order_bq.setText(orderLabelList.get(position).getOrderLabelName());
                            orderLabelId = orderLabelList.get(position).getOrderLabelId();
                        }
                    });
                    myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_order_bq.setImageResource(R.mipmap.drop_down);
                        }
                    });
                } else {
                    ToastUtil.show(this, "获取标签失败");
                }
                break;
            case R.id.ll_reception_order_addService:
                // The add-service and add-part entry points, in the list header and in the empty
                // state, open the selection screens with the car grade, or 0 without a car. All of
                // them use request code 25, and the result handler redraws from the shared map.
                intent = new Intent(this, SeviceInformationSetActivity.class);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                intent.putExtra("type", 1);
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_reception_order_addPart:
                intent = new Intent(this, AccessoriesInformationSetActivity.class);
                intent.putExtra("type", 1);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_service:
                intent = new Intent(this, SeviceInformationSetActivity.class);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                intent.putExtra("type", 1);
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_parts:
                intent = new Intent(this, AccessoriesInformationSetActivity.class);
                intent.putExtra("type", 1);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_packaging:
                // The package screen also returns with request code 25 and is handled the same
                // way.
                intent = new Intent(this, ServicePackagingActivity.class);
                startActivityForResult(intent, 25);
                break;
            case R.id.ll_order_member:
                // Card selection needs at least one card on the customer; the result is handled
                // under ReceptionOrder_MemberCardItemSelect.
                if (memberCardList != null && memberCardList.size() > 0) {
                    Intent hyk = new Intent(this, MemberCardItemSelectActivity.class);
                    hyk.putExtra("memberCardList", (Serializable) memberCardList);
                    hyk.putExtra("type", 2);
                    startActivityForResult(hyk, Constants.ReceptionOrder_MemberCardItemSelect);
                } else {
                    ToastUtil.show(this, "该客户没有会员卡!");
                }
                break;
            case R.id.ll_order_material:
                // The current list goes to the material screen, which sends the edited list back.
                Intent addMaterial = new Intent(this, AddMaterialActivity.class);
                addMaterial.putExtra("orderBringItems", (Serializable) orderBringItems);
                startActivityForResult(addMaterial, AddMaterialActivity.CustomerCarReceptionOrder_AddMaterial);
                break;
            case R.id.ll_order_coin_certificate:
                // Coupons are looked up by consumer id, so a temporary customer, whose customer is
                // null, cannot use them.
                if (customer == null) {
                    ToastUtil.show(this, "临时客户不能使用兑换券");
                } else {
                    Intent coinCertificate = new Intent(this, CoinCertificateActivity.class);
                    coinCertificate.putExtra("type", Constants.CustomerCarReceptionOrder_CoinCertificate);
                    coinCertificate.putExtra("customerId", customer.getConsumerId());
                    coinCertificate.putExtra("coinCertificateList", (Serializable) coinCertificateListSelect);
                    startActivityForResult(coinCertificate, Constants.CustomerCarReceptionOrder_CoinCertificate);
                }
                break;
            case R.id.rl_offer:
                // Saving a quotation needs at least one product row, plus a car and a customer
                // with a consumer id; coupon rows alone do not count here.
                if (prodItemModelMap.size() > 0) {
                    if (car != null && customer != null && !TextUtils.isEmpty(customer.getConsumerId())) {
                        saveData();
                    } else {
                        ToastUtil.show(this, "客户不存在");
                    }
                } else {
                    if (orderBringItems != null && orderBringItems.size() > 0) {
                        ToastUtil.show(this, "至少选择一个项目才可以开单!");
                    } else {
                        ToastUtil.show(this, "请选择项目!");
                    }
                }
                break;
            case R.id.rl_order:
                // Submitting accepts coupon rows alone, unlike the quotation button above. With
                // the invoice box checked, the invoice title must be filled before anything is
                // sent.
                if (prodItemModelMap.size() > 0 || coinCertificateListSelect.size() > 0) {

                    if (cb_order_invoice.isChecked() && et_order_invoice_unit.getText().toString().equals("")) {
                        ToastUtil.show(this, "开票单位必填!");
                    } else {
                        // When the stored NegativeStock flag is set, part quantities are checked
                        // against stock first. Only parts from prodItemModelMap are checked, not
                        // coupon parts, and CheckSotck then continues to the same next step as the
                        // branches below.
                        if (SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {
                            List<CheckStockItem> stockItems = new ArrayList<>();
                            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                                if (prodItemModel.getProdType().equals("配件")) {
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    checkStockItem.setNum(prodItemModel.getSelectNumberPart() + "");
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    stockItems.add(checkStockItem);
                                }
                            }
                            // With no parts to check, nothing needs asking, so submission goes on
                            // directly.
                            if (stockItems.size() > 0) {
                                CheckSotck checkSotck = new CheckSotck();
                                checkSotck.setItems(stockItems);
                                checkSotck.setOrderId(editedOrderId);
                                CheckSotck(gson.toJson(checkSotck));
                            } else {
                                // A reopened order first has its state set to 2.
                                // UpdateConsumptionState calls order when the server answers "1".
                                if (type == 4) {
                                    UpdateConsumptionState(2);
                                } else {
                                    order();
                                }
                            }
                        } else {
                            if (type == 4) {
                                UpdateConsumptionState(2);
                            } else {
                                order();
                            }
                        }
                    }
                } else {
                    if (orderBringItems != null && orderBringItems.size() > 0) {
                        ToastUtil.show(this, "至少选择一个项目才可以开单!");
                    } else {
                        ToastUtil.show(this, "请选择项目!");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存数据（添加报价系统）
     */
    private void saveData() {
        // Every row needs a positive quantity, read from the integer field for services and the
        // decimal field for parts; a single row at zero blocks the save.
        boolean isNumber = true;
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                if (prodItemModel.getSelectNumber() <= 0) {
                    isNumber = false;
                }
            } else {
                if (prodItemModel.getSelectNumberPart() <= 0) {
                    isNumber = false;
                }
            }

        }
        if (!isNumber) {
            ToastUtil.show(this, "数量不能为零!");
        } else {
            // Each row becomes a quotation line with its charged price and its list price as both
            // old and discounted price. The item type is "1" for services and "2" for parts.
            List<QuotationSystemItem> quotationSystemItems = new ArrayList<>();
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                QuotationSystemItem quotationSystemItem = new QuotationSystemItem();
                quotationSystemItem.setPrice(prodItemModel.getActualUnitPrice());
                quotationSystemItem.setOldPrice(prodItemModel.getPrice());
                quotationSystemItem.setDisPrice(prodItemModel.getPrice());
                quotationSystemItem.setItemName(prodItemModel.getProdItemName());
                if (prodItemModel.getProdType().equals("服务")) {
                    quotationSystemItem.setNum(prodItemModel.getSelectNumber() + "");
                    quotationSystemItem.setItemType("1");
                } else {
                    quotationSystemItem.setNum(prodItemModel.getSelectNumberPart() + "");
                    quotationSystemItem.setItemType("2");
                }
                quotationSystemItem.setModel(prodItemModel.getModelNum());
                quotationSystemItem.setProdItemId(prodItemModel.getProdItemId());
                quotationSystemItems.add(quotationSystemItem);
            }
            // Reused after a failed save, so the next attempt overwrites the same object.
            if (quotationSystem == null) {
                quotationSystem = new QuotationSystem();
            }
            // The amount is taken from the displayed grand total, so it includes fees, tax and
            // materials as calculateTotalPrice counted them, with the leading currency character
            // removed.
            quotationSystem.setAmount(tv_order_countPrice.getText().toString().replace("\uffe5", ""));
            quotationSystem.setCarCode(car.getCarCode());
            // The car model text is the brand alone, or brand and model joined by "-" when both
            // exist: brand "A" and model "B" give "A-B". A model without a brand gives an empty
            // string.
            String cx = "";
            if (car.getBrand() != null && !car.getBrand().equals("")) {
                cx = car.getBrand();
            }
            if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
                cx = cx + "-" + car.getModel();
            }
            quotationSystem.setCarModel(cx);
            // Company, shop, creator and employee name come from the logged-in employee; mobile,
            // name and consumer id come from the customer.
            quotationSystem.setCompanyId(employee.getCompanyId());
            quotationSystem.setMobile(customer.getMobile());
            quotationSystem.setConsumerName(customer.getConsumerName());
            quotationSystem.setShopId(employee.getShopId());
            quotationSystem.setCreateId(employee.getId());
            quotationSystem.setEmployeeName(employee.getRealName());
            quotationSystem.setItems(quotationSystemItems);
            // Both car id setters receive the same id.
            quotationSystem.setCarId(car.getId());
            quotationSystem.setCarID(car.getId());
            quotationSystem.setMileage("");
            quotationSystem.setConsumerId(customer.getConsumerId());
            String json = gson.toJson(quotationSystem);

            MLog.i("新增报价：" + json);
            // If parsing fails, jsonObject stays null and the request is still sent with it.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            ListenerJSONObject lj = new ListenerJSONObject() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                    MLog.i(volleyError.toString());
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    dialog.dismiss();
                    MLog.i("新增报价:" + jsonObject.toString());
                    try {
                        // On success the quotation list opens and this screen closes; a failure
                        // message goes through the handler as a toast.
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "添加成功!");
                            Intent quotation = new Intent(CustomerCarReceptionOrderActivity.this, QuotationSystemActivity.class);
                            startActivity(quotation);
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

            // Without a network the save does nothing and shows no message; the loading dialog
            // exists only when the request is sent.
            if (Utils.isNetworkAvailable(this)) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
                dialog.show();
                HttpVolley.sendNetworkConnectionJson(Urls.EditQuotationSystem, jsonObject, lj,handler);
            }
        }
    }
    /**
     * Results are handled only when they carry data with extras. resultCode is not checked, so a
     * screen that returns extras on cancel is handled the same as on success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                switch (requestCode){
                    // Stores the check-car id on the reception helper; getOrderMessage puts it in
                    // the order extension.
                    case 20://收车信息
                        String CheckCarID = data.getStringExtra("CheckCarID");
                        orderHelper.setCheckCarID(CheckCarID);
                        break;
                    case 25://接车
                        // Redraws whatever the shared map holds after the selection screens
                        // return; onCreate stored that shared map as prodItemModelMap. Rows
                        // already drawn are updated and new ones are inflated.
                        if (LinkedHashMapShare.getInstance().getMemoryMap().size()!=0) {
                            addProdItemModel(LinkedHashMapShare.getInstance().getMemoryMap());
                        }
                        break;
                    case Constants.ReceptionOrder_MemberCardItemSelect://选择会员卡
                        // The card screen returns the card items the user picked and the updated
                        // card list.
                        HashMap<String,ProdItemModel> prodItemModelMapa = (HashMap<String, ProdItemModel>) bundle.get("prodItemModelMap");
                        memberCardList = (List<MemberCard>) bundle.get("memberCardList");
                        boolean isMemberCard = false;
                        memberCard = new MemberCard();
                        // The last card flagged as selected wins. When none is flagged, memberCard
                        // stays a blank MemberCard with a null id, which the pricing checks on
                        // getId() read as no card.
                        for (int i = 0; i < memberCardList.size() ; i++) {
                            if (memberCardList.get(i).getSelect()){
                                memberCard = memberCardList.get(i);
                                isMemberCard = true;
                            }else {
                                memberCardList.get(i).setSelect(false);
                            }
                        }
                        // Re-prices non-card rows that still charge their list price, using the
                        // new card's default discounts, or the plain list price when there is no
                        // card.
                        updatePrice();

                        // Existing card rows and discount rows are removed first; with a card
                        // chosen, their quantities are copied onto the returned items so re-adding
                        // keeps what the user set. An empty selection just removes those rows and
                        // shows the empty state when nothing is left.
                        if (prodItemModelMapa.size()!=0) {
                            deteleMemberCardItemView(prodItemModelMapa,isMemberCard);
                            prodItemModelMap.putAll(prodItemModelMapa);
                            addProdItemModel(prodItemModelMap);
                        }else {
                            deteleMemberCardItemView(prodItemModelMapa,false);
                            if (prodItemModelMap.size()==0) {
                                ll_order_noItem.setVisibility(View.VISIBLE);
                                ll_order_item.setVisibility(View.GONE);
                            }
                        }

                        // Rows that had a package discount but are not discount items of the newly
                        // chosen card go back to the list price; list price 100 with quantity 2
                        // gives a subtotal of 200.00.
                        for (String key : prodItemModelMap.keySet()) {
                            if (prodItemModelMap.get(key).getPreferential()){
                                boolean isExist = false;
                                for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                    if (key.equals(memberCard.getDisItems().get(i).getProdItemId())){
                                        isExist = true;
                                    }
                                }
                                if (!isExist){
                                    View view = map_item_selected.get(key);
                                    TextView tv_item_discountPrice = view.findViewById(R.id.tv_item_discountPrice);
                                    TextView tv_kjkd_hui = view.findViewById(R.id.tv_kjkd_hui);
                                    TextView tv_item_subtotal = view.findViewById(R.id.tv_item_subtotal);
                                    tv_kjkd_hui.setVisibility(View.GONE);
                                    tv_item_discountPrice.setText(Utils.doubleTwo(prodItemModelMap.get(key).getPrice()));   //恢复原价
                                    tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * (prodItemModelMap.get(key).getProdType().equals("服务") ? prodItemModelMap.get(key).getSelectNumber() : prodItemModelMap.get(key).getSelectNumberPart())));  //已选择项目的 小计金额
                                    prodItemModelMap.get(key).setActualUnitPrice(prodItemModelMap.get(key).getPrice());      //单价改成现价
                                    prodItemModelMap.get(key).setPreferential(false);   //不享受会员服务
                                }
                            }
                        }

                        // Rows matching a discount item of the chosen card get price * discount /
                        // 100, so price "80" with discount "90" gives 72.00. If either value fails
                        // to parse, the charged price becomes 0. The discount is stored so the
                        // edit dialog can show it.
                        if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
                            for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                if (prodItemModelMap.containsKey(memberCard.getDisItems().get(i).getProdItemId())) {
                                    View view = map_item_selected.get(memberCard.getDisItems().get(i).getProdItemId());
                                    TextView tv_item_discountPrice = view.findViewById(R.id.tv_item_discountPrice);
                                    TextView tv_kjkd_hui = view.findViewById(R.id.tv_kjkd_hui);
                                    TextView tv_item_subtotal = view.findViewById(R.id.tv_item_subtotal);
                                    // Card items are skipped, since they are already drawn at
                                    // zero.
                                    if (!prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getIsVip()){
                                        tv_kjkd_hui.setVisibility(View.VISIBLE);
                                        double preferentialPrice = 0;
                                        try {
                                            preferentialPrice = Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()),Integer.parseInt(memberCard.getDisItems().get(i).getDiscount())) / 100;  //会员价格
                                        }catch (Exception e){

                                        }
                                        tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));   //会员卡的现价
                                        if (prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getProdType().equals("服务")) {
                                            tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumber()));  //已选择项目的 小计金额
                                        } else {
                                            tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumberPart()));  //已选择项目的 小计金额
                                        }
                                        prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setActualUnitPrice(preferentialPrice+"");      //单价改成现价
                                        prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setPreferential(true);   //享受会员服务
                                        prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setDiscount(memberCard.getDisItems().get(i).getDiscount());      //存储折扣
                                    }
                                }
                            }
                        }
                        break;
                    case Constants.CustomerCarReception_CustomerCarReception:
                        // Reception details edited after onLeftClick replace the current helper.
                        orderHelper = (OrderHelper) data.getSerializableExtra("orderHelper");
                        break;
                    case Constants.CustomerCarReceptionOrder_CoinCertificate://添加硬币红包
                        // The coupon screen returns the full selection, which replaces the current
                        // one and redraws all coupon rows.
                        coinCertificateListSelect = (List<CoinCertificate>) data.getSerializableExtra("coinCertificateList");
                        addCoinCertificateItem(coinCertificateListSelect);
                        break;
                    case AddMaterialActivity.CustomerCarReceptionOrder_AddMaterial://添加配件
                        // The material screen returns the edited list, which replaces the current
                        // one before the rows are rebuilt.
                        orderBringItems = (List<OrderBringItem>) bundle.getSerializable("orderBringItems");
                        addMaterialItems();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Removes every row that is a card item or a package discount item from the screen, from
     * map_item_selected and from prodItemModelMap. Removals are gathered in a separate map first,
     * so prodItemModelMap is not changed while it is being iterated.
     */
    private void deteleMemberCardItemView(HashMap<String, ProdItemModel> prodItemModelMapa,boolean isMemberCard) {
        HashMap<String,ProdItemModel> deleteProdItemModelMap = new HashMap<>();
        // With a card chosen, each removed row first hands its quantities to the returned item
        // with the same id, so the redraw keeps them.
        if (isMemberCard){
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()){
                    for (ProdItemModel p : prodItemModelMapa.values()) {
                        if (prodItemModel.getProdItemId().equals(p.getProdItemId())){
                            p.setSelectNumber(prodItemModel.getSelectNumber());
                            p.setSelectNumberPart(prodItemModel.getSelectNumberPart());
                        }
                    }
                    if (prodItemModel.getProdType().equals("服务")){
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                }
            }
        }else {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()){
                    if (prodItemModel.getProdType().equals("服务")){
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                }
            }
        }
        for (ProdItemModel p : deleteProdItemModelMap.values()) {
            prodItemModelMap.remove(p.getProdItemId());
        }

        // Hides the service or part section when no rows of that kind remain.
        isShowItemsTitle();
    }

    /**
     * 添加商品列表项
     *
     * @param prodItemModelHashMap
     */
    private void addProdItemModel(final HashMap<String, ProdItemModel> prodItemModelHashMap) {
        // Shows the item list even when the given map turns out to be empty; callers that can pass
        // an empty map check its size first.
        ll_order_noItem.setVisibility(View.GONE);
        ll_order_item.setVisibility(View.VISIBLE);


        // Each entry either refreshes the row already drawn for its product id or inflates a new
        // row. Callers often pass prodItemModelMap itself, in which case pim and pimMap are the
        // same object.
        for (final ProdItemModel pimMap : prodItemModelHashMap.values()) {
            final String key = pimMap.getProdItemId();
            if (map_item_selected.containsKey(key)) {//如果存在
                ProdItemModel pim = prodItemModelMap.get(key);
                View v = map_item_selected.get(key);
                TextView tv_item_number = v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = v.findViewById(R.id.tv_item_subtotal);
                ImageView iv_kjkd_vip = v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = v.findViewById(R.id.tv_kjkd_hui);

                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();//新增得
                } else {
                    partNumber = pimMap.getSelectNumberPart();//新增
                }

                // For a row that is already drawn, the quantity is capped by the remaining number
                // of any card item with the same id, whether or not the row is a card item.
                // Selecting 5 with 3 left on the card gives 3.
                if (memberCard != null && memberCard.getId() != null) {
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                if (number > Integer.parseInt(memberCard.getItems().get(i).getNumber())) {//选择的数量>卡s商品的数量
                                    number = Integer.parseInt(memberCard.getItems().get(i).getNumber());
                                }
                            } else {
                                if (partNumber > Utils.getDouble(memberCard.getItems().get(i).getNumber())) {//选择的数量>卡s商品的数量
                                    partNumber = Utils.getDouble(memberCard.getItems().get(i).getNumber());
                                }
                            }
                        }
                    }
                }

                /**
                 快驾快达的商品有可能在商品选择页面之前进行了编辑，如果再次进入选择商品界面添加的话要保持VIP商品的状态
                 */
                if (pimMap.getIsVip()) {
                    // Keeps card-item status set on the incoming entry, since the row may have
                    // been edited before the selection screen was opened again.
                    pim.setIsVip(pimMap.getIsVip());
                }
                // Card items are free. Unit price and subtotal show 0.00, the charged price is
                // stored as "0.00", and the card icon is shown instead of the discount marker.
                if (pim.getIsVip()) {//快驾快达商品
                    tv_item_discountPrice.setText("0.00");
                    tv_item_subtotal.setText("0.00");
                    if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                        tv_item_number.setText(number + "");
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.parseDouble(tv_item_discountPrice.getText().toString()) * pimMap.getSelectNumber())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    pim.setActualUnitPrice("0.00");
                    tv_kjkd_hui.setVisibility(View.GONE);
                    iv_kjkd_vip.setVisibility(View.VISIBLE);
                } else {//普通商品
                    // Ordinary rows keep their current unit price text; only the quantity and
                    // subtotal change.
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                        tv_item_number.setText(number + "");
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.parseDouble(tv_item_discountPrice.getText().toString()) * pimMap.getSelectNumber())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }

                }
                // Recomputed for each row, so the grand total follows every change.
                calculateTotalPrice();
            } else {//新增
                // New row. Its listeners capture pimMap and key, so later clicks act on this
                // entry.
                final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item, null);
                TextView tv_item_name = v.findViewById(R.id.tv_item_name);
                TextView tv_item_originalPrice = v.findViewById(R.id.tv_item_originalPrice);
                TextView tv_item_brandModel = v.findViewById(R.id.tv_item_brandModel);
                TextView tv_item_number = v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = v.findViewById(R.id.tv_item_subtotal);
                LinearLayout ll_order_update = v.findViewById(R.id.ll_order_update);
                LinearLayout ll_order_itemDelete = v.findViewById(R.id.ll_order_itemDelete);
                ImageView iv_kjkd_vip = v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = v.findViewById(R.id.tv_kjkd_hui);
                final LinearLayout ll_item_xsgw = v.findViewById(R.id.ll_item_xsgw);
                final TextView tv_item_xsgw = v.findViewById(R.id.tv_item_xsgw);
                SwitchButton sb_item_sfzx = v.findViewById(R.id.sb_item_sfzx);

                // The switch sets the extra flag that getOrderMessage sends with the item.
                sb_item_sfzx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        pimMap.setExtra(isChecked);
                    }
                });
                // Opens the sales advisor picker, which writes the choice into this entry and into
                // the row text.
                ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEmployee(tv_item_xsgw, pimMap);
                    }
                });

                if (pimMap.isExtra()) {
                    sb_item_sfzx.setChecked(true);
                } else {
                    sb_item_sfzx.setChecked(false);
                }
                tv_item_xsgw.setText(pimMap.getSalesManName());

                /**
                 * 如果有套餐打折则不再判断是否属于快驾快达，直接显示套餐打折
                 */
                boolean isPackageDisItem = false;
                // A card discount item applies only to rows that are not card items. Its price is
                // price * discount / 100, so "200" with "85" gives 170.0, and a value that fails
                // to parse leaves 0. The matching discount item on the card with the same card
                // code is flagged selected, and the search stops at the first match.
                double preferentialPrice = 0;
                if (memberCard != null && memberCard.getId() != null && memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                        if (!pimMap.getIsVip() && memberCard.getDisItems().get(i).getProdItemId().equals(pimMap.getProdItemId())) {
                            try {
                                preferentialPrice = Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()), Integer.parseInt(memberCard.getDisItems().get(i).getDiscount())) / 100;
                            } catch (Exception e) {
                            }
                            pimMap.setPreferential(true);
                            pimMap.setDiscount(memberCard.getDisItems().get(i).getDiscount());

                            isPackageDisItem = true;
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getCardCode().equals(memberCardList.get(j).getCardCode())) {
                                    for (int k = 0; k < memberCardList.get(j).getDisItems().size(); k++) {
                                        if (pimMap.getProdItemId().equals(memberCardList.get(j).getDisItems().get(k).getProdItemId())) {
                                            memberCardList.get(j).getDisItems().get(k).setIsSelected(true);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }

                }
                // A discount row shows the discount marker instead of the card icon; other rows
                // show the card icon only when they are card items.
                if (isPackageDisItem) {
                    tv_kjkd_hui.setVisibility(View.VISIBLE);
                    iv_kjkd_vip.setVisibility(View.GONE);
                } else {
                    tv_kjkd_hui.setVisibility(View.GONE);
                    if (pimMap.getIsVip()) {
                        iv_kjkd_vip.setVisibility(View.VISIBLE);
                    } else {
                        iv_kjkd_vip.setVisibility(View.GONE);
                    }
                }
                // With a customer, the last price this customer paid is fetched before the edit
                // dialog opens; a temporary customer gets "0" as that price. The entry is read at
                // click time from the map passed to this call.
                ll_order_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (customer != null) {//会员
                            GetConsumerBeforeOrderItemInfo(prodItemModelHashMap.get(key), customer.getConsumerId());
                        } else {//非会员
                            showUpdateItem(prodItemModelHashMap.get(key), "0");
                        }
                    }
                });
                tv_item_name.setText(pimMap.getProdItemName());
                tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));//原价
                if (pimMap.getProdType().equals("服务")) {
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {
                    // Parts show "brand-model" only when both brand and model are present;
                    // otherwise the line is hidden.
                    if (pimMap.getBrandName() == null || pimMap.getBrandName().equals("") ||
                            pimMap.getModelNum() == null || pimMap.getModelNum().equals("")) {
                        tv_item_brandModel.setVisibility(View.GONE);
                    } else {
                        String brandModel = pimMap.getBrandName();
                        if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                            if (brandModel != null && !brandModel.equals("")) {
                                brandModel += "-" + pimMap.getModelNum();
                            } else {
                                brandModel = pimMap.getModelNum();
                            }
                        }
                        /**
                         * 设置配件的品牌车型
                         */
                        tv_item_brandModel.setText(brandModel);
                    }
                }
                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();//新增得
                } else {
                    partNumber = pimMap.getSelectNumberPart();//新增
                }

                // For a new row, the card's remaining number caps the quantity only when the row
                // is a card item.
                if (pimMap.getIsVip() && memberCard != null && memberCard.getId() != null) {
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                if (number > Integer.parseInt(memberCard.getItems().get(i).getNumber())) {//选择的数量>卡s商品的数量
                                    number = Integer.parseInt(memberCard.getItems().get(i).getNumber());
                                }
                            } else {
                                if (partNumber > Utils.getDouble(memberCard.getItems().get(i).getNumber())) {//选择的数量>卡s商品的数量
                                    partNumber = Utils.getDouble(memberCard.getItems().get(i).getNumber());
                                }
                            }
                        }
                    }
                }

                //商品数量-----
                if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                    tv_item_number.setText(number + "");
                } else {
                    tv_item_number.setText(Utils.doubleTwo(partNumber));
                }
                // The capped quantity is written back, so the model and the row agree.
                pimMap.setSelectNumber(number);
                pimMap.setSelectNumberPart(partNumber);

                //-----商品单价
                if (isPackageDisItem) {
                    // The first matching rule sets the unit price: the package discount price,
                    // then, with a card and no stored charged price, the list price times the
                    // card's service or part discount, so "100" with discount "80" gives 80.00,
                    // then the stored charged price. Without a card, the list price is used when
                    // no charged price is stored, and the formatted text is stored back, so "100"
                    // becomes "100.00".
                    tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                    pimMap.setActualUnitPrice(Utils.doubleTwo(preferentialPrice));
                } else {
                    if (memberCard != null && memberCard.getId() != null) {
                        if (pimMap.getActualUnitPrice() == null || pimMap.getActualUnitPrice().equals("")) {
                            if (pimMap.getProdType().equals("服务")) {
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0));
                            } else {
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0));
                            }
                            pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());

                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        }
                    } else {
                        if (pimMap.getActualUnitPrice() == null || pimMap.getActualUnitPrice().equals("")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice())));
                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        }

                        pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());

                    }
                }

                //-----小计
                if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                    // The subtotal is the displayed unit price times the quantity, multiplied
                    // through Arith.mul.
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
                } else {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                }


                //删除商品
                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    // Deleting a card item or a discount item clears its selection flag on each
                    // card in memberCardList with the same package id, so the card screen offers
                    // it again.
                    @Override
                    public void onClick(View view) {

                        if (pimMap.getIsVip()) {//删除快驾快达VIP商品
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getItems().size(); i++) {
                                        if (key.equals(memberCardList.get(j).getItems().get(i).getProdItemId())) {
                                            memberCardList.get(j).getItems().get(i).setSelected(false);//取消选中
                                        }
                                    }
                                }
                            }
                        }
                        if (pimMap.getPreferential()) {//删除套餐折扣商品
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getDisItems().size(); i++) {
                                        if (key.equals(memberCardList.get(j).getDisItems().get(i).getProdItemId())) {
                                            memberCardList.get(j).getDisItems().get(i).setIsSelected(false);//取消选中
                                        }
                                    }
                                }
                            }
                        }

                        // The row is removed from its section and from both maps before the total
                        // is recomputed. The empty state appears only when no coupon rows remain
                        // either.
                        if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                            ll_order_service_items.removeView(v);
                        } else {
                            ll_order_accessories_items.removeView(v);
                        }
                        map_item_selected.remove(key);
                        prodItemModelMap.remove(key);

                        calculateTotalPrice();
                        isShowItemsTitle();

                        if (prodItemModelMap.size() == 0&&coinCertificateListSelect.size()==0) {
                            ll_order_noItem.setVisibility(View.VISIBLE);
                            ll_order_item.setVisibility(View.GONE);
                        }

                    }
                });

                // A section that isShowItemsTitle hid becomes visible again when a row is added to
                // it.
                if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                    ll_order_service_items.addView(v);
                    if (ll_order_service_items.getVisibility() == View.GONE) {
                        ll_order_service_items.setVisibility(View.VISIBLE);
                    }

                } else {
                    ll_order_accessories_items.addView(v);
                    if (ll_order_accessories_items.getVisibility() == View.GONE) {
                        ll_order_accessories_items.setVisibility(View.VISIBLE);
                    }
                }

                // Registered before the total is recomputed, so its subtotal is counted.
                map_item_selected.put(key, v);
                calculateTotalPrice();
            }
        }


    }

    //添加品项卡券
    private void addCoinCertificateItem(List<CoinCertificate> coinCertificateList){
        // The empty state depends on the argument and prodItemModelMap, while the rows below are
        // drawn from the field coinCertificateListSelect; callers pass that same list.
        if(coinCertificateList.size()>0||prodItemModelMap.size()>0){
            ll_order_noItem.setVisibility(View.GONE);
            ll_order_item.setVisibility(View.VISIBLE);
        }else{
            ll_order_noItem.setVisibility(View.VISIBLE);
            ll_order_item.setVisibility(View.GONE);
        }
        // Coupon rows drawn earlier are removed from both sections and from map_item_selected, so
        // each call redraws the coupon selection from scratch.
        if (keyList.size()>0) {
            for (int i = 0; i < keyList.size(); i++) {
                View view = map_item_selected.get(keyList.get(i));
                ll_order_service_items.removeView(view);
                ll_order_accessories_items.removeView(view);
                map_item_selected.remove(keyList.get(i));
            }
        }
        // Each selected coupon draws its first selected product only; the break after drawing ends
        // the search within that coupon.
        for (int i = 0; i < coinCertificateListSelect.size(); i++) {
            if (coinCertificateListSelect.get(i).isSelect()) {
                if (coinCertificateListSelect.get(i).getProdItemModelList()!=null) {
                    for (int j = 0; j < coinCertificateListSelect.get(i).getProdItemModelList().size(); j++) {
                        ProdItemModel pimMap = coinCertificateListSelect.get(i).getProdItemModelList().get(j);
                        if (pimMap.isSelect()) {
                            View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item, null);
                            TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
                            TextView tv_item_originalPrice = (TextView) v.findViewById(R.id.tv_item_originalPrice);
                            TextView tv_item_brandModel = (TextView) v.findViewById(R.id.tv_item_brandModel);
                            TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
                            TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
                            TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);

                            LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
                            LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);

                            TextView tv_order_item_coincertificate = (TextView) v.findViewById(R.id.tv_order_item_coincertificate);

                            LinearLayout ll_order_item_other_message = (LinearLayout) v.findViewById(R.id.ll_order_item_other_message);

                            // Coupon rows hide the extra info and the edit control and show the
                            // coupon marker instead.
                            ll_order_item_other_message.setVisibility(View.GONE);
                            ll_order_update.setVisibility(View.INVISIBLE);
                            tv_order_item_coincertificate.setVisibility(View.VISIBLE);
                            // 设置品项值
                            tv_item_name.setText(pimMap.getProdItemName());
                            tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
                            // 品牌型号
                            if (pimMap.getProdType().equals("服务")) {
                                tv_item_brandModel.setVisibility(View.GONE);
                            } else {
                                if (pimMap.getBrandName() != null && !pimMap.getBrandName().equals("")
                                        && pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                                    String brandModel = pimMap.getBrandName();
                                    if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                                        if (brandModel != null && !brandModel.equals("")) {
                                            brandModel += "-" + pimMap.getModelNum();
                                        } else {
                                            brandModel = pimMap.getModelNum();
                                        }
                                    }
                                    tv_item_brandModel.setText(brandModel);
                                } else {
                                    tv_item_brandModel.setVisibility(View.GONE);
                                }
                            }
                            // 数量
                            pimMap.setSelectNumber(1);
                            // The quantity is fixed at 1 and the displayed price at 0.00, so
                            // coupon rows add nothing to the total and are submitted with quantity
                            // 1.
                            pimMap.setSelectNumberPart(1.0);
                            tv_item_number.setText(pimMap.getSelectNumber() + "");
                            // 单价
                            tv_item_discountPrice.setText("0.00");
                            // 小计
                            tv_item_subtotal.setText("0.00");

                            final CoinCertificate coinCertificate = coinCertificateListSelect.get(i);

                            final ProdItemModel finalPimMap = pimMap;
                            // Deleting removes the row and the first coupon with the same coupon
                            // code. No total is recomputed, because the row's subtotal was 0.
                            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 移除布局界面
                                    if (finalPimMap.getProdType().equals("服务")) {
                                        ll_order_service_items.removeView(v);
                                    } else {
                                        ll_order_accessories_items.removeView(v);
                                    }
                                    map_item_selected.remove(coinCertificate.getCouponInfoCode()
                                            + finalPimMap.getProdItemId());
                                    for (int i=0;i<coinCertificateListSelect.size();i++){
                                        if (coinCertificateListSelect.get(i).getCouponInfoCode()
                                                .equals(coinCertificate.getCouponInfoCode())){
                                            coinCertificateListSelect.remove(i);
                                            break;
                                        }
                                    }
                                    isShowItemsTitle(); //是否还有服务或配件品项
                                    if(prodItemModelMap.size()==0&&coinCertificateListSelect.size()==0){
                                        ll_order_noItem.setVisibility(View.VISIBLE);
                                        ll_order_item.setVisibility(View.GONE);
                                    }
                                }
                            });

                            if (pimMap.getProdType().equals("服务")) {
                                ll_order_service_items.addView(v);
                                if (ll_order_service_items.getVisibility() == View.GONE) {
                                    ll_order_service_items.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_order_accessories_items.addView(v);
                                if (ll_order_accessories_items.getVisibility() == View.GONE) {
                                    ll_order_accessories_items.setVisibility(View.VISIBLE);
                                }
                            }
                            // Marks the product as a coupon item.
                            pimMap.setType(3); // 3 卡券
                            // The key joins coupon code and product id, so the same product from
                            // two coupons gets its own entry, apart from the product-id keys of
                            // ordinary rows.
                            map_item_selected.put(coinCertificate.getCouponInfoCode()
                                    + pimMap.getProdItemId(), v);
                            keyList.add(coinCertificate.getCouponInfoCode()
                                    + pimMap.getProdItemId());
                            break;
                        }
                    }
                }
            }
        }
    }

    //是否显示服务或配件标题
    private void isShowItemsTitle(){
        // Only hides sections; a section is shown again when addProdItemModel or
        // addCoinCertificateItem adds a row to it. Both product rows and selected coupon products
        // count.
        boolean service = false;
        boolean accessories = false;
        Collection<ProdItemModel> collection = prodItemModelMap.values();
        for (ProdItemModel prodItemModel : collection) {
            if(prodItemModel.getProdType().equals("服务")){
                service = true;
            }else{
                accessories = true;
            }
        }
        for (int i = 0; i < coinCertificateListSelect.size(); i++) {
            for (int j = 0; j < coinCertificateListSelect.get(i)
                    .getProdItemModelList().size(); j++) {
                if (coinCertificateListSelect.get(i).getProdItemModelList().get(j).isSelect()) {
                    ProdItemModel prodItemModel = coinCertificateListSelect.get(i)
                            .getProdItemModelList().get(j);
                    if (prodItemModel.getProdType().equals("服务")) {
                        service = true;
                    } else {
                        accessories = true;
                    }
                }
            }
        }
        if(!service){
            ll_order_service_items.setVisibility(View.GONE);
        }
        if(!accessories){
            ll_order_accessories_items.setVisibility(View.GONE);
        }
    }

    //更新价格
    private void updatePrice(){
        // Rows whose charged price equals the list price count as not yet discounted and are
        // re-priced; card items and rows with a custom or discounted price are left alone. With a
        // card, part price "50" and part discount "90" give "45.00"; without one, the list price
        // is formatted. A price that fails to parse compares as 0.
        Set<String> key = prodItemModelMap.keySet();
        for(String s: key) {
            if (!prodItemModelMap.get(s).getIsVip()) {
                String actualUnitPrice = "";
                double price = 0;
                try {
                    price = Double.parseDouble(prodItemModelMap.get(s).getPrice());
                } catch (Exception e) {
                }
                double actualUnitPriceOld = 0;
                try {
                    actualUnitPriceOld = Double.parseDouble(prodItemModelMap.get(s).getActualUnitPrice());
                } catch (Exception e) {
                }
                if (price == actualUnitPriceOld) {
                    if (memberCard != null && memberCard.getId() != null) {
                        if (prodItemModelMap.get(s).getProdType().equals("服务")) {
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(s).getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100);
                        } else {
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(s).getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100);
                        }
                    } else {
                        actualUnitPrice = Utils.doubleTwo(price);
                    }
                    prodItemModelMap.get(s).setActualUnitPrice(actualUnitPrice);
                    // The row view is found by the same key, so the model and the screen change
                    // together; the total is recomputed once at the end.
                    View view = map_item_selected.get(s);
                    TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                    tv_item_discountPrice.setText(actualUnitPrice);
                    tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * (prodItemModelMap.get(s).getProdType().equals("服务") ? prodItemModelMap.get(s).getSelectNumber() : prodItemModelMap.get(s).getSelectNumberPart())));
                }
            }
        }
        calculateTotalPrice();
    }

    // 计算和更新总价
    private void calculateTotalPrice() {
        // The total is rebuilt from the subtotal text shown in each row rather than from the
        // models, so what a row displays is what gets counted. tv_order_total holds the item sum
        // alone, and getOrderMessage starts its price from it.
        double price = 0.0;
        for (View view : map_item_selected.values()) {
            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
            String strPice = tv_item_subtotal.getText().toString();
            if (strPice != null && !strPice.equals("")) {
                price += Double.parseDouble(strPice);
            }
        }
        tv_order_total.setText(Utils.formatFloatNumber(price));
        // 工时费
        double otherPrice = 0.0;
        // The five fees count only while the box is checked, and an empty field counts as 0. If
        // any one of them fails to parse, all five are dropped, because the sum is assigned in a
        // single step.
        if (cb_order_servicefee.isChecked()) {
            String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
            if(diagnosisAmount.equals("")){
                diagnosisAmount = "0";
            }
            String detectionAmount = et_order_detection_amount.getText().toString();
            if(detectionAmount.equals("")){
                detectionAmount = "0";
            }
            String processingAmount = et_order_processing_amount.getText().toString();
            if(processingAmount.equals("")){
                processingAmount = "0";
            }
            String workinghoursAmount = et_order_workinghours_amount.getText().toString();
            if(workinghoursAmount.equals("")){
                workinghoursAmount = "0";
            }
            String otherAmount = et_order_other_amount.getText().toString();
            if(otherAmount.equals("")){
                otherAmount = "0";
            }
            try {
                otherPrice = Double.parseDouble(diagnosisAmount) + Double.parseDouble(detectionAmount) + Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount) + Double.parseDouble(otherAmount);
            }catch (Exception e){
            }
        }
        // 发票金额
        double priceInvoice = 0.0;
        // For an invoice, only the tax is added, not the invoice amount.
        if(cb_order_invoice.isChecked()){
            String taxes = et_order_taxes.getText().toString();
            if(taxes.equals("")){
                taxes = "0";
            }
            try{
                priceInvoice = Double.parseDouble(taxes);
            }catch (Exception e){
            }
        }
        // 材料和自带备件费用
        double materialPrice = 0.0;
        // Material prices are summed without multiplying by quantity.
        if(orderBringItems!=null&&orderBringItems.size()>0){
            for (int i=0;i<orderBringItems.size();i++){
                try{
                    materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
                }catch (Exception e){
                }
            }
        }
        // Grand total: items, fees, tax and materials. Items 200, diagnosis 50, tax 12 and
        // material 30 sum to 292, shown after a currency sign in the format
        // Utils.formatFloatNumber produces.
        double priceCount = price + otherPrice + priceInvoice + materialPrice;
        tv_order_countPrice.setText("￥" + Utils.formatFloatNumber(priceCount));
    }

    /**
     * 描述：修改item对话框
     */
    private void showUpdateItem(final ProdItemModel prodItemModel, String UnitPrice) {

        // Edit dialog for one product row. UnitPrice is the price this customer last paid and is
        // shown for reference only.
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
            // The discount field shows the row's stored discount if it has one. Otherwise, with a
            // card, a discount item shows its discount with the field disabled, and other rows
            // show the card's service or part discount; without a card the field shows 100.
            tv_item_zkse.setText(prodItemModel.getDiscount());
        } else {
            if (memberCard != null && memberCard.getId() != null) {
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
                tv_item_zkse.setText("100");
            }
        }

        final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs); // 工时
        tv_item_gs.setText(prodItemModel.getWorkHour()); // 工时

        final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl); // 数量
        // 类型
        if(prodItemModel.getProdType().equals("服务")){ // 服务为整数 配件可为小数
            // Services take whole numbers and parts allow decimals, matching the integer and
            // decimal quantity fields of the model.
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_item_sl.setText("" + prodItemModel.getSelectNumber());
        }else{ // 配件
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tv_item_sl.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
        }

        final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj); // 实际单价
        tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());

        final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj); // 小计
        // Initial subtotal: quantity times unit price, rounded to two places.
        tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) *
                Utils.getDouble(tv_item_sjdj.getText().toString()), 2))); // 金额计算

        // Card items are free, so their discount and unit price cannot be edited.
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
                // Keeps at most two decimals by deleting the third digit after the point, so
                // "1.234" becomes "1.23". Each deletion fires the watcher again, so one extra
                // digit goes per pass.
                String temp = editable.toString();
                // 保证小数点后两位
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }

                String sl = editable.toString();
                // Empty input, or input starting with a point, shows a zero subtotal; otherwise
                // the subtotal is quantity times unit price, rounded to two places.
                if (sl.equals("") || sl.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                } else { // 非空且不以点开头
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
                // Changing the unit price recomputes the subtotal without rounding and derives the
                // discount as unit price divided by list price, times 100; 85 against 100 gives
                // 85. A list price of 0 shows 100, and an empty price or one starting with a point
                // shows 0.
                String sjdj = editable.toString();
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
        // Cancel drops every edit, since nothing is written to the model until confirm.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        // 确定按钮
        Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Checks run in order; the first failure shows its toast and keeps the dialog
                // open. A card item with a TotalNumber may not exceed it, so with "3" remaining a
                // quantity of 4 is refused.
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
                    // Discount, hours, unit price and remark are written to the model as typed;
                    // the discount is not used here to recompute the price.
                    prodItemModel.setDiscount(tv_item_zkse.getText().toString()); // 折扣设置
                    prodItemModel.setWorkHour(tv_item_gs.getText().toString()); // 工时
                    prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString()); // 实际单价
                    prodItemModel.setRemark(tv_item_remark.getText().toString()); // 修改备注

                    // The row found by product id is updated in place, and its unit price text is
                    // shown as typed, without formatting.
                    View view = map_item_selected.get(prodItemModel.getProdItemId());
                    TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number);
                    TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);

                    tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice()); // 实际单价

                    // Services parse the quantity as an int. Parts keep the decimal quantity and
                    // also store it truncated in the integer field, so 2.5 stores 2 there.
                    if(prodItemModel.getProdType().equals("服务")){
                        // 服务
                        prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                        tv_item_number.setText("" + prodItemModel.getSelectNumber()); // 数量
                        tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber())); // 小计
                    }else {
                        // 配件
                        prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                        prodItemModel.setSelectNumber((int) Utils.getDouble(tv_item_sl.getText().toString()));
                        tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart())); // 数量
                        tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart())); // 小计
                    }

                    // The total is recomputed before the dialog closes.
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

        // Fetches the last price this customer paid for the item, then opens the edit dialog. An
        // empty or "null" result opens the dialog with "0.00"; a failure shows a message and no
        // dialog opens.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取最近一次开单金额:" + response);
                orderDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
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
        // Without a network nothing happens and the dialog does not open; currentOrderId is sent
        // as "0".
        if (Utils.isNetworkAvailable(this)) {
            orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            orderDialog.show();
            String path =  Urls.GetConsumerBeforeOrderItemInfo;
            path += "?prodItemId=" + prodItemModel.getProdItemId();
            path += "&consumerId=" + consumerId;
            path += "&currentOrderId=" + "0";

            MLog.i("获取最近一次开单金额：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //更新添加带料item
    private void addMaterialItems() {
        // Rebuilds every material row from the list each time, clearing the old rows first so rows
        // do not double up.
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
                        // Deleting removes that object from the list and its row, then refreshes
                        // the total; the section hides once the list is empty.
                        orderBringItems.remove(orderBringItem);
                        ll_order_material_item.removeView(view);
                        calculateTotalPrice();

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
            // With no materials the section is hidden; the total is not recomputed here.
            ll_order_material_item_count.setVisibility(View.GONE);
        }
    }

    //开单提交信息
    private void order() {
        // getOrderMessage returns null after a toast when a fee or the tax cannot be parsed, which
        // stops submission here.
        orderMessage = getOrderMessage();
        MLog.i("开单提交的信息：" + orderMessage);
        if (orderMessage == null) {
            return;
        }

        if (Utils.isNetworkAvailable(this)) {
            // When Utils.isPastDue is true, the handler shows the Utils.showBuilder dialog instead
            // of creating the order.
            if (Utils.isPastDue()) {
                handler.sendEmptyMessage(1001);
            } else {
                createOrder();
            }
        }
    }

    private void createOrder() {
        // The submit button stays unclickable until a response arrives, and the dialog cannot be
        // cancelled, so a second submission cannot start meanwhile.
        orderDialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "开单中,请稍后...");
        orderDialog.setCancelable(false);
        rl_order.setClickable(false);

        MLog.i("开单数据：" + orderMessage);

        // Parses the orderMessage that order set; a parse failure leaves jsonObject null.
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
                        // Code becomes the new order id and Result the order code, which
                        // saveQuotationSystemData then writes onto the quotation.
                        orderResult = jsonObject.getString("Code");
                        ConsumptionCode = jsonObject.getString("Result");
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "开单成功!");

                        // Type 6 saves the quotation with the new code, alongside the navigation
                        // below.
                        if (type == 6) { // 报价系统
                            saveQuotationSystemData(); // 保存报价系统数据
                        }

                        // A reopened order returns to its caller with the order id and a status
                        // number taken from its status text: "完工" gives 1, "派工" gives 2, and any
                        // other text gives 3.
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
                            // Only the result is set here; finish below returns to the caller.
                            setResult(CustomerCarReceptionOrderDetailsActivity.CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder, order);
                        } else {
                            Intent order;
                            order = new Intent(CustomerCarReceptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            // Other modes open the order details screen and close the earlier
                            // reception screens held in static fields.
                            startActivity(order);

                            // An appointment order also reports the new order id against the
                            // appointment.
                            if (type == 5) {
                                ChangeApptid(); // 预约开单需要改变状态
                            }

                            if (ReceptionOrderActivity.myActivity != null) {
                                ReceptionOrderActivity.myActivity.finish();
                                ReceptionOrderActivity.myActivity = null;
                            }
                            if (CustomerCarReceptionActivity.myActivity != null) {
                                CustomerCarReceptionActivity.myActivity.finish();
                                CustomerCarReceptionActivity.myActivity = null;
                            }
                        }

                        // Type 8 also closes the tracking, check and task screens, each one only
                        // when its static reference is set.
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

                        // The screen closes after a successful submit; on failure the server
                        // message is shown and the user can submit again.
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
        // Without a network the dialog is not shown and no request is sent.
        if (Utils.isNetworkAvailable(this)) {
            orderDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        }
    }

    /**
     * Builds the submission JSON: a header with customer, card, price, invoice and reception
     * fields, service and part lines from product rows and coupon rows, usage details for card
     * items, the order extension and the material list. It returns null after a toast when a fee
     * or the tax cannot be parsed.
     */
    private String getOrderMessage() {

        EShop_Consumption Main = new EShop_Consumption();

        Main.setOrderLabel(orderLabelId);
        // A new code is the current time as yyyyMMddHHmmssSSS followed by a random number from 0
        // to 98, so it has 18 or 19 digits.
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {
            int x = (int) (Math.random() * 99);
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            ConsumptionCode = ConsumptionCode + x;
        }
        // The creation date has minute precision.
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());


        Main.setConsumptionCode(ConsumptionCode);
        Main.setConsumptionId(editedOrderId);
        // No customer means an anonymous order, with the shop name also used as the customer name.
        if (customer == null) {
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {
            Main.setConsumptionType("新开单");
            // Card code and discounts are sent only for a real card with an id.
            if (memberCard != null && memberCard.getId() != null) {
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            Main.setCarId(customer.getCarId());
            Main.set_srddc_CarCode(customer.getCarCode());
            Main.set_prddc_ShopName(employee.getShopName());
            Main.setCustomerCode(customer.getConsumerId());
            if (memberCard != null && memberCard.getId() != null) {
                Main.set_srddc_ProRate(memberCard.getPartsDiscount());
                Main.set_srddc_SerRate(memberCard.getServiceDiscount());
            }
            Main.set_prddc_CustomerName(customer.getConsumerName());
        }


        // Starts from tv_order_total, which holds the item subtotals only; fees, tax and materials
        // are added below.
        String orderPrice = tv_order_total.getText().toString().replace("￥", "");

        double priceCount = Double.parseDouble(orderPrice);
        //勾选了增值服务费
        if (cb_order_servicefee.isChecked()) {
            String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
            if (diagnosisAmount.equals("")) {
                diagnosisAmount = "0";
            }
            String detectionAmount = et_order_detection_amount.getText().toString();
            if (detectionAmount.equals("")) {
                detectionAmount = "0";
            }
            String processingAmount = et_order_processing_amount.getText().toString();
            if (processingAmount.equals("")) {
                processingAmount = "0";
            }
            String workinghoursAmount = et_order_workinghours_amount.getText().toString();
            if (workinghoursAmount.equals("")) {
                workinghoursAmount = "0";
            }
            String otherAmount = et_order_other_amount.getText().toString();
            if (otherAmount.equals("")) {
                otherAmount = "0";
            }
            // If any of the five amounts fails to parse, the exception fires before the
            // assignment, so priceCount keeps the base total with no service fees added at all.
            // A toast is shown and null is returned, so no order is submitted.
            try {
                priceCount = Double.parseDouble(diagnosisAmount) + priceCount + Double.parseDouble(detectionAmount) + Double.parseDouble(processingAmount) +
                        Double.parseDouble(workinghoursAmount) + Double.parseDouble(otherAmount);
            } catch (Exception e) {
                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "增值服务费金额填写不正确!");
                return null;
            }

        }
        //税费金额
        if (cb_order_invoice.isChecked()) {
            // The tax is added only when the invoice box is checked, and an empty field counts as
            // 0.
            String taxes = et_order_taxes.getText().toString();
            if (taxes.equals("")) {
                taxes = "0";
            }
            try {
                priceCount += Double.parseDouble(taxes);
            } catch (Exception e) {
                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "税费金额填写不正确!");
                return null;
            }
        }
        // Materials are added outside priceCount, so Price equals the grand total shown on screen:
        // items, fees, tax and materials.
        double materialPrice = 0.0;
        if (orderBringItems != null && orderBringItems.size() > 0) {
            for (int i = 0; i < orderBringItems.size(); i++) {
                try {
                    materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
                } catch (Exception e) {

                }
            }
        }
        Main.setPrice(priceCount + materialPrice + "");
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setCreateName(employee.getRealName());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark(et_order_remark.getText().toString());
        //这里赋值开单数据
        if (orderHelper != null) {
            // Reception data is sent only when a helper exists, and the salesman only when the
            // market employee has a non-empty id.
            Main.setCurrentOilMass(orderHelper.getReceptionShopMeter());//接单进店油表
            Main.setCurrentMileage(orderHelper.getReceptionShopMileage());//接单进店里程
            if (orderHelper.getMarketEmployee() != null && orderHelper.getMarketEmployee().getEmployeeId() != null && !orderHelper.getMarketEmployee().getEmployeeId().equals("")) {
                Main.setSalesMan(orderHelper.getMarketEmployee().getEmployeeId());//销售ID
                Main.setSalesManName(orderHelper.getMarketEmployee().getEmployeeName());
            }
        }
        // Invoice fields go out only with the invoice box checked, while the other amount is sent
        // whether or not the fee box is checked.
        if (cb_order_invoice.isChecked()) {
            Main.setInvoiceStatus(true);
            Main.setInvoiceTitle(et_order_invoice_unit.getText().toString());
            Main.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
            Main.setFAmount(et_order_taxes.getText().toString());
        } else {
            Main.setInvoiceStatus(false);
        }
        Main.setOAmount(et_order_other_amount.getText().toString());

        // 商品
        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();
        //服务
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

        // Rows are listed services first, then parts, each kind in the order the rows were drawn.
        // Coupon row keys are not in prodItemModelMap, so they are skipped here and sent by the
        // coupon loop below.
        List<ProdItemModel> prodItemModels = new ArrayList<>();
        if (prodItemModelMap != null) {
            for (String key : map_item_selected.keySet()) {
                if (prodItemModelMap.containsKey(key) && prodItemModelMap.get(key).getProdType().equals("服务")) {
                    prodItemModels.add(prodItemModelMap.get(key));
                }
            }
            for (String key : map_item_selected.keySet()) {
                if (prodItemModelMap.containsKey(key) && prodItemModelMap.get(key).getProdType().equals("配件")) {
                    prodItemModels.add(prodItemModelMap.get(key));
                }
            }
        }

        // Sort is the index in this combined list, so two services and one part get sorts 0, 1 and
        // 2.
        for (int i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            if (pim.getProdType().equals("服务")) {
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                cds.setCompanyCode(employee.getCompanyId());
                // Services send the integer quantity, and their total is the charged unit price,
                // not price times quantity.
                cds.setNumber(pim.getSelectNumber() + "");
                //原价
                cds.setPrice(pim.getPrice());
                //实收价
                cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                //消费服务编码
                cds.setServerId(pim.getProdItemId());
                //消费服务名称
                cds.setServerName(pim.getProdItemName());
                //服务净值（目前传入标准工时）
                cds.setStandardHours(pim.getWorkHour());
                cds.setShopCode(pim.getShopId());
                //合计
                cds.setTotal(cds.getRatePrice());
                //更换订单中的服务id
                cds.setDetailsServId(pim.getDetailsId());

                cds.setWorkHours(pim.getWorkHour());
                //备注
                cds.setRemark(pim.getRemark());
                cds.setSort(i);
                //销售人
                cds.setSalesMan(pim.getSalesMan());
                cds.setExtra(pim.isExtra());
                cds.setSalesManName(pim.getSalesManName());

                //是否使用会员身份服务
                if (pim.getIsVip()) {
                    cds.setUseMemberServ("是");
                } else {
                    cds.setUseMemberServ("否");
                }
                //卡券权益提传入已选项目
                cds.setCardBenefit(pim.getPreferential());
                ConsumptionSrvMs.add(cds);
            } else {
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                // Parts send the decimal quantity, the card's part discount when a card is set,
                // and the employee as Salesman in addition to the row's SalesMan.
                if (memberCard != null && memberCard.getId() != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber(pim.getSelectNumberPart() + "");
                cdp.setPrice(pim.getPrice());

                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());
                cdp.setWorkHours(pim.getWorkHour());
                //实收合计 合计应该等于   实收合计
                cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");//未完工
                cdp.setDetailsProdId(pim.getDetailsId());
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setRemark(pim.getRemark());
                cdp.setSort(i);

                cdp.setCardBenefit(pim.getPreferential());
                cdp.setSalesMan(pim.getSalesMan());
                cdp.setExtra(pim.isExtra());
                cdp.setSalesManName(pim.getSalesManName());
                //是否使用会员身份服务
                if (pim.getIsVip()) {
                    cdp.setUseMemberServ("是");
                } else {
                    cdp.setUseMemberServ("否");
                }
                ConsumptionPrdctMs.add(cdp);
            }
        }

        // Selected coupon products are sent with their coupon code and the model's charged price.
        // Their quantity is the 1 set when the row was drawn, and their sort is the coupon's index
        // in the list, which can repeat sorts used above.
        for (int i = 0; i < coinCertificateListSelect.size(); i++) {
            for (int j = 0; j < coinCertificateListSelect.get(i).getProdItemModelList().size(); j++) {
                ProdItemModel pim = coinCertificateListSelect.get(i).getProdItemModelList().get(j);
                if (pim.isSelect()) {
                    if (pim.getProdType().equals("服务")) {
                        EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                        cds.setCompanyCode(employee.getCompanyId());
                        cds.setCouponCode(coinCertificateListSelect.get(i).getCouponInfoCode());
                        cds.setNumber(pim.getSelectNumber() + "");
                        //原价
                        cds.setPrice(pim.getPrice());
                        //实收价
                        cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                        //消费服务编码
                        cds.setServerId(pim.getProdItemId());
                        //消费服务名称
                        cds.setServerName(pim.getProdItemName());
                        //服务净值（目前传入标准工时）
                        cds.setStandardHours(pim.getWorkHour());
                        cds.setShopCode(pim.getShopId());
                        //合计
                        cds.setTotal(cds.getRatePrice());
                        //更换订单中的服务id
                        cds.setDetailsServId(pim.getDetailsId());

                        cds.setWorkHours(pim.getWorkHour());
                        //备注
                        cds.setRemark(pim.getRemark());
                        //销售人
                        cds.setSalesMan(pim.getSalesMan());
                        cds.setExtra(pim.isExtra());
                        cds.setSalesManName(pim.getSalesManName());
                        cds.setSort(i);
                        //是否使用会员身份服务
                        if (pim.getIsVip()) {
                            cds.setUseMemberServ("是");
                        } else {
                            cds.setUseMemberServ("否");
                        }
                        //卡券权益提传入已选项目
                        cds.setCardBenefit(pim.getPreferential());
                        ConsumptionSrvMs.add(cds);
                    } else {
                        EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                        if (memberCard != null && memberCard.getId() != null) {
                            cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                        }
                        cdp.setCouponCode(coinCertificateListSelect.get(i).getCouponInfoCode());
                        cdp.setCompanyCode(employee.getCompanyId());
                        cdp.setNumber(pim.getSelectNumberPart() + "");
                        //单价
                        cdp.setPrice(pim.getPrice());

                        cdp.setProductId(pim.getProdItemId());
                        cdp.setProductName(pim.getProdItemName());
                        cdp.setWorkHours(pim.getWorkHour());
                        cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                        cdp.setSalesman(employee.getId());
                        cdp.setShopCode(pim.getShopId());
                        cdp.setState("未完工");//未完工
                        cdp.setDetailsProdId(pim.getDetailsId());
                        cdp.setSubtotalShouldPay(cdp.getRatePrice());
                        cdp.setRemark(pim.getRemark());
                        cdp.setSort(i);

                        cdp.setCardBenefit(pim.getPreferential());
                        cdp.setSalesMan(pim.getSalesMan());
                        cdp.setExtra(pim.isExtra());
                        cdp.setSalesManName(pim.getSalesManName());
                        //是否使用会员身份服务
                        if (pim.getIsVip()) {
                            cdp.setUseMemberServ("是");
                        } else {
                            cdp.setUseMemberServ("否");
                        }
                        ConsumptionPrdctMs.add(cdp);
                    }
                }
            }
        }

        //特殊会员信息
        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        // Card details are built only for a real card; otherwise Card is sent as a new object with
        // nothing set, and CardDetails as an empty list.
        if (memberCard != null && memberCard.getId() != null) {
            cmc.setBalance(memberCard.getAmount());
            cmc.setCardTypeId(memberCard.getPackageId());
            cmc.setCreateCardDate(memberCard.getApplyDate());
            cmc.setCreateUser(memberCard.getSalesMan());
            cmc.setCustomerCode(memberCard.getConsumerId());
            cmc.setMemberCode(memberCard.getCardCode());
            cmc.setMemberId(memberCard.getId());
            cmc.setMemberTypeName(memberCard.getPackageName());
            cmc.setProDiscount(memberCard.getPartsDiscount());
            cmc.setSerDiscount(memberCard.getServiceDiscount());
            cmc.setShopCode(memberCard.getShopId());
            cmc.setShopName(memberCard.getShopName());


            // Each card item reports what remains after this order: TotalNumber "5" with 2
            // selected gives DetailsNumber "3" and ConsumeNumber "2". Service counts are parsed as
            // int and part counts as double.
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {

                //是否使用会员身份服务
                if (prodItemModel.getIsVip()) {
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(prodItemModel.getProdItemName());
                    cmcd.setExtra(prodItemModel.isExtra());
                    cmcd.setSalesMan(prodItemModel.getSalesMan());
                    cmcd.setDetailsID(prodItemModel.getDetailsId());
                    cmcd.setSalesManName(prodItemModel.getSalesManName());
                    //服务或配件
                    if (prodItemModel.getProdType().equals("服务")) {
                        cmcd.setDetailsNumber((Integer.parseInt(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumber()) + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumber() + "");
                    } else {
                        cmcd.setDetailsNumber((Utils.getDouble(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumberPart()) + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumberPart() + "");
                    }


                    cmcd.setMemberId(memberCard.getId());
                    cmcd.setShopCode(prodItemModel.getShopId());
                    cmcdList.add(cmcd);
                }
            }
        }



        // Extension: reception data when a helper exists, plus the remark, tax number, tax point
        // and four of the fee amounts as typed, whatever the checkboxes say.
        OrderExtend orderExtend = new OrderExtend();
        if (orderHelper != null) {
            orderExtend.setEnterShopTime(orderHelper.getReceptionTime());
            orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());
            orderExtend.setSendMan(orderHelper.getSendMan());
            orderExtend.setSendMobile(orderHelper.getSendMobile());
            orderExtend.setMaintainMileage(orderHelper.getMaintainMileage());
            orderExtend.setMaintainTime(orderHelper.getMaintainTime());
            orderExtend.setPrePickCarTime(orderHelper.getPrePickCarTime());
            orderExtend.setCheckCarId(orderHelper.getCheckCarID());
        }
        orderExtend.setOrderRemark(et_order_remark.getText().toString());
        orderExtend.setTaxNo(et_order_identify.getText().toString());
        orderExtend.setTaxPoint(et_order_tax_point.getText().toString());
        orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());
        orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
        orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
        orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());

        PostConsumptionEntry pe = new PostConsumptionEntry();
        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);
        //下单更新扩展数据
        pe.setUpdateOrderExtend(true);
        // IsOtherAmount follows the fee box, while UpdateOrderExtend is set to true just above, so
        // the extension is written on every submit.
        if (cb_order_servicefee.isChecked()) {
            pe.setIsOtherAmount(true);
        }
        pe.setOrderType(1);
        // Materials are attached, and flagged for update, only when there are some.
        if(orderBringItems.size()>0){
            pe.setUpdateOrderBringItem(true);
            pe.setIsBringItems(true);
            pe.setOrderBringItem(orderBringItems);
        }

        pe.setOrderExtend(orderExtend);


        return gson.toJson(pe);
    }

    /**
     * The pattern "[0-9]*" also matches an empty string, so "" returns true, "12" returns true and
     * "12a" returns false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }    //订单标签

    /**
     * 获取客户会员卡
     */
    private void GetCard(final String carCode, final int UIType) {
        // Loads the customer's cards together with their items. It needs customer set by the
        // customer lookup and memberCardList non-null, since the list is cleared and refilled in
        // place.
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
                        memberCardList.clear();
                        List<MemberCard> newList = new Gson().fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        memberCardList.addAll(newList);
                        // Card to select: for a reopened order with a card code, the card with
                        // that code, which is also flagged selected; otherwise the first card, if
                        // there is one.
                        if (simpleOrderModel != null){
                            if (simpleOrderModel.getCardCode() != null && !simpleOrderModel.getCardCode().equals("")){
                                for (int i = 0;i<memberCardList.size();i++){
                                    if (memberCardList.get(i).getCardCode().equals(simpleOrderModel.getCardCode())){
                                        memberCardList.get(i).setSelect(true);
                                        memberCard = memberCardList.get(i);
                                    }
                                }
                            }else {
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
                        // cards have loaded, so memberCard is already set when reloadOrder or
                        // initMaintenance runs.
                        getCar(carCode, UIType);
                    } else {
                        // On failure the screen closes and the server message is shown.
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
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }

    }


    /**
     * 获取客户信息
     */
    private void getCustomerByCarCode(final String carCode, final int UIType) {
        // Looks the customer up by shop id and car code, then continues with GetCard. The loading
        // dialog created here stays up through the card and car requests.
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
                        // Status "1" lets the chain continue; any other status stops it with a
                        // toast and the screen stays open.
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
     * 获取客户信息
     */
    private void getCustomerByCarCode(final String carCode, final int UIType, String customerId) {
        // Same chain as the overload above, but the customer is found by its id instead of by car
        // code.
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
        // Last step of the chain: loads the car by shop id and car code and closes the shared
        // loading dialog. It then draws the reopened order for UIType 1, or the selected
        // maintenance parts for any other UIType.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", carCode);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result is handled as a one-element array in text form: cutting the first
                        // and last characters turns "[{...}]" into "{...}" for Gson.
                        result = result.substring(1, result.length() - 1);
                        car = gson.fromJson(result, Car.class);
                        if (UIType == 1) {  //重单界面需要添加配件和项目等
                            reloadOrder(simpleOrderModel);
                        } else {
                            initMaintenance();   //初始化保养项目数据
                        }
                    } else {
                        // On failure the screen closes and the server message is shown.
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
        // Reports the new order id against the appointment after an appointment order succeeds;
        // only failures are shown to the user.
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
        // The appointment id and order id travel in the query string; the body map is empty.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.YuYueDanOver;
            path = path + "?apptId=" + appt.getAPPTID();
            path = path + "&orderid=" + orderResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * 改变工单状态
     */
    private void UpdateConsumptionState(final int state) {
        // Sets the state of the reopened order. A body of "1" means success, and for state 2 in
        // type 4 submission then continues with order. A body of "-1" is ignored silently, and any
        // other body shows a retry toast.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                if (response.equals("1")) {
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
            // State, shop, order id and company travel in the query string.
            String path = Urls.UpdateConsumptionState;
            path = path + "?state=" + state;
            path = path + "&shopCode=" + employee.getShopId();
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
        // Asks the server whether stock covers the parts. On success it continues with the state
        // update or with order, as onClick would have done.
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
                        if (type == 4) {
                            UpdateConsumptionState(2);
                        } else {
                            order();
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // Code 0 gets a stock-shortage suffix on the message before it is shown.
                        int Code = jsonObject.getInt("Code");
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
            checkSotckDialog = Utils.createLoadingDialog(this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        }
    }

    /**
     * 将选中的保养项目加入已选数据
     */
    private void initMaintenance() {
        // Reads the maintenance list from the intent and adds only the selected items, all as
        // parts. Each one takes the list price as its charged price and the selected count as both
        // quantities, and the whole shared map is then drawn.
        List<MaintenanceProject> maintenanceProjectList = (List<MaintenanceProject>) getIntent().getSerializableExtra("maintenanceProjectList");
        if (maintenanceProjectList != null) {
            for (int i = 0; i < maintenanceProjectList.size(); i++) {
                for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                    MaintenanceProjectItem maintenanceProjectItem = maintenanceProjectList.get(i).getProductItemList().get(j);
                    if (maintenanceProjectItem.getIsSelect()){
                        ProdItemModel prodItemModel = new ProdItemModel();
                        prodItemModel.setProdItemId(maintenanceProjectItem.getProdItemID());
                        prodItemModel.setProdItemName(maintenanceProjectItem.getProductName());
                        prodItemModel.setPrice(maintenanceProjectItem.getPrice());
                        prodItemModel.setProdType("配件");
                        prodItemModel.setSelectNumberPart(Utils.getDouble(maintenanceProjectItem.getSelectNum() + ""));
                        prodItemModel.setSelectNumber(maintenanceProjectItem.getSelectNum());
                        prodItemModel.setActualUnitPrice(maintenanceProjectItem.getPrice());
                        prodItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                    }
                }
            }
            addProdItemModel(prodItemModelMap);
        }
    }

    /**
     * 获取订单标签
     */
    private void GetOrderLabels() {
        // Loads the order labels for the popup; if this fails, the list stays null.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("订单标签:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (stutas) {
                        String result = jsonObject.getString("Result");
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
        // The shared map outlives this screen, so it is emptied unless the screen came from a
        // quotation. The app-wide reception helper is reset in every case.
        if (type != 6) {
            LinkedHashMapShare.getInstance().getMemoryMap().clear();
        }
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
                // A placeholder with id "-1" is added first, so it is entry 0 in the picker. Only
                // employees with status "1" or "2" are kept.
                if (!response.equals("")) {
                    EShop_Employee ee = new EShop_Employee();   //添加默认的职工名字
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new Gson().fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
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

    // 员工姓名
    private void dialogEmployee(final TextView textView, final ProdItemModel prodItemModel) {

        // Lists the employees in a dialog. Picking one writes its id and name into the row's model
        // and text, and picking the placeholder stores id "-1".
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.dialog_income_employee);

        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(employees.get(position).getEmployeeName());
                prodItemModel.setSalesMan(employees.get(position).getEmployeeId());
                prodItemModel.setSalesManName(employees.get(position).getEmployeeName());
                builder.dismiss();
            }
        });
    }


    /**
     * 提交报价修改
     */
    private void saveQuotationSystemData() {

        // After a quotation order is created, the quotation is stamped with the new order code and
        // saved again; the result is only logged.
        if (oldQuotationSystem != null) {

            oldQuotationSystem.setOrderCode(ConsumptionCode);
        }

        String json = gson.toJson(oldQuotationSystem);
        MLog.i("新增报价：" + json);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("修改报价:" + jsonObject.toString());

                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        MLog.i("报价修改成功");
                    } else {
                        MLog.i("报价修改失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a network the quotation is not updated and nothing is shown.
        if (Utils.isNetworkAvailable(this))
            HttpVolley.sendNetworkConnectionJson(Urls.EditQuotationSystem, jsonObject, lj, handler);

    }

}
