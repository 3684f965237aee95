/*
 * Runs the screen where a car reception starts. A plate can be typed on the custom keyboard,
 * chosen through a customer query screen, scanned with the camera, or passed in by the launching
 * intent. Each path leads to a shop-scoped server lookup. getCustomerByCarCode fetches the
 * customer for a plate, and an active customer leads to getCar, which opens
 * CustomerCarReceptionActivity with that customer and car. When the lookup fails with an empty
 * message, addCustomer saves a placeholder customer and car, then repeats the lookup. The customer
 * field is shared across these callbacks, and locally stored order records fill a grid that
 * reopens a record on tap.
 */
package com.calvilia.technicianeshop.activity.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.ReceptionOrderGridViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CameraActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.CustomerAndCar;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.db.OrderRecordDB;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyGridView;
import com.calvilia.technicianeshop.view.keyboard.CarCodeInput;
import com.calvilia.technicianeshop.utils.Constants;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its clicks through onClick because the views in initViews register the activity itself
 * as their click listener.
 */
public class ReceptionOrderActivity extends BaseActivity {
    MyGridView gv_ro;
    CarCodeInput cci_ro;
    LinearLayout ll_ro_xzkh,ll_ro_qd,ll_ro_bjmkhkd,ll_ro_cpsbsr,ll_ro_czjl;
    /**
     * Customerdialog is created and dismissed by the customer lookups. dialog is created by getCar
     * and addCustomer, and each call replaces the previous reference, so a callback dismisses
     * whichever dialog was created last.
     */
    Dialog dialog,Customerdialog;
    Employee employee;
    Gson gson;
    /**
     * Filled from the type 2 intent extra, the customer query result, or a successful lookup
     * response, and read by getCar when it builds the next screen's intent.
     */
    Customer customer;

    /**
     * Launch mode read from the intent, defaulting to 0. Values 2, 3 and 4 start a request in
     * onCreate, and any other value only shows the screen.
     */
    int type;

