/*
 * Shows a paged list of maintenance records for the car passed in the fragment arguments, and
 * opens AddMaintenanceRecordActivity to add a record. GetPageByMaintainRecord requests one page by
 * page, size, the stored employee's shop id and the car code. Its callback only turns the JSON
 * reply into handler messages, so every list change happens in handleMessage. The fields page and
 * type are shared state: onResume and pull-to-refresh set page 1 and type 1, load-more sets type 2
 * and advances page, and the handler reads type to decide whether a reply replaces or extends
 * maintainRecordList.
 */
package com.calvilia.technicianeshop.activity.maintain;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.maintain.adapter.MaintenanceRecordListViewAdapter;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MaintainRecord;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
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
 * 保养记录fragment
 */

public class MaintenanceRecordFragment extends Fragment {


    /**
     * ButterKnife assigns these in onCreateView, and unbinder.unbind() sets them back to null in
     * onDestroyView, so code that can run after the view is gone must check them for null.
     */
    @BindView(R.id.alv_maintenance_record)
    AutoListView alv_maintenance_record;
    @BindView(R.id.ll_maintenance_record_add)
    LinearLayout ll_maintenance_record_add;
    View view;
    Unbinder unbinder;
    Car car;
    Gson gson;
    Employee employee;
    /**
     * The adapter receives this list in initViews. The handler changes this same instance in place
     * with clear and addAll and then notifies the adapter, so the list must not be swapped for a
     * new one.
     */
    List<MaintainRecord> maintainRecordList;
    MaintenanceRecordListViewAdapter maintenanceRecordListViewAdapter;
    /**
     * Page number sent with the next request, starting at 1. onLoad advances it before requesting,
     * and finishLoading steps it back when that request fails.
     */
    private int page = 1;
    private int size = 10;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * fragment. Message 3001 carries the Result text, 2001 carries the server's Message text, and
     * 4001 marks a transport or parse failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 3001:
                    // The reply may arrive after the fragment has left its activity or after
                    // onDestroyView has cleared the bound list view; in either case the data is
                    // dropped.
                    if (getActivity() != null && alv_maintenance_record != null) {
                        String data = msg.obj.toString();
                        // A type 1 reply is a first-page load and replaces the old records.
                        // Because the list was cleared first, its size equals the number just
                        // received, for example 10 on a full page.
                        if (type == 1) {
                            maintainRecordList.clear();
                            List<MaintainRecord> newList = gson.fromJson(data, new TypeToken<List<MaintainRecord>>() {
                            }.getType());
                            maintainRecordList.addAll(newList);
                            //刷新，网络数据载入完后要调用此方法通知刷新完成
                            alv_maintenance_record.onRefreshComplete();
                            alv_maintenance_record.setResultSize(maintainRecordList.size());
                            alv_maintenance_record.setSelection(alv_maintenance_record.getFirstVisibleItem());

                        } else if (type == 2) {
                            alv_maintenance_record.onLoadComplete();
                            List<MaintainRecord> newList = gson.fromJson(data, new TypeToken<List<MaintainRecord>>() {
                            }.getType());
                            maintainRecordList.addAll(newList);
                            alv_maintenance_record.setResultSize(newList.size());
                        } else {
                            alv_maintenance_record.onRefreshComplete();
                            maintainRecordList.clear();
                            List<MaintainRecord> newList = gson.fromJson(data, new TypeToken<List<MaintainRecord>>() {
                            }.getType());
                            maintainRecordList.addAll(newList);
                            alv_maintenance_record.setResultSize(newList.size());
                        }
                        if (maintenanceRecordListViewAdapter != null) {
                            maintenanceRecordListViewAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // The server answered with Success false. Its message is shown when the fragment
                // is still attached, and the loading state is then ended the same way as for a
                // failure.
                case 2001:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    }
                    finishLoading();
                    break;
                case 4001:
                    finishLoading();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 1 means replace the list with the first page and 2 means append the next page. The handler
     * and finishLoading both read it, so it must be set before each request.
     */
    int type = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maintenance_record_fragment, null);
        // Binding has to come before initViews, which uses alv_maintenance_record; onDestroyView
        // uses the kept Unbinder.
        unbinder= ButterKnife.bind(this, view);
        // The fragment must be created with arguments that hold a Serializable Car under "car", or
        // this line throws. The car supplies the request's carCode and is passed on to the add
        // screen.
        car = (Car) getArguments().getSerializable("car");
        gson = new Gson();
        // The saved employee supplies the storeId of every request, so it must be stored before
        // this fragment is shown.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is reloaded each time the fragment resumes, including on return from
        // AddMaintenanceRecordActivity, so a record that was just added is listed.
        page = 1;
        type = 1;
        GetPageByMaintainRecord();
    }

    private void initViews() {
        maintainRecordList = new ArrayList<>();
        maintenanceRecordListViewAdapter = new MaintenanceRecordListViewAdapter(getActivity(), maintainRecordList);
        alv_maintenance_record.setAdapter(maintenanceRecordListViewAdapter);

        /*
         * 使用自己定义的OnRefreshListener(异步线程加载数据)
         */
        alv_maintenance_record.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                size=10;
                GetPageByMaintainRecord();
            }
        });
        alv_maintenance_record.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advancing first makes the request ask for the next page. For example, after page
                // 1 the request goes out with page=2; if it fails, finishLoading sets page back to
                // 1 and the next load asks for page 2 again.
                page = page + 1;
                type = 2;
                GetPageByMaintainRecord();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cleared here read as null in the handler for replies that arrive later.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_maintenance_record_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_maintenance_record_add:
                Intent intent = new Intent(getActivity(), AddMaintenanceRecordActivity.class);
                intent.putExtra("car", car);
                startActivity(intent);
                break;
        }
    }


    /**
     * Ends the refresh or load-more indicator after a failed request, and steps the page back
     * when a load-more failed.
     */
    private void finishLoading() {
        // page is stepped back before the view check, so the counter stays right even when the
        // view is already gone.
        if (type == 2) {
            page = page - 1;
        }
        if (getActivity() == null || alv_maintenance_record == null) {
            return;
        }
        if (type == 2) {
            alv_maintenance_record.onLoadComplete();
        } else {
            alv_maintenance_record.onRefreshComplete();
        }
    }

    private void GetPageByMaintainRecord() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("保养记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be a JSON object with a boolean Success. A missing key throws
                    // JSONException, which ends in the 4001 path below.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is read as text, and the handler parses it with Gson into
                        // MaintainRecord objects.
                        String str = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = str;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged, and the handler ends the loading state.
                    e.printStackTrace();
                    handler.sendEmptyMessage(4001);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                handler.sendEmptyMessage(4001);
            }
        };
        // When no network is available, no request is sent and nothing is posted to handler.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetPageByMaintainRecord;
            // With page 2 and size 10, Urls.GetPageByMaintainRecord gets ?page=2&size=10 followed
            // by the storeId and carCode parameters.
            path = path + "?page=" + page;
            path = path + "&size=" + size;
            path = path + "&storeId=" + employee.getShopId();
            path = path + "&carCode=" + car.getCarCode();
            MLog.i("保养记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
