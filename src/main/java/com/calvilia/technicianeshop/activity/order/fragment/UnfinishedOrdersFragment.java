package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.fragment.adapter.UnfinishedOrdersListViewAdapter;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.UnfinishedOrder;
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
 * 未完工单: the customer's orders not yet finished (Urls.GetUnfinishedOrderList).
 */
public class UnfinishedOrdersFragment extends Fragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.mlv_unfinished_order)
    MyListView mlv_unfinished_order;
    int index;
    Customer customer;
    List<UnfinishedOrder> list;
    UnfinishedOrdersListViewAdapter adapter;

    public static UnfinishedOrdersFragment getInstance() {
        return new UnfinishedOrdersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_unfinished_orders, null);
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        list = new ArrayList<>();
        adapter = new UnfinishedOrdersListViewAdapter(getActivity(), list, mlv_unfinished_order);
        mlv_unfinished_order.setAdapter(adapter);
        GetUnfinishedOrderList();
        return view;
    }

    private void GetUnfinishedOrderList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("未完工单:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<UnfinishedOrder> newList = new Gson().fromJson(jsonObject.getString("Result"), new TypeToken<List<UnfinishedOrder>>() {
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
            String path = Urls.GetUnfinishedOrderList + "?consumerId=" + customer.getConsumerId();
            MLog.i("未完工单：" + path);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