    List<OrderRecordDBUtil> orderRecordList;
    ReceptionOrderGridViewAdapter adapter;
    /**
     * Points at the most recently created instance, and onDestroy clears it only while it still
     * refers to the instance being destroyed.
     */
    public static ReceptionOrderActivity myActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_order);
        initBaseViews();
        setTitle("接车开单");

        myActivity = this;

        // The stored employee's shop id goes into every request this screen sends as the Id
        // parameter.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        // The database must be initialised before findAll or delete. Stored records are wiped when
        // the saved VersionName differs from the installed app's version name, and this code does
        // not write the version name itself.
        OrderRecordDB.init(this);
        if(!SharedTools.getString(SharedTools.VersionName).equals(Utils.getVersionName(this,getPackageName()))){
            OrderRecordDB.delete();
        }
        type = getIntent().getIntExtra("type", 0);

        // Records the current time under isDeleteCarRecordTime each time the screen is created.
        SharedTools.saveData(SharedTools.isDeleteCarRecordTime, Utils.getCurrentTime());

        // Type 2 skips the customer lookup: the passed customer is stored in the field and only
        // its car is fetched.
        if (type == 2){
            customer = (Customer) getIntent().getSerializableExtra("customer");
            getCar(customer.getCarCode());
        }else if (type == 3){
            String carCode = getIntent().getStringExtra("carCode");
            Customer customer = new Customer();
            customer.setCardCode(carCode);
            customer.setConsumerName(carCode);
            customer.setCarCode(carCode);
            customer.setName(carCode);
            Car car = new Car();
            car.setCarCode(carCode);
            List<Car> cars = new ArrayList<Car>();
            cars.add(car);
            addCustomer(customer,cars);
        }else if (type == 4){
            // Type 4 runs the normal plate lookup as if the plate had been entered.
            String carCode = getIntent().getStringExtra("carCode");
            getCustomerByCarCode(carCode);
        }

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initViews has run. The list is refilled in place because this same
        // list object was handed to the adapter in initViews.
        if (adapter != null) {
            // Reloads the stored records with the same car filter used in initViews. The record row
            // is made visible once any exist, and is never hidden here.
            orderRecordList.clear();
            List<OrderRecordDBUtil> orderRecordDBUtils = OrderRecordDB.findAll();
            for (int i = 0;i < orderRecordDBUtils.size();i ++){
                if (orderRecordDBUtils.get(i).getOrderRecor() != null && orderRecordDBUtils.get(i).getOrderRecor().getCar() != null){
                    orderRecordList.add(orderRecordDBUtils.get(i));
                }
            }
            adapter.notifyDataSetChanged();
            if (orderRecordList.size() > 0 && ll_ro_czjl.getVisibility() == View.GONE){
                ll_ro_czjl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds the views and builds the record grid. The same null filter is repeated in onResume, so
     * any change to which records are shown must be made in both places.
     */
    private void initViews() {
        gv_ro = (MyGridView) findViewById(R.id.gv_ro);
        ll_ro_czjl = (LinearLayout) findViewById(R.id.ll_ro_czjl);
        orderRecordList = new ArrayList<>();
        // Records with no getOrderRecor() value, or with one that has no car, stay in the database
        // but are left out of the grid.
        List<OrderRecordDBUtil> orderRecordDBUtils = OrderRecordDB.findAll();
        for (int i = 0;i < orderRecordDBUtils.size();i ++){
            if (orderRecordDBUtils.get(i).getOrderRecor() != null && orderRecordDBUtils.get(i).getOrderRecor().getCar() != null){
                orderRecordList.add(orderRecordDBUtils.get(i));
            }
        }
        adapter = new ReceptionOrderGridViewAdapter(orderRecordList,this);
        gv_ro.setAdapter(adapter);
        // The record row starts hidden when no record qualifies, and onResume shows it again once
        // records appear.
        if (orderRecordList.size() <= 0){
            ll_ro_czjl.setVisibility(View.GONE);
        }
        // The tapped position indexes orderRecordList, so the adapter must present items in that
        // list's order. The record is reopened with type 2.
        gv_ro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReceptionOrderActivity.this, CustomerCarReceptionActivity.class);
                intent.putExtra("orderRecordDBUtil",orderRecordList.get(i));
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        ll_ro_xzkh = (LinearLayout) findViewById(R.id.ll_ro_xzkh);
        ll_ro_bjmkhkd = (LinearLayout) findViewById(R.id.ll_ro_bjmkhkd);
        ll_ro_cpsbsr = (LinearLayout) findViewById(R.id.ll_ro_cpsbsr);
        ll_ro_xzkh.setOnClickListener(this);
        ll_ro_bjmkhkd.setOnClickListener(this);
        ll_ro_cpsbsr.setOnClickListener(this);
        cci_ro = (CarCodeInput) findViewById(R.id.cci_ro);
        ll_ro_qd = (LinearLayout) findViewById(R.id.ll_ro_qd);
        ll_ro_qd.setOnClickListener(this);
    }

    /**
     * super.onClick runs first so BaseActivity can handle its own views. Each handled branch also
     * dismisses the plate keyboard.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                cci_ro.KeyboardDismiss();
                finish();
                break;
            // The query screen is opened with type 7, and its chosen customer comes back through
            // onActivityResult under ReceptionOrder_CustomerQuery.
            case R.id.ll_ro_xzkh:
                Intent intent = new Intent(ReceptionOrderActivity.this, CustomerQueryActivity.class);
                intent.putExtra("type", 7);
                startActivityForResult(intent, Constants.ReceptionOrder_CustomerQuery);
                cci_ro.KeyboardDismiss();
                break;
            // Starts an order without a result callback, so nothing returns to this screen from
            // it.
            case R.id.ll_ro_bjmkhkd:
                Intent order = new Intent(this, CustomerCarReceptionOrderActivity.class);
                order.putExtra("type", 3);
                startActivity(order);
                cci_ro.KeyboardDismiss();
                break;
            // The camera needs both the camera and external-storage permissions. If either is
            // missing, they are requested with code 100, and the listener opens the camera once
            // they are granted.
            case R.id.ll_ro_cpsbsr:
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent5 = new Intent(ReceptionOrderActivity.this, CameraActivity.class);
                    intent5.putExtra("type", 4);
                    startActivityForResult(intent5, Constants.ReceptionOrder_Camera);
                } else {
                    AndPermission.with(this).requestCode(100).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                }
                cci_ro.KeyboardDismiss();
                break;
            case R.id.ll_ro_qd:
                cci_ro.KeyboardDismiss();
                String carCode = cci_ro.getText();
                // The plate must be at least 7 characters long and must also pass
                // isEditTextOneFilled. Either failure shows the same format toast.
                if (carCode.length() >= 7) {
                    if (cci_ro.isEditTextOneFilled()) {
                        // The confirm button is disabled so a second tap cannot start another
                        // lookup. The lookup's failure paths and getCar's callbacks enable it
                        // again.
                        ll_ro_qd.setEnabled(false);
                        getCustomerByCarCode(carCode);
                    } else {
                        ToastUtil.show(this, "车牌号格式不正确");
                    }
                } else {
                    ToastUtil.show(this, "车牌号格式不正确");
                }
                break;
            default:
                break;
        }
    }
    /**
     * onSucceed acts only on request code 100, the code used by the camera request. onFailed shows
     * a settings dialog only when a permission was denied permanently; otherwise nothing happens
     * and the user can tap again.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                Intent intent5 = new Intent(ReceptionOrderActivity.this, CameraActivity.class);
                intent5.putExtra("type", 4);
                startActivityForResult(intent5, Constants.ReceptionOrder_Camera);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(ReceptionOrderActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ReceptionOrderActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set)).show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's permission result to AndPermission, which reports it to listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 23 ends handling for every request code before any extras are read.
        if (resultCode == 23)
            return;
        String carCode;
        switch (requestCode) {
            case Constants.ReceptionOrder_CustomerQuery://选择客户
                if (data != null) {
                    customer = (Customer) data.getExtras().getSerializable("customer");
                    // Uses the two-argument lookup so the card code chosen on the query screen
                    // replaces the one in the server's reply.
                    getCustomerByCarCode(customer.getCarCode(),customer.getCardCode());
                }
                break;
            case Constants.ReceptionOrder_Camera:
                if (data != null) {
                    carCode = data.getStringExtra("carCode");
                    // An empty scanned plate shows the reception_no_customer toast instead of
                    // sending a lookup.
                    if (!carCode.equals("")) {
                        getCustomerByCarCode(carCode);
                    } else {
                        ToastUtil.show(this, R.string.reception_no_customer);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取客户
     *
     * @param code 车牌号
     */
    private void getCustomerByCarCode(final String code) {
        // Sends Type "2", the shop id and the plate to Urls.GetConsumer. There are four outcomes:
        // an active customer (status "1") goes on to getCar; any other status shows a toast; a
        // failure with a message shows that message; a failure with an empty message saves a
        // placeholder through addCustomer.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        MLog.i("code:"+code+"shopId:"+employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                Customerdialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // A missing Success key throws a JSONException, which the catch handles by
                    // enabling the confirm button again.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");

                        // Overwrites the shared customer field, so getCar's intent carries this
                        // reply's customer.
                        customer = gson.fromJson(result, Customer.class);
                        if (customer.getStatus().equals("1")) {
                            getCar(code);
                        } else {
                            ll_ro_qd.setEnabled(true);
                            ToastUtil.show(ReceptionOrderActivity.this,"客户已被停用!");
                        }
                    } else {
                        ll_ro_qd.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        // With an empty Message, the plate fills every identifying field. For
                        // example, code "A12345B" becomes the card code, consumer name, car code
                        // and name of the placeholder, with a one-car list holding the same plate.
                        if (strmsg != null && !strmsg.equals("")){
                            ToastUtil.show(ReceptionOrderActivity.this,strmsg);
                        }else {
                            Customer customer = new Customer();
                            customer.setCardCode(code);
                            customer.setConsumerName(code);
                            customer.setCarCode(code);
                            customer.setName(code);
                            Car car = new Car();
                            car.setCarCode(code);
                            List<Car> cars = new ArrayList<Car>();
                            cars.add(car);
                            addCustomer(customer,cars);
                        }
                    }
                } catch (JSONException e) {
                    ll_ro_qd.setEnabled(true);
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // A transport error dismisses the loading dialog, enables the confirm button again
                // and shows the network error toast.
                Customerdialog.dismiss();
                ll_ro_qd.setEnabled(true);
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);
            }
        };
        // The loading dialog is created only when a request is actually sent. Offline, the button
        // is enabled again and a network toast appears without any request.
        if (Utils.isNetworkAvailable(this)) {
            Customerdialog = Utils.createLoadingDialog(this, "正在获取信息...");
            Customerdialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        } else {
            ll_ro_qd.setEnabled(true);
            ToastUtil.showNetworkError(ReceptionOrderActivity.this);
        }
    }
    /**
     * 获取客户
     *
     * @param code 车牌号
     */
    private void getCustomerByCarCode(final String code,final String cardCode) {
        // Sends the same request and follows the same outcomes as the one-argument version, with
        // two differences: the caller's card code is put on the parsed customer, and when offline
        // it sends nothing and shows nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        MLog.i("code:"+code+"shopId:"+employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                Customerdialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");

                        customer = gson.fromJson(result, Customer.class);
                        // The card code is set before the status check, so an inactive customer
                        // keeps it too, although that customer goes no further.
                        customer.setCardCode(cardCode);
                        if (customer.getStatus().equals("1")) {
                            getCar(code);
                        } else {
                            ll_ro_qd.setEnabled(true);
                            ToastUtil.show(ReceptionOrderActivity.this,"客户已被停用!");
                        }
                    } else {
                        ll_ro_qd.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")){
                            ToastUtil.show(ReceptionOrderActivity.this,strmsg);
                        }else {
                            Customer customer = new Customer();
                            customer.setCardCode(code);
                            customer.setConsumerName(code);
                            customer.setCarCode(code);
                            customer.setName(code);
                            Car car = new Car();
                            car.setCarCode(code);
                            List<Car> cars = new ArrayList<Car>();
                            cars.add(car);
                            addCustomer(customer,cars);
                        }
                    }
                } catch (JSONException e) {
                    ll_ro_qd.setEnabled(true);
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                Customerdialog.dismiss();
                ll_ro_qd.setEnabled(true);
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            Customerdialog = Utils.createLoadingDialog(this, "正在获取信息...");
            Customerdialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * 获取车辆信息
     *
     * @param code 车牌号
     */
    private void getCar(final String code) {

        // Sends Type "3", the shop id and the plate to Urls.GetCar. On success it opens
        // CustomerCarReceptionActivity with type 1, the shared customer and the parsed car.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                JSONObject jsonObject;
                MLog.i("获取车辆信息:" + response);
                // The dialog and button are reset before parsing, so every response, including
                // unparsable ones, leaves them reset.
                dialog.dismiss();
                ll_ro_qd.setEnabled(true);
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result arrives as array text. Removing its first and last characters
                        // turns "[{…}]" into "{…}", the single car object that Gson parses.
                        result = result.substring(1,result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);
                        Intent intent = new Intent(ReceptionOrderActivity.this, CustomerCarReceptionActivity.class);
                        intent.putExtra("customer", customer);
                        intent.putExtra("car", car);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        // Clears the plate entry after the next screen starts, so the field is
                        // empty when the user comes back.
                        cci_ro.deleteText();
                    } else {

                        // The failure message goes through handler as code 2001, which shows the
                        // text, or the network error toast when the text is empty.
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
                ll_ro_qd.setEnabled(true);
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }


    /**
     * Created with no Looper argument during construction, so it binds to the thread that builds
     * the activity. Code 1001 calls Utils.showBuilder, and codes 2001 and 3001 show msg.obj as a
     * toast or fall back to the network error toast.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1001:
                    Utils.showBuilder(null,ReceptionOrderActivity.this);
                    break;

                case 2001:
                case 3001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals(""))
                        ToastUtil.show(ReceptionOrderActivity.this,msgStr);
                    else
                        ToastUtil.showNetworkError(ReceptionOrderActivity.this);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Wraps the customer and its car list in CustomerAndCar, serialises it with Gson, and reparses
     * it as a JSONObject for the JSON request to Urls.SaveConsumerWithCar. cars must hold at least
     * one car, because a successful save looks up cars.get(0)'s plate again. That sends the new
     * customer through the active-status check and getCar.
     */
    private void addCustomer(Customer customer, final List<Car> cars){
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customer);
        cac.setCar(cars);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息："+json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // dialog here is the save dialog created below, unless a later request has
                // replaced the field by the time this runs.
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();

                try {
                    MLog.i("保存客户车辆信息返回:" + jsonObject.toString());
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        getCustomerByCarCode(cars.get(0).getCarCode());
                    } else {
                        // A rejected save reports its message through handler code 2001, like a
                        // failed car fetch.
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

        // Offline, the save is neither attempted nor reported.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();

            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance's reference in place when an older instance is
        // destroyed after it.
        if (myActivity == this) {
            myActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the plate keyboard when it is showing, and only the next press leaves
        // the screen.
        if (cci_ro.KeyboardIsShow()) {
            cci_ro.KeyboardDismiss();
        } else {
            super.onBackPressed();
        }
    }
}
