/*
 * Lists the exchange coupons a customer can use and returns the ones picked, each with one chosen
 * item. `GetCouponListByCustID` requests the coupons for the intent's `customerId` and the stored
 * employee's shop. The handler's 3001 case parses the result into `coinCertificateList`, and
 * `setData` then re-marks coupons the caller had already chosen. For each such coupon, `setData`
 * fetches the coupon's items in the background and restores the earlier item choice. Tapping a
 * coupon row loads that coupon's items if they are not cached, then opens a single-choice dialog.
 * The confirm view refuses to finish while any selected coupon lacks a chosen item. Otherwise it
 * returns the selected coupons with result code 0x43.
 */
package com.calvilia.technicianeshop.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.CoinCertificateListViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.DialogEmployeeNameAdapter;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinCertificateActivity extends BaseActivity {

    /**
     * Parses both the coupon list in the handler and item lists in the callbacks, so it must exist
     * before the first response is handled.
     */
    Gson gson;

    /**
     * Read from shared storage in onCreate; its shop id, and for item lists its company id, go
     * into every request's query string.
     */
    Employee employee;


    @BindView(R.id.alv_coin_certificate)
    AutoListView alv_coin_certificate;

    @BindView(R.id.ll_coin_certificate)
    LinearLayout ll_coin_certificate;

    /**
     * The caller's earlier selection, read from the intent; it can be null when no list was
     * passed, which setData checks before use.
     */
    List<CoinCertificate> coinCertificateListSelect;

    /**
     * The adapter keeps this exact list instance, so reloads clear and refill it rather than
     * replace it.
     */
    List<CoinCertificate> coinCertificateList;

    CoinCertificateListViewAdapter coinCertificateListViewAdapter;

    String customerId;

    /**
     * Runs on the main thread. 2001 shows a server message, or a network-error toast when the text
     * is empty. 3001 carries the coupon JSON array. 1001 is handed to Utils.showBuilder. The
     * handler is also passed to HttpVolley with each request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CoinCertificateActivity.this);
                    break;
                case 2001:
                    // The error callback sends an empty string, so network failures reach the
                    // generic network-error toast instead of a server message.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CoinCertificateActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CoinCertificateActivity.this);
                    }
                    break;
                case 3001:
                    String Data = msg.obj.toString();
                    List<CoinCertificate> newList = gson.fromJson(Data, new TypeToken<List<CoinCertificate>>() {
                    }.getType());
                    // 1 = 刷新，2 = 加载更多
                    if (httpType == 1) {
                        coinCertificateList.clear();
                        coinCertificateList.addAll(newList);
                        alv_coin_certificate.onRefreshComplete();
                        alv_coin_certificate.onLoadComplete();
                        alv_coin_certificate.setResultSize(newList.size());
                    } else if (httpType == 2) {
                        alv_coin_certificate.onLoadComplete();
                        coinCertificateList.addAll(newList);
                        alv_coin_certificate.setResultSize(newList.size());
                    }
                    // The caller's selection is re-applied after every load, because a refresh
                    // recreates every coupon object unselected.
                    setData();
                    if (coinCertificateListViewAdapter != null) {
                        coinCertificateListViewAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    Dialog dialog;

    int page = 1;
    int size = 20;
    /**
     * Decides whether a coupon response replaces (1) or extends (2) the list; pull-to-refresh
     * resets it to 1.
     */
    int httpType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_certificate);
        ButterKnife.bind(this);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        customerId = getIntent().getStringExtra("customerId");
        // Unchecked cast of the serialized extra; stays null when the caller passed nothing.
        coinCertificateListSelect = (List<CoinCertificate>) getIntent().getSerializableExtra("coinCertificateList");

        // Gson is created before initViews, which sends the first request whose result is parsed
        // with it.
        initBaseViews();
        setTitle(getString(R.string.coin_certificate_title));
        gson = new Gson();
        initViews();

    }

    private void initViews() {
        if (coinCertificateList == null) {
            coinCertificateList = new ArrayList<>();
        }
        coinCertificateListViewAdapter = new CoinCertificateListViewAdapter(coinCertificateList, this);
        alv_coin_certificate.setAdapter(coinCertificateListViewAdapter);
        // Load-more is switched off, so new data arrives only through the first load and
        // pull-to-refresh.
        alv_coin_certificate.setLoadEnable(false);
        alv_coin_certificate.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                httpType = 1;
                GetCouponListByCustID();
            }
        });
        coinCertificateListViewAdapter.setOnClickListener(new CoinCertificateListViewAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A coupon whose items were already fetched opens the dialog at once; otherwise
                // the items are requested first. Either way the clicked view is cast to TextView,
                // because the chosen item's name is written into it.
                if (coinCertificateList.get(position).getProdItemModelList() != null) {
                    dialogCouponItem(position, coinCertificateList.get(position).getProdItemModelList(), (TextView) view);
                } else {
                    GetCouponItemLists(coinCertificateList.get(position).getID(), view, position);
                }
            }
        });
        GetCouponListByCustID();
        ll_coin_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every selected coupon needs at least one selected item. Example: coupon A is
                // selected and both its items are unselected, so a toast names A and nothing is
                // returned. A selected coupon whose items were never fetched (null list) is
                // rejected the same way.
                boolean isSelectItem;
                List<CoinCertificate> coinCertificates = new ArrayList<>();
                for (int i = 0; i < coinCertificateList.size(); i++) {
                    if (coinCertificateList.get(i).isSelect()) {
                        coinCertificates.add(coinCertificateList.get(i));
                        isSelectItem = false;
                        if (coinCertificateList.get(i).getProdItemModelList() != null) {
                            for (int j = 0; j < coinCertificateList.get(i).getProdItemModelList().size(); j++) {
                                if (coinCertificateList.get(i).getProdItemModelList().get(j).isSelect()) {
                                    isSelectItem = true;
                                    break;
                                }
                            }
                        }
                        if (!isSelectItem) {
                            ToastUtil.show(CoinCertificateActivity.this, "兑换券" + coinCertificateList.get(i).getCouponName() + "没有选择兑换项目！");
                            return;
                        }
                    }
                }
                // The intent only carries the extra back to the caller; result code 0x43 (67)
                // tells the caller that a coupon selection came back.
                Intent intent = new Intent(CoinCertificateActivity.this, CustomerCarReceptionOrderActivity.class);
                intent.putExtra("coinCertificateList", (Serializable) coinCertificates);
                setResult(0x43, intent);
                finish();
            }
        });
    }

    /**
     * For each earlier choice, the first coupon with the same CouponInfoCode is marked selected
     * and its items are fetched silently. Example: earlier codes [A] and loaded list [B, A] mark
     * index 1 and fetch items for it. A code not found in the new list is skipped.
     */
    private void setData() {
        if (coinCertificateListSelect != null) {
            for (int i = 0; i < coinCertificateListSelect.size(); i++) {
                for (int j = 0; j < coinCertificateList.size(); j++) {
                    if (coinCertificateListSelect.get(i).getCouponInfoCode().equals(coinCertificateList.get(j).getCouponInfoCode())) {
                        coinCertificateList.get(j).setSelect(true);
                        GetCouponItemLists(coinCertificateList.get(j).getID(), j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends a GET with custId and Shopid. On success the Result string goes to the handler as
     * 3001; a server failure sends its Message as 2001; a transport error sends an empty 2001. The
     * loading dialog is created only when a request is actually sent, which is when these
     * callbacks can run.
     */
    private void GetCouponListByCustID() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // 请求成功
                MLog.i("获取当前用户所有可用的兑换券:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean Success field throws JSONException, which is only
                    // printed; the dialog has already been dismissed by then.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = Result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // A failed load must still end the pull-to-refresh indicator, since the
                        // 3001 path that normally ends it is not taken.
                        alv_coin_certificate.onRefreshComplete();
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
                alv_coin_certificate.onRefreshComplete();
                Message msg = new Message();
                msg.obj = "";
                msg.what = 2001;
                handler.sendMessage(msg);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCouponListByCustID;
            path = path + "?" + "custId=" + customerId;
            path = path + "&" + "Shopid=" + employee.getShopId();
            MLog.i("获取当前用户所有可用的兑换券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            alv_coin_certificate.onRefreshComplete();
        }
    }

    /**
     * Row-click variant: shows a loading dialog, caches the fetched items on the coupon at
     * `position`, then opens the item dialog for the clicked view. Transport errors only close the
     * loading dialog.
     */
    private void GetCouponItemLists(String coinCertificateId, View view, int position) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // 请求成功
                dialog.dismiss();
                MLog.i("获取当前兑换券可以兑换的项目列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        List<ProdItemModel> prodItemModelList = gson.fromJson(Result, new TypeToken<List<ProdItemModel>>() {
                        }.getType());
                        // Caching the list lets the next tap on the same row open the dialog
                        // without a request.
                        coinCertificateList.get(position).setProdItemModelList(prodItemModelList);
                        dialogCouponItem(position, prodItemModelList, (TextView) view);
                    } else {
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
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCouponItemLists;
            path = path + "?" + "couponid=" + coinCertificateId;
            path = path + "&" + "Shopid=" + employee.getShopId();
            path = path + "&" + "Companyid=" + employee.getCompanyId();
            MLog.i("获取当前兑换券可以兑换的项目列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Background variant used only by setData, which calls it after its own null check on the
     * earlier selection. It shows no dialog, and after caching the items it restores which item
     * had been chosen.
     */
    private void GetCouponItemLists(String coinCertificateId, int position) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // 请求成功
                MLog.i("获取当前兑换券可以兑换的项目列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        List<ProdItemModel> prodItemModelList = gson.fromJson(Result, new TypeToken<List<ProdItemModel>>() {
                        }.getType());
                        coinCertificateList.get(position).setProdItemModelList(prodItemModelList);
                        // 恢复之前已选择的兑换项目
                        for (int i = 0; i < coinCertificateListSelect.size(); i++) {
                            if (coinCertificateListSelect.get(i).getCouponInfoCode().equals(coinCertificateList.get(position).getCouponInfoCode())) {
                                for (int j = 0; j < coinCertificateListSelect.get(i).getProdItemModelList().size(); j++) {
                                    if (coinCertificateListSelect.get(i).getProdItemModelList().get(j).isSelect()) {
                                        for (int k = 0; k < coinCertificateList.get(position).getProdItemModelList().size(); k++) {
                                            if (coinCertificateListSelect.get(i).getProdItemModelList().get(j).getProdItemId()
                                                    .equals(coinCertificateList.get(position).getProdItemModelList().get(k).getProdItemId())) {
                                                coinCertificateList.get(position).getProdItemModelList().get(k).setSelect(true);
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        // Redraws the rows, since these selections changed after the list was
                        // shown.
                        coinCertificateListViewAdapter.notifyDataSetChanged();
                    } else {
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
                // Transport errors are only logged here; no dialog is open and no message is
                // shown.
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCouponItemLists;
            path = path + "?" + "couponid=" + coinCertificateId;
            path = path + "&" + "Shopid=" + employee.getShopId();
            path = path + "&" + "Companyid=" + employee.getCompanyId();
            MLog.i("获取当前兑换券可以兑换的项目列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Opens a single-choice item picker for the coupon at `positiona`. The X icon closes it
     * without changing any selection.
     */
    private void dialogCouponItem(int positiona, List<ProdItemModel> prodItemModelList, TextView textView) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        // Set after show(), so this layout replaces the content the dialog installs when it is
        // first shown.
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择项目");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // The employee-name adapter is reused here to render the item list.
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, prodItemModelList);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every item first keeps at most one item selected per coupon.
                for (int i = 0; i < prodItemModelList.size(); i++) {
                    prodItemModelList.get(i).setSelect(false);
                }
                prodItemModelList.get(position).setSelect(true);
                textView.setText(prodItemModelList.get(position).getProdItemName());
                // Choosing an item also selects its coupon, so the confirm view will return it.
                coinCertificateList.get(positiona).setSelect(true);
                coinCertificateListViewAdapter.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }
}
