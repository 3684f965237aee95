/*
 * Shows one customer and their car, loads the car-check templates from the server, and lets the
 * user pick a template, technicians and a parking space before saving a check order. onCreate
 * reads the customer and car from the intent and the logged-in employee from SharedTools, then
 * fills the header and starts GetCheckModel. That request hides or shows a tab per template type
 * and stores each template in its tab's view tag, which the radio-group listener later reads into
 * carCheckModel. Child screens return edited customer, car, technician and parking data through
 * onActivityResult. SaveCheckOrder then posts the order and opens either the task details or the
 * check screen, while server error messages go through the shared handler as message 2001.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CarCheckModel;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.CheckOrderOfObj;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.EmployeeOfTechnician;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most views are bound by ButterKnife, and the layout starts with the depth-check tab selected,
 * which is why RadioButtonId defaults to that button.
 */
public class CustomerActivity extends BaseActivity {

    @BindView(R.id.tv_customer_name)
    TextView tv_customer_name;    //客户姓名
    @BindView(R.id.tv_customer_phone_number)
    TextView tv_customer_phone_number;    //客户电话
    @BindView(R.id.tv_customer_carCode)
    TextView tv_customer_carCode;    //车牌
    @BindView(R.id.tv_customer_car_brand_model)
    TextView tv_customer_car_brand_model;    //车型
    @BindView(R.id.ll_customer_more_more_data)
    LinearLayout ll_customer_more_more_data;
    @BindView(R.id.ll_customer_more_more_car_message)
    LinearLayout ll_customer_more_more_car_message;
    @BindView(R.id.rb_customer_depth_checkcar)
    RadioButton rb_customer_depth_checkcar;
    @BindView(R.id.rb_customer_ordinary_checkcar)
    RadioButton rb_customer_ordinary_checkcar;
    @BindView(R.id.rb_customer_fast_checkcar)
    RadioButton rb_customer_fast_checkcar;
    @BindView(R.id.rb_customer_custom_checkcar)
    RadioButton rb_customer_custom_checkcar;
    @BindView(R.id.rb_customer_janeversion_checkcar)
    RadioButton rb_customer_janeversion_checkcar;
    @BindView(R.id.tv_customer_depth_checkcar_line)
    TextView tv_customer_depth_checkcar_line;    //下划线
    @BindView(R.id.tv_customer_ordinary_checkcar_line)
    TextView tv_customer_ordinary_checkcar_line;
    @BindView(R.id.tv_customer_fast_checkcar_line)
    TextView tv_customer_fast_checkcar_line;
    @BindView(R.id.tv_customer_custom_checkcar_line)
    TextView tv_customer_custom_checkcar_line;

    @BindView(R.id.ll_customer_depth_checkcar)
    LinearLayout ll_customer_depth_checkcar;    //深度查车
    @BindView(R.id.ll_customer_ordinary_checkcar)
    LinearLayout ll_customer_ordinary_checkcar;
    @BindView(R.id.ll_customer_fast_checkcar)
    LinearLayout ll_customer_fast_checkcar;
    @BindView(R.id.ll_customer_custom_checkcar)
    LinearLayout ll_customer_custom_checkcar;
    @BindView(R.id.view_customer_depth_checkcar)
    View view_customer_depth_checkcar;
    @BindView(R.id.view_customer_fast_checkcar)
    View view_customer_fast_checkcar;
    @BindView(R.id.view_customer_ordinary_checkcar)
    View view_customer_ordinary_checkcar;

    @BindView(R.id.tv_customer_checkcar_title)
    TextView tv_customer_checkcar_title;
    @BindView(R.id.tv_customer_checkcar_ts)
    TextView tv_customer_checkcar_ts;
    @BindView(R.id.tv_customer_checkcar_technician)
    TextView tv_customer_checkcar_technician;
    @BindView(R.id.tv_customer_checkcar_parking_space)
    TextView tv_customer_checkcar_parking_space;
    @BindView(R.id.ll_customer_checkcar_technician)
    LinearLayout ll_customer_checkcar_technician;
    @BindView(R.id.ll_customer_checkcar_parking_space)
    LinearLayout ll_customer_checkcar_parking_space;
    @BindView(R.id.et_customer_car_physician_visits)
    EditText et_customer_car_physician_visits;    //车辆病症

