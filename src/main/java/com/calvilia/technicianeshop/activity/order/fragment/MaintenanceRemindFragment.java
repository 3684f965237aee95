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
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Maintain;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养提醒: the maintenance items due on the customer's car (Urls.GetMaintain by car code), with
 * their due time and whether the customer was reminded.
 */
public class MaintenanceRemindFragment extends Fragment {

    LinearLayout view;
    int index;
    Customer customer;

    public static MaintenanceRemindFragment getInstance() {
        return new MaintenanceRemindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.fragment_maintenance_remind, null);
        index = getArguments().getInt("index");
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        GetMaintain();
        return view;
    }

    private void GetMaintain() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保养提醒:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<Maintain> list = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Maintains"), new TypeToken<List<Maintain>>() {
                        }.getType());
                        view.removeAllViews();
                        for (final Maintain record : list) {
                            boolean sent = record.getSendtime() != null && !record.getSendtime().equals("");
                            addRow(record.getMaintainName(), sent ? "已提醒" : "未提醒", "到期：" + Utils.getYYYYMMDD(record.getMaintainTime()),
                                    sent ? "提醒时间：" + Utils.getYYYYMMDDHHMM(record.getSendtime()) : "");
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
            String path = Urls.GetMaintain + "?carCode=" + customer.getCarCode();
            MLog.i("保养提醒：" + path);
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
