/*
 * Shows a paged, searchable list of customers loaded from the server. Depending on the integer
 * "type" extra, tapping a row opens a details or order screen, or returns that customer to the
 * calling screen as a result. Every load goes through getPageConsumer, which builds a query from
 * the shared fields keyword, isVip, ConsumerType, shopId and page. Its network callback posts the
 * parsed data to handler, which replaces or appends to customerList and refreshes the adapter. The
 * search box, pull-to-refresh, load-more and the filter popup each reset or advance page before
 * calling getPageConsumer, and the shop list for the filter is fetched on demand by GetShopList.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.CarWashOrderActivity;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.CustomerQueryListViewAdapter;
import com.calvilia.technicianeshop.activity.quotation.QuotationSystemActivity;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Shop;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindow;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户查询页面
 */
public class CustomerQueryActivity extends BaseActivity {

    /**
     * 当前页码
     */
    private int page = 1;

    /**
     * 每页展示10条数据
     */
    private final int size = 10;

    /**
     * 搜索关键字
     */
    private String keyword = "";

    /**
     * Member filter sent as the isVip query parameter: "1" and "2" match the two member radio
     * buttons, and an empty string matches the "all" button and is sent as an empty value.
     */
    private String isVip = "";

    /**
     * Customer-kind filter sent as ConsumerType, using the same "1", "2" or empty convention as
     * isVip; it changes only when the filter popup is confirmed.
     */
    private String ConsumerType = "";

    /**
     * Shop filter sent as shopId. It is empty when "全部" is picked and is set as soon as a shop is
     * picked in the dropdown, before the popup is confirmed.
     */
    private String shopId = "";

    /**
     * Shop chosen in the filter, or null for all shops; it is only read to show the chosen name
     * when the popup opens again.
     */
    Shop shop;

    @BindView(R.id.iv_right_screening)
    ImageView iv_right_screening;//右侧筛选
    @BindView(R.id.iv_add_customer)
    ImageView iv_add_customer;//添加客户
    @BindView(R.id.lv_customer_query)
    AutoListView lv_customer_query;
    @BindView(R.id.et_customer_query_search)
    EditText et_customer_query_search;//搜索输入框
    @BindView(R.id.tv_customer_query_shop_pop)
    TextView tv_customer_query_shop_pop;
    @BindView(R.id.iv_et_customer_query_search_delete)
    ImageView iv_et_customer_query_search_delete;//搜索删除


    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never reassigned
     * after initViews, so the adapter keeps seeing the same instance.
     */
    List<Customer> customerList;
    CustomerQueryListViewAdapter customerQueryListViewAdapter;

    /**
     * Shops for the filter dropdown. It stays empty until GetShopList succeeds, and its size
     * decides whether the filter button fetches shops or opens the popup directly.
     */
    List<Shop> shopList;

