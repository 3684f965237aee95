/*
 * Shows a paged list of car-check teaching groups fetched over HTTP, and opens a details screen
 * with the chosen group's teaching items. onCreate builds the adapter around carCheckTeachList,
 * then GetCarCheckTeachs requests the page named by page and size. The Volley callback turns the
 * JSON reply into a Handler message: 3001 carries the Result array and 2001 carries an error text.
 * The handler reads httpType, which the refresh or load listener sets before each request. From
 * it, the handler decides whether the new page replaces the list or is appended, and which
 * completion call the list view gets.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCarTeaching.adapter.CheckCarTeachingListViewAdapter;
import com.calvilia.technicianeshop.entity.CarCheckTeachModel;
import com.calvilia.technicianeshop.utils.MLog;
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

public class CheckCarTeachingActivity extends BaseActivity{
    @BindView(R.id.lv_checkcar_teaching)
    AutoListView lv_checkcar_teaching;
    CheckCarTeachingListViewAdapter adapter;
    /**
     * The adapter holds this same list object, so the handler changes the list in place and then
     * calls notifyDataSetChanged rather than building a new adapter.
     */
    List<CarCheckTeachModel> carCheckTeachList;
    /**
     * page is 1-based and size is the page length; both are sent as query parameters, page moves
     * forward on load and is reset to 1 on refresh.
     */
    int page = 1, size = 10;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_teaching);
        ButterKnife.bind(this);
        gson = new Gson();
        initBaseViews();
        setTitle(getString(R.string.checkcar_teaching_title));
        // initViews must run before the first request, because the handler fills carCheckTeachList
        // and notifies the adapter that initViews creates.
        initViews();
        GetCarCheckTeachs();
    }

    private void initViews() {
        carCheckTeachList = new ArrayList<>();
        adapter = new CheckCarTeachingListViewAdapter(this, carCheckTeachList);
        lv_checkcar_teaching.setAdapter(adapter);

        lv_checkcar_teaching.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at the first page, and httpType 0 tells the handler to replace
                // the list.
                page = 1;
                httpType = 0;
                GetCarCheckTeachs();
            }
        });
        lv_checkcar_teaching.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load asks for the next page; httpType 2 makes the handler append on success, or
                // step page back by one on failure.
                page = page+1;
                httpType = 2;
                GetCarCheckTeachs();
            }
        });
        lv_checkcar_teaching.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of list indexes: position 1 opens item 0, and
                // position 0 or any position past the last item does nothing.
                if (position > 0 && position <= carCheckTeachList.size()){
                    Intent intent = new Intent(CheckCarTeachingActivity.this, CheckCarTeachingDetailsActivity.class);
                    // The group's teaching items are cast to Serializable to travel as an extra;
                    // CheckCarTeachingDetailsActivity reads them back under the same key.
                    intent.putExtra("carCheckTeachList",
                            (Serializable) carCheckTeachList.get(position - 1).getTeachs());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the GET path from page and size, e.g. page 2 and size 10 add ?page=2&size=10, and
     * sends it with HttpVolley, passing the handler along with the callback.
     */
    private void GetCarCheckTeachs(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车教学:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When Success is true, the Result field is sent unparsed as a 3001 message;
                    // when false, the server's Message text is sent as 2001.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status){
                        String str = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = str;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    }else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(2001, ""));
                }
            }
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                handler.sendMessage(handler.obtainMessage(2001, ""));
            }
        };
        // With no network no request is made, and a 2001 with an empty message goes to the handler.
        if(Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarCheckTeachs;
            path += "?page=" + page ;
            path += "&size=" + size ;
            MLog.i("查车教学：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            handler.sendMessage(handler.obtainMessage(2001, ""));
        }
    }
    /**
     * Records which action started the current request: 0 for the first load or a refresh, 2 for
     * load more; it is set before the request and read when the reply arrives.
     */
    int httpType = 0;
    /**
     * Created on the thread that builds the activity, so its messages are handled there and may
     * touch the list view and adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CheckCarTeachingActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty text means no server message was available, so a generic network
                    // error is shown instead.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CheckCarTeachingActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CheckCarTeachingActivity.this);
                    }
                    // A failed load-more undoes its page increment so the next load retries the
                    // same page, e.g. page 3 fails and page drops back to 2.
                    if (httpType == 2) {
                        page = page - 1;
                        lv_checkcar_teaching.onLoadComplete();
                    } else {
                        lv_checkcar_teaching.onRefreshComplete();
                    }
                    break;
                case 3001:
                    String Data = msg.obj.toString();
                    // The Result string is parsed as a JSON array of CarCheckTeachModel objects.
                    List<CarCheckTeachModel> newList = gson.fromJson(Data,
                            new TypeToken<List<CarCheckTeachModel>>(){}.getType());
                    if(httpType==0){
                        carCheckTeachList.clear();
                        carCheckTeachList.addAll(newList);
                        lv_checkcar_teaching.onRefreshComplete();
                        if(carCheckTeachList.size()<=0) {
                            lv_checkcar_teaching.setResultSize(0);
                        }
                        // After a refresh the list view gets the whole list size; after a
                        // load-more it gets only the size of the page just received, e.g. 10 for a
                        // full page or 4 for a shorter one.
                        lv_checkcar_teaching.setResultSize(carCheckTeachList.size());
                    }else if(httpType==2){
                        lv_checkcar_teaching.onLoadComplete();
                        carCheckTeachList.addAll(newList);
                        lv_checkcar_teaching.setResultSize(newList.size());
                    }
                    else{
                        lv_checkcar_teaching.onRefreshComplete();
                        carCheckTeachList.clear();
                        carCheckTeachList.addAll(newList);
                        lv_checkcar_teaching.setResultSize(carCheckTeachList.size());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
