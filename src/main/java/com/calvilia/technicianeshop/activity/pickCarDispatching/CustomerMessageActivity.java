/*
 * Shows one customer's details read-only from the "customer" extra and lets the user open the
 * editor. onCreate fills the views through initViews. When the adviser id is something other than
 * null, empty or "0", it also fetches the adviser's name into the consultant field. The edit icon
 * starts UpdateCustomerActivity with type 2 and request code 31. onActivityResult takes back the
 * customer extra, clears the consultant name, refetches it if needed, and runs initViews again on
 * the new data.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.SimpleOrderEmployee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

/**
 * 客户信息
 */
public class CustomerMessageActivity extends BaseActivity {

    /**
     * The customer being shown. It is replaced when the editor returns one, and every view is
     * redrawn from it.
     */
    Customer customer ;

    @BindView(R.id.tv_customer_edit)
    TextView tv_customer_edit;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.et_customer_name)
    TextView et_customer_name;
    @BindView(R.id.et_customer_mobile)
    TextView et_customer_mobile;
    @BindView(R.id.tv_customer_birthday)
    TextView tv_customer_birthday;
    @BindView(R.id.tv_customer_sex)
    TextView tv_customer_sex;
    @BindView(R.id.tv_customer_type)
    TextView tv_customer_type;
    @BindView(R.id.et_customer_email)
    TextView et_customer_email;
    @BindView(R.id.et_customer_WeChat)
    TextView et_customer_WeChat;
    @BindView(R.id.tv_customer_remark)
    TextView tv_customer_remark;

    @BindView(R.id.et_customer_company_name)
    TextView et_customer_company_name;
    @BindView(R.id.tv_customer_address)
    TextView tv_customer_address;
    @BindView(R.id.ll_customer_detailed_address)
    TextView tv_customer_detailed_address;

    @BindView(R.id.tv_customer_create)
    TextView tv_customer_create;
    @BindView(R.id.tv_customer_edit_time)
    TextView tv_customer_edit_time;
    @BindView(R.id.tv_customer_exclusive_consultant)
    TextView tv_customer_exclusive_consultant;

    @BindView(R.id.hsv_customer_label)
    HorizontalScrollView hsv_customer_label;
    @BindView(R.id.ll_car_reception_label_items)
    LinearLayout ll_car_reception_label_items;

    @BindView(R.id.ll_update_customer_birthday)
    LinearLayout ll_update_customer_birthday;
    @BindView(R.id.rl_customer_label)
    RelativeLayout rl_customer_label;
    @BindView(R.id.ll_customer_label)
    LinearLayout ll_customer_label;
    @BindView(R.id.ll_customer_contact_address)
    LinearLayout ll_customer_contact_address;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_message);

        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.customer_details_customer_title));
        // The extra must be present, because getAdviserId is called on it directly in the next
        // line.
        customer = (Customer) getIntent().getSerializableExtra("customer");
        // An adviser id of "0" or "" is treated as no adviser, so no request is sent and the
        // consultant field stays as it is.
        if (customer.getAdviserId() != null && !customer.getAdviserId().equals("") && !customer.getAdviserId().equals("0")){
            getEmployeeName();
        }
        initViews();
    }

    private void initViews(){

        et_customer_name.setText(customer.getConsumerName());
        String mobile = customer.getMobile();
        if (mobile != null && !mobile.equals("")){
            // An 11-character mobile shows its first three and last four characters around a mask.
            // For example, "12345678901" becomes "123 **** 8901"; any other length is shown in
            // full.
            if (mobile.length() ==11){
                et_customer_mobile.setText(mobile.substring(0,3) + " **** " + mobile.substring(7, mobile.length()));
            }
            else{
                et_customer_mobile.setText(mobile);
            }
        }
        else {
            // A null or empty mobile is passed through unchanged.
            et_customer_mobile.setText(mobile);
        }
        tv_customer_birthday.setText(Utils.getYYYYMMDD(customer.getBirthday()));
        tv_customer_sex.setText( customer.getSex());
        tv_customer_type.setText(customer.getConsumerType());

        et_customer_email.setText( customer.getEmail());
        et_customer_WeChat.setText(customer.getWechat() );
        tv_customer_remark.setText( customer.getRemark());

        et_customer_company_name.setText(customer.getEnterprise());

        // Province, city and area are joined with no separator, and null parts are skipped. For
        // example, province "A", city null and area "C" give "AC".
        String address = "";
        if (customer.getProvince() != null){
            address = customer.getProvince();
        }
        if (customer.getCity() != null){
            address = address + customer.getCity();
        }
        if (customer.getArea() != null){
            address = address + customer.getArea();
        }
        tv_customer_address.setText(address);
        tv_customer_detailed_address.setText(customer.getAddress());

        // initViews runs again after an edit, so the label row is cleared first to avoid showing
        // labels twice.
        ll_car_reception_label_items.removeAllViews();
        if (customer.getLabels() != null && customer.getLabels().size() > 0){
            for (int i=0;i<customer.getLabels().size();i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item_two, null);
                final TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                tv_customer_label_item.setText(customer.getLabels().get(i).getName());
                ll_car_reception_label_items.addView(view);
            }
        }


        //编辑
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerMessageActivity.this, UpdateCustomerActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("customer", customer);
                // The request code 31 is the one matched in onActivityResult.
                startActivityForResult(intent, 31);
            }
        });

        tv_customer_create.setText(customer.getCreateName());
        tv_customer_edit.setText(customer.getLastUpdateUserName());
        tv_customer_edit_time.setText(Utils.getYYYYMMDD(customer.getLastUpdateTime()));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so any returned intent replaces the
        // shown customer with its extra.
        if (data != null){
            switch (requestCode){
                case 31:
                    customer = (Customer) data.getSerializableExtra("customer");
                    // The field is cleared first so that a previous adviser's name does not remain
                    // when the new customer has none.
                    tv_customer_exclusive_consultant.setText("");
                    if (customer.getAdviserId() != null && !customer.getAdviserId().equals("") && !customer.getAdviserId().equals("0")){
                        getEmployeeName();
                    }
                    initViews();
                    break;
            }
        }
    }

    /**
     * 获取工作人员用户名
     */
    private void getEmployeeName(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // The body is parsed as a single SimpleOrderEmployee in JSON; an empty body leaves
                // the consultant field blank.
                if (!response.equals("")){
                    SimpleOrderEmployee simpleOrderEmployee = new Gson().fromJson(response, new TypeToken<SimpleOrderEmployee>() {
                    }.getType());
                    if (simpleOrderEmployee != null){
                        tv_customer_exclusive_consultant.setText(simpleOrderEmployee.getEmployeeName());
                    }
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerMessageActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)){
            String path = Urls.GetEmployeeInfo;
            // The adviser id is appended as a query parameter without encoding. For example, the
            // id "42" gives GetEmployeeInfo followed by "?employeeId=42".
            path = path + "?employeeId=" + customer.getAdviserId();
            MLog.i("工作人员名字：" + path);
            // No loading dialog is shown here. A failed request shows only a network-error toast.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://显示
                    Utils.showBuilder(null, CustomerMessageActivity.this);
                    break;
                case 2001://异常报错
                // Both codes share one branch: the toast shows the message text, or a generic
                // network error when the text is empty.
                case 3001://异常报错
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CustomerMessageActivity.this);
                    } else {
                        ToastUtil.show(CustomerMessageActivity.this, msgStr);
                    }
                    break;

            }
        }
    };
}
