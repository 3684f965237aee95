/*
 * Shows the paged maintenance-reminder list for one maintenance category, filtered by a date range
 * and a reminder state, and sends SMS or WeChat reminders for rows the user checks. A resume,
 * pull-to-refresh, load-more, search tap or confirmed send sets `page` and `type`, then calls
 * `getMaintainConsumerList`, which builds a GET URL from the filter fields. Its Volley callback
 * unwraps Success/Result/Data and posts message 3001 (the data) or 2001 (the server message) to
 * `handler`. The handler parses the data into `maintainList` and either replaces or appends rows,
 * depending on `type`. The batch button first switches the adapter into selection mode; a second
 * tap collects the checked ids and hands them to `SendReminds` through a chooser dialog.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.adapter.BaoYangDaoQiListViewAdapter;
import com.calvilia.technicianeshop.entity.Maintain;
import com.calvilia.technicianeshop.entity.SendRemind;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;
import com.calvilia.technicianeshop.view.CustomDialog;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceItemsActivity extends BaseActivity {

    /**
     * Pull-to-refresh list with load-more. The click handler treats positions as shifted by one
     * relative to `maintainList`.
     */
    AutoListView lv_bydq;

    /**
     * The adapter holds this same list instance, so rows are cleared and added in place rather
     * than replaced by a new list.
     */
    List<Maintain> maintainList;

    BaoYangDaoQiListViewAdapter adapter;

    /**
     * One-based page number sent with each request. Load-more increments it before the request,
     * and a failed load-more decrements it again.
     */
    private int page = 1;

    /**
     * Kept as a string because it is only ever concatenated into the query.
     */
    private String size = "15";

    /**
     * Replaced in onCreate by the intent extra "type", with 0 if it is absent. It picks the title
     * and is sent as the maintainType query value.
     */
    private int maintainType = 12;

    /**
     * "" means all, "0" means not reminded and "1" means reminded. The popup sets it, but it only
     * reaches the server on the next request.
     */
    private String status = "";

    /**
     * Copied from the date text views only when search is tapped, so picking a date alone does not
     * change the query.
     */
    private String StartTime = "";

    private String EndTime = "";

    /**
     * Load mode read by the handler when data arrives: 1 replaces the list, 2 appends a page, and
     * any other value replaces it by the else branch.
     */
    int type = 1;

    Gson gson;

    TextView tv_need_remind_number, tv_has_reminded_number, tv_sssj;

    /**
     * Counts passed in by the intent and displayed unchanged. The reminded count is later
     * incremented locally after a successful send.
     */
    String needRemindNumber, hasRemindedNumber;

    LinearLayout ll_mi_startTime;
    TextView tv_mi_startTime;

    LinearLayout ll_mi_endTime;
    TextView tv_mi_endTime;

    LinearLayout ll_mi_state;
    TextView tv_mi_sftx;

    TextView tv_mi_sousuo;

    LinearLayout ll_hydq_pltx;
    TextView tv_hydq_pltx;
    TextView tv_hydq_qx;


    /**
     * Loading dialog created in SendReminds and dismissed by both its success and error callbacks.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_items);
        initBaseViews();
        gson = new Gson();
        // The extras must be read before initView, because initView writes the two counts to their
        // views and switches on maintainType for the title.
        maintainType = getIntent().getIntExtra("type", 0);
        needRemindNumber = getIntent().getStringExtra("needRemindNumber");
        hasRemindedNumber = getIntent().getStringExtra("hasRemindedNumber");
        initView();
        // Set after initView because tv_sssj is only looked up there. A missing "MaintainDay"
        // extra would be concatenated as "null".
        tv_sssj.setText("搜索时间:"+getIntent().getStringExtra("MaintainDay")+"天以内的保养提醒");
    }


    /**
     * Every resume reloads from the first page, so returning from the detail screen shows fresh
     * data.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        page = 1;
        type = 1;
        getMaintainConsumerList();
    }

    private void initView() {
        lv_bydq = (AutoListView) findViewById(R.id.lv_mi);
        maintainList = new ArrayList<>();
        adapter = new BaoYangDaoQiListViewAdapter(this, maintainList);
        lv_bydq.setAdapter(adapter);
        lv_bydq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter row for list position i is `maintainList.get(i - 1)`. With 15 rows,
                // position 16 is skipped by this check and position 1 opens the first record.
                if (i != maintainList.size() + 1) {
                    Intent intent = new Intent(MaintenanceItemsActivity.this, BaoYangDaoQiContentActivity.class);
                    intent.putExtra("maintain", maintainList.get(i - 1));
                    startActivity(intent);
                }
            }
        });
        lv_bydq.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                getMaintainConsumerList();
            }
        });
        lv_bydq.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The next page is requested with type 2, so the handler appends instead of
                // clearing.
                page = page + 1;
                type = 2;
                getMaintainConsumerList();
            }
        });

        ll_mi_startTime = (LinearLayout) findViewById(R.id.ll_mi_startTime);
        tv_mi_startTime = (TextView) findViewById(R.id.tv_mi_startTime);
        ll_mi_endTime = (LinearLayout) findViewById(R.id.ll_mi_endTime);
        tv_mi_endTime = (TextView) findViewById(R.id.tv_mi_endTime);
        ll_mi_state = (LinearLayout) findViewById(R.id.ll_mi_state);
        tv_mi_sftx = (TextView) findViewById(R.id.tv_mi_sftx);
        tv_mi_sousuo = (TextView) findViewById(R.id.tv_mi_sousuo);
        ll_mi_startTime.setOnClickListener(this);
        ll_mi_endTime.setOnClickListener(this);
        ll_mi_state.setOnClickListener(this);
        tv_mi_sousuo.setOnClickListener(this);

        tv_need_remind_number = (TextView) findViewById(R.id.tv_need_remind_number);
        tv_has_reminded_number = (TextView) findViewById(R.id.tv_has_reminded_number);
        tv_sssj = (TextView) findViewById(R.id.tv_sssj);

        ll_hydq_pltx = (LinearLayout) findViewById(R.id.ll_hydq_pltx);
        ll_hydq_pltx.setOnClickListener(this);
        tv_hydq_pltx = (TextView) findViewById(R.id.tv_hydq_pltx);
        tv_hydq_qx = (TextView) findViewById(R.id.tv_hydq_qx);
        tv_hydq_qx.setOnClickListener(this);


        tv_need_remind_number.setText(needRemindNumber);
        tv_has_reminded_number.setText(hasRemindedNumber);

        // Codes not listed here, such as 0 when the extra is missing, leave the title as it was.
        switch (maintainType) {
            case 1:
                setTitle("灯光电子系统");
                break;
            case 2:
                setTitle("车身/内部/前挡玻璃");
                break;
            case 3:
                setTitle("发动机");
                break;
            case 4:
                setTitle("制动系统");
                break;
            case 5:
                setTitle("转向装置/悬挂/底盘系统");
                break;
            case 6:
                setTitle("驾驶系统");
                break;
            case 7:
                setTitle("排气系统");
                break;
            case 8:
                setTitle("终检");
                break;
            case 15:
                setTitle("机油保养");
                break;
            default:
                break;
        }

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_mi_startTime:
                showDateDialog(tv_mi_startTime, this);
                break;
            case R.id.ll_mi_endTime:
                showDateDialog(tv_mi_endTime, this);
                break;
            case R.id.ll_mi_state:
                // Choosing an entry only updates the label and `status`; the list reloads on the
                // next search or refresh.
                final List<String> remindStateList = new ArrayList<>();
                remindStateList.add("全部");
                remindStateList.add("已提醒");
                remindStateList.add("未提醒");
                MyPopupWindow window = new MyPopupWindow(MaintenanceItemsActivity.this, ll_mi_state.getWidth(), remindStateList);
                window.showAsDropDown(ll_mi_state, 0, 0);
                window.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_mi_sftx.setText(remindStateList.get(position));
                        // The label text decides the status code, so these strings must match the
                        // entries added above.
                        if (remindStateList.get(position).equals("未提醒")) {
                            status = "0";
                        } else if (remindStateList.get(position).equals("已提醒")) {
                            status = "1";
                        } else {
                            status = "";
                        }
                    }
                });
                break;
            case R.id.tv_mi_sousuo:
                // Dates are the raw "year-month-day" text written by showDateDialog, or "" after a
                // cancelled picker, which sends an empty bound.
                StartTime = tv_mi_startTime.getText().toString();
                EndTime = tv_mi_endTime.getText().toString();
                page = 1;
                type = 1;
                getMaintainConsumerList();
                break;
            case R.id.ll_hydq_pltx:
                // Two-step button: the first tap turns on checkboxes and shows cancel, and the
                // second tap sends reminds for the checked rows.
                if (isBatchRemind) {
                    SendRemindsView();
                } else {
                    adapter.setIsBatchRemid(true);
                    adapter.notifyDataSetChanged();
                    tv_hydq_pltx.setText("确定提醒");
                    isBatchRemind = true;
                    tv_hydq_qx.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_hydq_qx:
                adapter.setIsBatchRemid(false);
                adapter.notifyDataSetChanged();
                tv_hydq_pltx.setText("选中并批量提醒");
                isBatchRemind = false;
                tv_hydq_qx.setVisibility(View.GONE);
                // Clears the check flags so rows do not stay selected the next time batch mode is
                // entered.
                for (int i = 0; i < maintainList.size(); i++) {
                    maintainList.get(i).setIsCheck(false);
                }
                break;
            default:
                break;

        }
    }


    /**
     * Network callbacks post here so that list and view updates run through the handler. Codes:
     * 1001 calls Utils.showBuilder, 2001 shows a server message, and 3001 carries the JSON array
     * of rows.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MaintenanceItemsActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (null == msgStr || msgStr.equals("")) {
                        ToastUtil.showNetworkError(MaintenanceItemsActivity.this);
                    } else {
                        ToastUtil.show(MaintenanceItemsActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    // On refresh the total list size is passed to setResultSize. Load-more passes
                    // only the size of the page just fetched, for example 15 for a full page or 4
                    // for a short last page.
                    if (type == 1) {
                        maintainList.clear();
                        List<Maintain> newMaintainList = gson.fromJson(data, new TypeToken<List<Maintain>>() {
                        }.getType());
                        maintainList.addAll(newMaintainList);
                        lv_bydq.onRefreshComplete();
                        lv_bydq.setResultSize(maintainList.size());
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (type == 2) {
                        lv_bydq.onLoadComplete();
                        List<Maintain> newList = gson.fromJson(data, new TypeToken<List<Maintain>>() {
                        }.getType());
                        maintainList.addAll(newList);
                        lv_bydq.setResultSize(newList.size());
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        lv_bydq.onRefreshComplete();
                        maintainList.clear();
                        List<Maintain> newList = gson.fromJson(data, new TypeToken<List<Maintain>>() {
                        }.getType());
                        maintainList.addAll(newList);
                        lv_bydq.setResultSize(newList.size());
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The batch-remind bar is shown once rows exist, except in the package named
                    // here. Nothing in this class hides it again.
                    if (maintainList.size() > 0 && !getPackageName().equals("com.calvilia.technicianeshop.bihuqiche")) {
                        ll_hydq_pltx.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    boolean isBatchRemind = false;

    /**
     * Builds the query by plain concatenation. With page 2, size "15", type 3 and no filters, the
     * URL ends in "?page=2&size=15&maintainType=3&status=&StartTime=&EndTime=&maintainTopCate=1".
     */
    private void getMaintainConsumerList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取保养提醒数据:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success true forwards Result.Data as a string for the handler to parse;
                    // false forwards Message. A JSONException is only printed, and no message is
                    // posted.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(result);
                        String data = jsonObject1.getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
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
                // Only load-more is rolled back, because a refresh or search always restarts at
                // page 1.
                if (type == 2) {
                    page = page - 1;
                    lv_bydq.onLoadComplete();
                }
                ToastUtil.showNetworkError(MaintenanceItemsActivity.this);
            }
        };

        // When offline, no request is made and neither callback runs, so no toast or
        // list-completion call happens here.
        if (Utils.isNetworkAvailable(MaintenanceItemsActivity.this)) {
            String path = Urls.PageMaintainConsumerList;
            path += "?page=" + page;
            path += "&size=" + size;
            path += "&maintainType=" + maintainType;
            path += "&status=" + status;
            path += "&StartTime=" + StartTime;
            path += "&EndTime=" + EndTime;
            path += "&maintainTopCate=1";
            MLog.i("获取保养提醒数据："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    //时间选择器
    public static void showDateDialog(final TextView tv, Context context) {
        Calendar localCalendar = Calendar.getInstance();
        final DatePickerDialog mDialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT,
                null,
                localCalendar.get(Calendar.YEAR),
                localCalendar.get(Calendar.MONTH),
                localCalendar.get(Calendar.DAY_OF_MONTH));
        // The date listener is null, so the value is read from the picker only when "完成" is
        // pressed.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                tv.setText(year + "-" + month + "-" + day);
            }
        });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText("");
            }
        });
        mDialog.show();
    }


    /**
     * 保养提醒
     */

    private void SendReminds(final SendRemind sendRemind) {
        String json = gson.toJson(sendRemind);
        MLog.i("保养到期："+json);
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
                ToastUtil.showNetworkError(MaintenanceItemsActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保养到期:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String title;
                        // Any send type other than "SMS" gets the WeChat success title.
                        if (sendRemind.getSendType().equals("SMS")) {
                            title = "短信提醒发送成功";
                        } else {
                            title = "微信提醒发送成功";
                        }
                        // This local dialog shadows the loading-dialog field, which has already
                        // been dismissed above.
                        final CustomDialog dialog = new CustomDialog(MaintenanceItemsActivity.this, R.style.mystyle, R.layout.bao_yang_dao_qi_dialog, "", title);
                        dialog.show();
                        Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                        confirm_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.cancel();
                                page = 1;
                                type = 1;
                                getMaintainConsumerList();
                                // Raises the displayed reminded count by one per successful send,
                                // however many ids were sent. For example, "5" becomes "6" even
                                // when three rows were reminded.
                                tv_has_reminded_number.setText((Utils.getInt(tv_has_reminded_number.getText().toString()) + 1) + "");
                            }
                        });
                        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                        cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.cancel();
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
        };

        if (Utils.isNetworkAvailable(MaintenanceItemsActivity.this)) {
            dialog = Utils.createLoadingDialog(MaintenanceItemsActivity.this, "提醒中...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SendRemind, jsonObject, lj, handler);
        }
    }

    /**
     * Collects the ids of checked rows in list order. An empty selection only shows a toast and
     * keeps batch mode on.
     */
    private void SendRemindsView() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < maintainList.size(); i++) {
            if (maintainList.get(i).getIsCheck()) {
                stringList.add(maintainList.get(i).getMaintainId());
            }
        }
        if (stringList.size() == 0) {
            ToastUtil.show(this, "请选择需要提醒的数据!");
        }
        else {
            final SendRemind sendRemind = new SendRemind();
            sendRemind.setMaintainIds(stringList);


            final AlertDialog builder = new AlertDialog.Builder(this).create();
            builder.show();
            // The custom layout is set after show, and its views are looked up from the dialog
            // only after that.
            builder.getWindow().setContentView(R.layout.wisdom_stores_reminder_choose);
            TextView tv_msg = (TextView) builder.findViewById(R.id.tv_msg);
            tv_msg.setText("本次选择" + stringList.size() + "条数据");
            LinearLayout ll_dxtx = (LinearLayout) builder.findViewById(R.id.ll_dxtx);
            ll_dxtx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Both choices leave batch mode and clear the checks before sending, which is
                    // safe because the id list was already copied into sendRemind.
                    builder.dismiss();
                    sendRemind.setSendType("SMS");
                    adapter.setIsBatchRemid(false);
                    adapter.notifyDataSetChanged();
                    tv_hydq_pltx.setText("选中并批量提醒");
                    tv_hydq_qx.setVisibility(View.GONE);
                    isBatchRemind = false;
                    for (int i = 0; i < maintainList.size(); i++) {
                        maintainList.get(i).setIsCheck(false);
                    }
                    SendReminds(sendRemind);
                }
            });

            LinearLayout ll_wxtx = (LinearLayout) builder.findViewById(R.id.ll_wxtx);
            ll_wxtx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    builder.dismiss();
                    // Same reset as the SMS choice, differing only in the send type.
                    sendRemind.setSendType("Wechat");
                    adapter.setIsBatchRemid(false);
                    adapter.notifyDataSetChanged();
                    tv_hydq_pltx.setText("选中并批量提醒");
                    tv_hydq_qx.setVisibility(View.GONE);
                    isBatchRemind = false;
                    for (int i = 0; i < maintainList.size(); i++) {
                        maintainList.get(i).setIsCheck(false);
                    }
                    SendReminds(sendRemind);
                }
            });


            Button cancel_btndx = (Button) builder.findViewById(R.id.cancel_btn);
            cancel_btndx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancelling the chooser keeps batch mode and the current checks, so the user
                    // can adjust the selection and tap again.
                    builder.dismiss();
                }
            });
        }
    }
}
