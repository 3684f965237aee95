/*
 * Shows the check orders recorded for one customer's car as a page inside
 * CustomerCarReceptionActivity's pager. onCreateView binds the list view through ButterKnife,
 * reads index and customer from the arguments, and registers its view with the pager. initViews
 * then requests the first five orders with status "1" for that car's code and id. On success the
 * list is replaced and stretched to the full height of its rows; server failures are shown through
 * handler as message 2001. Tapping a row opens InspectionAppearanceActivity for that check order.
 */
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
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.activity.order.InspectionAppearanceActivity;
import com.calvilia.technicianeshop.activity.order.fragment.adapter.InspectionAppearanceListViewApdater;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车身检查
 */
public class InspectionAppearanceFragment extends Fragment {

    View view;
    Unbinder unbinder;
    /**
     * This field is filled by InspectionAppearanceFragment_ViewBinding during bind and set back to
     * null by unbind.
     */
    @BindView(R.id.mlv_inspection_appearance)
    MyListView mlv_inspection_appearance;

    /**
     * customer supplies the car code and car id used in the query, and checkOrderList is the list
     * object the adapter is built with.
     */
    Customer customer;
    List<CheckOrder> checkOrderList;
    Gson gson;
    /**
     * Position of this page in the pager, read from the arguments.
     */
    int index;
    InspectionAppearanceListViewApdater inspectionAppearanceListViewApdater;

    /**
     * The new fragment has no arguments, so the caller must set a Bundle holding "index" and a
     * serializable Customer under "customer" before onCreateView runs.
     */
    public static InspectionAppearanceFragment getInstance() {
        return new InspectionAppearanceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inspection_appearance_fragment, null);
        // Binding must happen before initViews, which uses mlv_inspection_appearance right away.
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        // The host must be a CustomerCarReceptionActivity, or this cast throws ClassCastException.
        CustomerCarReceptionActivity activity = (CustomerCarReceptionActivity) getActivity();
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        gson = new Gson();
        // customer must be read before initViews, because the query reads its car code and id.
        customer = (Customer) getArguments().getSerializable("customer");
        initViews();
        return view;
    }

    private void initViews() {
        checkOrderList = new ArrayList<>();
        inspectionAppearanceListViewApdater = new InspectionAppearanceListViewApdater(getActivity(), checkOrderList);
        mlv_inspection_appearance.setAdapter(inspectionAppearanceListViewApdater);
        mlv_inspection_appearance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent inspectionAppearance = new Intent(getActivity(), InspectionAppearanceActivity.class);
                // position indexes checkOrderList directly; type 2 is passed as an extra to the
                // inspection screen.
                inspectionAppearance.putExtra("InspectionAppearanceId", checkOrderList.get(position).getCheckOrderId());
                inspectionAppearance.putExtra("type", 2);
                startActivity(inspectionAppearance);
            }
        });
        GetCarVisualInspectionList();
    }

    /**
     * 根据查询条件分页查询
     */
    private void GetCarVisualInspectionList() {
        // Only page 1 with five records is requested, and this fragment sends no later pages.
        CheckConditions check = new CheckConditions();
        check.setPageIndex(1);
        check.setPageSize(5);
        check.setCarCode(customer.getCarCode());
        check.setCarId(customer.getCarId());
        check.setStatus("1");
        MLog.i("查车单记录：" + gson.toJson(check));
        JSONObject jsonObject = null;
        try {
            // The conditions are turned into a JSON string by Gson and then parsed again into the
            // JSONObject that Volley sends.
            jsonObject = new JSONObject(gson.toJson(check));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.showNetworkError(getActivity());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("查车单记录:" + jsonObject.toString());
                // The response is ignored when the view has been unbound, which leaves this field
                // null, or when the fragment is no longer attached to an activity.
                if (mlv_inspection_appearance == null || getActivity() == null) {
                    return;
                }
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        JSONObject dataJo = new JSONObject(str);
                        String Data = dataJo.getString("Data");
                        // Clearing just before addAll makes each successful response replace the
                        // list instead of adding to it.
                        checkOrderList.clear();
                        List<CheckOrder> newCheckOrderList = gson.fromJson(Data, new TypeToken<List<CheckOrder>>() {
                        }.getType());
                        checkOrderList.addAll(newCheckOrderList);
                        inspectionAppearanceListViewApdater.notifyDataSetChanged();
                        // Heights are measured after notifyDataSetChanged, so the adapter already
                        // returns views for the new rows.
                        setPullLvHeight(mlv_inspection_appearance);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        // A server-side failure goes through the handler, which shows the message
                        // or a network-error toast when the message is empty.
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNetworkError(getActivity());
                }
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.sendNetworkConnectionJson(Urls.GetCarVisualInspectionList, jsonObject, lj, handler);
        }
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
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据列表项计算并设置ListView高度
     */
    private void setPullLvHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes an UNSPECIFIED spec in both directions, so each row reports
                // its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, so
            // every row is laid out at once.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls mlv_inspection_appearance, which is what makes a late network response
        // return early.
        unbinder.unbind();
    }
}
