/*
 * Lists the check orders recorded for the customer's car, one row per order with plate and
 * creation time, and opens the check screen for the order tapped. onCreateView builds the tab
 * through ReceptionTabFragment.inflate, which supplies customer, and only then asks for the first
 * ten orders. The TabCallBack rebuilds every row from each answer.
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
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.entity.CheckCars;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查车记录: the check orders of the customer's car (Urls.PageCheckOrder, first page). A tap opens
 * the check order as CustomerCheckCarRecordActivity does.
 */
public class CheckCarRecordFragment extends ReceptionTabFragment {

    LinearLayout view;

    public static CheckCarRecordFragment getInstance() {
        return new CheckCarRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflate(inflater, R.layout.fragment_check_car_record);
        PageCheckOrder();
        return view;
    }

    private void PageCheckOrder() {
        NetCallBackVolley ncbv = new TabCallBack("查车记录") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // Result is a JSON object in string form, so it is parsed again to reach the Data
                // array.
                List<CheckCars> list = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Data"), new TypeToken<List<CheckCars>>() {
                }.getType());
                // Rows from an earlier answer are removed so each answer replaces the list.
                view.removeAllViews();
                for (final CheckCars record : list) {
                    // State and content are passed empty, so addRow hides both and a row shows
                    // only the plate and the time.
                    View row = addRow(view, record.getCarCode(), "", Utils.getYYYYMMDDHHMM(record.getCreateTime()), "");
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes type 5 together with the plate and check order id of the
                            // record this row captured.
                            Intent intent = new Intent(getActivity(), CheckCarActivity.class);
                            intent.putExtra("type", 5);
                            intent.putExtra("carCode", record.getCarCode());
                            intent.putExtra("checkOrderId", record.getCheckOrderId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        // Without a network no request is made and the list keeps whatever rows it had, none on
        // first open.
        if (Utils.isNetworkAvailable(getActivity())) {
            // The car id, not the consumer id, selects the records. The keyword is sent empty and
            // only page 1 of size 10 is asked for.
            String path = Urls.PageCheckOrder + "?PageSize=10&PageIndex=1&keywords=&carId=" + customer.getCarId();
            MLog.i("查车记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