    @BindView(R.id.ll_customer_start_checkCar)
    LinearLayout ll_customer_start_checkCar;
    @BindView(R.id.ll_customer_determine_dispatching)
    LinearLayout ll_customer_determine_dispatching;
    @BindView(R.id.ll_customer_janeversion_checkcar)
    LinearLayout ll_customer_janeversion_checkcar;
    @BindView(R.id.view_customer_janeversion_checkcar)
    View view_customer_janeversion_checkcar;
    @BindView(R.id.tv_customer_janeversion_checkcar_line)
    TextView tv_customer_janeversion_checkcar_line;    //下划线
    @BindView(R.id.rg_customer)
    RadioGroup rg_customer;


    /**
     * The car and customer come from the intent extras and are replaced when the update screens
     * return edited copies.
     */
    Car car;
    Customer customer;
    Gson gson;
    /**
     * Read from SharedTools in onCreate; its id decides whether the chosen technicians include the
     * current user, and it supplies the service man fields of the saved order.
     */
    Employee employee;
    /**
     * One loading dialog shared by the template request and the save request; each request assigns
     * a new dialog just before sending and dismisses it in both its success and error callbacks.
     */
    Dialog dialog;
    /**
     * Stays null until templates arrive; SaveCheckOrder refuses to save while it is null, and both
     * the template loader and tab switching overwrite it.
     */
    CarCheckModel carCheckModel;//当前车检模板
    List<CarCheckModel> carCheckModelList;//车检模板
    /**
     * Starts as an empty list, so a save before choosing technicians sends an empty technician
     * list; it is replaced wholesale by the chooser's result.
     */
    List<EmployeeOfTechnician> employeeOfTechnicians;
    /**
     * Static handle to the live instance so other screens can reach it; it is set in onCreate and
     * cleared in onDestroy.
     */
    public static CustomerActivity myActivity;


