/*
 * Collects one customer and one car on a form, checks the plate, and saves them to the server,
 * either as a new customer or by attaching the car to an existing customer found by mobile number.
 * onCreate reads the logged-in employee and the "type" extra, prepares the form, and loads the
 * list of first-visit sources. Pressing save runs a chain of steps: getCustomerCar,
 * getCustomerByPhone, then showMergeCustomer and addCar, or saveCustomerCar. Results reach the UI
 * through network callbacks and the handler's codes 3001 and 2001. Editor screens started from
 * icons return their data through onActivityResult, which writes it back into the fields and the
 * shared car, customer and carWorkOrderApproach objects.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.entity.CarWorkOrderApproach;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.CustomerAndCar;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindow;
import com.calvilia.technicianeshop.utils.Constants;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加客户
 */
public class AddCustomerActivity extends BaseActivity {

    LinearLayout ll_ac_sources_vehicle;
    TextView tv_ac_sources_vehicle;
    ImageView iv_ac_nameDelete;
    ImageView iv_ac_sjhDelete;
    ImageView iv_add_car_edit;
    EditText et_ac_name;
    EditText et_ac_sjh;
    EditText et_add_customer_vin;
    EditText et_add_customer_mileage;
    EditText et_update_customer_company_name;
    RadioGroup rg_ac_khlx;
    RadioButton rb_ac_gr;
    RadioButton rb_ac_dw;
    LinearLayout ll_add_customer_save;
    /**
     * Working car object. The click handlers and onActivityResult fill it, and save sends it as
     * the only element of the car list.
     */
    Car car;
    /**
     * Customer object sent on save. onActivityResult replaces it wholesale when the customer
     * editor returns one.
     */
    Customer customer;
    /**
     * Only set when type is 2. getCustomerCar copies its ids, card code, create time, VIP flag and
     * shop name into customer so the save updates that record.
     */
    Customer customerUpdate;
    Employee employee;
    /**
     * 1 means add, 2 means edit an existing customer, and any other value, including the default
     * 0, means add with a plate passed in.
     */
    int type;
    LinearLayout ll_update_customer_company_name;
    TextView tv_add_customer_carCode;
    TextView tv_ac_bc;
    TextView tv_add_customer_car_model;
    /**
     * Read from the intent in edit mode only.
     */
    List<Car> carListUpdate;
    ImageView iv_add_customer_edit;
    ImageView iv_add_customer_car_code, iv_add_customer_vin;
    ImageView iv_update_customer_company_nameDelte;
    ImageView iv_add_customer_mileageDelete;
    /**
     * One loading dialog shared by every request. Each request that opens a dialog overwrites this
     * field, and callbacks dismiss whatever it refers to at that moment.
     */
    Dialog dialog;
    /**
     * Stays null until GetCarWorkOrderApproach succeeds. It is passed to the car editor and used
     * to build the source popup.
     */
    List<CarWorkOrderApproach> carWorkOrderApproachList;
    /**
     * Current first-visit source copied into the car on save or edit. It starts as an empty
     * object, so its value and text are whatever the entity's defaults are until it is replaced.
     */
    CarWorkOrderApproach carWorkOrderApproach = new CarWorkOrderApproach();

    /**
     * Picks the title and prefill from the "type" extra, then always starts the source-list
     * request, which opens the shared loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // The employee supplies the shop id for the lookup by mobile and the creator id and name
        // on save. Save fails with an exception if nothing is stored here.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        type = getIntent().getIntExtra("type", 0);
        customer = new Customer();
        car = new Car();
        if (type == 1) {//添加客户
            initTitle(getString(R.string.ac_tjkh_title));
            initViews();
        } else if (type == 2) {//修改客户
            initTitle("修改客户");
            initViews();
            // initViews must run first only for the views. These extras are kept aside and used
            // later, when getCustomerCar copies identity fields on save.
            customerUpdate = (Customer) getIntent().getSerializableExtra("customer");
            carListUpdate = (List<Car>) getIntent().getSerializableExtra("carList");
        } else {//带入车牌号添加客户
            initTitle(getString(R.string.ac_tjkh_title));
            initViews();
            // The plate extra shows in the plate view, so validation and the name fallback use it
            // as though the user had entered it.
            String carCode = getIntent().getStringExtra("carCode");
            tv_add_customer_carCode.setText(carCode);
        }

        GetCarWorkOrderApproach();
    }

    /**
     * initBaseViews must run before setTitle so the base title views exist.
     */
    private void initTitle(String title) {
        initBaseViews();
        setTitle(title);
    }

