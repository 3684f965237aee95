/*
 * Shows a searchable, paged stock list fetched from the Urls.KuCun endpoint, with pull-to-refresh,
 * load-more and a barcode scanner that fills the search box. Startup, refresh, load-more and each
 * keyword change first set page and type, then call getAllData, which builds the GET URL from
 * keyword, page and size. The response callback parses Result.Data into DataBean rows and either
 * replaces dataList or appends to it, then notifies the adapter built on that list. Errors,
 * malformed replies and offline starts go through finishFailedRequest, which ends the list's
 * refresh or load state and steps the page back after a failed load. Tapping a row opens
 * KuCunItemContentActivity with that row.
 */
package com.calvilia.technicianeshop.activity.inventory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.inventory.adapter.KuCunInquiryAdapter;
import com.calvilia.technicianeshop.activity.inventory.bean.KuCunBean.ResultBean.DataBean;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此页面用于显示库存信息
 */

public class KuCunInquiryActivity extends Activity {

    private ImageView iv_left;
    private TextView tv_title;
    private ImageView iv_right;
    private AutoListView al_kcContent;
    private EditText et_ss_ssgjc;
    private KuCunInquiryAdapter adapter;
    private List<DataBean> dataList;
    /**
     * Current search text. It is read when the request URL is built and again when a response
     * arrives, so replies to an older keyword can be dropped.
     */
    private String keyword = ""; // 关键字

    /**
     * Page to request, starting at 1. Refresh and keyword changes reset it, load-more increments
     * it, and a failed load decrements it again.
     */
    private int page = 1; // 请求分页
    private int size = 10; // 请求每页显示数量
    private Gson gson;

