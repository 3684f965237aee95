/*
 * Shows a paged list of customer maintenance-due reminders and opens a detail screen for a tapped
 * entry. onCreate builds the list and adapter around maintainList and fetches the first page.
 * Pull-to-refresh resets page to 1 and load-more advances it; each sets type before calling
 * getMaintainConsumerList. The request callback turns the JSON reply into a Message for handler,
 * which parses the Data array with Gson and either replaces (type 1) or extends (type 2)
 * maintainList before notifying the adapter. The listeners, the callback and the handler share
 * page and type, so type must be set before each request.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.maintenanceRemind.adapter.BaoYangDaoQiListViewAdapter;
import com.calvilia.technicianeshop.entity.Maintain;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoYangDaoQiActivity extends Activity {

    /**
     * Page number sent with each request; it starts at 1 and undoLoadMore moves it back when a
     * load-more fails.
     */
    private int page = 1;
    private String size = "10";
    int type = 1; // 1刷新，2加载更多
    private TextView tv_title;
    private ImageView iv_left;
    /**
     * The adapter reads this same list instance; the code here only clears it and appends to it,
     * never replacing it, so the adapter keeps seeing the current data.
     */
    List<Maintain> maintainList;
    BaoYangDaoQiListViewAdapter adapter;
    AutoListView lv_bydq;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 沉浸式标题栏
         */
        Utils.setStatusBarColor(getWindow(), this);
        setContentView(R.layout.activity_bao_yang_dao_qi);
        // The list must exist before initView, because the adapter is built around this instance.
        maintainList = new ArrayList<>();
        gson = new Gson();
        initView();
        getMaintainConsumerList();
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("客户保养到期提醒");
        lv_bydq = (AutoListView) findViewById(R.id.lv_bydq);
        adapter = new BaoYangDaoQiListViewAdapter(BaoYangDaoQiActivity.this, maintainList);
        lv_bydq.setAdapter(adapter);

        lv_bydq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are offset by one: with 10 records, taps at 1 to 10 open records 0 to
                // 9, while taps at position 0 and position 11 are ignored.
                if(i > 0 && i != maintainList.size()+1){
                    Intent intent = new Intent(BaoYangDaoQiActivity.this,BaoYangDaoQiContentActivity.class);
                    intent.putExtra("maintain",maintainList.get(i-1));
                    startActivity(intent);
                }
            }
        });

        lv_bydq.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                getMaintainConsumerList();
            }
        });

        lv_bydq.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request and stepped back by undoLoadMore if the
                // request fails; for example, 3 becomes 4 and returns to 3.
                page = page + 1;
                type = 2;
                getMaintainConsumerList();
            }
        });
    }

    private void getMaintainConsumerList(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取保养提醒数据:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The reply carries a Success flag, a Result whose Data field holds the
                    // records and, on failure, a Message. Result is read as text and parsed again,
                    // and Data is passed on as raw JSON text for Gson.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        String data = new JSONObject(result).getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
                        // 3001 carries the data text and 2001 the server's message; handleMessage
                        // branches on these codes.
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
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(BaoYangDaoQiActivity.this);
                undoLoadMore();
            }
        };
        if(Utils.isNetworkAvailable(BaoYangDaoQiActivity.this)){
            String path = Urls.PageMaintainConsumerList;
            // Appends the paging query; with page 2 this gives "?page=2&size=10" after the
            // PageMaintainConsumerList URL.
            path = path + "?page=" + page;
            path = path + "&size=" + size;
            MLog.i("获取保养提醒数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }else{
            undoLoadMore();
        }
    }

    /**
     * Only a load-more (type 2) is undone: page returns to the last loaded page and the list's
     * loading state is ended. A refresh leaves page at 1.
     */
    private void undoLoadMore(){
        if(type == 2){
            page = page - 1;
            lv_bydq.onLoadComplete();
        }
    }


    /**
     * Created with the activity on the main thread, so handleMessage runs there and may change the
     * views and maintainList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    String strMsg = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if(strMsg != null && !strMsg.equals("")){
                        ToastUtil.show(BaoYangDaoQiActivity.this,strMsg);
                    }else{
                        ToastUtil.showNetworkError(BaoYangDaoQiActivity.this);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    // Refresh clears the list and refills it with this page, then passes the whole
                    // list size to setResultSize.
                    if(type == 1){
                        maintainList.clear();
                        List<Maintain> newMaintainList = gson.fromJson(data, new TypeToken<List<Maintain>>() {}.getType());
                        maintainList.addAll(newMaintainList);
                        lv_bydq.onRefreshComplete();
                        lv_bydq.setResultSize(maintainList.size());
                        if(adapter != null)
                            adapter.notifyDataSetChanged();
                    }else if(type == 2) {
                        // Load-more appends the new page and passes only that page's count to
                        // setResultSize, unlike refresh.
                        lv_bydq.onLoadComplete();
                        List<Maintain> newList = gson.fromJson(data, new TypeToken<List<Maintain>>() {}.getType());
                        maintainList.addAll(newList);
                        lv_bydq.setResultSize(newList.size());
                        if(adapter != null)
                            adapter.notifyDataSetChanged();
                    }else{
                        lv_bydq.onRefreshComplete();
                        maintainList.clear();
                        List<Maintain> newList = gson.fromJson(data, new TypeToken<List<Maintain>>() {}.getType());
                        maintainList.addAll(newList);
                        lv_bydq.setResultSize(newList.size());
                        if(adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                    break;
                // No code in this class posts 1001; handler is also handed to HttpVolley with each
                // request.
                case 1001:
                    Utils.showBuilder(null, BaoYangDaoQiActivity.this);
                    break;
            }
        }
    };


}
