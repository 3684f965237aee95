/*
 * Fetches one page of at most ten quotations for the current customer and shop, then rebuilds a
 * vertical layout with one row per quotation. onCreateView inflates the layout into the view field
 * first and only then sends the request, because the response callback writes its rows into that
 * same field. Each row gets its own click listener, which holds the row's quotation object and
 * hands it to AddQuotationActivity.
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
import com.calvilia.technicianeshop.activity.quotation.AddQuotationActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.entity.QuotationSystemItem;
import com.calvilia.technicianeshop.utils.SharedTools;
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
public class RecordsOfferFragment extends ReceptionTabFragment {

    /**
     * Container the rows are added to. It is set in onCreateView before the request starts, and
     * each successful response empties it and fills it again.
     */
    LinearLayout view;

    public static RecordsOfferFragment getInstance() {
        return new RecordsOfferFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflate(inflater, R.layout.fragment_records_offer);
        QuotationSystemList();
        return view;
    }

    private void QuotationSystemList() {
        NetCallBackVolley ncbv = new TabCallBack("报价记录") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // Result is itself a JSON string whose Data field holds the array. It is therefore
                // parsed as an object first, and only the Data text is mapped by Gson to the list.
                List<QuotationSystem> list = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Data"), new TypeToken<List<QuotationSystem>>() {
                }.getType());
                // Removes the previous rows, so a repeated response replaces the list instead of
                // appending to it.
                view.removeAllViews();
                for (final QuotationSystem record : list) {
                    String items = "";
                    // Joins the items with a full-width comma. For example, items A with 1 and B
                    // with 2 give "A×1，B×2". A null item list leaves the text empty.
                    for (int i = 0; record.getItems() != null && i < record.getItems().size(); i++) {
                        QuotationSystemItem item = record.getItems().get(i);
                        items += (i > 0 ? "，" : "") + item.getItemName() + "×" + item.getNum();
                    }
                    View row = addRow(view, record.getCarCode() + " " + record.getCarModel(), "￥" + Utils.doubleTwo(record.getAmount()),
                            Utils.getYYYYMMDDHHMM(record.getCreateTime()) + "  " + record.getEmployeeName(), items);
                    // record is final, so each listener keeps the quotation of its own row rather
                    // than the loop's last one.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AddQuotationActivity.class);
                            // Type 2 and the whole record are passed together to
                            // AddQuotationActivity.
                            intent.putExtra("type", 2);
                            intent.putExtra("quotationSystem", record);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        // Without a network nothing is sent, and the layout stays empty.
        if (Utils.isNetworkAvailable(getActivity())) {
            Employee employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
            HashMap<String, String> map = new HashMap<>();
            map.put("ShopId", employee.getShopId());
            // EmployeeId, Keyword and both sort fields are sent as empty strings. Page 1 with Size
            // 10 asks for only the first ten records.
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
}
