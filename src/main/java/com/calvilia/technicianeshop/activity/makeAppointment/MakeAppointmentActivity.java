/*
 * Shows a month calendar of appointments with a list of the selected day's entries. onCreate sets
 * the range to the current month and the selected day to today. onResume calls getData, which
 * fetches that range, groups the results into map by day and marks those days on the calendar.
 * Picking a day refills the list from map with no request. Changing month resets the range and
 * fetches again. Tapping a row opens its details. The adapter's ToOrder callback calls getCar,
 * which loads the car, builds an Appt with services and parts priced by car grade, and opens the
 * reception order screen.
 */
package com.calvilia.technicianeshop.activity.makeAppointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.adapter.MakeAppointmentListViewAdapter;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.ApptItem;
import com.calvilia.technicianeshop.entity.ApptPageModel;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约界面
 */

public class MakeAppointmentActivity extends BaseActivity {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.lv_mak_appointment)
    ListView lv_mak_appointment;
    MakeAppointmentListViewAdapter adapter;
    Dialog dialog;
    String startTime = "";
    String endTime = "";
    Gson gson;
    List<ApptPageModel> apptPageModelList;
    Employee employee;
    Map<String, List<ApptPageModel>> map;
    /**
     * Network callbacks post here so messages are shown on the main thread. 1001 calls
     * Utils.showBuilder, and 2001 shows msg.obj as a toast, or a generic network error when that
     * text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MakeAppointmentActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MakeAppointmentActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MakeAppointmentActivity.this);
                    }
                    break;
            }
        }
    };
    /**
     * Formats picked days and parses map keys, so it must match the key form built in getData.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The selected day, used as the lookup key into map. Lookups match only when it has the same
     * form as the keys.
     */
    String nowData = "";//当前日期

    /**
     * 预约
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_appointment);
        ButterKnife.bind(this);
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initBaseViews();
        setTitle(getString(R.string.make_appointment_title));
        initViews();
        // For the current month, setting the day to 1 gives startTime, then setting the day to the
        // month's actual maximum gives endTime. A 30-day month gives days 01 and 30.
        SimpleDateFormat dateFormater1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.DAY_OF_MONTH, 1);
        cal1.getTime();
        startTime = "" + dateFormater1.format(cal1.getTime());
        cal1.set(Calendar.DAY_OF_MONTH, cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
        endTime = dateFormater1.format(cal1.getTime());
        nowData = Utils.getCurrentTime(Utils.YYYYMMDD);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume reloads the month every time the screen comes back, for example
        // from the detail or order screen.
        getData();
    }


    /**
     * 界面
     */
    private void initViews() {
        // The adapter holds this exact list, so later code clears and refills it instead of
        // reassigning it. A new list object would leave the adapter showing the old one.
        map = new HashMap<>();
        apptPageModelList = new ArrayList<>();
        adapter = new MakeAppointmentListViewAdapter(apptPageModelList, this);
        adapter.setOnClickListener(new MakeAppointmentListViewAdapter.OnClickListener() {
            @Override
            public void ToOrder(int pos) {
                // The position indexes the selected day's list, which is the list the adapter is
                // showing.
                getCar(apptPageModelList.get(pos));
            }
        });
        lv_mak_appointment.setAdapter(adapter);
        lv_mak_appointment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(MakeAppointmentActivity.this, MakeAppointmentDetalisActivity.class);
                // The details screen gets the whole model plus type 1.
                intent.putExtra("apptPageModel", apptPageModelList.get(pos));
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        // Today is selected at start, matching the initial nowData.
        calendarView.setSelectedDate(new Date());       //默认选中当前日期
        calendarView.setDateTextAppearance(R.style.TextAppearance_MaterialCalendarWidget_MyDate);
        calendarView.setTileHeightDp(35);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Only cached data is used here. Days outside the fetched month find no key and
                // show an empty list.
                nowData = sdf.format(date.getDate());
                apptPageModelList.clear();
                if (map.containsKey(nowData)) {
                    apptPageModelList.addAll(map.get(nowData));
                }
                MLog.i("数量：" + apptPageModelList.size());
                adapter.notifyDataSetChanged();
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // getMonth is zero-based, hence the +1. The month is not zero-padded; the end day
                // is the month's last.
                startTime = date.getYear() + "-" + (date.getMonth() + 1) + "-01";
                endTime = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
                // nowData is left alone, so after the fetch the list shows the previously selected
                // day if it falls in the new range.
                getData();
            }
        });
    }

    /**
     * 获取预约数据
     */
    public void getData() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取预约:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or malformed field throws a JSONException, which is only logged,
                    // so the screen keeps its old data.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is itself a JSON string holding an object whose Data field is the
                        // appointment array, so it is parsed a second time.
                        String str = jsonObject.getString("Result");
                        JSONObject jsonResult = new JSONObject(str);
                        String Data = jsonResult.getString("Data");
                        List<ApptPageModel> newApptPageModelList = gson.fromJson(Data, new TypeToken<List<ApptPageModel>>() {
                        }.getType());

                        // Rebuilt from scratch on every response, so days from the previous range
                        // disappear. Within a day, entries keep the server's order.
                        map.clear();
                        for (int i = 0; i < newApptPageModelList.size(); i++) {
                            // The key is the day of the appointment's start time, so all
                            // appointments on the same day share one list.
                            String key = Utils.getYYYYMMDD(newApptPageModelList.get(i).getStartTime());
                            if (map.containsKey(key)) {
                                map.get(key).add(newApptPageModelList.get(i));
                            } else {
                                List<ApptPageModel> apptPageModels = new ArrayList<ApptPageModel>();
                                apptPageModels.add(newApptPageModelList.get(i));
                                map.put(key, apptPageModels);
                            }
                        }
                        //分类，修改日历ui
                        addDecorator();

                        //刷新列表
                        apptPageModelList.clear();
                        // The list is refilled from the new map for the day still selected.
                        if (map.containsKey(nowData)) {
                            apptPageModelList.addAll(map.get(nowData));
                        }
                        MLog.i("数量：" + apptPageModelList.size());
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure the server's Message is posted as a 2001 message so it is
                        // shown as a toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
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
                ToastUtil.showNetworkError(MakeAppointmentActivity.this);
            }
        };
        // When there is no network, no request is sent and nothing is shown to the user.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetYuYue;
            // One page large enough for a month's appointments is requested for the range.
            path = path + "?page=1";
            path = path + "&size=1000";
            path = path + "&StartDate=" + startTime;
            path = path + "&EndDate=" + endTime;
            MLog.i("获取预约：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Clears all calendar decorators, then adds one EventDecorator in blue covering every day that
     * has appointments. Keys that fail to parse are logged and skipped.
     */
    private void addDecorator() {
        calendarView.removeDecorators();
        ArrayList<CalendarDay> dates = new ArrayList<>();
        for (String key : map.keySet()) {
            Calendar calendar = Calendar.getInstance();
            try {
                Date date = sdf.parse(key);
                calendar.setTime(date);
                CalendarDay day = CalendarDay.from(calendar);
                dates.add(day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.blue), dates));
    }


    /**
     * 获取车辆信息
     */
    private void getCar(final ApptPageModel apptPageModel) {
        // This local map shadows the field and holds only the request parameters: Type "3", the
        // employee's shop id, and the appointment's car code.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", apptPageModel.getCarCode());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                // The loading dialog is created in getCar just before the request, so it is
                // dismissed first on both the success and error paths.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The first and last characters of Result are dropped, so a one-element
                        // JSON array parses as a single Car object.
                        result = result.substring(1, result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);
                        Intent intent = new Intent(MakeAppointmentActivity.this, CustomerCarReceptionOrderActivity.class);
                        intent.putExtra("type", 5);
                        Appt appt = new Appt();
                        // The ids are passed on as strings.
                        appt.setAPPTID("" + apptPageModel.getAPPTID());
                        appt.setCustomerID("" + apptPageModel.getCustomerID());
                        //构建项目
                        List<ProdItemModel> prodItemModelServices = new ArrayList<>(); //服务
                        List<ProdItemModel> prodItemModelParts = new ArrayList<>(); //配件

                        // Each appointment item becomes a ProdItemModel whose id, name and base
                        // price are copied before grade pricing.
                        for (int j = 0; j < apptPageModel.getApptItemList().size(); j++) {
                            ApptItem contentBean = apptPageModel.getApptItemList().get(j);
                            ProdItemModel prodItemModel = new ProdItemModel();
                            prodItemModel.setProdItemId(contentBean.getProdItemId());
                            prodItemModel.setProdItemID(contentBean.getProdItemId());
                            prodItemModel.setProdItemName(contentBean.getProductName());
                            prodItemModel.setPrice("" + contentBean.getPrice());
                            prodItemModel.setProductName(contentBean.getProductName());
                            // Grade pricing applies only when the item enables it and the car
                            // loaded. Grade 0 keeps the base price. Grades 1, 2 and 3 use the
                            // normal, medium or top price for both price and actual unit price
                            // when that price is set, and otherwise only the actual unit price
                            // falls back to the base price. For example, grade 2 with base 100 and
                            // medium 80 gives 80 for both. Any other grade leaves the actual unit
                            // price unset.
                            if(contentBean.isCarGradeSetting() && car != null){
                                switch (car.getCarGrade()){
                                    case 0:
                                        prodItemModel.setActualUnitPrice("" + contentBean.getPrice());
                                        break;
                                    case 1:
                                        if (contentBean.getNormalPrice() == null) {
                                            prodItemModel.setActualUnitPrice("" + contentBean.getPrice());
                                        } else {
                                            prodItemModel.setActualUnitPrice("" + contentBean.getNormalPrice());
                                            prodItemModel.setPrice("" + contentBean.getNormalPrice());
                                        }
                                        break;
                                    case 2:
                                        if (contentBean.getMediumPrice() == null) {
                                            prodItemModel.setActualUnitPrice("" + contentBean.getPrice());
                                        } else {
                                            prodItemModel.setActualUnitPrice("" + contentBean.getMediumPrice());
                                            prodItemModel.setPrice("" + contentBean.getMediumPrice());
                                        }
                                        break;
                                    case 3:
                                        if (contentBean.getTopPrice() == null) {
                                            prodItemModel.setActualUnitPrice("" + contentBean.getPrice());
                                        } else {
                                            prodItemModel.setActualUnitPrice("" + contentBean.getTopPrice());
                                            prodItemModel.setPrice("" + contentBean.getTopPrice());
                                        }
                                        break;
                                }
                            }
                            // Type "1" makes a service with its count in selectNumber. Any other
                            // type makes a part with its count in selectNumberPart.
                            if (contentBean.getType().equals("1")) {
                                prodItemModel.setProdType("服务");
                                prodItemModel.setSelectNumber(Utils.getInt(contentBean.getNum()));
                                prodItemModelServices.add(prodItemModel);
                            } else {
                                prodItemModel.setProdType("配件");
                                prodItemModel.setSelectNumberPart(Utils.getInt(contentBean.getNum()));
                                prodItemModelParts.add(prodItemModel);
                            }
                        }
                        appt.setProductItemList(prodItemModelParts);
                        appt.setServList(prodItemModelServices);
                        appt.setCarCode(apptPageModel.getCarCode());
                        // The order screen receives type 5, intentCode 2 and the built Appt.
                        intent.putExtra("intentCode", 2);
                        intent.putExtra("appt", appt);
                        startActivity(intent);
                    } else {
                        // The message goes through the handler so it is shown as a toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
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
                dialog.dismiss();
                ToastUtil.showNetworkError(MakeAppointmentActivity.this);
            }
        };

        // The dialog is shown only when a request is actually sent, which matches the dismiss
        // calls in the callbacks.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }
}