    /**
     * The response callback reads this field when the reply arrives rather than keeping a copy per
     * request, so it must still hold the value set before the matching getAllData call.
     */
    int type = 1; // 1是刷新，2是加载
    /**
     * Request code for the scanner launch; onActivityResult only handles results that carry this
     * code.
     */
    private int REQUEST_CODE = 0;
    private ImageView iv_ss_gjcClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), this);
        setContentView(R.layout.activity_kucun_inquiry);
        ZXingLibrary.initDisplayOpinion(this);
        initView();

        page = 1; // 刷新页数
        // The first load uses the empty keyword and type 1, so its result replaces the empty list.
        getAllData();
    }

    public void initView() {
        // getAllData only changes this list in place and then notifies the adapter built from it,
        // so the field is never reassigned.
        dataList = new ArrayList<>();
        adapter = new KuCunInquiryAdapter(this, dataList);
        al_kcContent = (AutoListView) findViewById(R.id.al_kcContent);
        gson = new Gson();
        iv_ss_gjcClose = (ImageView) findViewById(R.id.iv_ss_gjcClose);// 搜索关键词内容清空内容按钮
        iv_ss_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher below, which hides this button and
                // reloads with an empty keyword.
                et_ss_ssgjc.setText("");
            }
        });
        al_kcContent.setAdapter(adapter);
        al_kcContent.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 and replaces the list.
                page = 1; //刷新第一页数据
                type = 1;
                getAllData();
            }
        });
        al_kcContent.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                //加载更多内容
                page = page + 1;
                // Type 2 makes the response append to dataList instead of replacing it.
                type = 2;
                getAllData();
            }
        });

        et_ss_ssgjc = (EditText) findViewById(R.id.et_ss_ssgjc);
        et_ss_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are not allowed in the keyword. Text with a space is rewritten without
                // it, and that setText fires this watcher again with the clean text, which then
                // runs the search; for example, pasting "a b" leads to one search for "ab".
                if (editable.toString().indexOf(" ") == -1) {
                    if (editable.toString().length() > 0) {
                        iv_ss_gjcClose.setVisibility(View.VISIBLE);
                    } else {
                        iv_ss_gjcClose.setVisibility(View.GONE);
                    }
                    page = 1; // 刷新第一页
                    type = 1; // 刷新
                    keyword = editable.toString(); // 搜索关键字
                    // Each accepted change starts a new request; getAllData drops replies for
                    // keywords that have since changed.
                    getAllData();
                } else {
                    et_ss_ssgjc.setText(editable.toString().replace(" ", ""));
                    // Rewriting the text moves the cursor, so it is put back at the end.
                    et_ss_ssgjc.setSelection(et_ss_ssgjc.getText().toString().length());// 切换到尾部
                }
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("库存查询");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 调用二维码工具类
                 */
                Intent openCameraIntent = new Intent(KuCunInquiryActivity.this, CaptureActivity.class);
                // The scan result comes back through onActivityResult with REQUEST_CODE.
                startActivityForResult(openCameraIntent, REQUEST_CODE);
            }
        });
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        al_kcContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataList != null && dataList.size() > 0) {
                    // Rows are offset by one against dataList: the row at position p shows
                    // dataList.get(p - 1), so position 1 is the first item, and position size + 1,
                    // one past the last item, opens nothing.
                    if (position != (dataList.size() + 1)) {
                        Intent intent = new Intent(KuCunInquiryActivity.this, KuCunItemContentActivity.class);
                        // The DataBean is passed as a Serializable extra; type 1 tells the detail
                        // screen to show it instead of fetching by id.
                        intent.putExtra("kucun", dataList.get(position - 1));
                        intent.putExtra("type", 1); // 1是库存传
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Result type 1 carries the decoded text, which is put into the search box so the
            // TextWatcher searches for it; type 2 means decoding failed.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                et_ss_ssgjc.setText(result);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.show(this, "解析条形码失败!");
            }
        }
    }

    /**
     * Code 2001 is posted by the response callback in getAllData; the handler is also passed to
     * HttpVolley with each request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, KuCunInquiryActivity.this);
                    break;
                case 2001:
                    // Code 2001 carries the server's Message text; an empty message falls back to
                    // the generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(KuCunInquiryActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(KuCunInquiryActivity.this);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    List<DataBean> list = gson.fromJson(data, new TypeToken<List<DataBean>>() {
                    }.getType());
                    break;
            }

        }
    };

    /*
     * 获取库存信息
     */
    public void getAllData() {
        // The keyword is captured for each request. Both callbacks compare it with the current
        // keyword and ignore the reply if it has changed; for example, a late reply for "a" is
        // dropped once the box holds "ab".
        final String requestKeyword = keyword;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取库存信息:" + response);
                if (!requestKeyword.equals(keyword)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The body is expected as Success plus Result holding Data as a JSON array; a
                    // missing key throws JSONException, which is handled like a failed request.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(str);
                        String Data = jsonObject1.getString("Data");
                        List<DataBean> list = gson.fromJson(Data, new TypeToken<List<DataBean>>() {
                        }.getType());
                        // Type 1 replaces the list for a refresh or a new keyword; type 2 appends
                        // the next page. setResultSize receives the number of rows just received.
                        if (type == 1) {
                            dataList.clear();
                            dataList.addAll(list);
                            al_kcContent.setResultSize(list.size());
                            al_kcContent.onRefreshComplete();
                        } else if (type == 2) {
                            al_kcContent.onLoadComplete();
                            dataList.addAll(list);
                            al_kcContent.setResultSize(list.size());
                        } else if (type == 3) {
                            al_kcContent.onRefreshComplete();
                            dataList.clear();
                            dataList.addAll(list);
                            al_kcContent.setResultSize(list.size());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // When Success is false, the server's Message is posted to the handler as
                        // code 2001 and shown as a toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged. The list stays as it was and the refresh or load
                    // state is completed.
                    e.printStackTrace();
                    finishFailedRequest();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (!requestKeyword.equals(keyword)) {
                    return;
                }
                finishFailedRequest();
            }
        };
        // When offline, no request is sent and the refresh or load state is completed.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.KuCun;
            // The keyword is URL-encoded; page and size are plain integers. For example, keyword
            // "ab" on page 2 gives ?keyword=ab&page=2&size=10.
            path = path + "?keyword=" + Uri.encode(keyword);
            path = path + "&page=" + page;
            path = path + "&size=" + size;
            MLog.i("获取库存信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            finishFailedRequest();
        }
    }

    /**
     * Ends whichever list state the failed request started and shows the network-error toast.
     * After a failed load-more the page is stepped back, so the next load asks for the same page
     * again: if page 3 fails, page returns to 2 and the next onLoad requests 3.
     */
    private void finishFailedRequest() {
        if (type == 2) {
            page = page - 1;
            al_kcContent.onLoadComplete();
        } else {
            al_kcContent.onRefreshComplete();
        }
        ToastUtil.showNetworkError(KuCunInquiryActivity.this);
    }


}
