/*
 * Shows a customer's unpaid orders in one tab of the reception screen. onCreateView builds the
 * layout through ReceptionTabFragment.inflate, which also reads customer. It then binds an adapter
 * to an empty list and asks for the first page of up to ten records. The answer comes back through
 * a TabCallBack, whose onSuccess refills the list given to the adapter and notifies it.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.fragment.adapter.ArrearsAlertListAdapter;
import com.calvilia.technicianeshop.entity.OrderNoPay;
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
 * 欠款提醒: the customer's unpaid orders (Urls.PageCusnsumerOrderNoPay, first page).
 */
public class ArrearsAlertFragment extends ReceptionTabFragment {

    View view;
    MyListView mlv_arrears_alert;
    List<OrderNoPay> list;
    ArrearsAlertListAdapter adapter;

    public static ArrearsAlertFragment getInstance() {
        return new ArrearsAlertFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflate(inflater, R.layout.fragment_arrears_alert);
        mlv_arrears_alert = (MyListView) view.findViewById(R.id.mlv_arrears_alert);
        // Created before the adapter and afterwards only cleared and refilled, never reassigned,
        // since this instance is the one passed to the adapter.
        list = new ArrayList<>();
        adapter = new ArrearsAlertListAdapter(getActivity(), list);
        mlv_arrears_alert.setAdapter(adapter);
        // Must run after inflate, which sets the customer used to build the request path.
        PageCusnsumerOrderNoPay();
        return view;
    }

    private void PageCusnsumerOrderNoPay() {
        NetCallBackVolley ncbv = new TabCallBack("欠款提醒") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // Result is itself a JSON object in string form, so it is parsed again to read the
                // Data array.
                List<OrderNoPay> newList = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Data"), new TypeToken<List<OrderNoPay>>() {
                }.getType());
                // Clearing before adding makes each answer replace the records rather than append
                // to them.
                list.clear();
                list.addAll(newList);
                adapter.notifyDataSetChanged();
            }
        };
        // Without a network nothing is sent, and the list stays as it is with no message from
        // here.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Only page 1 with size 10 is requested; nothing fetches later pages.
            String path = Urls.PageCusnsumerOrderNoPay + "?consumerId=" + customer.getConsumerId() + "&page=1&size=10";
            MLog.i("欠款提醒：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
