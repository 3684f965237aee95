/*
 * Shows the customer's unfinished orders in a list view whose adapter shares one list object with
 * this fragment. onCreateView binds the views, creates the empty list and the adapter, and then
 * starts a GET request. The success callback clears and refills that same list and notifies the
 * adapter, so the adapter always sees the new rows without being rebuilt. onDestroyView releases
 * the ButterKnife binding.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.fragment.adapter.UnfinishedOrdersListViewAdapter;
import com.calvilia.technicianeshop.entity.UnfinishedOrder;
import com.calvilia.technicianeshop.utils.MLog;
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
public class UnfinishedOrdersFragment extends ReceptionTabFragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.mlv_unfinished_order)
    MyListView mlv_unfinished_order;
    /**
     * Shared by reference with the adapter. It is changed in place and never reassigned after
     * onCreateView.
     */
    List<UnfinishedOrder> list;
    UnfinishedOrdersListViewAdapter adapter;

    public static UnfinishedOrdersFragment getInstance() {
        return new UnfinishedOrdersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflate(inflater, R.layout.fragment_unfinished_orders);
        unbinder = ButterKnife.bind(this, view);
        list = new ArrayList<>();
        adapter = new UnfinishedOrdersListViewAdapter(getActivity(), list, mlv_unfinished_order);
        mlv_unfinished_order.setAdapter(adapter);
        GetUnfinishedOrderList();
        return view;
    }

    private void GetUnfinishedOrderList() {
        NetCallBackVolley ncbv = new TabCallBack("未完工单") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // Here Result holds the order array directly, unlike the quotation list, which is
                // nested inside Data.
                List<UnfinishedOrder> newList = new Gson().fromJson(jsonObject.getString("Result"), new TypeToken<List<UnfinishedOrder>>() {
                }.getType());
                // Clearing and adding keeps the adapter's reference valid. An empty result simply
                // leaves the list empty.
                list.clear();
                list.addAll(newList);
                adapter.notifyDataSetChanged();
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            // consumerId comes from the customer held by the base tab fragment and is appended as
            // a query parameter.
            String path = Urls.GetUnfinishedOrderList + "?consumerId=" + customer.getConsumerId();
            MLog.i("未完工单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding made in onCreateView, since the bound list view belongs to the view
        // being destroyed.
        unbinder.unbind();
    }
}
