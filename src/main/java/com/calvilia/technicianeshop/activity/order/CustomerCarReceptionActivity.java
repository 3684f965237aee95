/*
 * Runs the vehicle reception screen for one customer and car. It shows their summary, collects
 * reception details and passes them on as an OrderHelper: to the order screen, back to its caller,
 * or into a stored draft. onCreate takes customer, car and card from the intent according to the
 * mode, builds the views and starts four independent requests; one of these decides which history
 * tabs the pager gets. A 17-character VIN, typed or scanned, starts a chain of requests that ends
 * by rewriting car fields on the server. These chained requests share one loading dialog field,
 * and server failures reach the user through handler message 2001.
 */
package com.calvilia.technicianeshop.activity.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.maintain.AddMaintenanceRecordActivity;
import com.calvilia.technicianeshop.activity.maintain.WearingPartsActivity;
import com.calvilia.technicianeshop.activity.order.adapter.VINDialogAdapter;
import com.calvilia.technicianeshop.activity.order.fragment.ArrearsAlertFragment;
import com.calvilia.technicianeshop.activity.order.fragment.BookingInformationFragment;
import com.calvilia.technicianeshop.activity.order.fragment.CheckCarRecordFragment;
import com.calvilia.technicianeshop.activity.order.fragment.InspectionAppearanceFragment;
import com.calvilia.technicianeshop.activity.order.fragment.MaintenanceRemindFragment;
import com.calvilia.technicianeshop.activity.order.fragment.MemberCardFragment;
import com.calvilia.technicianeshop.activity.order.fragment.OtherRemindFragment;
import com.calvilia.technicianeshop.activity.order.fragment.RecordsConsumptionFragment;
import com.calvilia.technicianeshop.activity.order.fragment.RecordsOfferFragment;
import com.calvilia.technicianeshop.activity.order.fragment.UnfinishedOrdersFragment;
import com.calvilia.technicianeshop.activity.order.fragment.adapter.FragmentViewPageAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CameraActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCarActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCustomerActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.VINIdentifyActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.DialogEmployeeNameAdapter;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.entity.CarCheckModel;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.ConsumerHistoryInfo;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.calvilia.technicianeshop.entity.OrderRecord;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;
import com.calvilia.technicianeshop.entity.VIN;
import com.calvilia.technicianeshop.utils.DateUtils;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Permission;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.db.OrderRecordDB;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.CustomViewPager;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindow;
import com.calvilia.technicianeshop.utils.Constants;
import com.yanzhenjie.permission.AndPermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view registered with this as its click listener arrives in onClick and is told apart by
 * view id. The VIN field, the driving licence scan icon and the tab group use their own listeners,
 * which initViews sets.
 */
