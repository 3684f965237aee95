/*
 * Shows the shop's service packages and adds the ticked ones to the order. One GET stores the raw
 * reply array in packages and parses the same array into ServicePackage rows, so row i and
 * packages[i] describe the same package. On confirm, each item of every ticked package is added to
 * the cart held by LinkedHashMapShare, or updates the line already there. The screen then returns
 * result code 25.
 */
package com.calvilia.technicianeshop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.ServicePackagingAdapter;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.ServicePackage;
import com.calvilia.technicianeshop.utils.LinkedHashMapShare;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务套餐: the shop's service packages (Urls.ServicePackageService). 完成 puts every item of the
 * ticked packages into the order's shared cart (LinkedHashMapShare) at its package price and
 * returns result 25.
 */
public class ServicePackagingActivity extends BaseActivity {

    ListView lv_service_packaging;
    List<ServicePackage> servicePackageList;
    ServicePackagingAdapter adapter;
    /**
     * The packages as the server sent them; each item of ServicePKItem also carries ObjId, ObjType
     * (服务 | 配件) and Price, which the cart lines take.
     */
    JSONArray packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_packaging);
        initBaseViews();
        setTitle("服务套餐");
        servicePackageList = new ArrayList<>();
        adapter = new ServicePackagingAdapter(servicePackageList, this);
        lv_service_packaging = (ListView) findViewById(R.id.lv_service_packaging);
        lv_service_packaging.setAdapter(adapter);
        findViewById(R.id.tv_service_packaging_determine).setOnClickListener(this);
        ServicePackageService();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() != R.id.tv_service_packaging_determine) {
            return;
        }
        // The map comes from LinkedHashMapShare, so the lines put here reach the caller through
        // that shared map, not through the intent.
        LinkedHashMap<String, ProdItemModel> prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        try {
            // Rows are matched to the raw array by index, which holds because the list is filled
            // from packages in one step. Before any reply the list is empty and the loop does
            // nothing.
            for (int i = 0; i < servicePackageList.size(); i++) {
                if (!servicePackageList.get(i).isCheck) {
                    continue;
                }
                JSONArray items = packages.getJSONObject(i).getJSONArray("ServicePKItem");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    // An item already in the cart takes the package quantity, as the service
                    // picker does; a new one comes in at the package price.
                    ProdItemModel pim = prodItemModelMap.get(item.getString("ObjId"));
                    if (pim == null) {
                        pim = new ProdItemModel();
                        pim.setProdItemId(item.getString("ObjId"));
                        pim.setProdItemName(item.getString("ObjName"));
                        pim.setProdType(item.getString("ObjType"));
                        pim.setPrice(item.getString("Price"));
                        pim.setActualUnitPrice(item.getString("Price"));
                        prodItemModelMap.put(pim.getProdItemId(), pim);
                    }
                    // A service takes the package Quantity as a whole number. Any other type takes
                    // it as a decimal, so a part can carry a quantity such as 1.5.
                    if ("服务".equals(pim.getProdType())) {
                        pim.setSelectNumber(item.getInt("Quantity"));
                    } else {
                        pim.setSelectNumberPart(item.getDouble("Quantity"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result intent carries only an empty Bundle, so the caller has to read the cart from
        // LinkedHashMapShare.
        Intent intent = new Intent(this, CustomerCarReceptionOrderActivity.class);
        intent.putExtras(new Bundle());
        setResult(25, intent);
        finish();
    }

    /**
     * Runs only with a network. Result is a JSON string holding the package array.
     */
    private void ServicePackageService() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("服务套餐:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // packages keeps the raw array because confirm reads the package items
                        // from it and not from ServicePackage.
                        packages = new JSONArray(jsonObject.getString("Result"));
                        List<ServicePackage> newList = new Gson().fromJson(packages.toString(), new TypeToken<List<ServicePackage>>() {
                        }.getType());
                        servicePackageList.clear();
                        servicePackageList.addAll(newList);
                        adapter.notifyDataSetChanged();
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
                ToastUtil.showNetworkError(ServicePackagingActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.ServicePackageService, ncbv, handler);
        }
    }

    /**
     * Routes the 2001 messages built above to toasts, falling back to the network error toast when
     * the server message is empty. The 1001 case shows the dialog Utils.showBuilder builds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ServicePackagingActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(ServicePackagingActivity.this);
                    } else {
                        ToastUtil.show(ServicePackagingActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
