/*
 * Shows the employee's quotations in a paged, searchable, pull-to-refresh list, with add, open and
 * delete actions. getQuotationSystemList sends the request and its callbacks post Messages to
 * handler, which either replaces or extends quotationSystemList, the same list instance the
 * adapter displays. The fields Keyword, Page and type are the shared request state: refresh,
 * search and onResume set Page and type to 1, while reaching the list end increments Page and sets
 * type to 2. Adding a quotation first goes through a customer picker whose result comes back in
 * onActivityResult and opens AddQuotationActivity with type 1, while tapping a row opens it with
 * type 2. initViews must run before any reply arrives, because the handler writes to the list and
 * adapter it creates.
 */
package com.calvilia.technicianeshop.activity.quotation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.CustomDialog;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
*  报价单
* */
public class QuotationSystemActivity extends BaseActivity {

    /**
     * Loading dialog for a delete request; DeleteQuotation assigns it just before sending, and
     * both delete callbacks dismiss it.
     */
    Dialog deleteDialog;
    @BindView(R.id.et_quotation_search)
    EditText et_quotation_search;
    @BindView(R.id.iv_quotation_search_Close)
    ImageView iv_quotation_search_Close;

    @BindView(R.id.rv_quotation)
    RecyclerView rv_quotation;
    @BindView(R.id.srl_swiperefreshlayout)
    SwipeRefreshLayout srl_swiperefreshlayout;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Read from SharedTools in onCreate; its shop id and id are sent with every list request, so
     * it must be set before getQuotationSystemList runs.
     */
    Employee employee;

    /**
     * Filled in place by the handler and passed to the adapter in initViews, so the clear and
     * addAll calls plus a notify are what update the screen.
     */
    List<QuotationSystem> quotationSystemList;
    //报价单管理 ---适配器
    QuotationAdatper adapter;

    //序列化
    Gson gson;

