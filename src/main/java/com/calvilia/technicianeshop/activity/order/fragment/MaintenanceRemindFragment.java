/*
 * Shows the maintenance items due on the customer's car, looked up by plate, each with its due
 * date and whether a reminder was sent. The tab is built through ReceptionTabFragment.inflate,
 * which supplies customer before GetMaintain builds the request. Its TabCallBack replaces all rows
 * with one per entry of the answer's Maintains array.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Maintain;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养提醒: the maintenance items due on the customer's car (Urls.GetMaintain by car code), with
 * their due time and whether the customer was reminded.
 */
public class MaintenanceRemindFragment extends ReceptionTabFragment {

    LinearLayout view;

    public static MaintenanceRemindFragment getInstance() {
        return new MaintenanceRemindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflate(inflater, R.layout.fragment_maintenance_remind);
        GetMaintain();
        return view;
    }

    private void GetMaintain() {
        NetCallBackVolley ncbv = new TabCallBack("保养提醒") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // Result is a JSON object in string form. The items sit under Maintains, where the
                // other tabs read Data.
                List<Maintain> list = new Gson().fromJson(new JSONObject(jsonObject.getString("Result")).getString("Maintains"), new TypeToken<List<Maintain>>() {
                }.getType());
                // Cleared first so a repeated answer replaces the rows instead of adding to them.
                view.removeAllViews();
                for (final Maintain record : list) {
                    // A reminder counts as sent only when sendtime is non-null and non-empty. The
                    // row is then labelled 已提醒 and shows the send time. Otherwise the content is
                    // empty, and addRow hides it.
                    boolean sent = record.getSendtime() != null && !record.getSendtime().equals("");
                    // The due time is formatted as a date only, and the send time with hours and
                    // minutes.
                    addRow(view, record.getMaintainName(), sent ? "已提醒" : "未提醒", "到期：" + Utils.getYYYYMMDD(record.getMaintainTime()),
                            sent ? "提醒时间：" + Utils.getYYYYMMDDHHMM(record.getSendtime()) : "");
                }
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            // The plate from the customer goes into the query string as it is.
            String path = Urls.GetMaintain + "?carCode=" + customer.getCarCode();
            MLog.i("保养提醒：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
