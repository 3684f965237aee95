package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.fragment.adapter.ArrearsAlertListAdapter;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.OrderNoPay;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欠款提醒: the customer's unpaid orders (Urls.PageCusnsumerOrderNoPay, first page).
 */
public class ArrearsAlertFragment extends Fragment {

    View view;
    MyListView mlv_arrears_alert;
    int index;
    Customer customer;
    List<OrderNoPay> list;
    ArrearsAlertListAdapter adapter;

    public static ArrearsAlertFragment getInstance() {
        return new ArrearsAlertFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_arrears_alert, null);
        mlv_arrears_alert = (MyListView) view.findViewById(R.id.mlv_arrears_alert);
        index = getArguments().getInt("index");
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        list = new ArrayList<>();
        adapter = new ArrearsAlertListAdapter(getActivity(), list);
        mlv_arrears_alert.setAdapter(adapter);
        PageCusnsumerOrderNoPay();
        return view;
    }

    private void PageCusnsumerOrderNoPay() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("欠款提醒:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<OrderNoPay> newList = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Data"), new TypeToken<List<OrderNoPay>>() {
                        }.getType());
                        list.clear();
                        list.addAll(newList);
                        adapter.notifyDataSetChanged();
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
            String path = Urls.PageCusnsumerOrderNoPay + "?consumerId=" + customer.getConsumerId() + "&page=1&size=10";
            MLog.i("欠款提醒：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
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
