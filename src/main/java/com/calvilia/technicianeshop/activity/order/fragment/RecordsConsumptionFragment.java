package com.calvilia.technicianeshop.activity.order.fragment;

import android.content.Intent;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费记录: the customer's orders, the first page of Urls.OrderHistory as the server orders it. A
 * tap opens the order's details.
 */
public class RecordsConsumptionFragment extends Fragment {

    LinearLayout view;
    int index;
    Customer customer;

    public static RecordsConsumptionFragment getInstance() {
        return new RecordsConsumptionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.fragment_records_consumption, null);
        index = getArguments().getInt("index");
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        OrderHistory();
        return view;
    }

    private void OrderHistory() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<SimpleOrderModel> list = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Data"), new TypeToken<List<SimpleOrderModel>>() {
                        }.getType());
                        view.removeAllViews();
                        for (final SimpleOrderModel record : list) {
                            String items = "";
                            for (int i = 0; record.getItems() != null && i < record.getItems().size(); i++) {
                                SimpleOrderItem item = record.getItems().get(i);
                                items += (i > 0 ? "，" : "") + item.getProductName() + "×" + item.getSaleNum();
                            }
                            View row = addRow(record.getOrderCode(), record.getStatus(), Utils.getYYYYMMDDHHMM(record.getCreateTime()),
                                    items + "  合计：￥" + Utils.doubleTwo(record.getReceivableAmount()));
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), CustomerCarReceptionOrderDetailsActivity.class);
                                    intent.putExtra("OrderId", record.getOrderId());
                                    startActivity(intent);
                                }
                            });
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
            String path = Urls.OrderHistory + "?consumerId=" + customer.getConsumerId() + "&page=1&size=10";
            MLog.i("消费记录：" + path);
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
