/*
 * Shows a customer's order history as a pull-to-refresh, load-more list. onCreate reads the
 * Customer extra, wires the list listeners and fetches page 1 behind a loading dialog. Each fetch
 * runs OrderHistory, whose network callback posts the parsed result to handler, which replaces or
 * appends orderList and notifies OrderAdapter. The page field is shared by the refresh and load
 * listeners and the callbacks, which roll it back when a page after the first cannot be fetched.
 * Tapping a row opens that order's details.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.SimpleOrderItem;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费记录: the customer's ("customer") orders, pages of 10 from
 * Urls.OrderHistory?consumerId=&page=&size= (Result.Data); a row opens the order.
 */
public class CustomerConsumptionRecordsActivity extends BaseActivity {
    Dialog dialog;
    AutoListView lv_consumption_records;
    TextView tv_consumption_records_noData;
    Customer customer;
    /**
     * Next page to request, counted from 1: refresh resets it to 1, and load-more advances it
     * before the request is sent.
     */
    int page = 1;
    List<SimpleOrderModel> orderList = new ArrayList<>();
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_consumption_records);
        initBaseViews();
        setTitle("消费记录");
        customer = (Customer) getIntent().getSerializableExtra("customer");
        tv_consumption_records_noData = (TextView) findViewById(R.id.tv_consumption_records_noData);
        lv_consumption_records = (AutoListView) findViewById(R.id.lv_consumption_records);
        adapter = new OrderAdapter();
        lv_consumption_records.setAdapter(adapter);
        lv_consumption_records.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                OrderHistory();
            }
        });
        lv_consumption_records.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                OrderHistory();
            }
        });
        lv_consumption_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position 0 is the list header
                if (position >= 1 && position <= orderList.size()) {
                    Intent intent = new Intent(CustomerConsumptionRecordsActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                    // Index position - 1 maps the clicked row back to its order, so position 1
                    // opens orderList.get(0).
                    intent.putExtra("OrderId", orderList.get(position - 1).getOrderId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
        dialog.show();
        OrderHistory();
    }

    private void OrderHistory() {
        // Captures the page this request is for, because page may change through a refresh or
        // another load before the response arrives.
        final int requestPage = page;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("消费记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Message msg = new Message();
                    if (jsonObject.getBoolean("Success")) {
                        // Result is read as a string and parsed again to reach Data, whose JSON
                        // array text is handed on for Gson to parse on the handler side. arg1
                        // carries the page so the handler knows whether to replace or append.
                        msg.obj = new JSONObject(jsonObject.getString("Result")).getString("Data");
                        msg.what = 3001;
                        msg.arg1 = requestPage;
                    } else {
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    lv_consumption_records.onRefreshComplete();
                    lv_consumption_records.onLoadComplete();
                    ToastUtil.showNetworkError(CustomerConsumptionRecordsActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                // Rolls back a failed load-more so the next one asks for the same page: a failed
                // page 3 leaves page at 2, and the next pull-up requests 3 again. The rollback is
                // skipped when page has already moved, for example after a refresh reset it to 1,
                // and for page 1, which has nothing to roll back to.
                if (page == requestPage && requestPage > 1) {
                    page--;
                }
                lv_consumption_records.onRefreshComplete();
                lv_consumption_records.onLoadComplete();
                ToastUtil.showNetworkError(CustomerConsumptionRecordsActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.OrderHistory + "?consumerId=" + customer.getConsumerId() + "&page=" + page + "&size=10";
            MLog.i("消费记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            // Offline, no request is made; the page counter is rolled back as for a failed load,
            // and both indicators are ended without a toast.
            dialog.dismiss();
            if (requestPage > 1) {
                page--;
            }
            lv_consumption_records.onRefreshComplete();
            lv_consumption_records.onLoadComplete();
        }
    }

    /**
     * Created on the main thread as the activity is constructed, so handleMessage runs there and
     * can touch the list views. It is also passed to HttpVolley with each request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3001:
                    List<SimpleOrderModel> newList = new Gson().fromJson(msg.obj.toString(), new TypeToken<List<SimpleOrderModel>>() {
                    }.getType());
                    // Page 1 replaces the list and ends the pull-to-refresh, while later pages
                    // append and end the load-more. After a refresh and one load, orderList holds
                    // up to 20 orders.
                    if (msg.arg1 == 1) {
                        orderList.clear();
                        lv_consumption_records.onRefreshComplete();
                    } else {
                        lv_consumption_records.onLoadComplete();
                    }
                    orderList.addAll(newList);
                    lv_consumption_records.setResultSize(newList.size());
                    adapter.notifyDataSetChanged();
                    // The empty hint depends on the whole list, so an empty later page leaves the
                    // earlier orders shown without the hint.
                    tv_consumption_records_noData.setVisibility(orderList.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                case 2001:
                    lv_consumption_records.onRefreshComplete();
                    lv_consumption_records.onLoadComplete();
                    String msgStr = msg.obj.toString();
                    // A failure with an empty server message falls back to the generic network
                    // error toast.
                    if (!msgStr.equals("")) {
                        ToastUtil.show(CustomerConsumptionRecordsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerConsumptionRecordsActivity.this);
                    }
                    break;
                case 1001:
                    // 1001 is not posted from this class; when it arrives, it hands the loading
                    // dialog to Utils.showBuilder.
                    Utils.showBuilder(dialog, CustomerConsumptionRecordsActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One order a row (item_reception_record): code, state, time, items and total.
     */
    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int i) {
            return orderList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows still hold the previous order's text, so every field below is set
            // again on each call.
            if (view == null) {
                view = LayoutInflater.from(CustomerConsumptionRecordsActivity.this).inflate(R.layout.item_reception_record, null);
            }
            SimpleOrderModel order = orderList.get(i);
            String items = "";
            // Items are joined as name×count with a full-width comma, so two items give "A×1，B×2".
            // Null or empty items leave an empty string before the total.
            for (int j = 0; order.getItems() != null && j < order.getItems().size(); j++) {
                SimpleOrderItem item = order.getItems().get(j);
                items += (j > 0 ? "，" : "") + item.getProductName() + "×" + item.getSaleNum();
            }
            ((TextView) view.findViewById(R.id.tv_record_title)).setText(order.getOrderCode());
            TextView tv_record_state = (TextView) view.findViewById(R.id.tv_record_state);
            tv_record_state.setText(order.getStatus());
            // Visibility is set both ways, so a recycled row that hid an empty status shows the
            // next order's status again.
            tv_record_state.setVisibility(order.getStatus() == null || order.getStatus().equals("") ? View.GONE : View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_record_time)).setText(Utils.getYYYYMMDDHHMM(order.getCreateTime()));
            ((TextView) view.findViewById(R.id.tv_record_content)).setText(items + "  合计：￥" + Utils.doubleTwo(order.getReceivableAmount()));
            return view;
        }
    }
}