public class CustomerCarReceptionActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Static so getCustomViewPager can hand it out. It holds the pager of the latest instance to
     * run initViews, until that instance is destroyed.
     */
    static CustomViewPager vp_ccr;
    /**
     * Close icon. Its click stores the current form as a draft record in OrderRecordDB before
     * finishing, unlike iv_left, which finishes without storing anything.
     */
    ImageView iv_ccr_gb;
    /**
     * Tab strip above the history pager. Checking a tab moves the pager, and selecting a page
     * checks its tab. The tab listener is set in initViews and the page listener in initViewPager.
     */
    RadioGroup rg_ccr;
    /**
     * Set in onCreate, so it refers to the most recently created instance until that instance is
     * destroyed.
     */
    public static CustomerCarReceptionActivity myActivity;


    /**
     * Tab containers. initViewPager hides each container whose history count is zero, so only tabs
     * that own a page stay visible. ll_car_reception_right is the arrow that scrolls the strip to
     * its right end.
     */
    LinearLayout ll_ccr_hyk,ll_ccr_xfjl,ll_ccr_bytx,ll_ccr_qkjl,ll_ccr_yyxx,ll_ccr_ccjl,
            ll_ccr_bjjl,ll_ccr_qttx,ll_ccr_wwgd,ll_ccr_wgjc,ll_car_reception_right;
    /**
     * Tab buttons. Each click is routed to rg_ccr.check, so the group's checked-change listener
     * does the colouring, underlining and paging in one place.
     */
    RadioButton rb_ccr_hyk,rb_ccr_xfjl,rb_ccr_bytx,rb_ccr_qkjl,rb_ccr_yyxx,rb_ccr_ccjl,
            rb_ccr_bjjl,rb_ccr_qttx,rb_ccr_wwgd,rb_ccr_wgjc;
    /**
     * The first ten views are underline markers, one per tab, and the checked-change listener
     * shows only the checked tab's marker. tv_ccr_refilled shows the engine oil refill volume
     * taken from the car or from a chosen VIN candidate.
     */
    TextView tv_hyk_line,tv_xfjl_line,tv_bytx_line,tv_qkjl_line,tv_yyxx_line,tv_ccjl_line,
            tv_bjjl_line,tv_ccr_qttx,tv_ccr_wwgd,tv_ccr_wgjc,tv_ccr_refilled;

    /**
     * Id of the tab checked last, so the next change can turn that tab's text back to grey. It
     * starts at the member card tab before any page exists.
     */
    int RadioButtonId;

    /**
     * Maps a pager page index to the id of that page's tab. initViewPager fills it in the order
     * the pages are added. For example, with no member cards but some orders and maintenance
     * reminders, page 0 maps to rb_ccr_xfjl and page 1 to rb_ccr_bytx. The page listener reads it
     * by key; the tab listener scans it for a value.
     */
    Map<Integer,Integer> radioButtonId = new HashMap<>();

    /**
     * Summary lines: the customer name with a masked mobile, and the plate with brand and model.
     * Both are rebuilt when the customer or car edit screens return data, and the car line also
     * after a VIN save.
     */
    TextView tv_ccr_name,tv_ccr_car;              //联系人资料、车辆档案

    /**
     * rl_ccr_ccsx opens an existing car check order or creates one, and it is disabled when the
     * car has no id. The second row goes on to the order step through receptionOrder.
     */
    RelativeLayout rl_ccr_ccsx,rl_customer_car_reception_order;        //车况受限,接车派工

    TextView tv_ccr_ccsx;

    /**
     * tv_reception_shop_meter holds the percentage picked from the popup. The other two show the
     * car's recorded mileage and when that mileage was last updated.
     */
    TextView  tv_reception_shop_meter,tv_car_reception_mileage,tv_car_reception_mileageUpdateTime;

    /**
     * Despite its prefix, et_reception_time is a TextView. It starts at the current time and
     * changes only through the date dialog. Its text is also the limit passed to the maintenance
     * and pickup date pickers.
     */
    TextView tv_order_sales_consultant,et_reception_time,tv_order_maintenance_time,tv_order_car_time;
    RelativeLayout rl_rco_jdyb;

    EditText et_reception_shop_mileage,et_reception_remark,et_reception_send_people,et_reception_send_people_phone,et_order_maintenance_mileage;
    /**
     * Typing a 17-character VIN here starts the lookup chain, subject to isVinUpdate.
     */
    EditText et_reception_car_VIN;
    TextView tv_reception_car_vehicle_license;
    ImageView iv_reception_car_vin,iv_reception_car_vehicle_license;

    /**
     * The car and customer being received. onActivityResult replaces each one when its edit screen
     * returns data, and saveData overwrites car fields from the chosen VIN candidate.
     */
    Car car;
    Customer customer;
    /**
     * Member cards shown by MemberCardFragment, which receives this list through its arguments. At
     * save time, the card whose select flag is set becomes memberCard.
     */
    List<MemberCard> memberCardList;
    MemberCard memberCard;
    /**
     * Sales consultant picked in dialogEmployee or restored from a helper or draft. It stays null
     * until one of these happens, and SaveCheckOrder copies it only when it is set.
     */
    EShop_Employee marketEmployee;
    /**
     * Start mode read from the "type" extra. 1 starts fresh, 2 resumes a stored draft, and 5
     * reopens with an OrderHelper and later returns a result. Only these three values lead to
     * initViews.
     */
    int type;
    /**
     * Logged-in employee read from SharedTools. Its company and shop ids limit the employee list
     * request.
     */
    Employee employee;
    /**
     * Options for the consultant dialog. A prompt entry comes first, followed by the loaded
     * employees whose status is "1" or "2"; it stays empty until that request succeeds.
     */
    List<EShop_Employee> employees;
    HorizontalScrollView hsv_car_reception;
    LinearLayout ll_customer_reception_maintain_recommended,ll_customer_reception_maintain_ccpg,ll_car_reception_labels,ll_car_reception_label_items;
    /**
     * Each *_delete icon clears its own field. It is visible only while that field holds text.
     */
    ImageView iv_reception_time,iv_update_car,iv_update_customer,iv_reception_send_people_delete,iv_reception_send_people_phone_delete,iv_reception_shop_mileage_delete,
            iv_order_maintenance_mileage_delete,iv_reception_remark_delete;
    /**
     * rl_ccr_tjbyjil and ll_customer_reception_maintain_recommended are hidden when the user lacks
     * the Tech_Sales permission.
     */
    RelativeLayout rl_ccr_tjbyjil;
    LinearLayout ll_reception_bigcustomers,rl_ccr_vehicle_condition_history,rl_ccr_accessories_offer,rl_ccr_inspection_appearance;
    ImageView iv_left;
    /**
     * Draft holder. An id of 0 makes the close handler insert a new row; any other id updates that
     * row. Mode 2 receives it from the intent and modes 1 and 5 create an empty one.
     */
    OrderRecordDBUtil orderRecordDBUtil;
    /**
     * Shared Gson used by the response parsers and SaveCheckOrder. saveData builds its own local
     * instance.
     */
    Gson gson;
    /**
     * Grade price thresholds as the raw "Message" string from GetCarGradePrice. saveData splits it
     * on ';'. It is null until that request succeeds.
     */
    String CarGrade;

    /**
     * Main-thread handler, also passed to every HttpVolley call in this class. Server failure
     * paths here post what 2001 with the server's message text; what 1001 hands off to
     * Utils.showBuilder.
     */
    Handler handler = new Handler() {

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


                case 1001:
                    Utils.showBuilder(null, CustomerCarReceptionActivity.this);
                    break;

                // An empty message text falls back to the generic network error toast.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerCarReceptionActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
                    }
                    break;

            }
        }
    };

    /**
     * Id of the car check order for this reception. Empty means none exists yet, and rl_ccr_ccsx
     * then creates one. It is set from a draft or helper, or from CheckCarActivity's result under
     * request code 20. Every snapshot passes it on.
     */
    String CheckCarID = "";
    /**
     * Sent to InspectionAppearanceActivity and replaced by the id that screen returns; it starts
     * empty on every new instance.
     */
    String InspectionAppearanceId = "";
    /**
     * The mode decides where customer, car and card come from. The views are built next, and draft
     * or helper values are written into them afterwards. Only then are the startup requests sent,
     * because their callbacks touch views and read customer and car.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_car_reception);
        Utils.setStatusBarColor(getWindow(),this);
        myActivity = this;

        gson = new Gson();
        // A missing extra gives 0, which matches no branch below.
        type = getIntent().getIntExtra("type", 0);
        memberCardList = new ArrayList<MemberCard>();
        memberCard = new MemberCard();
        employees = new ArrayList<>();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        if (type == 1) {
            orderRecordDBUtil = new OrderRecordDBUtil();
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            initViews();
        } else if (type == 2) {
            // In mode 2 the whole draft travels in the intent, and customer, car and the selected
            // card are all taken from its record.
            orderRecordDBUtil = (OrderRecordDBUtil) getIntent().getSerializableExtra("orderRecordDBUtil");
            customer = orderRecordDBUtil.getOrderRecor().getCustomer();
            car = orderRecordDBUtil.getOrderRecor().getCar();
            memberCard = orderRecordDBUtil.getOrderRecor().getMemberCard();
            initViews();
            // Must follow initViews, because it writes into the views that initViews looks up.
            setOrderRecordViewValues();
        } else if (type == 5) {
            orderRecordDBUtil = new OrderRecordDBUtil();
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            OrderHelper orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            initViews();
            setOrderHelperViewValues(orderHelper);
        }
        // The four requests run independently and may answer in any order. The token call leads to
        // QueryVinData, the employee list fills the consultant dialog, the history call builds the
        // pager, and the grade call sets CarGrade for a later saveData. When the network is
        // unavailable, each request is skipped without a message.
        GetTokenOne();
        getGetEmployeeAll();
        GetConsumerHistoryInfo();
        GetCarGradePrice();
    }

    /**
     * Returns null before initViews has run in any instance, and after the owning instance is
     * destroyed.
     */
    public static CustomViewPager getCustomViewPager() {
        return vp_ccr;
    }

    /**
     * Binds every view, renders the summary lines, wires the listeners and prefills fields from
     * customer and car. It needs customer and car to be set. Whether a prefill triggers a watcher
     * depends on whether its setText comes before or after that watcher is attached.
     */
    private void initViews() {

        tv_ccr_refilled= (TextView) findViewById(R.id.tv_ccr_refilled);
        tv_ccr_name = (TextView) findViewById(R.id.tv_ccr_name);
        tv_ccr_car= (TextView) findViewById(R.id.tv_ccr_car);

        // The mobile is masked only when it is exactly 11 characters long. The first 3 and last 4
        // characters stay, so 12345678901 becomes "123 **** 8901". A mobile of any other length
        // follows the dash unchanged.
        String str = customer.getName();
        if (customer.getMobile() != null && !customer.getMobile().equals("")) {
            String mobile =  customer.getMobile();
            if (mobile != null && !mobile.equals("") && mobile.length() == 11) {
                mobile = mobile.substring(0, 3) + " **** " + mobile.substring(7, mobile.length());
            }
            str += "-" + mobile;
        }
        tv_ccr_name.setText(str);

        // The text is the plate, then a dash and the brand with the model run straight on, or a
        // dash and the model when there is no brand. For example, plate "A1", brand "B" and model
        // "M" give "A1-BM". The same text is rebuilt in onActivityResult and after a successful
        // saveData.
        String carMesg = car.getCarCode();
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            carMesg += "-" + car.getBrand();
            if (car.getModel() != null && !car.getModel().equals("")) {
                carMesg += car.getModel();
            }
        } else {
            if (car.getModel() != null && !car.getModel().equals("")) {
                carMesg += "-" + car.getModel();
            }
        }
        tv_ccr_car.setText(carMesg);

        iv_ccr_gb = (ImageView) findViewById(R.id.iv_ccr_gb);
        iv_ccr_gb.setOnClickListener(this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        rg_ccr = (RadioGroup) findViewById(R.id.rg_ccr);
        // The first check greys this button even when the member card tab is later hidden.
        RadioButtonId = R.id.rb_ccr_hyk;

        ll_ccr_hyk = (LinearLayout) findViewById(R.id.ll_ccr_hyk);
        rb_ccr_hyk = (RadioButton) findViewById(R.id.rb_ccr_hyk);
        tv_hyk_line = (TextView) findViewById(R.id.tv_hyk_line);
        rb_ccr_hyk.setOnClickListener(this);

        ll_ccr_xfjl = (LinearLayout) findViewById(R.id.ll_ccr_xfjl);
        rb_ccr_xfjl = (RadioButton) findViewById(R.id.rb_ccr_xfjl);
        tv_xfjl_line = (TextView) findViewById(R.id.tv_xfjl_line);
        rb_ccr_xfjl.setOnClickListener(this);

        ll_ccr_bytx = (LinearLayout) findViewById(R.id.ll_ccr_bytx);
        rb_ccr_bytx = (RadioButton) findViewById(R.id.rb_ccr_bytx);
        tv_bytx_line = (TextView) findViewById(R.id.tv_bytx_line);
        rb_ccr_bytx.setOnClickListener(this);

        ll_ccr_qkjl = (LinearLayout) findViewById(R.id.ll_ccr_qkjl);
        rb_ccr_qkjl = (RadioButton) findViewById(R.id.rb_ccr_qkjl);
        tv_qkjl_line = (TextView) findViewById(R.id.tv_qkjl_line);
        rb_ccr_qkjl.setOnClickListener(this);

        ll_ccr_yyxx = (LinearLayout) findViewById(R.id.ll_ccr_yyxx);
        rb_ccr_yyxx = (RadioButton) findViewById(R.id.rb_ccr_yyxx);
        tv_yyxx_line = (TextView) findViewById(R.id.tv_yyxx_line);
        rb_ccr_yyxx.setOnClickListener(this);

        ll_ccr_ccjl = (LinearLayout) findViewById(R.id.ll_ccr_ccjl);
        rb_ccr_ccjl = (RadioButton) findViewById(R.id.rb_ccr_ccjl);
        tv_ccjl_line = (TextView) findViewById(R.id.tv_ccr_ccjl);
        rb_ccr_ccjl.setOnClickListener(this);

        ll_ccr_bjjl = (LinearLayout) findViewById(R.id.ll_ccr_bjjl);
        rb_ccr_bjjl = (RadioButton) findViewById(R.id.rb_ccr_bjjl);
        tv_bjjl_line = (TextView) findViewById(R.id.tv_ccr_bjjl);
        rb_ccr_bjjl.setOnClickListener(this);

        ll_ccr_qttx = (LinearLayout) findViewById(R.id.ll_ccr_qttx);
        rb_ccr_qttx = (RadioButton) findViewById(R.id.rb_ccr_qttx);
        tv_ccr_qttx = (TextView) findViewById(R.id.tv_ccr_qttx);
        rb_ccr_qttx.setOnClickListener(this);

        ll_ccr_wwgd = (LinearLayout) findViewById(R.id.ll_ccr_wwgd);
        rb_ccr_wwgd = (RadioButton) findViewById(R.id.rb_ccr_wwgd);
        tv_ccr_wwgd = (TextView) findViewById(R.id.tv_ccr_wwgd);
        rb_ccr_wwgd.setOnClickListener(this);

        ll_ccr_wgjc = (LinearLayout) findViewById(R.id.ll_ccr_wgjc);
        rb_ccr_wgjc = (RadioButton) findViewById(R.id.rb_ccr_wgjc);
        tv_ccr_wgjc = (TextView) findViewById(R.id.tv_ccr_wgjc);
        rb_ccr_wgjc.setOnClickListener(this);

        vp_ccr = (CustomViewPager) findViewById(R.id.vp_ccr);

        rl_ccr_vehicle_condition_history = (LinearLayout) findViewById(R.id.rl_ccr_vehicle_condition_history);
        rl_ccr_accessories_offer = (LinearLayout) findViewById(R.id.rl_ccr_accessories_offer);


        rl_ccr_vehicle_condition_history.setOnClickListener(this);
        rl_ccr_accessories_offer.setOnClickListener(this);


        // Greys the previous tab, shows only the checked tab's underline, colours the new tab
        // blue, then moves the pager to the page mapped to this tab. RadioGroup.check ignores an
        // id that is already checked, and ViewPager does not report a page that is already
        // current. So the tab and page listeners settle after one round.
        rg_ccr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(RadioButtonId);
                rb.setTextColor(Color.rgb(102, 102, 102));
                RadioButton rb2 = null;
                switch (checkedId) {
                    case R.id.rb_ccr_hyk:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_hyk);
                        tv_hyk_line.setVisibility(View.VISIBLE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_xfjl:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_xfjl);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.VISIBLE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_bytx:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_bytx);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.VISIBLE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_qkjl:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_qkjl);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.VISIBLE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_yyxx:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_yyxx);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.VISIBLE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_ccjl:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_ccjl);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.VISIBLE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_bjjl:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_bjjl);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.VISIBLE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_qttx:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_qttx);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.VISIBLE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_wwgd:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_wwgd);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.VISIBLE);
                        tv_ccr_wgjc.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_wgjc:
                        rb2 = (RadioButton) findViewById(R.id.rb_ccr_wgjc);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_bjjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        tv_ccr_wgjc.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Linear scan for the page whose mapped tab is checkedId. If no entry matches, the
                // pager stays where it is.
                Iterator it = radioButtonId.keySet().iterator();
                while (it.hasNext()) {
                    Integer key = (Integer) it.next();
                    if (radioButtonId.get(key) == checkedId) {
                        vp_ccr.setCurrentItem(key);
                        break;
                    }
                }
                // The checked id becomes the previous one for the next change.
                rb2.setTextColor(Color.rgb(66, 143, 211));
                RadioButtonId = checkedId;
            }
        });



        rl_ccr_ccsx = (RelativeLayout) findViewById(R.id.rl_ccr_ccsx);
        rl_ccr_ccsx.setOnClickListener(this);
        tv_ccr_ccsx = (TextView) findViewById(R.id.tv_ccr_ccsx);
        // Without a car id no check order can be made, so the row shows a notice and is disabled.
        if(car.getId()==null||car.getId().equals("")){
            tv_ccr_ccsx.setText("未添加客户,不能填写");
            rl_ccr_ccsx.setEnabled(false);
        }

        rl_customer_car_reception_order = (RelativeLayout) findViewById(R.id.rl_customer_car_reception_order);
        rl_customer_car_reception_order.setOnClickListener(this);

        ll_customer_reception_maintain_ccpg = (LinearLayout) findViewById(R.id.ll_customer_reception_maintain_ccpg);
        ll_customer_reception_maintain_ccpg.setOnClickListener(this);

        iv_update_car = (ImageView) findViewById(R.id.iv_update_car);
        iv_update_car.setOnClickListener(this);

        iv_update_customer = (ImageView) findViewById(R.id.iv_update_customer);
        iv_update_customer.setOnClickListener(this);

        et_reception_time = (TextView) findViewById(R.id.et_reception_time);
        iv_reception_time = (ImageView) findViewById(R.id.iv_reception_time);
        // Defaults the reception time to now, in Utils.YYYYMMDDHHMM format. Modes 2 and 5
        // overwrite it afterwards.
        et_reception_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMM));
        et_reception_time.setOnClickListener(this);
        iv_reception_time.setOnClickListener(this);

        rl_rco_jdyb = (RelativeLayout) findViewById(R.id.rl_rco_jdyb);
        tv_reception_shop_meter = (TextView) findViewById(R.id.tv_reception_shop_meter);
        rl_rco_jdyb.setOnClickListener(this);

        tv_car_reception_mileage = (TextView) findViewById(R.id.tv_car_reception_mileage);

        // A missing or empty mileage shows as "0KM"; otherwise the stored value gets a "KM"
        // suffix.
        if(car.getMileage()!= null&&!car.getMileage().equals("")){
            tv_car_reception_mileage.setText(car.getMileage()+"KM");
        }else{
            tv_car_reception_mileage.setText("0KM");
        }

        tv_car_reception_mileageUpdateTime = (TextView) findViewById(R.id.tv_car_reception_mileageUpdateTime);

        tv_car_reception_mileageUpdateTime.setText(Utils.getYYYYMMDD(car.getMileageUpdateTime()));

        et_reception_shop_mileage = (EditText) findViewById(R.id.et_reception_shop_mileage);
        et_reception_remark = (EditText) findViewById(R.id.et_reception_remark);
        et_reception_send_people = (EditText) findViewById(R.id.et_reception_send_people);
        et_reception_send_people_phone = (EditText) findViewById(R.id.et_reception_send_people_phone);


        tv_order_sales_consultant = (TextView) findViewById(R.id.tv_order_sales_consultant);
        tv_order_sales_consultant.setOnClickListener(this);
        ll_reception_bigcustomers = (LinearLayout) findViewById(R.id.ll_reception_bigcustomers);
        et_order_maintenance_mileage = (EditText) findViewById(R.id.et_order_maintenance_mileage);
        tv_order_maintenance_time = (TextView) findViewById(R.id.tv_order_maintenance_time);
        tv_order_car_time = (TextView) findViewById(R.id.tv_order_car_time);
        tv_order_maintenance_time.setOnClickListener(this);
        tv_order_car_time.setOnClickListener(this);

        ll_car_reception_label_items = (LinearLayout) findViewById(R.id.ll_car_reception_label_items);
        ll_car_reception_labels = (LinearLayout) findViewById(R.id.ll_car_reception_labels);
        // Inflates one label view per customer label. With no labels the whole label row is
        // hidden.
        if (customer.getLabels() != null && customer.getLabels().size() > 0) {
            for (int i = 0; i < customer.getLabels().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item_two, null);
                TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                tv_customer_label_item.setText(customer.getLabels().get(i).getName());
                ll_car_reception_label_items.addView(view);
            }
        } else {
            ll_car_reception_labels.setVisibility(View.GONE);
        }

        ll_car_reception_right = (LinearLayout) findViewById(R.id.ll_car_reception_right);
        hsv_car_reception = (HorizontalScrollView) findViewById(R.id.hsv_car_reception);
        // The arrow scrolls the tab strip fully to the right. initViewPager hides it when there
        // are fewer than 5 pages.
        ll_car_reception_right.setOnClickListener(this);


        iv_reception_send_people_delete = (ImageView) findViewById(R.id.iv_reception_send_people_delete);
        iv_reception_send_people_delete.setOnClickListener(this);
        // Each watcher is attached before any prefill. Fields filled below, or by
        // setOrderRecordViewValues and setOrderHelperViewValues, therefore show their delete icons
        // at once.
        addTextChangedListener(et_reception_send_people,iv_reception_send_people_delete);

        iv_reception_send_people_phone_delete = (ImageView) findViewById(R.id.iv_reception_send_people_phone_delete);
        iv_reception_send_people_phone_delete.setOnClickListener(this);
        addTextChangedListener(et_reception_send_people_phone,iv_reception_send_people_phone_delete);

        iv_reception_shop_mileage_delete = (ImageView) findViewById(R.id.iv_reception_shop_mileage_delete);
        iv_reception_shop_mileage_delete.setOnClickListener(this);
        addTextChangedListener(et_reception_shop_mileage,iv_reception_shop_mileage_delete);

        iv_order_maintenance_mileage_delete = (ImageView) findViewById(R.id.iv_order_maintenance_mileage_delete);
        iv_order_maintenance_mileage_delete.setOnClickListener(this);
        addTextChangedListener(et_order_maintenance_mileage,iv_order_maintenance_mileage_delete);

        iv_reception_remark_delete = (ImageView) findViewById(R.id.iv_reception_remark_delete);
        iv_reception_remark_delete.setOnClickListener(this);
        addTextChangedListener(et_reception_remark,iv_reception_remark_delete);

        // The sender defaults to the customer's consumer name and full, unmasked mobile.
        et_reception_send_people.setText(customer.getConsumerName());
        et_reception_send_people_phone.setText(customer.getMobile());

        rl_ccr_tjbyjil = (RelativeLayout) findViewById(R.id.rl_ccr_tjbyjil);
        rl_ccr_tjbyjil.setOnClickListener(this);
        ll_customer_reception_maintain_recommended = (LinearLayout) findViewById(R.id.ll_customer_reception_maintain_recommended);
        ll_customer_reception_maintain_recommended.setOnClickListener(this);

        // Without the Tech_Sales permission both maintenance entries are hidden.
        if (!Utils.getPermission(Permission.Tech_Sales,CustomerCarReceptionActivity.this,true)) {
            rl_ccr_tjbyjil.setVisibility(View.GONE);
            ll_customer_reception_maintain_recommended.setVisibility(View.GONE);
        }

        iv_reception_car_vin = (ImageView) findViewById(R.id.iv_reception_car_vin);
        iv_reception_car_vin.setOnClickListener(this);
        et_reception_car_VIN = (EditText) findViewById(R.id.et_reception_car_VIN);
        // Prefilled before the watcher below is attached, so loading the stored VIN never starts a
        // lookup.
        et_reception_car_VIN.setText(car.getVINCode());

        tv_ccr_refilled.setText(car.getEngineOilRefilled());

        // Moves the cursor to the end of the prefilled VIN.
        et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().toString().length());
        et_reception_car_VIN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a text of exactly 17 characters counts. When isVinUpdate is false, the
                // change came from code: the flag is reset and nothing is sent, because the code
                // that cleared it sends its own lookup. Otherwise a lookup starts only if the text
                // differs from the car's stored VIN.
                if (editable.length() == 17) {
                    if (isVinUpdate) {
                        if (!editable.toString().equals(car.getVINCode())) {
                            GetToken();
                        }
                    } else {
                        isVinUpdate = true;
                    }
                }
            }
        });
        tv_reception_car_vehicle_license = (TextView) findViewById(R.id.tv_reception_car_vehicle_license);
        tv_reception_car_vehicle_license.setText(car.getDrivingPermitOwnerName());
        iv_reception_car_vehicle_license = (ImageView) findViewById(R.id.iv_reception_car_vehicle_license);
        // With camera and storage permission granted, the recognizer opens under request code 2,
        // which onActivityResult handles. Without them, AndPermission asks for both and nothing is
        // launched on this tap.
        iv_reception_car_vehicle_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent VinIdentify = new Intent(CustomerCarReceptionActivity.this, VINIdentifyActivity.class);
                    VinIdentify.putExtra("type", 2);
                    startActivityForResult(VinIdentify, 2);
                } else {
                    AndPermission.with(CustomerCarReceptionActivity.this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
            }
        });

        // Opens the appearance inspection screen; see the rl_ccr_inspection_appearance case in
        // onClick.
        rl_ccr_inspection_appearance = (LinearLayout) findViewById(R.id.rl_ccr_inspection_appearance);
        rl_ccr_inspection_appearance.setOnClickListener(this);
    }

    /**
     * Mode 5 prefill. The times are passed through Utils.getDate and Utils.getYYYYMMDD before
     * display, unlike the draft path, which copies display text.
     */
    private void setOrderHelperViewValues(OrderHelper orderHelper) {
        et_reception_time.setText(Utils.getDate(orderHelper.getReceptionTime(),Utils.YYYYMMDDHHMM));
        et_reception_shop_mileage.setText(orderHelper.getReceptionShopMileage());
        tv_reception_shop_meter.setText(orderHelper.getReceptionShopMeter());
        et_reception_send_people.setText(orderHelper.getSendMan());
        et_reception_send_people_phone.setText(orderHelper.getSendMobile());
        et_reception_remark.setText(orderHelper.getReceptionRemark());
        CheckCarID = orderHelper.getCheckCarID();
        et_order_maintenance_mileage.setText(orderHelper.getMaintainMileage());
        tv_order_maintenance_time.setText(Utils.getYYYYMMDD(orderHelper.getMaintainTime()));
        tv_order_car_time.setText(Utils.getDate(orderHelper.getPrePickCarTime(),Utils.YYYYMMDD));
        // A known check order changes the row text to the filled marker.
        if (CheckCarID != null && !CheckCarID.equals("")) {
            tv_ccr_ccsx.setText("已填写");
        }
        // A consultant carried in the helper is restored both as the selection and in the label.
        if (orderHelper.getMarketEmployee() != null) {
            marketEmployee = orderHelper.getMarketEmployee();
            tv_order_sales_consultant.setText(marketEmployee.getEmployeeName());
        }
    }

    /**
     * Mode 2 prefill. The close handler stored the draft from view text, so each value is written
     * back unchanged.
     */
    private void setOrderRecordViewValues() {
        et_reception_time.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionTime());
        et_reception_shop_mileage.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionShopMileage());
        tv_reception_shop_meter.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionShopMeter());
        et_reception_send_people.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getSendMan());
        et_reception_send_people_phone.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getSendMobile());
        et_reception_remark.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionRemark());
        CheckCarID = orderRecordDBUtil.getOrderRecor().getOrderHelper().getCheckCarID();
        et_order_maintenance_mileage.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getMaintainMileage());
        tv_order_maintenance_time.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getMaintainTime());
        tv_order_car_time.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getPrePickCarTime());
        if (CheckCarID != null && !CheckCarID.equals("")) {
            tv_ccr_ccsx.setText("已填写");
        }
        if (orderRecordDBUtil.getOrderRecor().getOrderHelper().getMarketEmployee() != null) {
            marketEmployee = orderRecordDBUtil.getOrderRecor().getOrderHelper().getMarketEmployee();
            tv_order_sales_consultant.setText(marketEmployee.getEmployeeName());
        }
    }


    /**
     * Each static is cleared only if it still belongs to this instance. A newer instance may have
     * replaced it before this one is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myActivity == this) {
            myActivity = null;
        }
        if (vp_ccr != null && vp_ccr.getContext() == this) {
            vp_ccr = null;
        }
    }

    /**
     * Dispatch by view id. Tab clicks only forward to rg_ccr.check, and
     * rl_customer_car_reception_order forwards to receptionOrder.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Leaves without storing a draft.
            case R.id.iv_left :
                finish();
                break;

            case R.id.iv_ccr_gb:             //关闭界面
                // Snapshot of the eleven form values. The same snapshot is built in
                // receptionOrder, in both helper-based buttons and in the booking listener, so a
                // new form field has to be added in all five places.
                OrderHelper orderHelper = new OrderHelper();
                orderHelper.setCheckCarID(CheckCarID);
                orderHelper.setReceptionTime(et_reception_time.getText().toString());
                orderHelper.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
                orderHelper.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
                orderHelper.setReceptionRemark(et_reception_remark.getText().toString());
                orderHelper.setSendMan(et_reception_send_people.getText().toString());
                orderHelper.setSendMobile(et_reception_send_people_phone.getText().toString());
                orderHelper.setMarketEmployee(marketEmployee);
                orderHelper.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
                orderHelper.setMaintainTime(tv_order_maintenance_time.getText().toString());
                orderHelper.setPrePickCarTime(tv_order_car_time.getText().toString());
                // The first member card with its select flag set becomes memberCard. When none is
                // selected, memberCard is an empty card once the cards have loaded, else it keeps
                // its earlier value (an empty card, or the one restored from the draft).
                if (!memberCardList.isEmpty()) {
                    memberCard = new MemberCard();
                }
                for (int i = 0; i < memberCardList.size(); i++) {
                    if (memberCardList.get(i).getSelect()) {
                        memberCard = memberCardList.get(i);
                        break;
                    }
                }

                // The holder's record is reused when present, so a resumed draft keeps its
                // content. Otherwise a fresh record is made.
                OrderRecord orderRecord = orderRecordDBUtil.getOrderRecor();
                if (orderRecord == null) {
                    orderRecord = new OrderRecord();
                }
                orderRecord.setCar(car);
                orderRecord.setCustomer(customer);
                orderRecord.setMemberCardList(memberCardList);
                orderRecord.setOrderHelper(orderHelper);
                orderRecord.setMemberCard(memberCard);
                orderRecordDBUtil.setOrderRecor(orderRecord);

                // The stored form is Utils.ConversionBase64 of the record. A new row is stored
                // together with the car's plate.
                if (orderRecordDBUtil.getId() != 0)
                    OrderRecordDB.update(orderRecordDBUtil.getId(), Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()));
                else
                    OrderRecordDB.insert(Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()), orderRecordDBUtil.getOrderRecor().getCar().getCarCode());

                finish();
                break;

            case R.id.iv_reception_car_vin:
                if (AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The camera screen receives the same constant as its type and as the request
                    // code, and its VIN comes back under that code.
                    Intent cameraVin = new Intent(CustomerCarReceptionActivity.this, CameraActivity.class);
                    cameraVin.putExtra("type", Constants.CustomerCarReception_CameraHolder);
                    startActivityForResult(cameraVin, Constants.CustomerCarReception_CameraHolder);
                } else {
                    AndPermission.with(CustomerCarReceptionActivity.this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
                break;

            case R.id.et_reception_time:
            case R.id.iv_reception_time:
                // Writes the chosen date and time into et_reception_time.
                DateUtils.showDateDialogYearMonthDayHoursMinutes(et_reception_time,CustomerCarReceptionActivity.this);
                break;

            case R.id.iv_update_customer:
                // The edited customer comes back under CustomerCarReception_UpdateCustomer and
                // re-renders the name line.
                Intent updateCustomer = new Intent(CustomerCarReceptionActivity.this, UpdateCustomerActivity.class);
                updateCustomer.putExtra("customer", customer);
                updateCustomer.putExtra("type", 1);
                startActivityForResult(updateCustomer, Constants.CustomerCarReception_UpdateCustomer);
                break;

            case R.id.iv_update_car:
                // The edited car replaces car entirely when it comes back.
                Intent updateCar = new Intent(CustomerCarReceptionActivity.this, UpdateCarActivity.class);
                updateCar.putExtra("car", car);
                updateCar.putExtra("type", UpdateCarActivity.CustomerCarReception_UpdateCar);
                startActivityForResult(updateCar, UpdateCarActivity.CustomerCarReception_UpdateCar);
                break;

            case R.id.rl_ccr_inspection_appearance:
                // Passes the last returned inspection id, which is empty on the first visit.
                Intent inspectionAppearance = new Intent(CustomerCarReceptionActivity.this, InspectionAppearanceActivity.class);
                inspectionAppearance.putExtra("car", car);
                inspectionAppearance.putExtra("customer", customer);
                inspectionAppearance.putExtra("InspectionAppearanceId", InspectionAppearanceId);
                inspectionAppearance.putExtra("type", 1);
                startActivityForResult(inspectionAppearance, Constants.CustomerCarReception_InspectionAppearance);
                break;

            case R.id.rl_ccr_vehicle_condition_history:
                // Both history screens need the car's stored VIN, not the field's current text.
                // This one also receives the current token, which stays empty until a token
                // request succeeds.
                if(car.getVINCode() != null && !car.getVINCode().equals("")){
                    Intent vehicleConditionHistory = new Intent(CustomerCarReceptionActivity.this, VehicleConditionHistoryActivity.class);
                    vehicleConditionHistory.putExtra("VIN", car.getVINCode());
                    vehicleConditionHistory.putExtra("token", token);
                    startActivity(vehicleConditionHistory);
                }else{
                    ToastUtil.show(CustomerCarReceptionActivity.this, "车辆VIN码不能为空");
                }
                break;

            case R.id.rl_ccr_accessories_offer:
                if(car.getVINCode() != null && !car.getVINCode().equals("")){
                    Intent AccessoriesOffer = new Intent(CustomerCarReceptionActivity.this, AccessoriesOfferActivity.class);
                    AccessoriesOffer.putExtra("VIN", car.getVINCode());
                    startActivity(AccessoriesOffer);
                }else{
                    ToastUtil.show(CustomerCarReceptionActivity.this, "车辆VIN码不能为空");
                }
                break;

            case R.id.iv_reception_shop_mileage_delete:
                et_reception_shop_mileage.setText("");
                break;

            case R.id.rl_ccr_tjbyjil:
                Intent addMaintenanceRecord = new Intent(CustomerCarReceptionActivity.this, AddMaintenanceRecordActivity.class);
                addMaintenanceRecord.putExtra("car", car);
                startActivity(addMaintenanceRecord);
                break;

            case R.id.rb_ccr_hyk:
                rg_ccr.check(R.id.rb_ccr_hyk);
                break;

            case R.id.rb_ccr_xfjl:
                rg_ccr.check(R.id.rb_ccr_xfjl);
                break;

            case R.id.rb_ccr_bytx:
                rg_ccr.check(R.id.rb_ccr_bytx);
                break;

            case R.id.rb_ccr_qkjl:
                rg_ccr.check(R.id.rb_ccr_qkjl);
                break;

            case R.id.rb_ccr_yyxx:
                rg_ccr.check(R.id.rb_ccr_yyxx);
                break;

            case R.id.rb_ccr_ccjl:
                rg_ccr.check(R.id.rb_ccr_ccjl);
                break;

            case R.id.rb_ccr_bjjl:
                rg_ccr.check(R.id.rb_ccr_bjjl);
                break;

            case R.id.rb_ccr_qttx:
                rg_ccr.check(R.id.rb_ccr_qttx);
                break;

            case R.id.rb_ccr_wwgd:
                rg_ccr.check(R.id.rb_ccr_wwgd);
                break;

            case R.id.rb_ccr_wgjc:
                rg_ccr.check(R.id.rb_ccr_wgjc);
                break;

            case R.id.ll_car_reception_right:
                hsv_car_reception.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;

            case R.id.iv_reception_send_people_delete:
                et_reception_send_people.setText("");
                break;

            case R.id.iv_reception_send_people_phone_delete:
                et_reception_send_people_phone.setText("");
                break;

            // Position 0 is the prompt text, and picking it writes that prompt into the meter
            // field like any other choice.
            case R.id.rl_rco_jdyb:
                final List<String> stringList = new ArrayList<>();
                stringList.add("请选择");
                stringList.add("0%");
                stringList.add("25%");
                stringList.add("50%");
                stringList.add("75%");
                stringList.add("100%");
                MyPopupWindow myPopupWindow = new MyPopupWindow(CustomerCarReceptionActivity.this,rl_rco_jdyb.getWidth(),stringList);
                myPopupWindow.showAsDropDown(rl_rco_jdyb, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_reception_shop_meter.setText(stringList.get(position));
                    }
                });
                break;
            case R.id.tv_order_sales_consultant:
                // The dialog opens only after the employee list has loaded at least the prompt
                // entry.
                if(employees != null && employees.size() > 0){
                    dialogEmployee();
                }
                break;

            case R.id.iv_order_maintenance_mileage_delete:
                et_order_maintenance_mileage.setText("");
                break;

            case R.id.tv_order_maintenance_time:
                // Both pickers take the reception time text as their limit. They differ in the
                // format constant passed.
                DateUtils.showDateDialogYearMonthDayLimitTime(tv_order_maintenance_time,CustomerCarReceptionActivity.this,et_reception_time.getText().toString(),Utils.YYYYMMDDHHMM);
                break;

            case R.id.tv_order_car_time:
                DateUtils.showDateDialogYearMonthDayLimitTime(tv_order_car_time,CustomerCarReceptionActivity.this,et_reception_time.getText().toString(),Utils.YYYYMMDD);
                break;

            case R.id.iv_reception_remark_delete:
                et_reception_remark.setText("");
                break;

            case R.id.rl_ccr_ccsx:          //车况受限
                // An existing check order is reopened. Otherwise GetCheckModel creates one and
                // then opens the same screen. Both paths use request code 20.
                if (CheckCarID != null && !CheckCarID.equals("")) {
                    Intent intent1 = new Intent(CustomerCarReceptionActivity.this, CheckCarActivity.class);
                    intent1.putExtra("type", 3);
                    intent1.putExtra("carCode", car.getCarCode());
                    intent1.putExtra("checkOrderId", CheckCarID);
                    startActivityForResult(intent1, 20);
                } else {
                    GetCheckModel();
                }
                break;

            case R.id.ll_customer_reception_maintain_recommended:           //保养项目
                // The shop mileage is required here. The snapshot is handed to
                // MyApplication.setOrderHelper before the parts screen starts, along with the
                // mileage text.
                String currentMileage = et_reception_shop_mileage.getText().toString();
                if (!currentMileage.equals("")) {
                    OrderHelper orderHelperMaintain = new OrderHelper();
                    orderHelperMaintain.setCheckCarID(CheckCarID);
                    orderHelperMaintain.setReceptionTime(et_reception_time.getText().toString());
                    orderHelperMaintain.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
                    orderHelperMaintain.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
                    orderHelperMaintain.setReceptionRemark(et_reception_remark.getText().toString());
                    orderHelperMaintain.setSendMan(et_reception_send_people.getText().toString());
                    orderHelperMaintain.setSendMobile(et_reception_send_people_phone.getText().toString());
                    orderHelperMaintain.setMarketEmployee(marketEmployee);
                    orderHelperMaintain.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
                    orderHelperMaintain.setMaintainTime(tv_order_maintenance_time.getText().toString());
                    orderHelperMaintain.setPrePickCarTime(tv_order_car_time.getText().toString());
                    MyApplication.setOrderHelper(orderHelperMaintain);

                    Intent maintainRecommended = new Intent(CustomerCarReceptionActivity.this, WearingPartsActivity.class);
                    // The car carries the consumer id when the customer has one, and the
                    // customer's own id otherwise. This changes car for the rest of the session
                    // too, including later drafts and saves.
                    if(customer.getConsumerId()!= null && !customer.getConsumerId().equals("")){
                        car.setComsumerId(customer.getConsumerId());
                    }else{
                        car.setComsumerId(customer.getId());
                    }
                    maintainRecommended.putExtra("car", car);
                    maintainRecommended.putExtra("currentMileage", currentMileage);
                    startActivity(maintainRecommended);
                } else {
                    ToastUtil.show(CustomerCarReceptionActivity.this, "请填写进店里程!");
                }
                break;

            case R.id.ll_customer_reception_maintain_ccpg:
                // Requires Tech_CheckCar. It hands the snapshot to MyApplication just like the
                // parts entry, then opens CustomerActivity with customer and car.
                if (Utils.getPermission(Permission.Tech_CheckCar, CustomerCarReceptionActivity.this)) {
                    OrderHelper orderHelperCar = new OrderHelper();
                    orderHelperCar.setCheckCarID(CheckCarID);
                    orderHelperCar.setReceptionTime(et_reception_time.getText().toString());
                    orderHelperCar.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
                    orderHelperCar.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
                    orderHelperCar.setReceptionRemark(et_reception_remark.getText().toString());
                    orderHelperCar.setSendMan(et_reception_send_people.getText().toString());
                    orderHelperCar.setSendMobile(et_reception_send_people_phone.getText().toString());
                    orderHelperCar.setMarketEmployee(marketEmployee);
                    orderHelperCar.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
                    orderHelperCar.setMaintainTime(tv_order_maintenance_time.getText().toString());
                    orderHelperCar.setPrePickCarTime(tv_order_car_time.getText().toString());
                    MyApplication.setOrderHelper(orderHelperCar);
                    Intent intent = new Intent(CustomerCarReceptionActivity.this, CustomerActivity.class);
                    intent.putExtra("customer", customer);
                    intent.putExtra("car", car);

                    startActivity(intent);
                }
                break;
            case R.id.rl_customer_car_reception_order:
                receptionOrder();
                break;
            default:
                break;

        }
    }

    /**
     * Snapshots the form and picks the member card as the close handler does, then acts on the
     * mode. Mode 1 starts the order screen with the holder as is. Mode 2 first writes the current
     * state into the held record, so the order screen sees it. Mode 5 sends only the helper back
     * as this activity's result and finishes.
     */
    private void receptionOrder(){
        OrderHelper orderHelper = new OrderHelper();
        orderHelper.setCheckCarID(CheckCarID);
        orderHelper.setReceptionTime(et_reception_time.getText().toString());
        orderHelper.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
        orderHelper.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
        orderHelper.setReceptionRemark(et_reception_remark.getText().toString());
        orderHelper.setSendMan(et_reception_send_people.getText().toString());
        orderHelper.setSendMobile(et_reception_send_people_phone.getText().toString());
        orderHelper.setMarketEmployee(marketEmployee);
        orderHelper.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
        orderHelper.setMaintainTime(tv_order_maintenance_time.getText().toString());
        orderHelper.setPrePickCarTime(tv_order_car_time.getText().toString());
        if (!memberCardList.isEmpty()) {
            memberCard = new MemberCard();
        }
        for (int i = 0; i < memberCardList.size(); i++) {
            if (memberCardList.get(i).getSelect()) {
                memberCard = memberCardList.get(i);
                break;
            }
        }
        Intent order = new Intent(CustomerCarReceptionActivity.this,CustomerCarReceptionOrderActivity.class);
        order.putExtra("memberCardList", (Serializable) memberCardList);
        order.putExtra("customer", customer);
        order.putExtra("car", car);
        order.putExtra("orderHelper", orderHelper);
        order.putExtra("memberCard", memberCard);
        if(type == 1){
            order.putExtra("type",1);
            order.putExtra("orderRecordDBUtil",orderRecordDBUtil);
            startActivity(order);
        }else if(type == 2){
            // Mode 2 updates the draft record in memory only. Nothing is written to OrderRecordDB
            // here.
            OrderRecord orderRecord = orderRecordDBUtil.getOrderRecor();
            orderRecord.setMemberCard(memberCard);
            orderRecord.setOrderHelper(orderHelper);
            orderRecord.setMemberCardList(memberCardList);
            orderRecord.setCustomer(customer);
            orderRecord.setCar(car);
            orderRecordDBUtil.setOrderRecor(orderRecord);
            order.putExtra("type",2);
            order.putExtra("orderRecordDBUtil",orderRecordDBUtil);
            startActivity(order);
        }else if(type == 5){
            Intent intent = new Intent(CustomerCarReceptionActivity.this,CustomerCarReceptionOrderActivity.class);
            intent.putExtra("orderHelper",orderHelper);
            setResult(Constants.CustomerCarReception_CustomerCarReception, intent);
            finish();
        }
    }

    /**
     * Shows imageView only while editText holds text. afterTextChanged fires for typing, deleting
     * and setText alike.
     */
    private void addTextChangedListener(EditText editText, final ImageView imageView){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() > 0){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void dialogEmployee() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // AlertDialog installs its own content when it is first shown. The custom layout therefore
        // goes onto the window after show(), and the views are looked up from it.
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择");
        final ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);

        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(CustomerCarReceptionActivity.this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the prompt entry, so choosing it sets marketEmployee to the entry
                // with id "-1".
                tv_order_sales_consultant.setText(employees.get(i).getEmployeeName());
                marketEmployee = employees.get(i);
                builder.dismiss();
            }
        });
    }

    /**
     * Loads the shop's employees once, at start. An empty response counts as failure. Otherwise a
     * prompt entry with id "-1" goes first, and only employees with status "1" or "2" follow.
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new Gson().fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int index = 0; index < newEmployees.size(); index++) {
                        if (newEmployees.get(index).getStatus().equals("1") || newEmployees.get(index).getStatus().equals("2")) {
                            employees.add(newEmployees.get(index));
                        }
                    }
                } else {
                    ToastUtil.show(CustomerCarReceptionActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetEmployeeAll;
            // The company and shop ids of the logged-in employee limit the list.
            url += "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }




    /**
     * Fetches history counts for this consumer and car. On success initViewPager builds the tabs;
     * when the flag is false, the server message is toasted through the handler. A malformed
     * response only prints its exception and leaves the pager without pages.
     */
    private void GetConsumerHistoryInfo() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取大客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        ConsumerHistoryInfo consumerHistoryInfo = new Gson().fromJson(result,ConsumerHistoryInfo.class);
                        initViewPager(consumerHistoryInfo);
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
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetConsumerHistoryInfo;
            url += "?consumerId=" + customer.getConsumerId() + "&carId=" + car.getId();
            MLog.i("获取大客户信息：" + url );
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }

    /**
     * Adds one page per history kind whose count is above zero, in a fixed order. The order is
     * cards, consumption, quotations, maintenance reminders, arrears, unfinished orders,
     * inspections, bookings, check records and other reminders. Each page gets its index in its
     * arguments and a matching entry in radioButtonId; a kind with no data hides its tab instead.
     */
    private void initViewPager(ConsumerHistoryInfo consumerHistoryInfo) {
        List<Fragment> flist = new ArrayList<>();
        if (consumerHistoryInfo.getCardCount() > 0) {
            MemberCardFragment mcf = MemberCardFragment.getInstance();
            Bundle memberCardBundle = new Bundle();
            memberCardBundle.putSerializable("customer", customer);
            memberCardBundle.putInt("index", flist.size());
            memberCardBundle.putSerializable("memberCardList", (Serializable) memberCardList);
            memberCardBundle.putSerializable("memberCard", memberCard);
            mcf.setArguments(memberCardBundle);
            // The key is taken from flist.size() before the add, so it equals the page's position.
            radioButtonId.put(flist.size(), R.id.rb_ccr_hyk);
            flist.add(mcf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_hyk.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getOrderCount() > 0) {
            RecordsConsumptionFragment rcf = RecordsConsumptionFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            rcf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_xfjl);
            flist.add(rcf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_xfjl.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getQuotationCount() > 0) {
            RecordsOfferFragment rof = RecordsOfferFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            rof.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_bjjl);
            flist.add(rof);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_bjjl.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getMaintainCount() > 0) {
            MaintenanceRemindFragment mrf = MaintenanceRemindFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            mrf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_bytx);
            flist.add(mrf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_bytx.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getCreditCount() > 0) {
            ArrearsAlertFragment aaf = ArrearsAlertFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            aaf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_qkjl);
            flist.add(aaf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_qkjl.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getUnfinishedOrdersCount() > 0) {
            UnfinishedOrdersFragment uof = UnfinishedOrdersFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            uof.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_wwgd);
            flist.add(uof);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_wwgd.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getCarInspectionCount() > 0) {
            InspectionAppearanceFragment inspectionAppearanceFragment = InspectionAppearanceFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            inspectionAppearanceFragment.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_wgjc);
            flist.add(inspectionAppearanceFragment);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_wgjc.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getApptCount() > 0) {
            BookingInformationFragment bif = BookingInformationFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putSerializable("car", car);
            bundle.putInt("index", flist.size());
            bif.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_yyxx);
            flist.add(bif);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
            // Creating an order from a booking snapshots the form and the member card as
            // receptionOrder does. It then opens the order screen in mode 5 with the booking
            // attached and intentCode 1, and this screen stays open.
            bif.setOnBookingInformationAddOrderListener(new BookingInformationFragment.onBookingInformationAddOrderListener() {
                @Override
                public void onBookingInformationAddOrderListener(Appt appt) {
                    OrderHelper orderHelper = new OrderHelper();
                    orderHelper.setCheckCarID(CheckCarID);
                    orderHelper.setReceptionTime(et_reception_time.getText().toString());
                    orderHelper.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
                    orderHelper.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
                    orderHelper.setReceptionRemark(et_reception_remark.getText().toString());
                    orderHelper.setSendMan(et_reception_send_people.getText().toString());
                    orderHelper.setSendMobile(et_reception_send_people_phone.getText().toString());
                    orderHelper.setMarketEmployee(marketEmployee);
                    orderHelper.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
                    orderHelper.setMaintainTime(tv_order_maintenance_time.getText().toString());
                    orderHelper.setPrePickCarTime(tv_order_car_time.getText().toString());
                    if (!memberCardList.isEmpty()) {
                        memberCard = new MemberCard();
                    }
                    for (int i = 0; i < memberCardList.size(); i++) {
                        if (memberCardList.get(i).getSelect()) {
                            memberCard = memberCardList.get(i);
                            break;
                        }
                    }
                    Intent order = new Intent(CustomerCarReceptionActivity.this,CustomerCarReceptionOrderActivity.class);
                    order.putExtra("memberCardList", (Serializable) memberCardList);
                    order.putExtra("customer", customer);
                    order.putExtra("car", car);
                    order.putExtra("orderHelper", orderHelper);
                    order.putExtra("memberCard", memberCard);
                    order.putExtra("appt",appt);
                    order.putExtra("type",5);
                    order.putExtra("intentCode",1);
                    startActivity(order);
                }
            });
        } else {
            ll_ccr_yyxx.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getCheckCarCount() > 0) {
            CheckCarRecordFragment ccrf = CheckCarRecordFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            ccrf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_ccjl);
            flist.add(ccrf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_ccjl.setVisibility(View.GONE);
        }

        // The other-reminders page appears when any of VCIDueDate, VCINo, TCIDueDate, TCINo,
        // DrivingPermitDueDate or AnnualDate is non-empty.
        if ((car.getVCIDueDate() != null && !car.getVCIDueDate().equals("")) ||
                (car.getVCINo() != null && !car.getVCINo().equals("")) ||
                (car.getTCIDueDate() != null && !car.getTCIDueDate().equals("")) ||
                (car.getTCINo() != null && !car.getTCINo().equals("")) ||
                (car.getDrivingPermitDueDate() != null && !car.getDrivingPermitDueDate().equals("")) ||
                (car.getAnnualDate() != null && !car.getAnnualDate().equals(""))) {
            OtherRemindFragment orf= OtherRemindFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            bundle.putSerializable("car",car);
            orf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_qttx);
            flist.add(orf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_qttx.setVisibility(View.GONE);
        }
        // With fewer than 5 tabs the strip fits, so the scroll arrow is hidden.
        if (flist.size() < 5) {
            ll_car_reception_right.setVisibility(View.GONE);
        }
        // Checks the first page's tab. The adapter is only set below, so the paging step of the
        // tab listener does nothing yet, and the pager starts at page 0 once the adapter is set.
        if (radioButtonId != null && radioButtonId.size() > 0) {
            rg_ccr.check(radioButtonId.get(0));
        }
        vp_ccr.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tabs in step with swipes. Reaching the maintenance reminder tab
                // scrolls the strip to its left end, and the booking tab scrolls it to its right
                // end.
                vp_ccr.resetHeight(i);
                rg_ccr.check(radioButtonId.get(i));
                if (radioButtonId.get(i) == R.id.rb_ccr_bytx) {
                    hsv_car_reception.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                }
                if (radioButtonId.get(i) == R.id.rb_ccr_yyxx) {
                    hsv_car_reception.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        vp_ccr.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), flist, this));
        // Keeps up to 6 pages on each side of the current one alive, instead of ViewPager's
        // default of 1.
        vp_ccr.setOffscreenPageLimit(6);
        vp_ccr.resetHeight(0);
    }

    /**
     * Access token from GetToken or GetTokenOne. It is sent as "ApiAuth " plus the token in the
     * Authorization header and passed to the vehicle history screen. It stays empty until one of
     * those requests succeeds.
     */
    String token = "";

    /**
     * False only between code setting the VIN field and the watcher swallowing that one change.
     */
    boolean isVinUpdate = true;

    /**
     * Shared loading dialog. The first request of each chain replaces it, and the later steps
     * dismiss whichever dialog is current.
     */
    Dialog dialog;

    /**
     * The result code is not checked. Any return carrying data is applied, and a return without
     * data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case UpdateCarActivity.CustomerCarReception_UpdateCar://车辆档案
                // The returned car's picture list is already up to date.
                car = (Car) data.getSerializableExtra("car");
                String carMesg = car.getCarCode();
                if (car.getBrand() != null && !car.getBrand().equals("")) {
                    carMesg += "-" + car.getBrand();
                    if (car.getModel() != null && !car.getModel().equals("")) {
                        carMesg += car.getModel();
                    }
                } else {
                    if (car.getModel() != null && !car.getModel().equals("")) {
                        carMesg += "-" + car.getModel();
                    }
                }
                tv_ccr_car.setText(carMesg);
                break;

            // The recognizer's "message" extra is JSON. error_code 0 together with a
            // vehicle_license_main_vin key yields the VIN. The flag is cleared before setText so
            // the watcher does not start a second lookup, and this branch then looks the VIN up
            // itself when it differs from the car's.
            case 2://VIN拍照
                String message = data.getStringExtra("message");
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int error_code = jsonObject.getInt("error_code");
                    if (error_code == 0) {
                        if (message.contains("vehicle_license_main_vin")) {
                            String VIN = jsonObject.getString("vehicle_license_main_vin");
                            isVinUpdate = false;
                            et_reception_car_VIN.setText(VIN);
                            if (VIN != null && !VIN.equals("") && (!VIN.equals(car.getVINCode()))) {
                                GetToken();        //查询VIN
                            }
                        }
                    } else {
                        ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Reached from both the reopen path and the create path of rl_ccr_ccsx.
            case 20://车况受限
                CheckCarID = data.getStringExtra("CheckCarID");
                tv_ccr_ccsx.setText("已填写");
                break;

            // Re-renders the name line with the same masking as initViews.
            case Constants.CustomerCarReception_UpdateCustomer://客户资料
                customer = (Customer) data.getSerializableExtra("customer");
                String str = customer.getName();
                if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                    String mobile =  customer.getMobile();
                    if (mobile != null && !mobile.equals("") && mobile.length() == 11) {
                        mobile = mobile.substring(0, 3) + " **** " + mobile.substring(7, mobile.length());
                    }
                    str += "-" + mobile;
                }
                tv_ccr_name.setText(str);
                break;

            // Same flag handling as the licence result, after which the cursor moves to the end.
            case Constants.CustomerCarReception_CameraHolder:
                isVinUpdate = false;
                String vinHolder = data.getStringExtra("VIN");
                et_reception_car_VIN.setText(vinHolder);
                et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().length());
                if (vinHolder != null && !vinHolder.equals("") && (!vinHolder.equals(car.getVINCode()))) {
                    GetToken();//查询VIN
                }
                break;

            case Constants.CustomerCarReception_InspectionAppearance:
                InspectionAppearanceId = data.getStringExtra("InspectionAppearanceId");
                break;

            default:
                break;
        }
    }

    /**
     * Loads the check templates behind a loading dialog and uses the first one whose name contains
     * the fixed template text. SaveCheckOrder closes the dialog, so the early return leaves it
     * open for that step. When no template matches, the dialog closes without a message.
     */
    private void GetCheckModel() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车模板:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        List<CarCheckModel> carCheckModelList = gson.fromJson(str, new TypeToken<List<CarCheckModel>>() {
                        }.getType());
                        if (carCheckModelList != null && carCheckModelList.size() > 0) {
                            for (int index = 0; index < carCheckModelList.size(); index++) {
                                if (carCheckModelList.get(index).getModelName().contains("保养查车")) {
                                    SaveCheckOrder(carCheckModelList.get(index));
                                    return;
                                }
                            }
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(CustomerCarReceptionActivity.this, "数据错误,请稍后重试");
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
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            dialog = Utils.createLoadingDialog(CustomerCarReceptionActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            String url = Urls.GetCheckModel;
            MLog.i("查车模板：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }

    /**
     * Creates a check order on the server. It uses the template's type and id, the chosen
     * consultant if any, the car's plate and id, the shop mileage text and status "2".
     */
    private void SaveCheckOrder(CarCheckModel carCheckModel) {
        final CheckOrder checkOrder = new CheckOrder();
        checkOrder.setCheckType(carCheckModel.getModelType());
        if (marketEmployee != null) {
            checkOrder.setServiceMan(marketEmployee.getEmployeeId());
            checkOrder.setServiceManName(marketEmployee.getEmployeeName());
        }
        checkOrder.setCarCode(car.getCarCode());
        checkOrder.setCarCheckModelId(carCheckModel.getCarCheckModelId());
        checkOrder.setMileage(et_reception_shop_mileage.getText().toString());
        checkOrder.setCarId(car.getId());
        checkOrder.setStatus("2");
        MLog.i("保存查车任务：" +  gson.toJson(checkOrder));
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
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保存查车任务:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // "Code" is the new order's id, and it goes to CheckCarActivity under
                        // request 20. CheckCarID itself changes only when that screen returns
                        // data, so leaving it without data keeps the row unfilled.
                        String CheckCarId = jsonObject.getString("Code");
                        Intent intent = new Intent(CustomerCarReceptionActivity.this, CheckCarActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("carCode", car.getCarCode());
                        intent.putExtra("checkOrderId", CheckCarId);
                        startActivityForResult(intent, 20);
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
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, lj, handler);
        }
    }

    /**
     * Starts the VIN lookup chain behind a loading dialog. The steps are a fresh token, then
     * GetVIN, CheckVinCode, the candidate picker and the category lookups. On success the dialog
     * stays open into GetVIN; each failure closes it.
     */
    private void GetToken() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The response carries the access token, so it is not logged
                MLog.i("获取Token");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        JSONObject resultJsonObject = new JSONObject(Result);
                        token = resultJsonObject.getString("Access_Token");
                        GetVIN();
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
                    ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            dialog = Utils.createLoadingDialog(CustomerCarReceptionActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            String url = Urls.GetToken;
            MLog.i("获取Token：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }

    /**
     * Queries the VIN service for the field's current text, sending the token header.
     */
    private void GetVIN() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike the other endpoints here, this one answers with lowercase "code" and
                    // "result". Code 0 with a non-empty list stores vinList and checks for
                    // duplicates; anything else shows the invalid VIN prompt.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String result = jsonObject.getString("result");
                        vinList = gson.fromJson(result, new TypeToken<List<VIN>>() {
                        }.getType());
                        if (vinList != null && vinList.size() > 0) {
                            CheckVinCode(et_reception_car_VIN.getText().toString());
                        } else {
                            dialog.dismiss();
                            showVinPromptDialog(2);
                        }
                    } else {
                        dialog.dismiss();
                        showVinPromptDialog(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.VIN;
            url += "?vin=" + et_reception_car_VIN.getText().toString();
            MLog.i("查询VIN码：" + url);
            Map<String,String> headers = new HashMap<>();
            headers.put("Authorization","ApiAuth " + token);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler,headers);
        }
    }


    /**
     * Type 2 is the invalid VIN notice, with only a confirm button, and that button reverts the
     * field to the car's stored VIN. Type 1 is shown when the VIN is already in use; it keeps the
     * layout's own text and both buttons. Cancel reverts the field, and confirm goes on to the
     * candidate picker with vinList.
     */
    private void showVinPromptDialog(final int type) {

        final Dialog vinPrompt = new Dialog(CustomerCarReceptionActivity.this, R.style.mystyle);

        View view = LayoutInflater.from(CustomerCarReceptionActivity.this).inflate(R.layout.vin_message_dialog, null);

        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        View view_vin_message_dialog_fgx = view.findViewById(R.id.view_vin_message_dialog_fgx);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);

        if (type == 2) {
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }
        vinPrompt.setContentView(view);

        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                vinPrompt.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Muting before the revert keeps the restored VIN from starting another lookup
                // when it is 17 characters long; a shorter one leaves the next typed VIN looked up.
                isVinUpdate = car.getVINCode() == null || car.getVINCode().length() != 17;
                et_reception_car_VIN.setText(car.getVINCode());
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                vinPrompt.dismiss();
                if (type == 2) {
                    // Same revert as the cancel button.
                    isVinUpdate = car.getVINCode() == null || car.getVINCode().length() != 17;
                    et_reception_car_VIN.setText(car.getVINCode());
                } else {
                    showVinDalog(vinList);
                }

            }

        });
        vinPrompt.show();

    }


    /**
     * Asks the server whether vinCode is already in use. It sends the VIN with the car's id, or
     * with 0 when there is no car id. A true result asks the user before going on; false goes
     * straight to the candidate picker.
     */
    private void CheckVinCode(String vinCode) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码是否重复:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            showVinPromptDialog(1);
                        } else {
                            showVinDalog(vinList);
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
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.CheckVinCode;
            url += "?vin=" + vinCode;
            if (car != null) {
                if (car.getId() != null) {
                    url += "&carid=" + car.getId();
                } else {
                    url += "&carid=0";
                }
            } else {
                url += "&carid=0";
            }
            MLog.i("查询VIN码是否重复：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }

    /**
     * Resolves the chosen candidate into the car category tree: brand, model, displacement, year
     * and sales model, each level loaded by its parent's id. At each level the first name
     * containing the candidate's text wins. A level with no match stops the chain and saves what
     * was resolved so far. The brand level is the exception: it stops with a toast and saves
     * nothing.
     */
    private void getCarBrandList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆品牌信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> sourceDateList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carBrand = null;
                        for (int index = 0; index < sourceDateList.size(); index++) {
                            // Substring match in the server's order, so a short brand text takes
                            // the first longer name that contains it.
                            if (sourceDateList.get(index).getCateName().contains(vin.getBrand())) {
                                carBrand = sourceDateList.get(index);
                                break;
                            }
                        }
                        if (carBrand != null) {
                            getListCarModel(carBrand);
                        } else {
                            ToastUtil.show(CustomerCarReceptionActivity.this, "没有匹配的车型");
                            dialog.dismiss();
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
                    ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            dialog = Utils.createLoadingDialog(CustomerCarReceptionActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            String url = Urls.GetCarInfoCateByName;
            url += "?name=品牌";
            MLog.i("获取车辆品牌信息:" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }

    /**
     * Model level, loaded by brand id. A match moves on to the displacement; without one, only the
     * brand goes into vin.
     */
    private void getListCarModel(final CarBrand carBrand) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车系车型：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carBrandList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carModel = null;
                        for (int index = 0; index < carBrandList.size(); index++) {
                            if (carBrandList.get(index).getCateName().contains(vin.getModel())) {
                                carModel = carBrandList.get(index);
                                break;
                            }
                        }
                        if (carModel != null) {
                            GetCarDisplacement(carBrand, carModel);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            // If the car already has a brand or model, the user confirms the
                            // overwrite first; otherwise the data is saved directly. saveData runs
                            // while the loading dialog is still showing, so it reuses that dialog
                            // instead of opening a save dialog, and the dismiss after it closes
                            // that same dialog.
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                saveData();
                            }
                            dialog.dismiss();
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
                    ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetCarModelByBrandId;
            url += "?brandID=" + carBrand.getCarInfoCateId();
            MLog.i("获取车系车型：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }


    /**
     * Displacement level, loaded by model id. Without a match, vin gets brand and model, and the
     * same confirm-or-save step follows.
     */
    private void GetCarDisplacement(final CarBrand carBrand, final CarBrand carModel) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆排量信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carDisplacementList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carDisplacement = null;
                        for (int index = 0; index < carDisplacementList.size(); index++) {
                            if (carDisplacementList.get(index).getCateName().contains(vin.getDisplacement())) {
                                carDisplacement = carDisplacementList.get(index);
                                break;
                            }
                        }
                        if (carDisplacement != null) {
                            GetCarYear(carBrand, carModel, carDisplacement);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                saveData();
                            }
                            dialog.dismiss();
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
                    ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetCarInfoCateById;
            url += "?parentId=" + carModel.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }


    /**
     * Year level, loaded by displacement id. Without a match, vin gets brand, model and
     * displacement before the confirm-or-save step.
     */
    private void GetCarYear(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆年份信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carYear = null;
                        for (int index = 0; index < cmlist.size(); index++) {
                            if (cmlist.get(index).getCateName().contains(vin.getYear())) {
                                carYear = cmlist.get(index);
                                break;
                            }
                        }
                        if (carYear != null) {
                            getSalesModel(carBrand, carModel, carDisplacement, carYear);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                saveData();
                            }
                            dialog.dismiss();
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
                    ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetCarInfoCateById;
            url += "?parentId=" + carDisplacement.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }


    /**
     * Sales model level, loaded by year id.
     */
    private void getSalesModel(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement, final CarBrand carYear) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismissed at the start here, so saveData finds no dialog showing and opens its
                // own save dialog.
                dialog.dismiss();
                MLog.i("获取销售车型：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        // A match adds the sales name and takes the intake type from the sales
                        // entry's CateCode. Without a match, both stay unset while brand, model,
                        // year and displacement are still filled.
                        CarBrand salesModel = null;
                        for (int index = 0; index < cmlist.size(); index++) {
                            if (cmlist.get(index).getCateName().contains(vin.getSalesName())) {
                                salesModel = cmlist.get(index);
                                break;
                            }
                        }
                        if (salesModel != null) {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            vin.setSalesCars(salesModel.getCateName());
                            vin.setIntakeType(salesModel.getCateCode());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                saveData();
                            }
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                                showCarCoveDialog();
                            } else {
                                saveData();
                            }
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
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetCarInfoCateById;
            url += "?parentId=" + carYear.getCarInfoCateId();
            MLog.i("获取销售车型：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }


    /**
     * Candidate picker. Tapping a row makes it the only selected one. Confirm takes the first
     * selected candidate into vin and starts getCarBrandList; with none selected, it just asks for
     * a choice.
     */
    private void showVinDalog(final List<VIN> vinList) {
        final AlertDialog builder = new AlertDialog.Builder(CustomerCarReceptionActivity.this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.vin_dialog);

        ImageView iv_vin_close = (ImageView) builder.findViewById(R.id.iv_vin_close);
        ListView lv_vin = (ListView) builder.findViewById(R.id.lv_vin);
        LinearLayout ll_vin_determine = (LinearLayout) builder.findViewById(R.id.ll_vin_determine);

        iv_vin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        final VINDialogAdapter adapter = new VINDialogAdapter(vinList, CustomerCarReceptionActivity.this);
        lv_vin.setAdapter(adapter);
        lv_vin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int index = 0; index < vinList.size(); index++) {
                    vinList.get(index).setSelect(false);
                }
                vinList.get(i).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

        ll_vin_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first, so a candidate from an earlier pick is not reused.
                vin = null;
                for (int index = 0; index < vinList.size(); index++) {
                    if (vinList.get(index).isSelect()) {
                        vin = vinList.get(index);
                        break;
                    }
                }
                if (vin != null) {
                    builder.dismiss();
                    getCarBrandList();
                } else {
                    ToastUtil.show(CustomerCarReceptionActivity.this, "请选择数据");
                }
            }
        });
    }

    /**
     * The chosen candidate. The chain fills in category names and ids as it resolves them, and
     * saveData reads it.
     */
    VIN vin;
    /**
     * The list from the latest GetVIN response. It is passed to the picker, including from the
     * duplicate prompt.
     */
    List<VIN> vinList;

    /**
     * Shows the car's current description beside the resolved one. Cancel closes without saving
     * anything, and confirm saves.
     */
    private void showCarCoveDialog() {
        final AlertDialog builder = new AlertDialog.Builder(CustomerCarReceptionActivity.this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.car_message_cover_dialog);

        TextView tv_car_old = (TextView) builder.findViewById(R.id.tv_car_old);
        // The old text always has brand and model. Displacement (with an "L"), years and sales
        // name are added only when present; brand B, model M and displacement 1.6 give "B/M/1.6L".
        String old = car.getBrand() + "/" + car.getModel();
        if (car.getDisplacement() != null && !car.getDisplacement().equals("")) {
            old += "/" + car.getDisplacement() + "L";
        }
        if (car.getYears() != null && !car.getYears().equals("")) {
            old += "/" + car.getYears();
        }
        if (car.getCarSaleName() != null && !car.getCarSaleName().equals("")) {
            old += "/" + car.getCarSaleName();
        }
        tv_car_old.setText(old);


        // The new text always joins all five resolved parts.
        TextView tv_car_new = (TextView) builder.findViewById(R.id.tv_car_new);
        String name = vin.getBrandName();
        name += "/" + vin.getModelName();
        name += "/" + vin.getCarDisplacement() + "L";
        name += "/" + vin.getCarYear();
        name += "/" + vin.getSalesCars();
        tv_car_new.setText(name);

        LinearLayout ll_car_cancel = (LinearLayout) builder.findViewById(R.id.ll_car_cancel);
        ll_car_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        LinearLayout ll_car_determine = (LinearLayout) builder.findViewById(R.id.ll_car_determine);
        ll_car_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                saveData();
            }
        });
    }

    /**
     * Copies the chosen candidate into car, with the VIN taken from the field, then posts the
     * whole car to UpdateCar. car changes before the server answers, so a failed save leaves the
     * local changes in place. The summary line is rebuilt only on success.
     */
    private void saveData() {
        car.setGuidePrice(vin.getPrice());
        car.setChassisNo(vin.getChassisNumber());
        car.setBrandId(vin.getBrandId());
        car.setBrand(vin.getBrandName());
        car.setModelId(vin.getModelId());
        car.setModel(vin.getModelName());
        car.setYears(vin.getCarYear());
        car.setVINCode(et_reception_car_VIN.getText().toString());
        car.setIntakeType(vin.getIntakeType());
        car.setCarSeries(vin.getSeries());
        car.setCarSaleName(vin.getSalesCars());
        car.setDisplacement(vin.getCarDisplacement());
        car.setGearbox(vin.getGearBox());
        car.setEngineModel(vin.getEngine());
        car.setDrivingModel(vin.getDrivingMode());
        // The first engine oil entry gives the refill volume, shown with an "L" suffix.
        if(vin.getEngineOil().size()>0){
            car.setEngineOilRefilled(vin.getEngineOil().get(0).getRefilled());
            tv_ccr_refilled.setText(vin.getEngineOil().get(0).getRefilled()+"L");
        }

        // The price is compared against the two parts of CarGrade. Below the second part gives
        // "1", above the first part gives "3", and anything else gives "2". With CarGrade
        // "300000;100000", a price of 80000 gives "1", 500000 gives "3" and 200000 gives "2". A
        // string without ';' leaves the grade as it was, and a null CarGrade clears it.
        if(CarGrade!=null){
            String [] priceSrr = CarGrade.split(";");
            if(priceSrr.length>1){
                double carPrice = Utils.getDouble(vin.getPrice());
                if(carPrice<Utils.getDouble(priceSrr[1])){
                    car.setCarGrade("1");
                }else if(carPrice>Utils.getDouble(priceSrr[0])){
                    car.setCarGrade("3");
                }else{
                    car.setCarGrade("2");
                }

            }
        }else{
            car.setCarGrade("");
        }

        Gson gson = new Gson();
        String json = gson.toJson(car);
        MLog.i("修改车辆："+ json);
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
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("修改车辆返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(CustomerCarReceptionActivity.this, "修改成功!");
                        String carMesg = car.getCarCode();
                        if (car.getBrand() != null && !car.getBrand().equals("")) {
                            carMesg += "-" + car.getBrand();
                            if (car.getModel() != null && !car.getModel().equals("")) {
                                    carMesg += car.getModel();
                            }
                        } else {
                            if (car.getModel() != null && !car.getModel().equals("")) {
                                carMesg += "-" + car.getModel();
                            }
                        }
                        tv_ccr_car.setText(carMesg);
                    } else {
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
        };

        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            // A dialog still showing from the lookup chain is reused; otherwise a save dialog is
            // opened. This reads the dialog that GetToken or getCarBrandList set earlier in the
            // chain.
            if(!dialog.isShowing()){
                dialog = Utils.createLoadingDialog(CustomerCarReceptionActivity.this, getString(R.string.app_dialog_save));
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.UpdateCar, jsonObject, lj, handler);
        }
    }

    /**
     * Loads the grade thresholds at start. A false success flag or a parse error leaves CarGrade
     * null, which makes saveData clear the grade.
     */
    private void GetCarGradePrice() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆等级：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        CarGrade = jsonObject.getString("Message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetCarGradePrice;
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }

    /**
     * Startup token request, separate from GetToken. It shows no loading dialog, and on success
     * QueryVinData runs for the car's stored VIN.
     */
    private void GetTokenOne() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The response carries the access token, so it is not logged
                MLog.i("获取Token");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        JSONObject resultJsonObject = new JSONObject(Result);
                        token = resultJsonObject.getString("Access_Token");

                        QueryVinData();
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
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            String url = Urls.GetToken;
            MLog.i("获取Token：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }

    /**
     * Queries repair data for the car's stored VIN, sending the startup token in the header. The
     * response is logged and nothing from it is kept.
     */
    private void QueryVinData() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("通过 vin 码直接查询维修数据:" + response);
                try {
                    // The response is only checked for being valid JSON
                    new JSONObject(response);
                } catch (JSONException e) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionActivity.this)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "ApiAuth " + token);
            String url = "https://vehicle.service.example/api/JinChe/QueryVinData";
            url += "?vin=" + car.getVINCode();
            url += "&companyId=YOUR_COMPANY_ID";
            MLog.i("通过 vin 码直接查询维修数据：" + url);
            HttpVolley.volleStringRequestGetString(url, ncbv, handler, headers);
        }
    }


}
