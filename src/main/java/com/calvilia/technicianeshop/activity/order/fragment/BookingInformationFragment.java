/*
 * Builds the appointments tab of the reception screen. It fetches the customer's appointments,
 * adds one summary row for each, and, for open ones, shows an action that hands the Appt to the
 * host's listener. While the summary is built, each graded service or product item gets its price
 * replaced by the tier matching the car passed in the arguments. A missing car or an unknown grade
 * leaves the price untouched.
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
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约信息: the customer's appointments (Urls.MyAppt). An open one (2 已申请, 6 已过期) gets 开单,
 * which hands the appointment to the host through the listener, its graded items priced for the
 * reception's car (argument "car").
 */
public class BookingInformationFragment extends ReceptionTabFragment {

    /**
     * Implemented by the host to receive the appointment whose action was tapped.
     */
    public interface onBookingInformationAddOrderListener {
        void onBookingInformationAddOrderListener(Appt appt);
    }

    /**
     * Null until the host sets it. Taps before then do nothing.
     */
    onBookingInformationAddOrderListener listener;

    public void setOnBookingInformationAddOrderListener(onBookingInformationAddOrderListener listener) {
        this.listener = listener;
    }

    LinearLayout view;
    Car car;

    public static BookingInformationFragment getInstance() {
        return new BookingInformationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflate(inflater, R.layout.fragment_booking_information);
        // May be null. Grade 0 is then used, and graded items keep their price.
        car = (Car) getArguments().getSerializable("car");
        MyAppt();
        return view;
    }

    private void MyAppt() {
        NetCallBackVolley ncbv = new TabCallBack("预约信息") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                List<Appt> list = new Gson().fromJson(jsonObject.getString("Result"), new TypeToken<List<Appt>>() {
                }.getType());
                // Old rows are removed first so a repeated answer replaces them instead of
                // stacking.
                view.removeAllViews();
                for (final Appt record : list) {
                    // Services go in before products, so the summary and the repricing visit them
                    // in that order.
                    List<ProdItemModel> prodItems = new ArrayList<>();
                    if (record.getServList() != null) {
                        prodItems.addAll(record.getServList());
                    }
                    if (record.getProductItemList() != null) {
                        prodItems.addAll(record.getProductItemList());
                    }
                    String items = "";
                    for (int i = 0; i < prodItems.size(); i++) {
                        // Names are joined with a full-width comma, so items A, B and C read
                        // A，B，C.
                        items += (i > 0 ? "，" : "") + prodItems.get(i).getProductName();
                        // A graded item takes the price of the car's grade, as the calendar's 开单 gives it.
                        ProdItemModel item = prodItems.get(i);
                        if (item.isCarGradeSetting()) {
                            // Grades 1, 2 and 3 pick the normal, medium and top price. Any other
                            // grade, including the 0 used for a missing car, leaves graded null,
                            // so the price stays. For example, grade 2 with a medium price of 80
                            // sets price 80.
                            int grade = car == null ? 0 : car.getCarGrade();
                            String graded = grade == 1 ? item.getNormalPrice() : grade == 2 ? item.getMediumPrice()
                                    : grade == 3 ? item.getTopPrice() : null;
                            item.setPrice(graded == null ? item.getPrice() : graded);
                            // The actual unit price follows the price, also when the price was
                            // left unchanged.
                            item.setActualUnitPrice(item.getPrice());
                        }
                    }
                    // The appointment's content is shown only when it has no items at all.
                    if (items.equals("") && record.getContent() != null) {
                        items = record.getContent();
                    }
                    // A null status is read as empty so the comparisons below cannot throw.
                    String status = record.getStatus() == null ? "" : record.getStatus();
                    // Statuses other than 2, 4, 5 and 6 get an empty label, which addRow hides.
                    String label = status.equals("2") ? "已申请" : status.equals("4") ? "已完成"
                            : status.equals("5") ? "已取消" : status.equals("6") ? "已过期" : "";
                    View row = addRow(view, record.getCarCode(), label,
                            "预约时间：" + Utils.getYYYYMMDDHHMM(record.getStartTime()), items);
                    // Only statuses 2 and 6 turn the action visible. Other rows leave it as the
                    // layout defines it.
                    if (status.equals("2") || status.equals("6")) {
                        View tv_record_action = row.findViewById(R.id.tv_record_action);
                        tv_record_action.setVisibility(View.VISIBLE);
                        tv_record_action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // The final record is captured per row, so each action hands
                                    // over its own appointment.
                                    listener.onBookingInformationAddOrderListener(record);
                                }
                            }
                        });
                    }
                }
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            // The consumer id is sent under the customerId parameter.
            String path = Urls.MyAppt + "?customerId=" + customer.getConsumerId();
            MLog.i("预约信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
