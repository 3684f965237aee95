/*
 * Shows one employee's wage breakdown for a single year and month, starting at the current month.
 * getEmployeeWages posts ShopId, EmployeeId, Year and Month; on success it stores the parsed
 * EmployeeWages and calls initViews again, which rebinds the views and writes the amounts. Tapping
 * the filter icon or the date text opens a year-month picker, and a pick updates Year and Month
 * and repeats the request. Until a reply succeeds, initViews shows zero placeholders.
 */
package com.calvilia.technicianeshop.activity.performance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.EmployeeWages;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//工资报表
public class SalaryStatementsActivity extends BaseActivity {
    ImageView iv_right_sx;
    TextView tv_ss_month;
    TextView tv_ss_money;
    TextView tv_ss_jbgz;
    TextView tv_ss_btjl;
    TextView tv_ss_kk;
    TextView tv_ss_xstc;
    TextView tv_ss_sgtc;
    TextView tv_ss_hyktc;
    TextView tv_ss_qttc;
    TextView tv_ss_zcz;
    TextView tv_ss_tiem;
    LinearLayout ll_ss_ygzcz;
    /**
     * Year and Month are sent as request parameters and also drive the header text; Month holds
     * the month number without a leading zero.
     */
    String Year = "";
    String Month = "";
    String Size = "10";
    /**
     * Size and Page are sent with each request but are never changed here.
     */
    String Page = "1";
    String SortField = "";
    String SortDir = "";
    Employee employee;
    /**
     * Null until the first successful reply; initViews branches on it.
     */
    EmployeeWages employeeWages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_statements);
        initBaseViews();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        setTitle("工资报表");
        Calendar localCalendar = Calendar.getInstance();
        Year = localCalendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, so one is added: March gives 2 + 1 and is sent as "3".
        Month = localCalendar.get(Calendar.MONTH) + 1 + "";
        // Views and the filter click listener are bound here, showing zero amounts until the
        // first successful reply.
        initViews();
        getEmployeeWages();
    }

    private void initViews() {
//        帅选
        iv_right_sx = (ImageView) findViewById(R.id.iv_right_sx);
        iv_right_sx.setOnClickListener(this);
        tv_ss_tiem = (TextView) findViewById(R.id.tv_ss_tiem);
        tv_ss_tiem.setOnClickListener(this);
        // At start the text is the month without a leading zero, then a slash and the year; after
        // a pick the picker writes "MM/yyyy" instead.
        tv_ss_tiem.setText(Month + "/" + Year);
//      月份
        tv_ss_month = (TextView) findViewById(R.id.tv_ss_month);
        // The header is recomputed from Month each time initViews runs, so it changes only after a
        // successful reply.
        tv_ss_month.setText(getMonth());
//      工资总额
        tv_ss_money = (TextView) findViewById(R.id.tv_ss_money);
//       基本工资
        tv_ss_jbgz = (TextView) findViewById(R.id.tv_ss_jbgz);
//         补贴奖励
        tv_ss_btjl = (TextView) findViewById(R.id.tv_ss_btjl);
//        扣款
        tv_ss_kk = (TextView) findViewById(R.id.tv_ss_kk);
//        销售提成
        tv_ss_xstc = (TextView) findViewById(R.id.tv_ss_xstc);
//        施工提成
        tv_ss_sgtc = (TextView) findViewById(R.id.tv_ss_sgtc);
//        会员卡提成
        tv_ss_hyktc = (TextView) findViewById(R.id.tv_ss_hyktc);
//        其他提成
        tv_ss_qttc = (TextView) findViewById(R.id.tv_ss_qttc);
//       员工总提成
        tv_ss_zcz = (TextView) findViewById(R.id.tv_ss_zcz);
        ll_ss_ygzcz = (LinearLayout) findViewById(R.id.ll_ss_ygzcz);
        // initViews runs both at start and after each successful reply, so the views are looked up
        // again and either the placeholders or the reply's amounts are written.
        if (employeeWages == null) {
            tv_ss_money.setText("+0.00");
            tv_ss_jbgz.setText("+0.00");
            tv_ss_btjl.setText("+0.00");
            tv_ss_kk.setText("-0.00");
            tv_ss_xstc.setText("+0.00");
            tv_ss_sgtc.setText("+0.00");
            tv_ss_hyktc.setText("+0.00");
            tv_ss_qttc.setText("+0.00");
            tv_ss_zcz.setText("+0.00");
        } else {
            tv_ss_money.setText("+" + Utils.doubleTwo(employeeWages.getTotal()));
            tv_ss_jbgz.setText("+" + Utils.doubleTwo(employeeWages.getBaseWages()));
            tv_ss_btjl.setText("+" + Utils.doubleTwo(employeeWages.getAddAmount()));
            // Deductions carry a minus sign, while every other amount is prefixed with a plus
            // sign.
            tv_ss_kk.setText("-" + Utils.doubleTwo(employeeWages.getSubAmount()));
            tv_ss_xstc.setText("+" + Utils.doubleTwo(employeeWages.getSaleC()));
            tv_ss_sgtc.setText("+" + Utils.doubleTwo(employeeWages.getConstructionC()));
            tv_ss_hyktc.setText("+" + Utils.doubleTwo(employeeWages.getCardC()));
            tv_ss_qttc.setText("+" + Utils.doubleTwo(employeeWages.getOtherC()));
            tv_ss_zcz.setText("+" + Utils.doubleTwo(employeeWages.getTotalExtract()));
            // The total-commission row is hidden when its amount is zero and shown otherwise.
            if (Utils.getDouble(employeeWages.getTotalExtract()) == 0) {
                ll_ss_ygzcz.setVisibility(View.GONE);
            } else {
                ll_ss_ygzcz.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
//          帅选
            case R.id.iv_right_sx:
            case R.id.tv_ss_tiem:
                // The filter icon falls through to the date text's case, so both open the same
                // picker.
                showDateDialogYearMonth(tv_ss_tiem, this);
                break;
            default:
                break;
        }
    }

    /**
     * On failure only a log line is written, and without a network no request is made; in both
     * cases the views keep their current values.
     */
    private void getEmployeeWages() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ShopId", employee.getShopId());
        map.put("EmployeeId", employee.getId());
        map.put("Year", Year);
        map.put("Month", Month);
        map.put("Size", Size);
        map.put("Page", "" + Page);
        map.put("SortField", SortField);
        map.put("SortDir", SortDir);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("绩效明细:" + response.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        String data = new JSONObject(str).getString("Data");
                        // Data is handled as one-element array text; dropping its first and last
                        // character turns "[{...}]" into "{...}", which Gson parses as a single
                        // object.
                        data=data.substring(1);
                        data=data.substring(0,data.length()-1);
                        employeeWages = new Gson().fromJson(data,EmployeeWages.class);
                        // Rebinding writes the new amounts and the header for the current Month.
                        initViews();
                    } else {
                        String msgStr = jsonObject.getString("Message");
                        if (msgStr != null && !msgStr.equals(""))
                            ToastUtil.show(SalaryStatementsActivity.this, msgStr);
                        else
                            ToastUtil.showNetworkError(SalaryStatementsActivity.this);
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
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.EmployeeWages, map, ncbv);
        }
    }

    /**
     * @desc 选择年月
     */
    public void showDateDialogYearMonth(TextView tv, Context context) {
        // The picker opens at the current date, not at the month shown on screen.
        Calendar selectedDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
//                选中事件回调
                TextView textView = (TextView) v;
                textView.setText(Utils.getDate(date, "MM/yyyy"));
                // The text is "MM/yyyy". Index 0 is the month with a leading zero, e.g. "03", sent
                // without it as at the start; index 1 is the year.
                String[] strDate = tv_ss_tiem.getText().toString().split("/");
                // Only text that splits into exactly two parts triggers a new request.
                if (strDate.length == 2) {
                    Year= strDate[1];
                    Month = Integer.parseInt(strDate[0]) + "";
                    getEmployeeWages();
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)//设置选择年月
                .setLabel("", "", "", "", "", "")
                .setDividerColor(0xFF444444)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(null, null)
                .build();
        pvTime.show(tv);
    }

    /**
     * Maps Month to its Chinese numeral and adds the wage-month suffix; a value outside 1 to 12
     * leaves only the suffix. For example, "03" loses its zero, matches "3" and gives the third
     * month's label.
     */
    private String getMonth() {
        String month = "";
        // 选择器返回的月份带前导零，如 "03"
        switch (Month.startsWith("0") ? Month.substring(1) : Month) {
            case "1":
                month = "一";
                break;
            case "2":
                month = "二";
                break;
            case "3":
                month = "三";
                break;
            case "4":
                month = "四";
                break;
            case "5":
                month = "五";
                break;
            case "6":
                month = "六";
                break;
            case "7":
                month = "七";
                break;
            case "8":
                month = "八";
                break;
            case "9":
                month = "九";
                break;
            case "10":
                month = "十";
                break;
            case "11":
                month = "十一";
                break;
            case "12":
                month = "十二";
                break;
        }
        return month + "月份工资";
    }
}
