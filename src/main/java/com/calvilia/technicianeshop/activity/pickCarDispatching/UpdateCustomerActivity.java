/*
 * Edits an existing customer passed in the intent extra "customer": the form is filled from it,
 * the consultant list and the current consultant's name are fetched, and region, birthday, labels
 * and consultant are chosen through pickers and dialogs. Saving validates the form, and when type
 * is 3 it returns the edited customer without any request. Otherwise a non-empty mobile is first
 * looked up on the server; if it belongs to another customer, a merge dialog offers to merge the
 * two before saveData posts the customer and returns a result chosen by type. The customer,
 * marketEmployee, employees and the single loading dialog field are shared by these steps. Labels
 * returned from the label page are uploaded on a worker thread, which changes the label list only
 * through the main-thread handler.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.DialogEmployeeNameAdapter;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.SimpleOrderEmployee;
import com.calvilia.technicianeshop.utils.DateUtils;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields after the view bindings carry the flow's state: customer is both the edited object
 * and the request body, marketEmployee supplies the adviser id written on save, employees backs
 * the consultant dialog, and dialog is the one loading dialog that network callbacks dismiss.
 */
public class UpdateCustomerActivity extends BaseActivity {
    //打开客户标签页面的requestCode
    public static int UpdateCustomer_CustomerLabel = 1;

    @BindView(R.id.rg_customer_sex)
    RadioGroup rg_customer_sex;
    @BindView(R.id.rg_update_customer_type)
    RadioGroup rg_update_customer_type;
    @BindView(R.id.tv_update_customer_birthday)
    TextView tv_update_customer_birthday;
    @BindView(R.id.et_update_customer_name)
    EditText et_update_customer_name;
    @BindView(R.id.iv_update_customer_nameDelete)
    ImageView iv_update_customer_nameDelete;
    @BindView(R.id.et_update_customer_mobile)
    EditText et_update_customer_mobile;
    @BindView(R.id.iv_update_customer_mobileDelete)
    ImageView iv_update_customer_mobileDelete;
    @BindView(R.id.ll_update_customer_birthday)
    LinearLayout ll_update_customer_birthday;
    @BindView(R.id.et_update_customer_company_name)
    EditText et_update_customer_company_name;
    @BindView(R.id.iv_update_customer_company_nameDelte)
    ImageView iv_update_customer_company_nameDelte;
    @BindView(R.id.tv_update_customer_province)
    TextView tv_update_customer_province;
    @BindView(R.id.tv_update_customer_area)
    TextView tv_update_customer_area;
    @BindView(R.id.tv_update_customer_city)
    TextView tv_update_customer_city;
    @BindView(R.id.ll_update_customer_contact_address)
    LinearLayout ll_update_customer_contact_address;
    /**
     * Bound as an EditText, so it gets a text watcher for its delete icon, and its text becomes
     * the customer's address.
     */
    @BindView(R.id.ll_update_customer_detailed_address)
    EditText ll_update_customer_detailed_address;
    @BindView(R.id.ll_update_customer_detailed_addressDelete)
    ImageView ll_update_customer_detailed_addressDelete;
    @BindView(R.id.tv_update_customer_exclusive_consultant)
    TextView tv_update_customer_exclusive_consultant;
    @BindView(R.id.et_update_customer_email)
    EditText et_update_customer_email;
    @BindView(R.id.iv_update_customer_email_Delte)
    ImageView iv_update_customer_email_Delte;
    /**
     * Bound as a TextView, so it cannot be passed to addTextChangedListenerAll and its delete
     * icon's visibility is not tied to its text.
     */
    @BindView(R.id.et_update_customer_WeChat)
    TextView et_update_customer_WeChat;
    @BindView(R.id.iv_update_customer_WeChat_Delte)
    ImageView iv_update_customer_WeChat_Delte;
    @BindView(R.id.ll_car_reception_label_items)
    LinearLayout ll_car_reception_label_items;
    @BindView(R.id.ll_update_customer_label)
    LinearLayout ll_update_customer_label;
    @BindView(R.id.et_update_customer_remark)
    EditText et_update_customer_remark;
    @BindView(R.id.iv_update_customer_remark_delete)
    ImageView iv_update_customer_remark_delete;
    @BindView(R.id.rl_update_customer_label)
    RelativeLayout rl_update_customer_label;
    @BindView(R.id.hsv_update_customer_label)
    HorizontalScrollView hsv_update_customer_label;
    @BindView(R.id.ll_update_customer_save)
    LinearLayout ll_update_customer_save;

