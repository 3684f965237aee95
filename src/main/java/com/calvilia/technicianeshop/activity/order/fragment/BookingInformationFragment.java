package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约信息: the customer's appointments (Urls.MyAppt). An open one (2 已申请, 6 已过期) gets 开单,
 * which hands the appointment to the host through the listener.
 */
public class BookingInformationFragment extends Fragment {

    public interface onBookingInformationAddOrderListener {
        void onBookingInformationAddOrderListener(Appt appt);
    }

    onBookingInformationAddOrderListener listener;

    public void setOnBookingInformationAddOrderListener(onBookingInformationAddOrderListener listener) {
        this.listener = listener;
    }

    LinearLayout view;
    int index;
    Customer customer;

    public static BookingInformationFragment getInstance() {
        return new BookingInformationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.fragment_booking_information, null);
        index = getArguments().getInt("index");
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        MyAppt();
        return view;
    }

    private void MyAppt() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("预约信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<Appt> list = new Gson().fromJson(jsonObject.getString("Result"), new TypeToken<List<Appt>>() {
                        }.getType());
                        view.removeAllViews();
                        for (final Appt record : list) {
                            List<ProdItemModel> prodItems = new ArrayList<>();
                            if (record.getServList() != null) {
                                prodItems.addAll(record.getServList());
                            }
                            if (record.getProductItemList() != null) {
                                prodItems.addAll(record.getProductItemList());
                            }
                            String items = "";
                            for (int i = 0; i < prodItems.size(); i++) {
                                items += (i > 0 ? "，" : "") + prodItems.get(i).getProductName();
                            }
                            if (items.equals("") && record.getContent() != null) {
                                items = record.getContent();
                            }
                            String status = record.getStatus() == null ? "" : record.getStatus();
                            String label = status.equals("2") ? "已申请" : status.equals("4") ? "已完成"
                                    : status.equals("5") ? "已取消" : status.equals("6") ? "已过期" : "";
                            View row = addRow(record.getCarCode(), label,
                                    "预约时间：" + Utils.getYYYYMMDDHHMM(record.getStartTime()), items);
                            if (status.equals("2") || status.equals("6")) {
                                View tv_record_action = row.findViewById(R.id.tv_record_action);
                                tv_record_action.setVisibility(View.VISIBLE);
                                tv_record_action.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onBookingInformationAddOrderListener(record);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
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
                ToastUtil.showNetworkError(getActivity());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.MyAppt + "?customerId=" + customer.getConsumerId();
            MLog.i("预约信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * One row of item_reception_record; an empty state or content is hidden.
     */
    private View addRow(String title, String state, String time, String content) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_reception_record, null);
        ((TextView) item.findViewById(R.id.tv_record_title)).setText(title);
        TextView tv_record_state = (TextView) item.findViewById(R.id.tv_record_state);
        tv_record_state.setText(state);
        tv_record_state.setVisibility(state == null || state.equals("") ? View.GONE : View.VISIBLE);
        ((TextView) item.findViewById(R.id.tv_record_time)).setText(time);
        TextView tv_record_content = (TextView) item.findViewById(R.id.tv_record_content);
        tv_record_content.setText(content);
        tv_record_content.setVisibility(content == null || content.equals("") ? View.GONE : View.VISIBLE);
        view.addView(item);
        return item;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
            }
        }
    };
}