    /**
     * Binds every view and registers this activity as the click listener. onClick tells the
     * sources apart by view id.
     */
    private void initViews() {
        ll_ac_sources_vehicle = (LinearLayout) findViewById(R.id.ll_ac_sources_vehicle);
        ll_ac_sources_vehicle.setOnClickListener(this);
        tv_ac_sources_vehicle = (TextView) findViewById(R.id.tv_ac_sources_vehicle);

        iv_ac_nameDelete = (ImageView) findViewById(R.id.iv_ac_nameDelete);
        iv_ac_nameDelete.setOnClickListener(this);
        iv_ac_sjhDelete = (ImageView) findViewById(R.id.iv_ac_sjhDelete);
        iv_ac_sjhDelete.setOnClickListener(this);
        iv_add_car_edit = (ImageView) findViewById(R.id.iv_add_car_edit);
        iv_add_car_edit.setOnClickListener(this);
        iv_add_customer_mileageDelete = (ImageView) findViewById(R.id.iv_add_customer_mileageDelete);
        iv_add_customer_mileageDelete.setOnClickListener(this);

        et_ac_name = (EditText) findViewById(R.id.et_ac_name);
        // Each input field is paired with its clear icon, which shows only while the field has
        // text.
        addTextChangedListener(et_ac_name, iv_ac_nameDelete);
        et_ac_sjh = (EditText) findViewById(R.id.et_ac_sjh);
        addTextChangedListener(et_ac_sjh, iv_ac_sjhDelete);

        ll_add_customer_save = (LinearLayout) findViewById(R.id.ll_add_customer_save);
        ll_add_customer_save.setOnClickListener(this);
        ll_update_customer_company_name = (LinearLayout) findViewById(R.id.ll_update_customer_company_name);
        tv_add_customer_carCode = (TextView) findViewById(R.id.tv_add_customer_carCode);
        tv_add_customer_carCode.setOnClickListener(this);
        et_add_customer_mileage = (EditText) findViewById(R.id.et_add_customer_mileage);
        addTextChangedListener(et_add_customer_mileage, iv_add_customer_mileageDelete);

        et_update_customer_company_name = (EditText) findViewById(R.id.et_update_customer_company_name);
        iv_update_customer_company_nameDelte = (ImageView) findViewById(R.id.iv_update_customer_company_nameDelte);
        iv_update_customer_company_nameDelte.setOnClickListener(this);
        addTextChangedListener(et_update_customer_company_name, iv_update_customer_company_nameDelte);

        rg_ac_khlx = (RadioGroup) findViewById(R.id.rg_ac_khlx);
        rb_ac_gr = (RadioButton) findViewById(R.id.rb_ac_gr);
        rb_ac_dw = (RadioButton) findViewById(R.id.rb_ac_dw);
        // Picking the company option shows the company-name row, and picking the personal option
        // hides it. On save, the personal radio decides the consumer type, and the company text is
        // sent whatever the row's visibility.
        rg_ac_khlx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ac_gr:
                        ll_update_customer_company_name.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ac_dw:
                        ll_update_customer_company_name.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        tv_add_customer_car_model = (TextView) findViewById(R.id.tv_add_customer_car_model);
        tv_add_customer_car_model.setOnClickListener(this);

        tv_ac_bc = (TextView) findViewById(R.id.tv_ac_bc);
        tv_ac_bc.setOnClickListener(this);
        iv_add_customer_edit = (ImageView) findViewById(R.id.iv_add_customer_edit);
        iv_add_customer_edit.setOnClickListener(this);
        iv_add_customer_car_code = (ImageView) findViewById(R.id.iv_add_customer_car_code);
        iv_add_customer_car_code.setOnClickListener(this);
        //vin码
        et_add_customer_vin = (EditText) findViewById(R.id.et_add_customer_vin);
        iv_add_customer_vin = (ImageView) findViewById(R.id.iv_add_customer_vin);
        iv_add_customer_vin.setOnClickListener(this);
    }

