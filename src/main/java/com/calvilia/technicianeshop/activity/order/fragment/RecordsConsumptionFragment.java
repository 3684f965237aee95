/*
 * Lists a customer's orders from the first page of their order history, one row per order, and
 * opens that order's details on a tap. The tab is built through ReceptionTabFragment.inflate,
 * which supplies customer, and then OrderHistory sends the request. Its TabCallBack parses the
 * Data array, rebuilds all rows and captures each record in its row's click listener.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.entity.SimpleOrderItem;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费记录: the customer's orders, the first page of Urls.OrderHistory as the server orders it. A
 * tap opens the order's details.
 */
public class RecordsConsumptionFragment extends ReceptionTabFragment {

    LinearLayout view;

    public static RecordsConsumptionFragment getInstance() {
        return new RecordsConsumptionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflate(inflater, R.layout.fragment_records_consumption);
        OrderHistory();
        return view;
    }

    private void OrderHistory() {
        NetCallBackVolley ncbv = new TabCallBack("消费记录") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // Result holds a JSON object in string form, which is parsed again to read Data.
                List<SimpleOrderModel> list = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Data"), new TypeToken<List<SimpleOrderModel>>() {
                }.getType());
                // Old rows go first so each answer replaces the list.
                view.removeAllViews();
                for (final SimpleOrderModel record : list) {
                    String items = "";
                    // A null item list gives an empty summary. Each item reads as name×count,
                    // joined by full-width commas, so two items read oil×1，filter×2.
                    for (int i = 0; record.getItems() != null && i < record.getItems().size(); i++) {
                        SimpleOrderItem item = record.getItems().get(i);
                        items += (i > 0 ? "，" : "") + item.getProductName() + "×" + item.getSaleNum();
                    }
                    // The status string is shown as the server gives it, and an empty one is
                    // hidden by addRow. The content always holds at least the total, so it is
                    // always shown.
                    View row = addRow(view, record.getOrderCode(), record.getStatus(), Utils.getYYYYMMDDHHMM(record.getCreateTime()),
                            items + "  合计：￥" + Utils.doubleTwo(record.getReceivableAmount()));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CustomerCarReceptionOrderDetailsActivity.class);
                            // Only the order id is passed on, under the key OrderId.
                            intent.putExtra("OrderId", record.getOrderId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        // Without a network no request is sent and no rows appear.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Keyed by the consumer id; only page 1 with size 10 is requested.
            String path = Urls.OrderHistory + "?consumerId=" + customer.getConsumerId() + "&page=1&size=10";
            MLog.i("消费记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
