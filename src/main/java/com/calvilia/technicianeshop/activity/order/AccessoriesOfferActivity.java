/*
 * Lists the priced parts for one VIN. onCreate reads the VIN extra, shows it, and binds an empty
 * list to PeiJianContentSetAdapter. It then starts one GET, and that request fills the shared list
 * in place. A reply without Success sends the server's Message to the handler as what 2001, which
 * shows it as a toast. A transport failure shows the network error toast instead.
 */
package com.calvilia.technicianeshop.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.PeiJianContentSetAdapter;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配件报价: the shop's parts that fit the car with this VIN (extra), with their prices (Urls.PageProdItem,
 * prodType 2, filtered by vin).
 */
public class AccessoriesOfferActivity extends BaseActivity {

    /**
     * The adapter is built over the same list object, so the reply clears and refills this list
     * rather than replacing it.
     */
    ListView lv_accessories_offer;
    List<ProdItemModel> list;
    PeiJianContentSetAdapter adapter;
    String VIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories_offer);
        initBaseViews();
        setTitle("配件报价");
        VIN = getIntent().getStringExtra("VIN");
        ((TextView) findViewById(R.id.tv_accessories_offer_vin)).setText("VIN：" + VIN);
        list = new ArrayList<>();
        // Builds the parts adapter over the shared list, passing 0 as its third argument.
        adapter = new PeiJianContentSetAdapter(list, this, 0);
        lv_accessories_offer = (ListView) findViewById(R.id.lv_accessories_offer);
        lv_accessories_offer.setAdapter(adapter);
        PageProdItem();
    }

    /**
     * Runs only when a network is available, and then asks for page 1 with up to 50 items. Nothing
     * on this screen asks for later pages, so parts past the fiftieth are not shown.
     */
    private void PageProdItem() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("配件报价:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // The part rows are nested twice: Result holds a JSON string whose Data
                        // field is the array Gson parses into ProdItemModel objects.
                        String data = new JSONObject(jsonObject.getString("Result")).getString("Data");
                        List<ProdItemModel> newList = new Gson().fromJson(data, new TypeToken<List<ProdItemModel>>() {
                        }.getType());
                        // Clears and refills the list before the adapter is notified, so the rows
                        // match the latest reply even if the request is ever repeated.
                        list.clear();
                        list.addAll(newList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // 2001 is the code the handler below turns into a toast of msg.obj.
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON is only printed, so the list stays as
                    // it was and the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(AccessoriesOfferActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The VIN goes into the query string as it came in the extra, and keyword and
            // AdaptationModel are sent empty.
            String path = Urls.PageProdItem + "?page=1&size=50&keyword=&prodType=2&AdaptationModel=&vin=" + VIN;
            MLog.i("配件报价：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Runs on the thread that created the activity, so the toasts and dialogs here reach the UI.
     * The request helper also receives this handler, and the 1001 case shows the dialog
     * Utils.showBuilder builds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, AccessoriesOfferActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast, so
                    // the user never sees a blank toast.
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(AccessoriesOfferActivity.this);
                    } else {
                        ToastUtil.show(AccessoriesOfferActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