    /**
     * Hands permission results to AndPermission, which reports them through listener below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 权限申请结果在listener中回调
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Grants need no action. For denials, onFailed offers the system settings dialog only when a
     * permission was denied with "don't ask again".
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(AddCustomerActivity.this, deniedPermissions)) {
                // 300 is the request code the settings dialog is started with. Nothing in this
                // activity's onActivityResult handles it.
                AndPermission.defaultSettingDialog(AddCustomerActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * A single dispatcher for all clickable views, keyed by view id. The base class sees each
     * click first.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add_customer_save://保存客户车辆信息
                // saveType 1 is the only value passed here. The handler uses it to decide whether
                // to return the saved data to the caller in edit mode.
                getCustomerCar(1);
                break;
            case R.id.iv_add_customer_edit://修改客户
                // The name falls back to the plate in upper case, so a blank name with plate
                // "ab12345" becomes "AB12345". getCustomerCar applies the same rule.
                if(et_ac_name.getText().toString().equals("")){//若客户姓名为空，则用车牌号代替
                    customer.setName(tv_add_customer_carCode.getText().toString().toUpperCase());
                }else{
                    customer.setName(et_ac_name.getText().toString());
                }
                customer.setConsumerName(customer.getName());
                customer.setMobile(et_ac_sjh.getText().toString());
                if (rb_ac_gr.isChecked()) {
                    customer.setConsumerType("个人");
                } else {
                    customer.setConsumerType("单位");
                }
                customer.setEnterprise(et_update_customer_company_name.getText().toString());
                Intent updateCustomer = new Intent(this, UpdateCustomerActivity.class);
                updateCustomer.putExtra("customer", customer);
                // Type 3 tells UpdateCustomerActivity which caller it serves. The edited customer
                // returns under the same "customer" key and request code.
                updateCustomer.putExtra("type", 3);
                startActivityForResult(updateCustomer, Constants.AddCustomer_UpdateCustomer);
                break;
            case R.id.iv_ac_nameDelete:
                et_ac_name.setText("");
                break;
            case R.id.iv_ac_sjhDelete:
                et_ac_sjh.setText("");
                break;
            case R.id.iv_update_customer_company_nameDelte:
                et_update_customer_company_name.setText("");
                break;
            case R.id.iv_add_car_edit://修改车辆
                car.setCarCode(tv_add_customer_carCode.getText().toString());//车牌号
                String BrandModel = tv_add_customer_car_model.getText().toString();
                if (!BrandModel.equals("")) {
                    // The brand and model label is split at its first hyphen. "A-B-C" gives brand
                    // "A" and model "B-C", a label with no hyphen gives that brand and an empty
                    // model, and an empty label clears both. The VIN and save paths use the same
                    // rule.
                    if (BrandModel.indexOf("-") != -1) {
                        String barand = BrandModel.substring(0, BrandModel.indexOf("-"));
                        String model = BrandModel.substring(BrandModel.indexOf("-") + 1);
                        car.setBrand(barand);//品牌
                        car.setModel(model);//车型
                    } else {
                        car.setBrand(BrandModel);//品牌
                        car.setModel("");//车型
                    }
                } else {
                    car.setBrand("");
                    car.setModel("");
                }
                car.setMileage(et_add_customer_mileage.getText().toString());//公里数
                // Copies the current source into the car so the editor opens with it selected.
                car.setWorkOrderApproach(carWorkOrderApproach.getValue());
                car.setWorkOrderApproachName(carWorkOrderApproach.getText());
                Intent updateCar = new Intent(this, UpdateCarActivity.class);
                updateCar.putExtra("car", car);
                // Passes the loaded source list so the editor can offer the same choices. It is
                // null until the list has loaded.
                updateCar.putExtra("carWorkOrderApproachList", (Serializable) carWorkOrderApproachList);
                // The editor receives its own request code as "type". Both this code and the VIN
                // code come back to the same case in onActivityResult.
                updateCar.putExtra("type", Constants.AddCustomer_UpdateCar);
                startActivityForResult(updateCar, Constants.AddCustomer_UpdateCar);
                break;
            case R.id.tv_add_customer_carCode://车牌号添加牌照识别
                Intent intent1 = new Intent(this, LicensePlateActivity.class);
                // LicensePlateActivity returns the plate under "cph", and the camera screen
                // returns it under "carCode". onActivityResult reads each key separately.
                intent1.putExtra("type", 2);
                startActivityForResult(intent1, Constants.AddCustomer_LicensePlate);
                break;
            case R.id.iv_add_customer_car_code://车牌号添加牌照识别
                Intent intent5 = new Intent(this, CameraActivity.class);
                intent5.putExtra("type", Constants.AddCustomer_ImageIdentify);
                startActivityForResult(intent5, Constants.AddCustomer_ImageIdentify);
                break;
            case R.id.iv_add_customer_vin:
                car.setCarCode(tv_add_customer_carCode.getText().toString());//车牌号
                String BrandModel1 = tv_add_customer_car_model.getText().toString();
                if (!BrandModel1.equals("")) {
                    if (BrandModel1.indexOf("-") != -1) {
                        String barand = BrandModel1.substring(0, BrandModel1.indexOf("-"));
                        String model = BrandModel1.substring(BrandModel1.indexOf("-") + 1);
                        car.setBrand(barand);//品牌
                        car.setModel(model);//车型
                    } else {
                        car.setBrand(BrandModel1);//品牌
                        car.setModel("");//车型
                    }
                } else {
                    car.setBrand("");//品牌
                    car.setModel("");//车型
                }
                car.setMileage(et_add_customer_mileage.getText().toString());//公里数
                car.setWorkOrderApproach(carWorkOrderApproach.getValue());
                car.setWorkOrderApproachName(carWorkOrderApproach.getText());
                Intent updateCarVin = new Intent(this, UpdateCarActivity.class);
                updateCarVin.putExtra("car", car);
                updateCarVin.putExtra("carWorkOrderApproachList", (Serializable) carWorkOrderApproachList);
                // The same car snapshot as the edit icon, but with the VIN request code, so the
                // editor can tell it was opened for the VIN.
                updateCarVin.putExtra("type", Constants.AddCustomer_UpdateCar_VIN);
                startActivityForResult(updateCarVin, Constants.AddCustomer_UpdateCar_VIN);
                break;
            case R.id.tv_add_customer_car_model://车型
                Intent intent2 = new Intent(this, CarBrandSortActivity.class);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, Constants.ADD_CUSTOMER_BRAND);
                break;
            case R.id.iv_add_customer_mileageDelete:
                et_add_customer_mileage.setText("");
                break;
            case R.id.ll_ac_sources_vehicle:
                // The popup is as wide as the source row and lists carWorkOrderApproachList. A
                // pick replaces carWorkOrderApproach, which the next save then uses.
                MyPopupWindow myPopupWindow = new MyPopupWindow(this, ll_ac_sources_vehicle.getWidth(), carWorkOrderApproachList);
                myPopupWindow.showAsDropDown(ll_ac_sources_vehicle, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        carWorkOrderApproach = carWorkOrderApproachList.get(position);
                        tv_ac_sources_vehicle.setText(carWorkOrderApproachList.get(position).getText());
                    }
                });
                break;
        }
    }

    /**
     * Runs only if the plate checks pass. It builds customer and car from the fields, wraps the
     * car in a one-element list, and hands them to the lookup by mobile, which decides between
     * merging and saving.
     */
    private void getCustomerCar(int saveType) {
        // Despite its name, customerIsNull returns true when the plates are valid. On false it has
        // already shown a toast.
        if (customerIsNull()) {
            // In edit mode the server's record ids are copied over. In add mode the id fields keep
            // their defaults, so the save creates a new record.
            if (type == 2) {//如果是修改客户
                customer.setId(customerUpdate.getConsumerId());
                customer.setConsumerId(customerUpdate.getConsumerId());
                customer.setCarCode(customerUpdate.getCarCode());
                customer.setCardCode(customerUpdate.getCardCode());
                customer.setCreateTime(customerUpdate.getCreateTime());
                customer.setIsVip(customerUpdate.getIsVip());
                customer.setShopName(customerUpdate.getShopName());
            }
            //如果等于空，则用车牌号代替
            if (et_ac_name.getText().toString().equals("")) {
                customer.setName(tv_add_customer_carCode.getText().toString().toUpperCase());
            } else {
                customer.setName(et_ac_name.getText().toString());
            }
            // The consumer name always mirrors the name chosen above, including the plate
            // fallback.
            customer.setConsumerName(customer.getName());
            customer.setMobile(et_ac_sjh.getText().toString());
            if (rb_ac_gr.isChecked()) {
                customer.setConsumerType("个人");
            } else {
                customer.setConsumerType("单位");
            }
            customer.setEnterprise(et_update_customer_company_name.getText().toString());
            // Creator fields come from the employee read in onCreate, so the edit path also sends
            // the current employee as creator.
            customer.setCreateId(employee.getId());
            customer.setCreateName(employee.getRealName());
            car.setCarCode(tv_add_customer_carCode.getText().toString());//车牌号
            String BrandModel = tv_add_customer_car_model.getText().toString();
            if (!BrandModel.equals("")) {
                if (BrandModel.indexOf("-") != -1) {
                    String barand = BrandModel.substring(0, BrandModel.indexOf("-"));
                    String model = BrandModel.substring(BrandModel.indexOf("-") + 1);
                    car.setBrand(barand);//品牌
                    car.setModel(model);//车型
                } else {
                    car.setBrand(BrandModel);//品牌
                    car.setModel("");//车型
                }
            } else {
                car.setBrand("");
                car.setModel("");
            }
            // Pictures are cleared and never sent from this screen.
            car.setPicList(null);
            car.setVINCode(et_add_customer_vin.getText().toString());
            car.setMileage(et_add_customer_mileage.getText().toString());//公里数
            // carWorkOrderApproach starts empty. It is replaced by the entry that matches the
            // default label when the list loads, by a popup pick, or by a returned car edit.
            car.setWorkOrderApproach(carWorkOrderApproach.getValue());//车辆首次来源，序列化字段
            car.setWorkOrderApproachName(carWorkOrderApproach.getText());//车辆首次来源，显示字段

            List<Car> cars = new ArrayList<>();
            cars.add(car);
            // The save is decided by the lookup result, so saving happens only inside the lookup's
            // callback.
            getCustomerByPhone(customer.getMobile(), customer, cars, saveType);
        }
    }

