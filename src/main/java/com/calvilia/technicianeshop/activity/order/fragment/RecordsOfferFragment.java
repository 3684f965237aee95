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
import com.calvilia.technicianeshop.activity.quotation.AddQuotationActivity;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.entity.QuotationSystemItem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价记录: the customer's quotations in this shop (Urls.QuotationSystemList, first page). A tap
 * opens the quotation as QuotationSystemActivity does.
 */
public class RecordsOfferFragment extends Fragment {

    LinearLayout view;
    int index;
    Customer customer;

    public static RecordsOfferFragment getInstance() {
        return new RecordsOfferFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.fragment_records_offer, null);
        index = getArguments().getInt("index");
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        QuotationSystemList();
        return view;
    }

    private void QuotationSystemList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("报价记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<QuotationSystem> list = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Data"), new TypeToken<List<QuotationSystem>>() {
                        }.getType());
                        view.removeAllViews();
                        for (final QuotationSystem record : list) {
                            String items = "";
                            for (int i = 0; record.getItems() != null && i < record.getItems().size(); i++) {
                                QuotationSystemItem item = record.getItems().get(i);
                                items += (i > 0 ? "，" : "") + item.getItemName() + "×" + item.getNum();
                            }
                            View row = addRow(record.getCarCode() + " " + record.getCarModel(), "￥" + Utils.doubleTwo(record.getAmount()),
                                    Utils.getYYYYMMDDHHMM(record.getCreateTime()) + "  " + record.getEmployeeName(), items);
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), AddQuotationActivity.class);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("quotationSystem", record);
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
            Employee employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
            HashMap<String, String> map = new HashMap<>();
            map.put("ShopId", employee.getShopId());
            map.put("EmployeeId", "");
            map.put("ConsumerId", customer.getConsumerId());
            map.put("Keyword", "");
            map.put("Page", "1");
            map.put("Size", "10");
            map.put("SortField", "");
            map.put("SortDir", "");
            HttpVolley.volleStringRequestPost(Urls.QuotationSystemList, map, ncbv);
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
