/*
 * Shows the details of one stock item, taken either from a DataBean passed in the intent or
 * fetched from the server by item id. When the type extra is 1, the serialized "kucun" extra is
 * shown at once; any other value reads storeItemId and calls GetProduct, whose response is parsed
 * into dataBean before setData fills the views. setData derives the available count as stored
 * minus locked stock and masks the cost price unless the Inventory_Cost permission is granted.
 * Server failure messages reach the user through the handler's code 2001.
 */
package com.calvilia.technicianeshop.activity.inventory;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.inventory.bean.KuCunBean.ResultBean.DataBean;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Permission;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此页面用于展示库存详情
 */

public class KuCunItemContentActivity extends Activity {
    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_kcpj_name;
    private TextView tv_kcpj_guige;
    private TextView tv_kcpj_xinghao;
    private TextView tv_kcpj_brand;
    private TextView tv_kxskc_count;
    private TextView tv_sdkc_count;
    private TextView tv_jysj_price;
    private TextView tv_cbjg_price;
    private DataBean dataBean;
    LinearLayout ll_cbjg;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), this);
        setContentView(R.layout.activity_kucun_item_content);
        initView();
        if (getIntent().getIntExtra("type", 0) == 1) {
            dataBean = (DataBean) getIntent().getSerializableExtra("kucun");
            setData();
        } else {
            // A missing id defaults to 0 and is still sent as id=0.
            int storeItemId = getIntent().getIntExtra("storeItemId", 0);
            GetProduct("" + storeItemId); // 按配件id获取配件内容
        }

    }

    /**
     * Finds views and wires the title and back button, so they work in fetch mode even when the
     * request fails.
     */
    public void initView() {
        tv_kcpj_name = (TextView) findViewById(R.id.tv_kcpj_name);
        tv_kcpj_guige = (TextView) findViewById(R.id.tv_kcpj_guige);
        tv_kcpj_xinghao = (TextView) findViewById(R.id.tv_kcpj_xinghao);
        tv_kcpj_brand = (TextView) findViewById(R.id.tv_kcpj_brand);
        tv_kxskc_count = (TextView) findViewById(R.id.tv_kxskc_count);
        tv_sdkc_count = (TextView) findViewById(R.id.tv_sdkc_count);
        tv_jysj_price = (TextView) findViewById(R.id.tv_jysj_price);
        tv_cbjg_price = (TextView) findViewById(R.id.tv_cbjg_price);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        ll_cbjg = (LinearLayout) findViewById(R.id.ll_cbjg);
        tv_title.setText("配件详情");
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void setData() {
        tv_kcpj_name.setText(dataBean.getProdItemName());
        tv_kcpj_guige.setText(dataBean.getSpec());
        tv_kcpj_xinghao.setText(dataBean.getModelNum());
        tv_kcpj_brand.setText(dataBean.getBrandName());
        // Available stock is stored minus locked: both are parsed with Utils.getDouble and
        // subtracted with Arith.sub, then Utils.doubleTwo formats the result. For example, stored
        // 10 and locked 3 give 7.
        tv_kxskc_count.setText(Utils.doubleTwo(Arith.sub(Utils.getDouble(dataBean.getStoreNum()), Utils.getDouble(dataBean.getLockNum()))));
        // The locked count is shown as received, without the formatting used for available stock.
        tv_sdkc_count.setText(dataBean.getLockNum());
        tv_jysj_price.setText("￥" + dataBean.getPrice());
        tv_cbjg_price.setText("￥" + dataBean.getCostPrice());

        tv_title.setText("配件详情");
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 有权限显示成本价格，无权限不显示
        if (!Utils.getPermission(Permission.Inventory_Cost, this, false)) {
            tv_cbjg_price.setText("****");
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, KuCunItemContentActivity.this);
                    break;
                case 2001:
                    // Code 2001 carries the server's Message; an empty string falls back to the
                    // generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(KuCunItemContentActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(KuCunItemContentActivity.this);
                    }
                    break;
            }
        }
    };

    //获取信息
    private void GetProduct(String storeItemId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("配件id查询库存:" + response);
                // The loading dialog is created just before the request is sent, so it exists
                // whenever this callback runs; both callbacks dismiss it first.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Here Result is a single object, not a list wrapped in Data as in the
                        // stock list response.
                        dataBean = new Gson().fromJson(result, DataBean.class);
                        setData();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not the expected JSON is reported as a network error, and the
                    // detail views stay empty.
                    ToastUtil.showNetworkError(KuCunItemContentActivity.this);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(KuCunItemContentActivity.this);
            }
        };
        // When offline, nothing is sent and no message is shown; the screen keeps its empty views.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, this.getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetProduct;
            // The id is appended unencoded; it is the decimal text of an int.
            path = path + "?id=" + storeItemId;
            MLog.i("配件id查询库存：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

}