    /**
     * Read from the "type" extra, defaulting to 0. 3 makes save return the customer locally; after
     * a server save, 1 and 2 pick their own result codes and any other value uses
     * Constants.Customer_UpdateCustomer.
     */
    int type;
    /**
     * Logged-in employee read from SharedTools; its shop id is sent with the phone lookup, and its
     * company and shop ids form the consultant-list query.
     */
    Employee employee;
    Gson gson;
    Customer customer;
    List<EShop_Employee> employees;
    /**
     * Starts as a bare object holding only the customer's adviser id; dialogEmployee replaces it
     * with the chosen list entry.
     */
    EShop_Employee marketEmployee;
    CityPickerView cityPicker;
    /**
     * Reassigned each time getCustomerByPhone or saveData shows a loading dialog, so every
     * dismiss() acts on the most recently created one.
     */
    Dialog dialog;

    //处理网络请求过程中的状态信息
    Handler handler = new Handler() {
        // Created without a Looper during construction on the main thread, so it is bound to the
        // main looper; HttpVolley receives it and addConsumerLabel posts to it from background
        // threads. 1001 calls Utils.showBuilder, and 2001 toasts msg.obj.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null,UpdateCustomerActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty message text falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(UpdateCustomerActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(UpdateCustomerActivity.this);
                    }
                    break;


            }
        }
    };
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");//请求体类型
    /**
     * Both cases dismiss the current dialog field; case 1 also shows a failure toast.
     */
    Handler handlerUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://修改失败,关闭修改弹框
                    dialog.dismiss();
                    ToastUtil.show(UpdateCustomerActivity.this, "修改失败,请重试!");
                    break;
                case 2://关闭弹框
                    dialog.dismiss();
                    break;
            }
        }
    };


    /**
     * customer, type and employee are read before initViews and the two requests, because all of
     * them dereference these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customer);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.update_customer_title));
        customer = (Customer) getIntent().getSerializableExtra("customer");
        gson = new Gson();
        type = getIntent().getIntExtra("type", 0);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employees = new ArrayList<>();
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(customer.getAdviserId());
        // The name lookup is skipped when the adviser id is null, empty or "0", so the consultant
        // text stays as the layout set it.
        if (customer.getAdviserId() != null && !customer.getAdviserId().equals("") && !customer.getAdviserId().equals("0")) {
            getEmployeeName();
        }

        initViews();
        // Runs even without an adviser; the consultant dialog cannot open until this response has
        // filled employees.
        getGetEmployeeAll();
    }

    /**
     * Any sex other than the female literal, null included, checks the man button. Any consumer
     * type other than the organization literal checks personal.
     */
    private void initViews() {
        //初始化数据
        if (customer.getSex() != null && customer.getSex().equals("女")) {
            rg_customer_sex.check(R.id.rb_customer_sex_woman);
        } else {
            rg_customer_sex.check(R.id.rb_customer_sex_man);
        }
        if (customer.getConsumerType() != null && customer.getConsumerType().equals("单位")) {
            rg_update_customer_type.check(R.id.rb_update_customer_type_enterprise);
        } else {
            rg_update_customer_type.check(R.id.rb_update_customer_type_personal);
        }

        // Watchers are attached before the setText calls below, so pre-filled fields already show
        // their delete icons.
        addTextChangedListenerAll(et_update_customer_name, iv_update_customer_nameDelete);
        addTextChangedListenerAll(et_update_customer_mobile, iv_update_customer_mobileDelete);
        addTextChangedListenerAll(et_update_customer_email, iv_update_customer_email_Delte);
        addTextChangedListenerAll(et_update_customer_company_name, iv_update_customer_company_nameDelte);
        addTextChangedListenerAll(ll_update_customer_detailed_address, ll_update_customer_detailed_addressDelete);
        addTextChangedListenerAll(et_update_customer_remark, iv_update_customer_remark_delete);
        et_update_customer_name.setText(customer.getName());
        et_update_customer_mobile.setText(customer.getMobile());
        // The stored birthday is shown through Utils.getYYYYMMDD; save later reads back this
        // displayed text.
        tv_update_customer_birthday.setText(Utils.getYYYYMMDD(customer.getBirthday()));
        et_update_customer_company_name.setText(customer.getEnterprise());
        ll_update_customer_detailed_address.setText(customer.getAddress());
        tv_update_customer_province.setText(customer.getProvince());
        tv_update_customer_area.setText(customer.getArea());
        tv_update_customer_city.setText(customer.getCity());
        et_update_customer_email.setText(customer.getEmail());
        et_update_customer_WeChat.setText(customer.getWechat());
        et_update_customer_remark.setText(customer.getRemark());
        // The picker's starting selection comes from the Province, City and District values saved
        // in SharedTools, not from the customer's own region.
        cityPicker = new CityPickerView.Builder(this)
                .textSize(16)
                .province(SharedTools.getString(SharedTools.Province))
                .city(SharedTools.getString(SharedTools.City))
                .district(SharedTools.getString(SharedTools.District))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        cityPicker.setOnDismissListener(new CityPickerView.OnDismissListener() {
            @Override
            public void dismiss() {
                // Restores full opacity after showCityPickerView dimmed the window to 0.5.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The district name goes into the area view; on save, area, city and province are
                // read back from these three views.
                tv_update_customer_province.setText(province.getName());
                tv_update_customer_area.setText(district.getName());
                tv_update_customer_city.setText(city.getName());
            }

            @Override
            public void onCancel() {
            }
        });
        // Each label inflates one chip into the row. An empty or null list is replaced by a new
        // empty list, so the later intent extra, clear/addAll and addConsumerLabel can use
        // getLabels() without a null check.
        if (customer.getLabels() != null && customer.getLabels().size() > 0) {
            for (int i = 0; i < customer.getLabels().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item_two, null);
                TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                tv_customer_label_item.setText(customer.getLabels().get(i).getName());
                ll_car_reception_label_items.addView(view);
            }
        } else {
            List<Customer.ConsumerLabelEntity> consumerLabelEntities = new ArrayList<>();
            customer.setLabels(consumerLabelEntities);
        }
    }

    /**
     * afterTextChanged runs on both typing and setText. For example, a delete icon sets "", length
     * 0 hides its icon with GONE, and typing one character shows it again.
     */
    private void addTextChangedListenerAll(EditText editText, final ImageView imageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * The four label views share one case that sends the current label list to
     * CustomerLabelActivity; the result comes back in onActivityResult.
     */
    @OnClick({R.id.ll_car_reception_label_items, R.id.hsv_update_customer_label, R.id.rl_update_customer_label, R.id.ll_update_customer_label, R.id.iv_update_customer_nameDelete, R.id.iv_update_customer_mobileDelete, R.id.iv_update_customer_company_nameDelte, R.id.ll_update_customer_detailed_addressDelete, R.id.iv_update_customer_remark_delete, R.id.iv_update_customer_email_Delte, R.id.iv_update_customer_WeChat_Delte, R.id.ll_update_customer_birthday, R.id.ll_update_customer_contact_address, R.id.tv_update_customer_exclusive_consultant, R.id.ll_update_customer_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_car_reception_label_items:
            case R.id.hsv_update_customer_label:
            case R.id.rl_update_customer_label:
            case R.id.ll_update_customer_label:
                Intent customerLabel = new Intent(this, CustomerLabelActivity.class);
                customerLabel.putExtra("labels", (Serializable) customer.getLabels());
                startActivityForResult(customerLabel, UpdateCustomer_CustomerLabel);
                break;
            case R.id.iv_update_customer_nameDelete:
                et_update_customer_name.setText("");
                break;
            case R.id.iv_update_customer_mobileDelete:
                et_update_customer_mobile.setText("");
                break;
            case R.id.iv_update_customer_company_nameDelte:
                et_update_customer_company_name.setText("");
                break;
            case R.id.ll_update_customer_detailed_addressDelete:
                ll_update_customer_detailed_address.setText("");
                break;
            case R.id.iv_update_customer_remark_delete:
                et_update_customer_remark.setText("");
                break;
            case R.id.iv_update_customer_email_Delte:
                et_update_customer_email.setText("");
                break;
            case R.id.iv_update_customer_WeChat_Delte:
                et_update_customer_WeChat.setText("");
                break;
            case R.id.ll_update_customer_birthday:
                // DateUtils writes the chosen date straight into the birthday view, and that
                // view's text is what gets saved.
                DateUtils.showDateDialogYearMonthDay(tv_update_customer_birthday,this);
                break;
            case R.id.ll_update_customer_contact_address:
                showCityPickerView();
                break;
            case R.id.tv_update_customer_exclusive_consultant:
                // Does nothing until getGetEmployeeAll has added at least one entry.
                if (employees != null && employees.size() > 0) {
                    dialogEmployee();
                }
                break;
            case R.id.ll_update_customer_save:
                // The name is always required, and the company name only when the organization
                // type is checked; both checks return before anything is changed.
                if (et_update_customer_name.getText().toString().equals("")) {
                    ToastUtil.show(this, "客户名称不能为空");
                    return;
                }
                if (rg_update_customer_type.getCheckedRadioButtonId() == R.id.rb_update_customer_type_enterprise) {
                    if (et_update_customer_company_name.getText().toString().equals("")) {
                        ToastUtil.show(this, "单位名称不能为空");
                        return;
                    }
                }
                // For type 3, the same form-to-customer copy as saveData runs, but nothing is
                // sent; the caller receives the customer under
                // Constants.AddCustomer_UpdateCustomer.
                if (type == 3) {
                    customer.setConsumerName(et_update_customer_name.getText().toString());
                    customer.setName(et_update_customer_name.getText().toString());
                    customer.setMobile(et_update_customer_mobile.getText().toString());
                    customer.setBirthday(tv_update_customer_birthday.getText().toString());
                    if (rg_customer_sex.getCheckedRadioButtonId() == R.id.rb_customer_sex_man) {
                        customer.setSex("男");
                    } else {
                        customer.setSex("女");
                    }
                    if (rg_update_customer_type.getCheckedRadioButtonId() == R.id.rb_update_customer_type_personal) {
                        customer.setConsumerType("个人");
                    } else {
                        customer.setConsumerType("单位");
                    }
                    customer.setEnterprise(et_update_customer_company_name.getText().toString());
                    customer.setProvince(tv_update_customer_province.getText().toString());
                    customer.setCity(tv_update_customer_city.getText().toString());
                    customer.setArea(tv_update_customer_area.getText().toString());
                    customer.setAddress(ll_update_customer_detailed_address.getText().toString());
                    customer.setEmail(et_update_customer_email.getText().toString());
                    customer.setWechat(et_update_customer_WeChat.getText().toString());
                    // marketEmployee changes only when a consultant is picked in dialogEmployee().
                    // Otherwise it keeps the customer's current consultant, set in onCreate.
                    customer.setAdviserId(marketEmployee.getEmployeeId());
                    customer.setRemark(et_update_customer_remark.getText().toString());
                    // The class named in this intent routes nothing; setResult hands the data back
                    // to whichever activity started this one.
                    Intent intent = new Intent(this, AddCustomerActivity.class);
                    intent.putExtra("customer", customer);
                    setResult(Constants.AddCustomer_UpdateCustomer, intent);
                    finish();
                    return;
                }
                if (et_update_customer_name.getText().toString().equals("")) {
                    ToastUtil.show(this, "客户名称不能为空!");
                    return;
                }
                // An empty mobile skips the duplicate check and saves directly; otherwise
                // getCustomerByPhone decides between saving and merging.
                String phone = et_update_customer_mobile.getText().toString();
                if (phone.equals("")) {
                    saveData();
                } else {
                    getCustomerByPhone(phone);
                }
                break;
        }
    }

    /**
     * Only result code 1 with non-null data is handled, whatever the requestCode. The chip row is
     * rebuilt from the returned labels before the customer's list is updated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    List<Customer.ConsumerLabelEntity> labels = (List<Customer.ConsumerLabelEntity>) data.getSerializableExtra("labels");
                    ll_car_reception_label_items.removeAllViews();
                    if (labels != null && labels.size() > 0) {
                        for (int i = 0; i < labels.size(); i++) {
                            View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item_two, null);
                            TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                            tv_customer_label_item.setText(labels.get(i).getName());
                            ll_car_reception_label_items.addView(view);
                        }
                    }

                        // The existing list is emptied and refilled in place, so the one object
                        // that saveData serializes is also the one addConsumerLabel reads.
                        customer.getLabels().clear();
                        customer.getLabels().addAll(labels);
                        customer.setIsUpdateLabels(true);
                        // addConsumerLabel() runs on a separate thread. It changes
                        // customer.getLabels() only through handler, on the main thread, where
                        // saveData serializes it.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                addConsumerLabel();
                            }
                        };
                        // The thread sends no result back itself; any list changes arrive later as
                        // runnables on the handler.
                        thread.start();

                    break;
            }
        }
    }

    /**
     * Sends Type "4", the shop id and the phone to GetConsumer. If no network is available,
     * nothing happens: no dialog and no save.
     */
    private void getCustomerByPhone(String phone) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "4");
        map.put("Id", employee.getShopId());
        map.put("Code", phone);
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success true means a customer with this phone exists. The edited customer is
                    // saved when the match is itself; a different id opens the merge dialog.
                    // Success false means there is no match, so it saves directly.
                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {
                        dialog.dismiss();
                        String result = jsonObject.getString("Result");

                        // This local shadows the field, which is why the comparison names the
                        // field through UpdateCustomerActivity.this.
                        Customer customer = new Gson().fromJson(result, Customer.class);
                        if (!customer.getId().equals(UpdateCustomerActivity.this.customer.getId())) {
                            showMergeCustomer(customer);
                        } else {
                            saveData();
                        }
                    } else {
                        dialog.dismiss();
                        saveData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // A network error ends the save here, and the form stays open for a retry.
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this,getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }

    }

    /**
     * Cancel only asks the user to change the contact details. Confirm merges the edited customer
     * into the found one.
     */
    private void showMergeCustomer(final Customer customera) {
        final Dialog mergeDialog = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.add_customer_merge_dialog, null);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText("客户姓名为" + customera.getConsumerName() + "，是否合并客户?");
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);

        mergeDialog.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                ToastUtil.show(UpdateCustomerActivity.this, "请修改联系方式!");
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                // The found customer's id is sent as the surviving ConsumerId, and the edited
                // customer's ConsumerId as the one that disappears.
                MergeConsumer(customera.getId(), UpdateCustomerActivity.this.customer.getConsumerId());
                // This runs before the asynchronous merge response, so the saveData that the
                // response triggers copies the form onto the found customer's object and sends
                // that one.
                UpdateCustomerActivity.this.customer = customera;
            }
        });
        mergeDialog.show();

    }

    /**
     * The model is serialized with Gson and re-parsed into a JSONObject for the JSON request. On
     * success, saveData runs; on failure, the server's Message is toasted through handler code
     * 2001.
     */
    private void MergeConsumer(String ConsumerId, String DiappearingConsumerId) {

        MergeConsumerModel mergeConsumerModel = new MergeConsumerModel();
        mergeConsumerModel.setConsumerId(ConsumerId);
        mergeConsumerModel.setDiappearingConsumerId(DiappearingConsumerId);
        String json = gson.toJson(mergeConsumerModel);
        MLog.i("合并客户：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("合并客户:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        saveData();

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
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // Without network, nothing is sent and saveData never runs.
            HttpVolley.sendNetworkConnectionJson(Urls.MergeConsumer, jsonObject, lj, handler);
        }
    }

    //修改客户信息
    private void saveData() {
        // Every form field is copied into customer, and the whole object is posted to
        // UpdateConsumer. On success the result code depends on type; a server failure toasts the
        // Message and leaves the activity open.
        customer.setConsumerName(et_update_customer_name.getText().toString());
        customer.setName(et_update_customer_name.getText().toString());
        customer.setMobile(et_update_customer_mobile.getText().toString());
        customer.setBirthday(tv_update_customer_birthday.getText().toString());
        // Only the man button maps to the male value, and any other state maps to female. The same
        // holds for personal versus organization below.
        if (rg_customer_sex.getCheckedRadioButtonId() == R.id.rb_customer_sex_man) {
            customer.setSex("男");
        } else {
            customer.setSex("女");
        }
        if (rg_update_customer_type.getCheckedRadioButtonId() == R.id.rb_update_customer_type_personal) {
            customer.setConsumerType("个人");
        } else {
            customer.setConsumerType("单位");
        }
        customer.setEnterprise(et_update_customer_company_name.getText().toString());
        customer.setProvince(tv_update_customer_province.getText().toString());
        customer.setCity(tv_update_customer_city.getText().toString());
        customer.setArea(tv_update_customer_area.getText().toString());
        customer.setAddress(ll_update_customer_detailed_address.getText().toString());
        customer.setEmail(et_update_customer_email.getText().toString());
        customer.setWechat(et_update_customer_WeChat.getText().toString());
        // Same rule as the type 3 branch: without a pick, the current consultant is kept.
        // Choosing the "-1" placeholder writes "-1".
        customer.setAdviserId(marketEmployee.getEmployeeId());
        customer.setRemark(et_update_customer_remark.getText().toString());
        // Gson serializes the whole customer, labels and the label-update flag included, so the
        // body holds the label list exactly as it is when this runs.
        String json = gson.toJson(customer);
        MLog.i("修改客户信息：" + json);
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
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("修改客户信息返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {//处理成功
                        ToastUtil.show(UpdateCustomerActivity.this, "修改成功");
                        // Result codes: type 1 gives
                        // Constants.CustomerCarReception_UpdateCustomer, type 2 gives 31, and any
                        // other type gives Constants.Customer_UpdateCustomer; finish() follows
                        // each one.
                        if (type == 1) {
                            Intent intent = new Intent(UpdateCustomerActivity.this, CustomerCarReceptionActivity.class);
                            intent.putExtra("customer", customer);
                            setResult(Constants.CustomerCarReception_UpdateCustomer, intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(UpdateCustomerActivity.this, CustomerActivity.class);
                            intent.putExtra("customer", customer);
                            setResult(31, intent);
                        } else {
                            Intent intent = new Intent(UpdateCustomerActivity.this, CustomerActivity.class);
                            intent.putExtra("customer", customer);
                            setResult(Constants.Customer_UpdateCustomer, intent);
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
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is created only after the body is built and only when the network
            // is available, replacing any earlier dialog reference.
            dialog = Utils.createLoadingDialog(this, "修改客户信息中...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.UpdateConsumer, jsonObject, lj, handler);
        }
    }
    /**
     * Gson takes JSON keys from these field names, so renaming the fields changes the keys in the
     * merge request body.
     */
    class MergeConsumerModel {
        private String ConsumerId;
        private String DiappearingConsumerId;

        public String getConsumerId() {
            return ConsumerId;
        }

        public void setConsumerId(String consumerId) {
            ConsumerId = consumerId;
        }

        public String getDiappearingConsumerId() {
            return DiappearingConsumerId;
        }

        public void setDiappearingConsumerId(String diappearingConsumerId) {
            DiappearingConsumerId = diappearingConsumerId;
        }
    }
    /**
     * Runs on the worker thread started in onActivityResult. Labels whose id is "" are collected,
     * removed from the customer's list on the main thread, and uploaded. Labels the server returns
     * are then appended on the main thread. Example: [A(id "5"), B(id "")] gives adds=[B], the
     * list becomes [A], and after a successful reply it becomes [A, B'].
     */
    private void addConsumerLabel() {
        final List<Customer.ConsumerLabelEntity> adds=new ArrayList<>();
        for (int i = 0; i <customer.getLabels().size() ; i++) {
            if (customer.getLabels().get(i).getId().equals("")) {
                adds.add(customer.getLabels().get(i));
            }
        }
        // The removal is posted rather than done here, because the list is also read on the main
        // thread by saveData.
        handler.post(new Runnable() {
            @Override
            public void run() {
                customer.getLabels().removeAll(adds);
            }
        });

        /**
         * 添加客户标签
         */
        if (adds.size()>0) {
            // The labels are sent as a JSON array through OkHttp, with the Authorization value
            // stored in SharedTools. enqueue returns at once, and the callbacks run on an OkHttp
            // thread.
            String json = gson.toJson(adds);
            RequestBody requestBody = RequestBody.create(JSON, json);
            String Authorization = SharedTools.getString(SharedTools.AUTHORIZATION);
            Request request = new Request.Builder()
                    .url(Urls.AddLabels)
                    .post(requestBody)
                    .addHeader("Authorization",Authorization)
                    .build();
            // onFailure posts nothing, so labels removed earlier stay out of the list after a
            // failed upload.
            MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The callback thread may not touch the list, so list changes go through
                    // handler.post, and the error toast goes through handler code 2001.
                    String str = response.body().string();
                    MLog.i("添加客户标签:" + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            //处理返回的结果
                            String result = jsonObject.getString("Result");
                            // The TypeToken keeps the element type, so Gson builds
                            // ConsumerLabelEntity objects instead of generic maps.
                            final List<Customer.ConsumerLabelEntity> newLabel = gson.fromJson(result, new TypeToken<List<Customer.ConsumerLabelEntity>>() {}.getType());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    customer.getLabels().addAll(newLabel);
                                }
                            });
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
            });
        }
    }
    /**
     * GETs GetEmployeeAll with company and shop codes. A non-empty reply adds a placeholder with
     * id "-1" first, then keeps only employees whose status is "1" or "2". For example, statuses
     * 1, 3, 2 give [placeholder, first, third].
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

                    for (int i = 0; i < newEmployees.size(); i++) {
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2"))
                            employees.add(newEmployees.get(i));
                    }

                } else {
                    // An empty response string leaves employees empty, so the consultant dialog
                    // stays closed.
                    ToastUtil.show(UpdateCustomerActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    //选择销售顾问弹出dialog
    private void dialogEmployee() {
        // The AlertDialog is shown before its window content is set, so the custom layout replaces
        // the default one, and the lookups below run against it.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();

        builder.getWindow().setContentView(R.layout.dialog_income_employee);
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
        // The adapter and the click handler share the employees list, so a row position is also an
        // index into it. Position 0 is the placeholder with id "-1".
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_update_customer_exclusive_consultant.setText(employees.get(position).getEmployeeName());
                // This is the only place marketEmployee changes; save writes its id as the
                // adviser.
                marketEmployee = employees.get(position);
                builder.dismiss();
            }
        });
    }
    /**
     * Dims the window to half opacity while the picker is open; the dismiss listener in initViews
     * sets it back to 1.
     */
    private void showCityPickerView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        cityPicker.show();
    }

    /**
     * GETs GetEmployeeInfo for the customer's adviser id and only fills the consultant text;
     * marketEmployee keeps just the id. An empty response or a null parse leaves the text
     * unchanged.
     */
    private void getEmployeeName() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {//成功获取员工信息

                    SimpleOrderEmployee simpleOrderEmployee = new Gson().fromJson(response, new TypeToken<SimpleOrderEmployee>() {
                    }.getType());

                    if (simpleOrderEmployee != null) {
                        tv_update_customer_exclusive_consultant.setText(simpleOrderEmployee.getEmployeeName());
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeInfo;
            path = path + "?employeeId=" + customer.getAdviserId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }
}