    /**
     * ButterKnife.bind must run before initViews, because initViews writes to the bound fields.
     * The employee must also be loaded before any save, since SaveCheckOrder reads it without a
     * null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);

        ButterKnife.bind(this);

        initBaseViews();

        myActivity = this;
        setTitle("查车");
        customer = (Customer) getIntent().getSerializableExtra("customer");
        car = (Car) getIntent().getSerializableExtra("car");
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        GetCheckModel();
    }

    /**
     * Clears the static handle only if it still points at this instance, so a newer
     * CustomerActivity that already replaced it keeps its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myActivity == this) {
            myActivity = null;
        }
    }

    /**
     * Fills the header from the customer and car. It then installs the tab listener, which swaps
     * the underline, title, remark and current template whenever the checked radio button changes.
     */
    private void initViews() {
        employeeOfTechnicians = new ArrayList<>();

        tv_customer_name.setText(customer.getName());
        String mobile = customer.getMobile();
        tv_customer_phone_number.setText(mobile);
        // The plate is taken from the customer object here, but from the car object when an edited
        // car comes back in onActivityResult.
        tv_customer_carCode.setText(customer.getCarCode());
        // Builds the model line by joining brand, model, displacement and gearbox with "-". Each
        // later part is appended only when the string built so far is non-empty, so a missing
        // brand leaves the whole line empty. For example, brand "A", model "B", no displacement
        // and gearbox "AT" gives "A-B-AT".
        String cx = "";
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            cx = car.getBrand();
        }
        if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
            cx = cx + "-" + car.getModel();
        }
        if (car.getDisplacement() != null && !car.getDisplacement().equals("") && !cx.equals("")) {
            cx = cx + "-" + car.getDisplacement();
        }
        if (car.getGearbox() != null && !car.getGearbox().equals("") && !cx.equals("")) {
            cx = cx + "-" + car.getGearbox();
        }
        tv_customer_car_brand_model.setText(cx);

        // Receives the id of the newly checked button. It greys out the button recorded in
        // RadioButtonId and highlights the new one in blue, so the two colours depend on
        // RadioButtonId always holding the last checked id.
        rg_customer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(RadioButtonId);
                rb.setTextColor(Color.rgb(102, 102, 102));

                RadioButton rb1 = null;
                switch (i) {
                    // Each case shows only its own underline, hides the other four, sets the
                    // title, and loads the template that GetCheckModel stored in that tab's tag so
                    // a later save uses it.
                    case R.id.rb_customer_depth_checkcar:
                        rb1 = (RadioButton) findViewById(R.id.rb_customer_depth_checkcar);
                        tv_customer_depth_checkcar_line.setVisibility(View.VISIBLE);
                        tv_customer_ordinary_checkcar_line.setVisibility(View.GONE);
                        tv_customer_fast_checkcar_line.setVisibility(View.GONE);
                        tv_customer_custom_checkcar_line.setVisibility(View.GONE);
                        tv_customer_checkcar_title.setText(rb_customer_depth_checkcar.getText());
                        carCheckModel = (CarCheckModel) ll_customer_depth_checkcar.getTag();
                        tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                        tv_customer_janeversion_checkcar_line.setVisibility(View.GONE);
                        break;
                    case R.id.rb_customer_ordinary_checkcar:
                        rb1 = (RadioButton) findViewById(R.id.rb_customer_ordinary_checkcar);
                        tv_customer_depth_checkcar_line.setVisibility(View.GONE);
                        tv_customer_ordinary_checkcar_line.setVisibility(View.VISIBLE);
                        tv_customer_fast_checkcar_line.setVisibility(View.GONE);
                        tv_customer_custom_checkcar_line.setVisibility(View.GONE);
                        tv_customer_checkcar_title.setText(rb_customer_ordinary_checkcar.getText());
                        carCheckModel = (CarCheckModel) ll_customer_ordinary_checkcar.getTag();
                        tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                        tv_customer_janeversion_checkcar_line.setVisibility(View.GONE);
                        break;
                    case R.id.rb_customer_fast_checkcar:
                        rb1 = (RadioButton) findViewById(R.id.rb_customer_fast_checkcar);
                        tv_customer_depth_checkcar_line.setVisibility(View.GONE);
                        tv_customer_ordinary_checkcar_line.setVisibility(View.GONE);
                        tv_customer_fast_checkcar_line.setVisibility(View.VISIBLE);
                        tv_customer_custom_checkcar_line.setVisibility(View.GONE);
                        tv_customer_checkcar_title.setText(rb_customer_fast_checkcar.getText());
                        carCheckModel = (CarCheckModel) ll_customer_fast_checkcar.getTag();
                        tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                        tv_customer_janeversion_checkcar_line.setVisibility(View.GONE);
                        break;
                    case R.id.rb_customer_custom_checkcar:
                        rb1 = (RadioButton) findViewById(R.id.rb_customer_custom_checkcar);
                        tv_customer_depth_checkcar_line.setVisibility(View.GONE);
                        tv_customer_ordinary_checkcar_line.setVisibility(View.GONE);
                        tv_customer_fast_checkcar_line.setVisibility(View.GONE);
                        tv_customer_custom_checkcar_line.setVisibility(View.VISIBLE);
                        // The custom tab's title comes from the tag on
                        // view_customer_fast_checkcar, which GetCheckModel sets to the template
                        // name for model type "4", rather than from the radio button text.
                        tv_customer_checkcar_title.setText(view_customer_fast_checkcar.getTag().toString());
                        carCheckModel = (CarCheckModel) ll_customer_custom_checkcar.getTag();
                        tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                        tv_customer_janeversion_checkcar_line.setVisibility(View.GONE);
                        break;
                    case R.id.rb_customer_janeversion_checkcar:
                        rb1 = (RadioButton) findViewById(R.id.rb_customer_janeversion_checkcar);
                        tv_customer_depth_checkcar_line.setVisibility(View.GONE);
                        tv_customer_ordinary_checkcar_line.setVisibility(View.GONE);
                        tv_customer_fast_checkcar_line.setVisibility(View.GONE);
                        tv_customer_custom_checkcar_line.setVisibility(View.GONE);
                        // Likewise, the title is read from the tag that GetCheckModel sets on
                        // view_customer_janeversion_checkcar for model type "5".
                        tv_customer_checkcar_title.setText(view_customer_janeversion_checkcar.getTag().toString());
                        carCheckModel = (CarCheckModel) ll_customer_janeversion_checkcar.getTag();
                        tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                        tv_customer_janeversion_checkcar_line.setVisibility(View.VISIBLE);
                        break;
                }

                // The selected colour is applied after the switch, and the id is remembered so the
                // next change can reset this button to grey.
                rb1.setTextColor(Color.rgb(66, 143, 211));
                RadioButtonId = i;
            }
        });
    }

    /**
     * Id of the radio button currently shown as selected; it is initialised to the depth tab to
     * match the layout's default selection.
     */
    int RadioButtonId = R.id.rb_customer_depth_checkcar;

    /**
     * Routes clicks from the info rows, the five tabs and the two action buttons. The tab clicks
     * call rg_customer.check so that the group's listener does the visual switching in one place.
     */
    @OnClick({R.id.ll_customer_more_more_data, R.id.ll_customer_more_more_car_message, R.id.rb_customer_depth_checkcar,
            R.id.rb_customer_ordinary_checkcar, R.id.rb_customer_fast_checkcar, R.id.rb_customer_custom_checkcar, R.id.rb_customer_janeversion_checkcar, R.id.ll_customer_checkcar_technician,
            R.id.ll_customer_checkcar_parking_space, R.id.ll_customer_start_checkCar, R.id.ll_customer_determine_dispatching})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_customer_more_more_data: {
                Intent intent = new Intent(this, UpdateCustomerActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("customer", customer);
                // Type 0 saves the edit and returns result 3; request code 3 is the case in
                // onActivityResult.
                startActivityForResult(intent, Constants.Customer_UpdateCustomer);
            }
            break;
            // The update screen receives Customer_UpdateCar as its "type", and the same constant
            // is the request code matched in onActivityResult.
            case R.id.ll_customer_more_more_car_message: {
                Intent intent = new Intent(this, UpdateCarActivity.class);
                intent.putExtra("type", Constants.Customer_UpdateCar);
                intent.putExtra("car", car);
                startActivityForResult(intent, Constants.Customer_UpdateCar);
            }
            break;
            case R.id.rb_customer_depth_checkcar:
                rg_customer.check(R.id.rb_customer_depth_checkcar);
                break;
            case R.id.rb_customer_ordinary_checkcar:
                rg_customer.check(R.id.rb_customer_ordinary_checkcar);
                break;
            case R.id.rb_customer_fast_checkcar:
                rg_customer.check(R.id.rb_customer_fast_checkcar);
                break;
            case R.id.rb_customer_custom_checkcar:
                rg_customer.check(R.id.rb_customer_custom_checkcar);
                break;
            case R.id.rb_customer_janeversion_checkcar:
                rg_customer.check(R.id.rb_customer_janeversion_checkcar);
                break;
            // Passes the current selection to the chooser so it can show what is already picked;
            // type 1 is forwarded unchanged.
            case R.id.ll_customer_checkcar_technician: {
                //跳转框
                Intent technicianChoose = new Intent(this, TechnicianChooseActivity.class);
                technicianChoose.putExtra("employeeOfTechniciens", (Serializable) employeeOfTechnicians);
                technicianChoose.putExtra("type", 1);
                startActivityForResult(technicianChoose, Constants.Customer_TechnicianChoose);
            }
            break;
            case R.id.ll_customer_checkcar_parking_space: {

                // The chosen position is kept in the text view's tag. It is sent back to the
                // chooser as a string, and "" is used before anything has been chosen.
                Intent carCheckOrderObjChoose = new Intent(this, ParkingSpaceChooseActivity.class);
                Object str = tv_customer_checkcar_parking_space.getTag();
                if (str == null) {
                    str = "";
                }
                carCheckOrderObjChoose.putExtra("position", str.toString());
                startActivityForResult(carCheckOrderObjChoose, Constants.Customer_ParkingSpaceChoose);
            }
            break;
            // Type 2 saves the order and then opens the check screen directly; type 1, below,
            // saves it and then opens the task details.
            case R.id.ll_customer_start_checkCar:
                SaveCheckOrder(2);
                break;
            case R.id.ll_customer_determine_dispatching:
                SaveCheckOrder(1);

                break;
        }
    }

    /**
     * Results are handled only when data is non-null, so a chooser closed without returning data
     * leaves the current customer, car, technicians and parking space unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // Only the name and phone are refreshed here; the plate line shown from the
                // customer in initViews is not redrawn.
                case Constants.Customer_UpdateCustomer: {
                    customer = (Customer) data.getSerializableExtra("customer");
                    tv_customer_name.setText(customer.getName());
                    String mobile = customer.getMobile();
                    tv_customer_phone_number.setText(mobile);
                }
                break;
                // Rebuilds the model line with the same rule as initViews: each part after the
                // brand is appended only if something is already there.
                case Constants.Customer_UpdateCar: {
                    car = (Car) data.getSerializableExtra("car");
                    tv_customer_carCode.setText(car.getCarCode());
                    String cx = "";
                    if (car.getBrand() != null && !car.getBrand().equals("")) {
                        cx = car.getBrand();
                    }
                    if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
                        cx = cx + "-" + car.getModel();
                    }
                    if (car.getDisplacement() != null && !car.getDisplacement().equals("") && !cx.equals("")) {
                        cx = cx + "-" + car.getDisplacement();
                    }
                    if (car.getGearbox() != null && !car.getGearbox().equals("") && !cx.equals("")) {
                        cx = cx + "-" + car.getGearbox();
                    }
                    tv_customer_car_brand_model.setText(cx);
                }
                break;

                case Constants.Customer_TechnicianChoose: {
                    // Joins the returned technician names with "、". For example, names "X" and "Y"
                    // give "X、Y", and an empty list gives an empty label.
                    employeeOfTechnicians = (List<EmployeeOfTechnician>) data.getSerializableExtra("employeeOfTechniciens");
                    String employeeString = "";
                    for (int i = 0; i < employeeOfTechnicians.size(); i++) {
                        if (employeeString.equals("")) {
                            employeeString = employeeOfTechnicians.get(i).getEmployeeName();
                        } else {
                            employeeString = employeeString + "、" + employeeOfTechnicians.get(i).getEmployeeName();
                        }
                    }
                    // If the current employee is among the chosen technicians, only "start check"
                    // is shown; otherwise only "determine dispatching" is shown. The two buttons
                    // are never visible together after a choice.
                    boolean isMine = false;
                    if (employeeOfTechnicians != null) {
                        for (int i = 0; i < employeeOfTechnicians.size(); i++) {
                            if (employeeOfTechnicians.get(i).getEmployeeId().equals(employee.getId())) {
                                isMine = true;
                                break;
                            }
                        }
                    }
                    if (isMine) {
                        ll_customer_determine_dispatching.setVisibility(View.GONE);
                        ll_customer_start_checkCar.setVisibility(View.VISIBLE);
                    } else {
                        ll_customer_determine_dispatching.setVisibility(View.VISIBLE);
                        ll_customer_start_checkCar.setVisibility(View.GONE);
                    }
                    tv_customer_checkcar_technician.setText(employeeString);
                }
                break;
                // The position is stored both as visible text, which SaveCheckOrder sends as the
                // station, and as the tag that is passed back the next time the chooser opens.
                case Constants.Customer_ParkingSpaceChoose: {
                    String position = data.getStringExtra("position");
                    tv_customer_checkcar_parking_space.setText(position);
                    tv_customer_checkcar_parking_space.setTag(position);
                }
                break;
            }
        }
    }

    /**
     * 获取车检模板
     */
    private void GetCheckModel() {

        // The response is JSON with a boolean "Success". On success, "Result" holds a JSON array
        // of templates that Gson parses into a list; on failure, "Message" is forwarded to the
        // handler as message 2001 so it is shown as a toast.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(final String response) {
                MLog.i("查车模板:" + response);
                // The dialog is dismissed before parsing, so a parse failure still closes it and
                // only shows a network error toast.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        carCheckModelList = gson.fromJson(str, new TypeToken<List<CarCheckModel>>() {
                        }.getType());
                        // Each template's string model type picks the tab it fills; types outside
                        // "1" to "5" are ignored. carCheckModel is set to the first template on
                        // every pass, so the remark shown and the template used for saving default
                        // to the list's first entry until the user switches tabs.
                        for (int i = 0; i < carCheckModelList.size(); i++) {
                            carCheckModel = carCheckModelList.get(0);
                            switch (carCheckModelList.get(i).getModelType()) {
                                case "1":
                                    ll_customer_depth_checkcar.setVisibility(View.VISIBLE);
                                    ll_customer_depth_checkcar.setTag(carCheckModelList.get(i));
                                    rb_customer_depth_checkcar.setText(carCheckModelList.get(i).getModelName());
                                    tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                                    break;
                                // Showing a tab also makes visible the divider view before it, so
                                // dividers appear only between tabs that are present.
                                case "2":
                                    ll_customer_ordinary_checkcar.setVisibility(View.VISIBLE);
                                    ll_customer_ordinary_checkcar.setTag(carCheckModelList.get(i));
                                    view_customer_depth_checkcar.setVisibility(View.VISIBLE);
                                    rb_customer_ordinary_checkcar.setText(carCheckModelList.get(i).getModelName());
                                    tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                                    break;
                                case "3":
                                    ll_customer_fast_checkcar.setVisibility(View.VISIBLE);
                                    ll_customer_fast_checkcar.setTag(carCheckModelList.get(i));
                                    rb_customer_fast_checkcar.setText(carCheckModelList.get(i).getModelName());
                                    view_customer_ordinary_checkcar.setVisibility(View.VISIBLE);
                                    tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                                    break;
                                case "4":
                                    ll_customer_custom_checkcar.setVisibility(View.VISIBLE);
                                    ll_customer_custom_checkcar.setTag(carCheckModelList.get(i));
                                    view_customer_fast_checkcar.setVisibility(View.VISIBLE);
                                    rb_customer_custom_checkcar.setText(carCheckModelList.get(i).getModelName());
                                    // Stores the template name on this divider view, where the
                                    // custom tab's listener case reads it back as the title.
                                    view_customer_fast_checkcar.setTag(carCheckModelList.get(i).getModelName());
                                    tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                                    break;
                                case "5":
                                    // Type "5" is shown only when the running package name equals
                                    // this exact string; in any other build the template is
                                    // skipped and its tab stays hidden.
                                    if (getPackageName().equals("com.calvilia.technicianeshop.maxxis")) {
                                        ll_customer_janeversion_checkcar.setVisibility(View.VISIBLE);
                                        ll_customer_janeversion_checkcar.setTag(carCheckModelList.get(i));
                                        view_customer_janeversion_checkcar.setVisibility(View.VISIBLE);
                                        rb_customer_janeversion_checkcar.setText(carCheckModelList.get(i).getModelName());
                                        view_customer_janeversion_checkcar.setTag(carCheckModelList.get(i).getModelName());
                                        tv_customer_checkcar_ts.setText(carCheckModel.getRemark());
                                    }
                                    break;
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
                    ToastUtil.showNetworkError(CustomerActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerActivity.this);
            }
        };

        // Without a network connection no dialog is shown and no request is sent, so carCheckModel
        // stays null and any save attempt stops with the "template not loaded" toast.
        if (Utils.isNetworkAvailable(CustomerActivity.this)) {
            dialog = Utils.createLoadingDialog(CustomerActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();

            String path = Urls.GetCheckModel;
            MLog.i("查车模板：" + path);
            // The handler is passed along with the callback so the network layer can post messages
            // such as 1001 or 2001 to it.
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * Builds a CheckOrder from the current template, employee, car, parking space, symptom text
     * and chosen technicians, then posts it as JSON. The type only decides which screen opens
     * after a successful save: 1 opens task details and anything else opens the check screen.
     */
    private void SaveCheckOrder(final int type) {

        CheckOrder checkOrder = new CheckOrder();

        // Guards against saving before the template request has filled carCheckModel.
        if (carCheckModel == null) {
            ToastUtil.show(CustomerActivity.this, "查车模板未加载");
            return;
        }
        checkOrder.setCheckType(carCheckModel.getModelType());
        // The service man id is taken from the employee's customer id, while the name comes from
        // the user name.
        checkOrder.setServiceMan(employee.getCustomerId());
        checkOrder.setServiceManName(employee.getUserName());
        checkOrder.setCarCode(car.getCarCode());
        checkOrder.setCarCheckModelId(carCheckModel.getCarCheckModelId());
        // Mileage defaults to "" and is replaced with the reception mileage only when the
        // application's order helper exists.
        checkOrder.setMileage("");
        checkOrder.setCarId(car.getId());
        checkOrder.setStatus("2");
        if (MyApplication.getOrderHelper() != null) {
            checkOrder.setMileage(MyApplication.getOrderHelper().getReceptionShopMileage());
        }
        checkOrder.setStation(tv_customer_checkcar_parking_space.getText().toString());
        checkOrder.setRemark(et_customer_car_physician_visits.getText().toString());

        // Each chosen technician becomes a CheckOrderOfObj holding the employee name and the
        // employee id as its object id.
        List<CheckOrderOfObj> technicians = new ArrayList<>();
        for (int i = 0; i < employeeOfTechnicians.size(); i++) {
            CheckOrderOfObj checkOrderOfObj = new CheckOrderOfObj();
            checkOrderOfObj.setEmployeeName(employeeOfTechnicians.get(i).getEmployeeName());
            checkOrderOfObj.setObjId(employeeOfTechnicians.get(i).getEmployeeId());
            technicians.add(checkOrderOfObj);
        }
        checkOrder.setTechnicians(technicians);

        MLog.i("保存查车任务：" + gson.toJson(checkOrder));
        JSONObject jsonObject = null;
        try {
            // The request body is made by serialising the order with Gson and re-parsing it as a
            // JSONObject, because the network helper takes a JSONObject.
            jsonObject = new JSONObject(gson.toJson(checkOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // On success, the static CheckCarTaskActivity instance is finished and cleared if
                // present. "Code" is read as the new order id, the next screen opens, and this
                // screen finishes; on failure, "Message" goes to the handler as 2001.
                dialog.dismiss();
                MLog.i("保存查车任务:" + jsonObject.toString());

                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(CustomerActivity.this, "派工成功!");
                        if (CheckCarTaskActivity.myActivity != null) {
                            CheckCarTaskActivity.myActivity.finish();
                            CheckCarTaskActivity.myActivity = null;
                        }

                        // The order id is passed on to both follow-up screens, so they work on the
                        // order just saved.
                        String checkOrderId = jsonObject.getString("Code");
                        if (type == 1) {
                            Intent intent = new Intent(CustomerActivity.this, TaskDetailsActivity.class);
                            intent.putExtra("checkOrderId", checkOrderId);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CustomerActivity.this, CheckCarActivity.class);
                            String mileage = "";
                            intent.putExtra("type", 1);
                            // The check screen receives the same reception mileage that was saved
                            // with the order, or "" when there is no order helper.
                            if (MyApplication.getOrderHelper() != null) {
                                mileage = MyApplication.getOrderHelper().getReceptionShopMileage();
                            }
                            intent.putExtra("currentMileage", mileage);
                            intent.putExtra("checkOrderId", checkOrderId);
                            intent.putExtra("carCode", checkOrder.getCarCode());
                            startActivity(intent);
                        }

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

        // As with the template request, no dialog is shown and nothing is sent when the network is
        // unavailable, and the user is given no message.
        if (Utils.isNetworkAvailable(CustomerActivity.this)) {
            dialog = Utils.createLoadingDialog(CustomerActivity.this, getString(R.string.app_dialog_save));
            dialog.show();

            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, listener, handler);
        }
    }

    /**
     * 处理回调消息,更新视图
     */
    Handler handler = new Handler() {
        // Runs on the thread this Handler was created with. Message 1001 shows the builder dialog
        // from Utils, and message 2001 shows its string as a toast, or the generic network error
        // when the string is empty.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CustomerActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CustomerActivity.this);
                    } else {
                        ToastUtil.show(CustomerActivity.this, msgStr);
                    }
                    break;
            }
        }
    };


}
