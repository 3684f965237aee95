/*
 * Shows a paged grid of check-car tools loaded from the server, with pull-to-refresh, load-more,
 * and a tap that opens the tool's details screen. GetCheckTools builds a GET URL from page and
 * size, and its callback turns the response into handler messages. A 3001 message carries the Data
 * JSON text, and a 2001 message carries the server's Message or an empty string for network and
 * parse failures. The handler parses Data into CheckTool objects and either replaces or appends
 * them, chosen by httpType. It then finishes the refresh or load-more gesture on the layout that
 * the pull listener stored. page, httpType and pullToRefreshLayout are shared between the pull
 * listener and the handler.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.personalCenter.adapter.CheckCarToolGridViewAdapter;
import com.calvilia.technicianeshop.entity.CheckTool;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.gridView.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCarToolActivity extends BaseActivity {

    GridView gv_checkcar_tool;

    CheckCarToolGridViewAdapter checkCarToolGridViewAdapter;
    List<CheckTool> checkToolList;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_tool);
        gson = new Gson();
        initBaseViews();
        setTitle(getString(R.string.checkcar_tool_title));
        initViews();
        GetCheckTools();
    }

    private void initViews() {
        checkToolList = new ArrayList<>();
        PullToRefreshLayout ptr = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ptr.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh restarts from the first page, so a list that has loaded pages 1 to 3
                // is rebuilt from page 1 alone.
                page = 1;
                httpType=0;//0刷新，2加载更多
                GetCheckTools();
                // Storing the layout after the request is started still works, because results
                // reach the handler only through its message queue, which runs after this callback
                // returns.
                CheckCarToolActivity.this.pullToRefreshLayout = pullToRefreshLayout;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request; if it fails, the 2001 branch steps it
                // back, so going from page 3 to 4 and failing leaves page at 3.
                page++;
                httpType=2;
                GetCheckTools();
                CheckCarToolActivity.this.pullToRefreshLayout = pullToRefreshLayout;
            }
        });
        gv_checkcar_tool = (GridView) ptr.getPullableView();
        // The adapter holds this same list instance, so the handler's in-place clear and addAll
        // need only notifyDataSetChanged to show new data.
        checkCarToolGridViewAdapter = new CheckCarToolGridViewAdapter(this, checkToolList);
        gv_checkcar_tool.setAdapter(checkCarToolGridViewAdapter);

        gv_checkcar_tool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(CheckCarToolActivity.this, CheckCarToolDetailsActivity.class);
                // Grid position i indexes the same list the adapter shows; the tool is passed as a
                // Serializable extra that the details screen reads back.
                intent.putExtra("checkTool", checkToolList.get(i));
                startActivity(intent);
            }
        });
    }

    PullToRefreshLayout pullToRefreshLayout;
    int page = 1;
    /**
     * Each page request asks for 10 tools.
     */
    int size = 10;

    private void GetCheckTools() {
        NetCallBackVolley callback = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车工具:" + response);
                try {
                    JSONObject jsonObjectA = new JSONObject(response);
                    // getBoolean throws JSONException when Success is missing or not a boolean,
                    // which ends in the catch below as a generic 2001.
                    Boolean status = jsonObjectA.getBoolean("Success");
                    if (status) {
                        String str = jsonObjectA.getString("Result");
                        // Result is re-parsed from its string form, and Data is passed on as text
                        // so Gson can map it in the handler.
                        JSONObject jsonObjectB = new JSONObject(str);
                        String Data = jsonObjectB.getString("Data");
                        Message msg=new Message();
                        msg.obj=Data;
                        msg.what=3001;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObjectA.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg=new Message();
                    // An empty text makes the handler show the generic network-error toast instead
                    // of a server message.
                    msg.obj="";
                    msg.what=2001;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                Message msg=new Message();
                msg.obj="";
                msg.what=2001;
                handler.sendMessage(msg);
            }
        };
        // With no network no request is sent and a 2001 message with an empty text follows.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCheckTools;
            path += "?page=" + page;
            path += "&size=" + size;
            MLog.i("查车工具：" + path);
            HttpVolley.volleStringRequestGetString(path, callback, handler);
        } else {
            Message msg=new Message();
            msg.obj="";
            msg.what=2001;
            handler.sendMessage(msg);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CheckCarToolActivity.this);
                    break;
                case 2001:
                    // On the first load httpType is 0 and no layout has been stored yet, so the
                    // null checks skip finishing a gesture that never started.
                    if (httpType==0){
                        if (pullToRefreshLayout!=null)pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }else if (httpType==2){
                        page--;
                        if (pullToRefreshLayout!=null)pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    // Every 2001 sender puts a String in obj; an empty one means no server message
                    // was available.
                    String errorMessage = msg.obj.toString();
                    if (errorMessage == null || errorMessage.equals("")){
                        ToastUtil.showNetworkError(CheckCarToolActivity.this);
                    }else{
                        ToastUtil.show(CheckCarToolActivity.this, errorMessage);
                    }
                    break;
                case 3001:
                    String Data = msg.obj.toString();
                    // The TypeToken keeps the generic element type so Gson builds CheckTool
                    // objects rather than untyped maps.
                    List<CheckTool> checkTools = gson.fromJson(Data, new TypeToken<List<CheckTool>>(){}.getType());
                    // Refresh replaces the whole list, while load-more appends the new page after
                    // the tools already shown.
                    if (httpType==0){
                        checkToolList.clear();
                        checkToolList.addAll(checkTools);
                        if (pullToRefreshLayout!=null)pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }else if (httpType==2){
                        checkToolList.addAll(checkTools);
                        if (pullToRefreshLayout!=null)pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }

                    if (checkCarToolGridViewAdapter==null)return;
                    checkCarToolGridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Selects how the next result is applied: 0 for refresh and for the first load, 2 for
     * load-more.
     */
    int httpType=0;
}
