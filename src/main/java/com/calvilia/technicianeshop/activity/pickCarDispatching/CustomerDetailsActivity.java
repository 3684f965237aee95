/*
 * Shows one customer's details: on every resume, when the customer passed in the intent has a
 * non-empty consumer id, it requests that customer's record and car list, and only a successful
 * car response goes on to request the member cards. The customer response redraws the name line,
 * masking an 11-digit mobile, and requests the adviser's name when an adviser id is set. Cars and
 * cards become inflated rows in two containers, rebuilt by initCarMemberViews after cars load and
 * again after cards arrive through handler message 3001. Row and header clicks open other screens,
 * carrying the current customer, car or card as intent extras.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.SimpleOrderEmployee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情
 */
public class CustomerDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as the "customer" intent extra. It is replaced by the parsed server record in
     * getCustomerById and by the returned extra in onActivityResult, and each launched screen
     * receives whichever object is current.
     */
    Customer customer;
    /**
     * Starts empty and is replaced wholesale by each successful car response. onClick reads its
     * first element's id, treating "-1" the same as having no car.
     */
    List<Car> carList;
    /**
     * Starts empty and is replaced on message 3001. Before the first card response arrives,
     * rebuilding the rows sees an empty list and hides the member section.
     */
    List<MemberCard> mcList;
    Gson gson;
    LayoutInflater layoutInflater;
    /**
     * Loading dialog created once in onCreate. Message 1001 shows it and message 2001 dismisses it
     * before the toast.
     */
    Dialog dialog;
    Employee employee;

    //左边返回
    ImageView iv_left;
    //右边新增接车单
    ImageView iv_right;
    //客户姓名/电话
    LinearLayout ll_customer_details_name;
    TextView tv_customer_details_name;

    //车辆
    LinearLayout ll_customer_details_cars;
    //添加车辆
    LinearLayout ll_customer_add_car;

    //会员卡
    LinearLayout ll_customer_details_members;
    LinearLayout ll_customer_details_add_member;
    /**
     * Header section whose visibility follows whether any member card exists. The card rows
     * themselves go into ll_customer_details_members.
     */
    LinearLayout ll_customer_details_member;

    //消费记录
    LinearLayout ll_customer_records_consumption;

    //测车记录
    LinearLayout ll_customer_cc_record;

    //会员卡变动记录
    LinearLayout ll_customer_memberCard_record;

    //专属顾问
    TextView tv_customer_details_exclusive_consultant;

    /**
     * Created during field initialisation with the no-argument constructor, so it is bound to the
     * looper of the thread that builds the activity. Each request is also given this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // No method in this class sends 1001. It only reaches here from the handler passed
                // to HttpVolley.
                case 1001:
                    Utils.showBuilder(dialog, CustomerDetailsActivity.this);
                    break;
                case 2001:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Carries the server's "Message" text from a response whose Success is false.
                    // An empty text falls back to the generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerDetailsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerDetailsActivity.this);
                    }
                    break;
                // obj is the raw "Result" JSON string from GetCard. It is parsed into mcList here,
                // and then both car and card rows are rebuilt.
                case 3001:
                    String result = msg.obj.toString();
                    mcList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                    }.getType());
                    initCarMemberViews();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseViews and initViews look up views. All of this
        // finishes in onCreate, before onResume starts any request that writes to those views.
        setContentView(R.layout.activity_customer_details);
        initBaseViews();
        dialog = Utils.createLoadingDialog(this, "加载中，请稍后...");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        customer = (Customer) getIntent().getSerializableExtra("customer");
        carList = new ArrayList<>();
        mcList = new ArrayList<>();
        gson = new Gson();
        layoutInflater = LayoutInflater.from(this);
        initViews();
    }

    private void initViews() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        ll_customer_details_name = (LinearLayout) findViewById(R.id.ll_customer_details_name);
        ll_customer_details_name.setOnClickListener(this);
        tv_customer_details_name = (TextView) findViewById(R.id.tv_customer_details_name);

        ll_customer_details_cars = (LinearLayout) findViewById(R.id.ll_customer_details_cars);
        ll_customer_add_car = (LinearLayout) findViewById(R.id.ll_customer_add_car);
        ll_customer_add_car.setOnClickListener(this);

        ll_customer_details_members = (LinearLayout) findViewById(R.id.ll_customer_details_members);
        ll_customer_details_add_member = (LinearLayout) findViewById(R.id.ll_customer_details_add_member);
        ll_customer_details_add_member.setOnClickListener(this);

        ll_customer_records_consumption = (LinearLayout) findViewById(R.id.ll_customer_records_consumption);
        ll_customer_records_consumption.setOnClickListener(this);

        ll_customer_cc_record = (LinearLayout) findViewById(R.id.ll_customer_cc_record);
        ll_customer_cc_record.setOnClickListener(this);

        ll_customer_memberCard_record = (LinearLayout) findViewById(R.id.ll_customer_memberCard_record);
        ll_customer_memberCard_record.setOnClickListener(this);

        tv_customer_details_exclusive_consultant = (TextView) findViewById(R.id.tv_customer_details_exclusive_consultant);
        ll_customer_details_member = (LinearLayout) findViewById(R.id.ll_customer_details_member);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a child screen such as add car refetches
        // everything. The customer and car requests are sent independently, so their responses may
        // arrive in either order.
        if (customer != null && !customer.getConsumerId().equals("")) {
            getCustomerById();
            getCar();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Example: a car list whose first entry has id "-1" toasts "please add a car
                // first", and so does an empty list. Only a real first car opens the reception
                // order with type 2 and the current customer.
                if (carList != null && carList.size() > 0 && !carList.get(0).getId().equals("-1")) {
                    Intent intent = new Intent(CustomerDetailsActivity.this, ReceptionOrderActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                } else {
                    ToastUtil.show(CustomerDetailsActivity.this, "请先添加车辆!");
                }
                break;
            case R.id.ll_customer_details_name:
                if (customer != null) {
                    Intent intent = new Intent(CustomerDetailsActivity.this, CustomerMessageActivity.class);
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                } else {
                    ToastUtil.show(CustomerDetailsActivity.this, "数据错误,请刷新重试!");
                }
                break;
            // Started for a result with request code CustomerDetails_AddCar. onActivityResult only
            // acts on CusstomerDetails_AddCustomer, so the new car shows up through the onResume
            // refetch.
            case R.id.ll_customer_add_car:
                if (customer != null) {
                    Intent intent = new Intent(CustomerDetailsActivity.this, UpdateCarActivity.class);
                    intent.putExtra("customer", customer);
                    intent.putExtra("type", Constants.CustomerDetails_AddCar);
                    startActivityForResult(intent, Constants.CustomerDetails_AddCar);
                } else {
                    ToastUtil.show(CustomerDetailsActivity.this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_records_consumption:
                if (customer != null) {
                    Intent intent = new Intent(CustomerDetailsActivity.this, CustomerConsumptionRecordsActivity.class);
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                } else {
                    ToastUtil.show(CustomerDetailsActivity.this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_cc_record:
                if (customer != null) {
                    Intent CheckCarRecord = new Intent(CustomerDetailsActivity.this ,CustomerCheckCarRecordActivity.class  );
                    CheckCarRecord.putExtra("customer", customer);
                    startActivity(CheckCarRecord);
                } else {
                    ToastUtil.show(CustomerDetailsActivity.this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_memberCard_record:
                // Unlike the other rows, this branch checks no customer and passes no extras.
                Intent MemberCardOperationRecords=new Intent(CustomerDetailsActivity.this ,MemberCardOperationRecordsActivity.class);
                startActivity(MemberCardOperationRecords);
                break;
        }
    }

    /**
     * Rebuilds both containers from the current lists. removeAllViews at the start keeps the two
     * calls per refresh (after cars, then after cards) from stacking duplicate rows.
     */
    private void initCarMemberViews() {
        ll_customer_details_cars.removeAllViews();
        ll_customer_details_members.removeAllViews();
        for (int i = 0; i < carList.size(); i++) {
            final Car car = carList.get(i);
            View view = layoutInflater.inflate(R.layout.customer_details_car_member_item, null);
            TextView tv_customer_car_member_code = (TextView) view.findViewById(R.id.tv_customer_car_member_code);
            // Label example: code "A1", brand "B" and model "M" give "A1-BM". With no brand the
            // result is "A1-M", and with neither brand nor model it is just "A1".
            String str = carList.get(i).getCarCode();
            if (car.getBrand() != null && !car.getBrand().equals("")) {
                str += "-" + car.getBrand();
            }
            if (car.getModel() != null && !car.getModel().equals("")) {
                if (car.getBrand() != null && !car.getBrand().equals("")) {
                    str += car.getModel();
                } else {
                    str += "-" + car.getModel();
                }
            }
            tv_customer_car_member_code.setText(str);
            // car is a final per-iteration local, so each row's listener opens its own car rather
            // than the last one in the list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CustomerDetailsActivity.this, CarActivity.class);
                    intent.putExtra("car", car);
                    intent.putExtra("type", Constants.CustomerDetails_Car);
                    startActivity(intent);
                }
            });
            ll_customer_details_cars.addView(view);
        }

        // A null or empty list hides the whole member header and adds no rows. The container was
        // already cleared above either way.
        if (mcList != null && mcList.size() > 0) {
            ll_customer_details_member.setVisibility(View.VISIBLE);
            for (int i = 0; i < mcList.size(); i++) {
                final MemberCard memberCard = mcList.get(i);
                View view = layoutInflater.inflate(R.layout.customer_details_car_member_item, null);
                TextView tv_customer_car_member_code = (TextView) view.findViewById(R.id.tv_customer_car_member_code);
                // Example: package name "P" and card code "C9" give the label "P-C9".
                String str = memberCard.getPackageName()+"-"+memberCard.getCardCode();
                tv_customer_car_member_code.setText(str);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CustomerDetailsActivity.this, MemberCardActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("memberCard", memberCard);
                        intent.putExtra("customer", customer);
                        startActivity(intent);
                    }
                });
                ll_customer_details_members.addView(view);
            }
        } else {
            ll_customer_details_member.setVisibility(View.GONE);
        }
    }

    /**
     * 获取车辆信息
     */
    private void getCar() {
        // Same parameter set as GetCard minus HasItem. Id is the customer's consumer id, which
        // getCustomerById may have just reset from the server record.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Replaces the list object rather than merging into it. Rows are redrawn
                        // straight away, using whatever mcList holds from earlier.
                        carList = gson.fromJson(result, new TypeToken<List<Car>>() {
                        }.getType());
                        initCarMemberViews();

                        // Chained here, so cards are requested only after a car response with
                        // Success true. A failed or unparseable car response means no card request
                        // on this resume.
                        GetCard();

                    } else {
                        // A Success-false response is routed through message 2001 so the dialog is
                        // dismissed and the server text is toasted on the handler's thread.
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
                // A transport failure toasts the generic network error directly instead of going
                // through the handler.
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };
        // With no network the request is skipped silently, leaving the current rows on screen.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    private void GetCard() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        // HasItem "true" is the only parameter added beyond the car request's Type, Id and Code.
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡：" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Unlike getCar, parsing and redraw are deferred to message 3001 by
                        // passing the raw Result string, not a parsed list.
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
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
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED and is ignored. Any other code is
        // dispatched on the request code.
        switch (resultCode) {
            case 0:
                break;
            default:
                switch (requestCode) {
                    case Constants.CusstomerDetails_AddCustomer:
                        // A non-zero result is expected to carry a "customer" extra, because data
                        // and the extra are dereferenced without a null check.
                        customer = (Customer) data.getSerializableExtra("customer");
                        String str = customer.getName();
                        if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                            String mobile = customer.getMobile();
                            if (mobile != null && !mobile.equals("") && mobile.length() == 11) {
                                // Mask example: "13800001234" becomes "138" + " **** " + "1234",
                                // from substring(0,3) and substring(7). Numbers of any other
                                // length are shown unchanged.
                                mobile = mobile.substring(0, 3) + " **** " + mobile.substring(7, mobile.length());
                            }
                            str += "-" + mobile;
                        }
                        tv_customer_details_name.setText(str);
                        break;
                }
                break;
        }
    }

    /**
     * 根据客户ID，获取客户信息
     */
    private void getCustomerById() {
        HashMap<String, String> map = new HashMap<>();
        // Type "1" with the consumer id fetches the customer record, where the car and card
        // requests use Type "2".
        map.put("Type", "1");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The parsed record replaces the intent's customer. Copying name and id
                        // into the consumer fields keeps getConsumerId, used by later requests and
                        // checked in onResume, pointing at the server's id.
                        customer = gson.fromJson(result, Customer.class);
                        customer.setConsumerName(customer.getName());
                        customer.setConsumerId(customer.getId());
                        String str = customer.getName();
                        if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                            String mobile = customer.getMobile();
                            if (mobile != null && !mobile.equals("") && mobile.length() == 11) {
                                mobile = mobile.substring(0, 3) + " **** " + mobile.substring(7, mobile.length());
                            }
                            str += "-" + mobile;
                        }
                        tv_customer_details_name.setText(str);
                        // Cleared first so a previous adviser's name is not left showing. It is
                        // set again only when the adviser lookup succeeds.
                        tv_customer_details_exclusive_consultant.setText("");
                        // A null, empty or "0" adviser id counts as no adviser, and the field
                        // stays blank.
                        if (customer.getAdviserId() != null && !customer.getAdviserId().equals("") && !customer.getAdviserId().equals("0")) {
                            getEmployeeName();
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
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * 获取专属顾问名字
     */
    private void getEmployeeName() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // This response is parsed directly as one SimpleOrderEmployee, with no
                // Success/Result envelope as in the other requests. An empty body leaves the field
                // blank.
                if (!response.equals("")) {
                    SimpleOrderEmployee simpleOrderEmployee = new Gson().fromJson(response, new TypeToken<SimpleOrderEmployee>() {
                    }.getType());
                    if (simpleOrderEmployee != null) {
                        tv_customer_details_exclusive_consultant.setText(simpleOrderEmployee.getEmployeeName());
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeInfo;
            // Sent as a GET with the adviser id appended as a query parameter, not as a parameter
            // map like the other requests.
            path += "?employeeId=" + customer.getAdviserId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