    /**
     * Updated on every scroll and compared with the adapter's item count to detect that the last
     * position is on screen.
     */
    int lastVisibleItem;

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so
     * messages run on the main thread and may touch views. 2001 carries an error text, with an
     * empty string meaning a network failure, and 3001 carries the Data JSON with the request type
     * in arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Nothing in this class posts 1001 itself; the handler is also passed to
                    // HttpVolley.volleStringRequestGetString when deleting.
                    Utils.showBuilder(null, QuotationSystemActivity.this);
                    break;
                case 2001:
                    // Any failure stops the refresh spinner, whether or not a pull-to-refresh
                    // started the request.
                    srl_swiperefreshlayout.setRefreshing(false);
                    String msgStr = msg.obj.toString();
                    // An empty string comes from onMyErrorResponse, so network errors get the
                    // generic toast, while a server-side failure shows the server's Message text.
                    if (msgStr != null && !msgStr.equals(""))
                        ToastUtil.show(QuotationSystemActivity.this, msgStr);
                    else
                        ToastUtil.showNetworkError(QuotationSystemActivity.this);
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    // Data is a JSON array of quotations. arg1 carries the request's type and
                    // decides whether it replaces or extends the list.
                    List<QuotationSystem> newList = gson.fromJson(data, new TypeToken<List<QuotationSystem>>() {
                    }.getType());
                    // arg1 is the type captured when the request was sent, so it belongs to the
                    // request this reply answers.
                    if (msg.arg1 == 1) {//重新获取列表
                        // Type 1 covers refresh, search and resume, so the first page fully
                        // replaces the old rows.
                        quotationSystemList.clear();
                        quotationSystemList.addAll(newList);

                        srl_swiperefreshlayout.setRefreshing(false);

                        // Fewer than 10 items (the page Size) means there is no next page.
                        // LOADING_END switches the footer to its no-more state.
                        if (newList.size() < 10)
                            adapter.changeMoreStatus(QuotationAdatper.LOADING_END);

                    } else if (msg.arg1 == 2) {//添加列表
                        // Type 2 appends the next page; for example, page 2 with 10 items fills
                        // positions 10 to 19 after the first ten.
                        quotationSystemList.addAll(newList);

                        // With Size 10, a page of 7 items marks the end of the data.
                        if (newList.size() < 10)
                            adapter.changeMoreStatus(QuotationAdatper.LOADING_END);
                    } else {
                        // Any other arg1 also replaces the list, but leaves the spinner and footer
                        // state untouched.
                        quotationSystemList.clear();
                        quotationSystemList.addAll(newList);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Search text sent as Keyword; it is set to empty when the search box is cleared.
     */
    String Keyword = "";
    /**
     * One-based page number: reset to 1 on refresh, search and resume, incremented when scrolling
     * reaches the end.
     */
    int Page = 1;
    /**
     * Page size sent to the server; the handler's end-of-data checks compare against the literal
     * 10, so the two must change together.
     */
    int Size = 10;
    /**
     * getQuotationSystemList copies this into the request at send time, and the handler uses that
     * copy to choose between replace and append.
     */
    int type = 1; //1为重新获取 2为加载


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_system);

        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.quotation_title));
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        gson = new Gson();
        initViews();

        // On the first launch onResume runs after onCreate, so it sends a second page-1 request.
        getQuotationSystemList();
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新获取
        type=1;
        Page=1;
        // Runs on every return to this screen, including after AddQuotationActivity closes, so
        // page 1 is fetched again and replaces any appended pages.
        getQuotationSystemList();
    }


    private void initViews() {

        // Created before the adapter so that the adapter and the handler share this one instance.
        quotationSystemList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        rv_quotation.setLayoutManager(linearLayoutManager);
        adapter = new QuotationAdatper(this, quotationSystemList);
        // LOADING_MORE shows the loading footer until a short page sets LOADING_END.
        adapter.changeMoreStatus(QuotationAdatper.LOADING_MORE);
        rv_quotation.setAdapter(adapter);

        srl_swiperefreshlayout.setColorSchemeResources(R.color.title_color);
        // Pull-to-refresh goes back to page 1 with type 1, so the reply replaces the list.
        srl_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Page = 1;
                type = 1;
                getQuotationSystemList();
            }
        });

        // Paging: when scrolling stops with the last adapter position visible, the next page is
        // requested.
        rv_quotation.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when the last visible position is the final adapter position; for example,
                // with getItemCount() 11 it fires once position 10 is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    Page++;
                    type = 2;
                    getQuotationSystemList();
                    // Puts the footer back into its loading state while the next page is in
                    // flight.
                    adapter.changeMoreStatus(QuotationAdatper.LOADING_MORE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position for the idle check above.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        //列表点击事件
        adapter.setOnClickListener(new QuotationAdatper.OnClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                //报价单详情
                Intent intent = new Intent(QuotationSystemActivity.this, AddQuotationActivity.class);
                intent.putExtra("type", 2);
                // Passes the tapped quotation as an extra, so QuotationSystem must be Serializable
                // or Parcelable; type 2 marks it as an existing quotation.
                intent.putExtra("quotationSystem", quotationSystemList.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemDeleteClick(final int position) {
                //删除
                final CustomDialog dialog = new CustomDialog(QuotationSystemActivity.this, R.style.mystyle, R.layout.system_set_log_out, "提示",
                        "确定删除此报价单?");
                dialog.show();
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() { //确认按钮
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // The position is the one from the moment of the tap; DeleteQuotation
                        // reads the item at it right away, before any reply.
                        DeleteQuotation(position);
                    }
                });
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });

        //搜索
        et_quotation_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change sends a new page-1, type-1 request, so every keystroke replaces
                // the list with the matching results.
                if (editable.length() > 0) {
                    iv_quotation_search_Close.setVisibility(View.VISIBLE);

                    Keyword = editable.toString();
                    type = 1;
                    Page = 1;
                    getQuotationSystemList();
                } else {
                    iv_quotation_search_Close.setVisibility(View.GONE);

                    // Emptying the box resets the filter, so the unfiltered first page is loaded
                    // again.
                    Keyword = "";
                    type = 1;
                    Page = 1;
                    getQuotationSystemList();
                }

            }
        });
    }


    @OnClick({R.id.iv_add, R.id.iv_quotation_search_Close})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on both the add icon and the clear-search icon here.
        switch (view.getId()) {
            case R.id.iv_add:
                // Adding starts with a customer picker; the chosen customer comes back through
                // onActivityResult.
                Intent intent = new Intent(QuotationSystemActivity.this, CustomerQueryActivity.class);
                // The request code must match the case in onActivityResult.
                intent.putExtra("type",32);
                startActivityForResult(intent, Constants.QuotationSystem_CustomerQuery);
                break;
            case R.id.iv_quotation_search_Close:
                //清除搜索
                et_quotation_search.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A null result Intent, such as when the picker is closed with no selection, does nothing;
        // resultCode is not checked.
        if(data!=null){
            switch (requestCode){
                case Constants.QuotationSystem_CustomerQuery:
                    // The picked customer is forwarded with type 1, which opens
                    // AddQuotationActivity for a new quotation.
                    Customer customer = (Customer) data.getSerializableExtra("customer");
                    Intent intent = new Intent(QuotationSystemActivity.this,AddQuotationActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("customer",customer);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }



    /*
    * 服务后台获取报价单列表
    * */
    private void getQuotationSystemList(){
        // Request body: shop, employee, keyword and paging values, with empty sort field and
        // direction.
        final HashMap<String,String> map = new HashMap<>();
        map.put("ShopId",employee.getShopId());
        map.put("EmployeeId",employee.getId());
        map.put("Keyword",Keyword);
        map.put("Page",Page+"");
        map.put("Size",Size+"");
        map.put("SortField","");
        map.put("SortDir","");
        // Copied because the callback runs later, and type may change before the reply arrives.
        final int reqType = type;

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("报价系统:"+response.toString());
                try {
                    // Expected reply: a Success flag, Result as a JSON string whose Data field
                    // holds the array, and Message on failure.
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status) {
                        String result = jsonObject.getString("Result");
                        // Result is a string, so it is parsed again to reach Data.
                        String data = new JSONObject(result).getString("Data");

                        Message msg = new Message();
                        msg.obj=data;
                        msg.what=3001;
                        msg.arg1=reqType;
                        handler.sendMessage(msg);
                    }else{
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                Message msg = new Message();
                // An empty text makes the 2001 case show the generic network-error toast.
                msg.obj="";
                msg.what=2001;
                handler.sendMessage(msg);
            }
        };
        // Without a network nothing is sent, so no message reaches the handler.
        if(Utils.isNetworkAvailable(QuotationSystemActivity.this)) {
            HttpVolley.volleStringRequestPost(Urls.QuotationSystemList,map,ncbv);
        }
    }

    //删除报价单
    private void DeleteQuotation(final int position){
        // Keeps the item itself so that the success path can find it by id even if the list was
        // reloaded in the meantime.
        final QuotationSystem item = quotationSystemList.get(position);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("删除报价单:"+response);
                // deleteDialog is assigned before the request is sent, so it is set when either
                // callback runs.
                deleteDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status){
                        ToastUtil.show(QuotationSystemActivity.this,"删除成功!");
                        //删除成功后处理
                        int index = -1;
                        for (int i = 0; i < quotationSystemList.size(); i++) {
                            // Both ids pass through String.valueOf, so the comparison works
                            // whatever type getQuotationSystemId returns.
                            if (String.valueOf(quotationSystemList.get(i).getQuotationSystemId()).equals(String.valueOf(item.getQuotationSystemId()))) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            quotationSystemList.remove(index);
                            // Animates only the removed row instead of redrawing the whole list.
                            adapter.notifyItemRemoved(index);
                            // Rebinds the rows from index onward, so the positions their click
                            // handlers report match the shifted list.
                            adapter.notifyItemRangeChanged(index,quotationSystemList.size());
                        }
                    }else{
                        // A server refusal reuses the 2001 path, which shows the server's Message
                        // text.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                deleteDialog.dismiss();
                MLog.i(error.toString());
                // A failed request leaves the list unchanged and only shows the network-error
                // toast.
                ToastUtil.showNetworkError(QuotationSystemActivity.this);
            }
        };


        if(Utils.isNetworkAvailable(QuotationSystemActivity.this)) {

            // The loading dialog is created only when a request is actually sent.
            deleteDialog = Utils.createLoadingDialog(QuotationSystemActivity.this, getString(R.string.app_dialog_delete));
            deleteDialog.show();
            String path = Urls.DeleteQuotation;
            // The quotation id goes into the query string of a GET request.
            path +="?id="+quotationSystemList.get(position).getQuotationSystemId();
            MLog.i("删除报价单："+path);
            HttpVolley.volleStringRequestGetString(path,ncbv,handler);
        }
    }


}