    Gson gson;
    /**
     * Mode taken from the launching intent's "type" extra, 0 when absent; it only selects what a
     * row tap does, and getPageConsumer's own type parameter shadows it inside that method.
     */
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_query);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.customer_query_title));
        gson = new Gson();
        shopList = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        initViews();
        // First load uses mode 0, which makes the handler replace the list contents.
        getPageConsumer(0);
    }

    /**
     * 初始化
     */
    private void initViews() {
        customerList = new ArrayList<>();
        customerQueryListViewAdapter = new CustomerQueryListViewAdapter(this, customerList);
        lv_customer_query.setAdapter(customerQueryListViewAdapter);
        lv_customer_query.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page and uses mode 0, so the handler replaces
                // the list instead of appending.
                page = 1;
                getPageConsumer(0);
            }
        });
        lv_customer_query.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more advances page before sending; on a network error the callback steps it
                // back, so page 3 failing returns page to 2 and the next load asks for page 3
                // again.
                page++;
                getPageConsumer(2);
            }
        });
        lv_customer_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position 0 is the list header, data items start at 1
                if (position >= 1 && customerList.size() >= position) {
                    Customer customer = customerList.get(position - 1);
                    // Mode 1 opens the details screen and keeps this list open underneath.
                    if (type == 1) {
                        Intent intent = new Intent(CustomerQueryActivity.this, CustomerDetailsActivity.class);
                        intent.putExtra("customer", customerList.get(position - 1));
                        startActivity(intent);
                    } else if (type == 5) {
                        Intent intent = new Intent(CustomerQueryActivity.this, ReceptionOrderActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("customer", customerList.get(position - 1));
                        startActivity(intent);
                        finish();
                    } else if (type == 7) {
                        // Modes that return a customer reject one with a null or empty car code by
                        // showing a toast, and the list stays open.
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent = new Intent(CustomerQueryActivity.this, ReceptionOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("customer", customer);
                            intent.putExtras(bundle);
                            // The caller receives this intent in onActivityResult with the
                            // customer under the "customer" key and this result code.
                            setResult(Constants.ReceptionOrder_CustomerQuery, intent);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                    } else if (type == 1001) {
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent = new Intent(CustomerQueryActivity.this, CheckCarTaskActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("customer", customer);
                            intent.putExtras(bundle);
                            // The result code here is the same number as the mode that selected
                            // this branch.
                            setResult(1001, intent);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                    } else if (type == Constants.QuotationSystem_CustomerQuery) {
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent = new Intent(CustomerQueryActivity.this, QuotationSystemActivity.class);
                            intent.putExtra("customer", customer);
                            setResult(Constants.QuotationSystem_CustomerQuery, intent);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                    } else if (type == Constants.CarWashOrder_CustomerQuery) {
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent = new Intent(CustomerQueryActivity.this, CarWashOrderActivity.class);
                            intent.putExtra("customer", customer);
                            setResult(Constants.CarWashOrder_CustomerQuery, intent);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                    }
                }
            }
        });
        et_customer_query_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, including the setText("") done by the delete icon.
                String str = editable.toString();
                if (customerList != null) {
                    // Old rows are cleared at once so results for the previous keyword are not
                    // shown while the new request is pending.
                    customerList.clear();
                    customerQueryListViewAdapter.notifyDataSetChanged();
                }

                if (str.length() > 0) {
                    iv_et_customer_query_search_delete.setVisibility(View.VISIBLE);
                    page = 1;
                    keyword = str;
                    // Mode 4 reaches the handler's last branch, which also replaces the list;
                    // typing "a" then "ab" sends two requests, and the "a" reply is dropped
                    // because keyword no longer equals "a".
                    getPageConsumer(4);
                } else {
                    iv_et_customer_query_search_delete.setVisibility(View.GONE);
                    page = 1;
                    keyword = "";
                    // Empty text clears the keyword and reloads the unfiltered first page.
                    getPageConsumer(0);
                }
            }
        });
    }

    @OnClick({R.id.iv_right_screening, R.id.iv_add_customer, R.id.iv_et_customer_query_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_customer:
                Intent intent = new Intent(CustomerQueryActivity.this, AddCustomerActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_right_screening:
                // The first tap fetches shops, and the popup opens from that request's callback;
                // later taps reuse the cached shopList.
                if (shopList.size() > 0) {
                    showScreeningPop();
                } else {
                    GetShopList();
                }
                break;
            case R.id.iv_et_customer_query_search_delete:
                // Clearing the text runs afterTextChanged, which hides this icon and reloads
                // without a keyword.
                et_customer_query_search.setText("");
                break;
        }
    }

    private void showScreeningPop() {
        View screeningPopView = LayoutInflater.from(this).inflate(R.layout.customer_query_screening_pop, null);
        final RadioGroup rg_customer_screening_type = screeningPopView.findViewById(R.id.rg_customer_screening_type);
        final RadioGroup rg_customer_screening_member_type = screeningPopView.findViewById(R.id.rg_customer_screening_member_type);
        LinearLayout ll_customer_screening_qd = screeningPopView.findViewById(R.id.ll_customer_screening_qd);
        final LinearLayout ll_customer_screening_shop = screeningPopView.findViewById(R.id.ll_customer_screening_shop);
        final TextView tv_customer_screening_shop = screeningPopView.findViewById(R.id.tv_customer_screening_shop);
        // Radio buttons are preselected from the current filter values so the popup reflects the
        // active filter.
        if (isVip.equals("1")) {
            rg_customer_screening_member_type.check(R.id.rb_customer_screening_member_hy);
        } else if (isVip.equals("2")) {
            rg_customer_screening_member_type.check(R.id.rb_customer_screening_member_fhy);
        } else {
            rg_customer_screening_member_type.check(R.id.rb_customer_screening_member_qb);
        }
        if (ConsumerType.equals("1")) {
            rg_customer_screening_type.check(R.id.rb_customer_screening_gr);
        } else if (ConsumerType.equals("2")) {
            rg_customer_screening_type.check(R.id.rb_customer_screening_qy);
        } else {
            rg_customer_screening_type.check(R.id.rb_customer_screening_qb);
        }
        if (shop != null) {
            tv_customer_screening_shop.setText(shop.getShopName());
        } else {
            tv_customer_screening_shop.setText("全部");
        }

        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height layout constants.
        final PopupWindow screeningPop = new PopupWindow(screeningPopView, -1, -2);
        screeningPop.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup can dismiss it.
        screeningPop.setBackgroundDrawable(new BitmapDrawable());
        screeningPop.setTouchable(true);
        screeningPop.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup shows; the dismiss
        // listener below restores it to 1.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        screeningPop.setAnimationStyle(R.style.mypopwindow_anim_style_two);
        screeningPop.showAtLocation(iv_right_screening, Gravity.TOP, 0, 0);
        screeningPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        ll_customer_screening_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropdown entries are "全部" at index 0, followed by the shop names in shopList
                // order, so any position above 0 names a shop.
                final List<String> shopString = new ArrayList<>();
                shopString.add("全部");
                for (int i = 0; i < shopList.size(); i++) {
                    shopString.add(shopList.get(i).getShopName());
                }
                MyPopupWindow myPopupWindow = new MyPopupWindow(CustomerQueryActivity.this, ll_customer_screening_shop.getWidth(), shopString);
                myPopupWindow.showAsDropDown(tv_customer_query_shop_pop, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // The chosen shop is stored in shopId and shop at once, while the list
                        // reloads only when the confirm area is tapped.
                        tv_customer_screening_shop.setText(shopString.get(position));
                        if (shopString.get(position).equals("全部")) {
                            shopId = "";
                            shop = null;
                        } else {
                            // Shops are matched by name and the loop does not break, so if two
                            // shops share a name the last one wins.
                            for (int i = 0; i < shopList.size(); i++) {
                                if (shopList.get(i).getShopName().equals(shopString.get(position))) {
                                    shopId = shopList.get(i).getShopId();
                                    shop = shopList.get(i);
                                }
                            }
                        }
                    }
                });
            }
        });

        ll_customer_screening_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screeningPop.dismiss();
                // The checked radio button is turned back into the filter string; any other
                // button, including "all", gives an empty string.
                if (rg_customer_screening_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_gr) {
                    ConsumerType = "1";
                } else if (rg_customer_screening_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_qy) {
                    ConsumerType = "2";
                } else {
                    ConsumerType = "";
                }
                if (rg_customer_screening_member_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_member_hy) {
                    isVip = "1";
                } else if (rg_customer_screening_member_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_member_fhy) {
                    isVip = "2";
                } else {
                    isVip = "";
                }
                // A changed filter restarts at page 1, and mode 4 makes the handler replace the
                // list.
                page = 1;
                getPageConsumer(4);
            }
        });
    }

    /**
     * Loading dialog for GetShopList; it is created only when a network is available, and both
     * callbacks dismiss it.
     */
    Dialog getShopDialog;

    /**
     * Fetches the shop list, parses "Result" as a JSON array of Shop into shopList and then opens
     * the filter popup; when "Success" is false, the server "Message" goes to handler as message
     * 2001 for a toast.
     */
    private void GetShopList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取连锁下所有门店信息:" + response);
                getShopDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean "Success" throws JSONException, which is only
                    // printed; the dialog has already been dismissed above.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        shopList = gson.fromJson(str, new TypeToken<List<Shop>>() {
                        }.getType());
                        showScreeningPop();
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
                getShopDialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            getShopDialog = Utils.createLoadingDialog(CustomerQueryActivity.this, getString(R.string.app_dialog_getData));
            getShopDialog.show();
            String path = Urls.GetShopList;
            MLog.i("获取连锁下所有门店信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取客户
     */
    private void getPageConsumer(final int type) {
        // The keyword is captured when the request is sent, and a reply is applied only if keyword
        // still equals it, so a slow reply for an older search cannot overwrite newer results; the
        // type argument travels to handler as msg.arg1.
        final String requestKeyword = keyword;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("客户信息:" + response);
                if (!requestKeyword.equals(keyword)) {
                    // A dropped load-more reply must still end the list's loading state.
                    if (type == 2) {
                        lv_customer_query.onLoadComplete();
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        // "Result" holds an object whose "Data" field is the customer array; its
                        // raw JSON text is passed to handler and parsed there.
                        String Data = new JSONObject(str).getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.arg1 = type;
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
                // page is stepped back only if the keyword is unchanged, because a new search has
                // already reset page to 1.
                if (type == 2) {
                    if (requestKeyword.equals(keyword)) {
                        page--;
                    }
                    lv_customer_query.onLoadComplete();
                } else {
                    lv_customer_query.onRefreshComplete();
                }
            }
        };
        // When no network is available, no request is sent and neither callback runs.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.PageConsumer;
            // Only the keyword is URI-encoded; with page 2 and no filters the query is
            // "?keyword=&isVip=&page=2&size=10&ConsumerType=&shopId=".
            path += "?keyword=" + Uri.encode(keyword);
            path += "&isVip=" + isVip;
            path += "&page=" + page;
            path += "&size=" + size;
            path += "&ConsumerType=" + ConsumerType;
            path += "&shopId=" + shopId;

            MLog.i("获取客户：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Created with the looper of the thread that constructs the activity, so list and adapter
     * changes happen on that thread; it is also passed to HttpVolley with each request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CustomerQueryActivity.this);
                    break;
                case 2001:
                    // Message 2001 shows the server's message text, or a generic network-error
                    // toast when that text is empty.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerQueryActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerQueryActivity.this);
                    }
                    break;
                case 3001: {
                    String Data = msg.obj.toString();
                    int htype = msg.arg1;
                    // A null newList would make the addAll calls below throw, so Data is expected
                    // to be a JSON array.
                    List<Customer> newList = gson.fromJson(Data, new TypeToken<List<Customer>>() {
                    }.getType());
                    // Mode 0 replaces the list, ends the refresh indicator and reports the full
                    // list size.
                    if (htype == 0) {
                        customerList.clear();
                        customerList.addAll(newList);
                        lv_customer_query.onRefreshComplete();
                        if (customerList.size() <= 0) {
                            lv_customer_query.setResultSize(0);
                        }
                        lv_customer_query.setResultSize(customerList.size());
                    } else if (htype == 2) {
                        // Append mode reports only this page's count: 10 rows then 4 rows reports
                        // 4, while the replace branches report the whole list size.
                        lv_customer_query.onLoadComplete();
                        customerList.addAll(newList);
                        lv_customer_query.setResultSize(newList.size());
                    } else {
                        // Every other mode, such as 4 from search and filter, replaces the list
                        // like mode 0.
                        lv_customer_query.onRefreshComplete();
                        customerList.clear();
                        customerList.addAll(newList);
                        lv_customer_query.setResultSize(customerList.size());
                    }

                    if (customerQueryListViewAdapter != null) {
                        customerQueryListViewAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    };
}