    /**
     * Asks the server for a customer in this shop with the given mobile number. "Type" 4 and the
     * Id and Code parameters are the request's query fields.
     */
    private void getCustomerByPhone(String phone, Customer customer, List<Car> carList, int saveType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "4");
        map.put("Id", employee.getShopId());
        map.put("Code", phone);

        // A successful lookup means the number already exists, so the user is offered a merge. An
        // unsuccessful one leads to a full save of the new customer and car.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The dialog closes here only on the merge path. On the save path it stays
                        // open through saveCustomerCar, and the handler or that method's failure
                        // branch closes it.
                        dialog.dismiss();
                        String result = jsonObject.getString("Result");
                        Customer customera = new Gson().fromJson(result, Customer.class);
                        // The list always has one car when called from getCustomerCar, so the
                        // "enter car info" toast shows only for other callers passing an empty
                        // list.
                        if (carList != null && carList.size() > 0) {
                            showMergeCustomer(customera, carList, saveType);
                        } else {
                            ToastUtil.show(AddCustomerActivity.this, "请输入车辆信息");
                        }
                    } else {
                        saveCustomerCar(customer, carList, saveType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }
        };
        // With no network, no dialog opens and no request goes out, so the save button does
        // nothing.
        if (Utils.isNetworkAvailable(AddCustomerActivity.this)) {
            dialog = Utils.createLoadingDialog(AddCustomerActivity.this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * Merge confirmation. Confirming keeps the existing customer, drops the customer built from
     * the form, and only adds the car. Cancelling asks the user to change the mobile number.
     */
    private void showMergeCustomer(Customer customera, List<Car> carList, int saveType) {
        final Dialog mergeDialog = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.add_customer_merge_dialog, null);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        // The prompt shows the existing customer's name, for example "客户姓名为" followed by that name
        // and the merge question.
        tv_dialog_message.setText("客户姓名为" + customera.getConsumerName() + "，是否合并客户?");
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        mergeDialog.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                ToastUtil.show(AddCustomerActivity.this, "请修改手机号!");
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                // Reassigns the first car to the existing customer's id and name before posting
                // it. This changes the same object as the activity's car field.
                Car car = carList.get(0);
                car.setComsumerId(customera.getConsumerId());
                car.setComsumerName(customera.getConsumerName());
                addCar(car);
            }
        });
        mergeDialog.show();
    }

    /**
     * 添加车辆信息
     */
    private void addCar(Car newCar) {
        // Posts a single car as JSON to the add-car endpoint. On success it finishes without
        // setting a result, and on failure it reports the server message through handler code
        // 2001.
        Gson gson = new Gson();
        String json = gson.toJson(newCar);
        MLog.i("添加车辆：" + json);
        JSONObject jsonObject = null;
        try {
            // The JSON text from Gson is reparsed into a JSONObject because HttpVolley's JSON
            // sender takes that type.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("添加车辆返回:" + jsonObject.toString());
                Boolean status = null;
                try {
                    status = jsonObject.getBoolean("Success");
                    // Success ends the screen right away. No customer data is passed back on this
                    // path, even in edit mode.
                    if (status) {
                        ToastUtil.show(AddCustomerActivity.this, "添加成功!");
                        finish();
                    } else {
                        // The server message is carried as msg.obj to the shared 2001 branch,
                        // which shows it or a network error if it is empty.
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
        // A fresh loading dialog replaces the field, the one the lookup callback already
        // dismissed.
        if (Utils.isNetworkAvailable(AddCustomerActivity.this)) {
            dialog = Utils.createLoadingDialog(AddCustomerActivity.this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.AddCar, jsonObject, lj, handler);
        }
    }

    /**
     * 保存客户信息，车辆信息
     */
    private void saveCustomerCar(Customer customer, List<Car> carList, int saveType) {
        // Wraps the customer and the car list in one CustomerAndCar and posts it. Unlike addCar,
        // it opens no new dialog and reuses the one the lookup left open.
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customer);
        cac.setCar(carList);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    MLog.i("保存客户车辆信息返回:" + jsonObject.toString());
                    Boolean status = jsonObject.getBoolean("Success");
                    // Success is passed on to the handler with the customer, the car list and
                    // saveType, so the dialog is dismissed and the result set there on the main
                    // thread.
                    if (status) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("customer", customer);
                        bundle.putSerializable("carList", (Serializable) carList);
                        msg.setData(bundle);
                        // arg1 carries saveType. Only the value 1 makes the handler return data to
                        // the caller in edit mode.
                        msg.arg1 = saveType;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // The null and showing check is needed because another request may already
                        // have closed the shared dialog.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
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
        // There is no else branch, so without a network the dialog opened by the lookup stays
        // showing.
        if (Utils.isNetworkAvailable(AddCustomerActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    /**
     * 判断车牌号是否填写且格式正确
     */
    private boolean customerIsNull() {
        // Checks the main plate field and then every plate view kept in more_carview_map. The
        // first failure shows a toast and returns false.
        if (tv_add_customer_carCode.getText().toString().equals("")) {
            ToastUtil.show(AddCustomerActivity.this, "车牌号不能为空!");
            return false;
        } else {
            // Only plates of 7 or 8 characters pass. "AB12345" (7) is accepted, while "AB1234" (6)
            // or a 9-character string shows the format error.
            if (tv_add_customer_carCode.getText().toString().length() == 7 || tv_add_customer_carCode.getText().toString().length() == 8) {
                boolean cph = true;
                boolean cphgs = true;
                // Each extra layout's plate must be present and 7 or 8 long. An empty one stops
                // the loop with the empty-plate message, a wrong length with the format message.
                for (LinearLayout layout : more_carview_map.values()) {
                    TextView et_ac_cph = (TextView) layout.findViewById(R.id.tv_add_customer_carCode);
                    if (!et_ac_cph.getText().toString().equals("")) {
                        if (et_ac_cph.getText().toString().length() != 7 && et_ac_cph.getText().toString().length() != 8) {//车牌号长度不是7或8位时跳出循环
                            cphgs = false;
                            break;
                        }
                    } else {
                        cph = false;
                        break;
                    }
                }
                // The empty check wins when both flags could apply, because the loop breaks on the
                // first problem.
                if (!cph) {
                    ToastUtil.show(AddCustomerActivity.this, "车牌号不能为空!");
                    return false;
                } else if (!cphgs) {
                    ToastUtil.show(AddCustomerActivity.this, "车牌号格式不正确!");
                    return false;
                }
                return true;
            } else {
                ToastUtil.show(AddCustomerActivity.this, "车牌号格式不正确!");
            }
        }
        return false;
    }

    /**
     * Shows the clear icon for a field only while it has text. The icon's first state before any
     * typing comes from the layout.
     */
    private void addTextChangedListener(EditText et, final ImageView iv) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (text.length() <= 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Matches each request code to the screen that answered. A null data intent is ignored
     * entirely, so editors closed without data change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case Constants.AddCustomer_UpdateCustomer://修改客户
                    if (data != null) {
                        // The returned customer replaces the working object, and its name, mobile,
                        // type and company are pushed back into the fields, so the next save
                        // starts from the edited values.
                        customer = (Customer) data.getSerializableExtra("customer");
                        et_ac_name.setText(customer.getName());
                        et_ac_sjh.setText(customer.getMobile());
                        // Only the exact "个人" text checks the personal radio. Any other type
                        // checks the company radio, which also shows the company row.
                        if (customer.getConsumerType().equals("个人")) {
                            rg_ac_khlx.check(R.id.rb_ac_gr);
                        } else {
                            rg_ac_khlx.check(R.id.rb_ac_dw);
                        }
                        et_update_customer_company_name.setText(customer.getEnterprise());
                    }
                    break;
                case Constants.AddCustomer_UpdateCar://修改车辆
                case Constants.AddCustomer_UpdateCar_VIN://修改车辆
                    if (data != null) {
                        // The returned car becomes the working car. Its source is rebuilt as a
                        // fresh object from the car's value and name, so it may not be the same
                        // instance as an entry in carWorkOrderApproachList.
                        car = (Car) data.getSerializableExtra("car");
                        carWorkOrderApproach = new CarWorkOrderApproach();
                        carWorkOrderApproach.setText(car.getWorkOrderApproachName());
                        carWorkOrderApproach.setValue(car.getWorkOrderApproach());
                        tv_ac_sources_vehicle.setText(car.getWorkOrderApproachName());
                        et_add_customer_vin.setText(car.getVINCode());
                        tv_add_customer_carCode.setText(car.getCarCode());
                        // The label is rebuilt as brand, then "-model" only when a brand exists.
                        // Brand "A" with model "B" gives "A-B", while an empty brand with model
                        // "B" gives an empty label, which a later save turns into an empty brand
                        // and model.
                        String cx = "";
                        if(car.getBrand()!=null && !car.getBrand().equals("")){
                            cx=car.getBrand();
                        }
                        if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
                            cx += "-" + car.getModel();
                        }
                        tv_add_customer_car_model.setText(cx);
                        et_add_customer_mileage.setText(car.getMileage());
                    }
                    break;
                case Constants.AddCustomer_ImageIdentify://摄像头识别车牌
                    String carCode = data.getStringExtra("carCode");
                    // An empty plate from the camera leaves the current plate as it is. The key
                    // read here is "carCode", while the plate-picker case reads "cph".
                    if (!carCode.equals("")) {
                        tv_add_customer_carCode.setText(carCode);
                    }
                    break;
                case Constants.ADD_CUSTOMER_BRAND://车型
                    // Brand is always expected. The model may be null, and then the label is just
                    // the brand name and the model id and series keep their earlier values.
                    CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");
                    CarBrand carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    String carYear = data.getStringExtra("carYear");
                    String carDisplacement = data.getStringExtra("carDisplacement");
                    String salesCars = data.getStringExtra("salesCars");
                    String intakeType = data.getStringExtra("intakeType");
                    // For example, brand name "A" with model name "B" shows "A-B", which the save
                    // logic splits back into brand "A" and model "B".
                    String carBrandModel = carBrand.getCateName();
                    if (carModel != null) {
                        car.setModelId(carModel.getCarInfoCateId());
                        car.setCarSeries(carModel.getCarSeries());
                        carBrandModel += "-" + carModel.getCateName();
                    }
                    tv_add_customer_car_model.setText(carBrandModel);
                    car.setBrandId(carBrand.getCarInfoCateId());
                    car.setYears(carYear);
                    car.setDisplacement(carDisplacement);
                    car.setCarSaleName(salesCars);
                    car.setIntakeType(intakeType);
                    // Each key in more_carview_map is parsed as an integer and compared with this
                    // request code, so only a layout stored under that number is updated with the
                    // brand, model and "cph" plate.
                    for (String key : more_carview_map.keySet()) {
                        if (Integer.parseInt(key) == requestCode) {
                            LinearLayout ll = more_carview_map.get(key);
                            TextView tv_add_customer_car_model = (TextView) ll.findViewById(R.id.tv_add_customer_car_model);
                            TextView tv_add_customer_carCode = (TextView) ll.findViewById(R.id.tv_add_customer_carCode);
                            // Both names must be non-empty for the extra layout's label to change.
                            if (carBrand.getCateName() != null && !carBrand.getCateName().equals("") && carModel.getCateName() != null && !carModel.getCateName().equals("")) {
                                tv_add_customer_car_model.setText(carBrand.getCateName() + "-" + carModel.getCateName());
                            }
                            String cph = data.getStringExtra("cph");
                            if (cph != null && !cph.equals("")) {
                                tv_add_customer_carCode.setText(cph);
                            }
                        }
                    }
                    break;
                case Constants.AddCustomer_LicensePlate://非摄像头识别车牌
                    // Values from the plate picker are read under "cph". An empty one keeps the
                    // current plate.
                    String cph = data.getStringExtra("cph");
                    if (!cph.equals("")) {
                        tv_add_customer_carCode.setText(cph);
                    }
                    break;
            }
        }
    }

    /**
     * Extra car layouts keyed by a string form of an integer request code. The plate check and the
     * brand result both look it up.
     */
    Map<String, LinearLayout> more_carview_map = new HashMap<>();

    /**
     * Runs the network outcomes on the main thread. 3001 is a successful customer and car save,
     * 2001 is a server-reported failure with its message, and 1001 passes the current dialog to
     * Utils.showBuilder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The dialog left open since the lookup is closed here, before the toast and
                // finish.
                case 3001:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //保存客户车辆信息成功
                    if (msg.arg1 == 1) {
                        // In edit mode with saveType 1, the saved customer and car list are
                        // returned to the caller under Constants.CusstomerDetails_AddCustomer. In
                        // add mode no result is set.
                        if (type == 2) {//若果是修改客户
                            ToastUtil.show(AddCustomerActivity.this, "修改成功!");
                            Intent intent = new Intent(AddCustomerActivity.this, CustomerDetailsActivity.class);
                            Bundle bundle = msg.getData();
                            intent.putExtra("customer", bundle.getSerializable("customer"));
                            intent.putExtra("carList", bundle.getSerializable("carList"));
                            setResult(Constants.CusstomerDetails_AddCustomer, intent);
                        } else {
                            ToastUtil.show(AddCustomerActivity.this, "添加成功!");
                        }
                    } else {
                        //提示
                        if (type == 2) {
                            ToastUtil.show(AddCustomerActivity.this, "修改成功!");
                        } else {
                            ToastUtil.show(AddCustomerActivity.this, "添加成功!");
                        }
                        Customer serializable = (Customer) msg.getData().getSerializable("customer");
                    }
                    // Every successful save closes the screen, whatever the branch above.
                    finish();
                    break;
                case 2001:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // An empty server message falls back to the generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(AddCustomerActivity.this);
                    } else {
                        ToastUtil.show(AddCustomerActivity.this, msgStr);
                    }
                    break;
                case 1001:
                    Utils.showBuilder(dialog, AddCustomerActivity.this);
                    break;
            }
        }
    };

    /**
     * Loads the first-visit source list with a GET request behind a loading dialog. It selects the
     * entry whose text equals the default-source string resource, and when several match, the last
     * one wins.
     */
    private void GetCarWorkOrderApproach() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Closes the dialog opened in this method. Nothing else has reassigned it yet,
                // because this request starts in onCreate before any user action.
                dialog.dismiss();
                MLog.i("获取车辆首次来源:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        // The list type is given through TypeToken so Gson builds
                        // CarWorkOrderApproach elements and not generic maps.
                        carWorkOrderApproachList = new Gson().fromJson(Result, new TypeToken<List<CarWorkOrderApproach>>() {
                        }.getType());
                        if (carWorkOrderApproachList != null && carWorkOrderApproachList.size() > 0) {
                            for (int i = 0; i < carWorkOrderApproachList.size(); i++) {
                                if (carWorkOrderApproachList.get(i).getText().equals(getString(R.string.ac_sources_vehicle_default))) {
                                    carWorkOrderApproach = carWorkOrderApproachList.get(i);
                                    tv_ac_sources_vehicle.setText(carWorkOrderApproach.getText());
                                }
                            }
                        }
                    } else {
                        // A failed load shows the server message through code 2001, leaves the
                        // list null and the source label unset.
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
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }
        };
        // With no network, nothing is loaded and the list stays null.
        if (Utils.isNetworkAvailable(AddCustomerActivity.this)) {
            dialog = Utils.createLoadingDialog(AddCustomerActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.volleStringRequestGetString(Urls.GetCarWorkOrderApproach, ncbv, handler);
        }
    }
}
