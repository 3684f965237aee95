/*
 * Lets the user browse a paged, searchable, category-filtered list of service items fetched over
 * HTTP and pick items with quantities. The picks are merged into a map of chosen items and, in
 * some modes, returned as an activity result. onCreate reads the launch mode and price tier,
 * builds the views, fetches categories and seeds the committed selection map; onResume then loads
 * page 1. Each product fetch goes through getPageProdItem, whose callback posts a message to
 * handler; handler fills pimList and re-marks committed quantities. Taps add to a pending map and
 * a badge counter, and only the complete button merges pending picks into the committed map.
 */
package com.calvilia.technicianeshop.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.CategorySelectionMenuRecyclerViewAdapter;
import com.calvilia.technicianeshop.activity.order.adapter.RecycleViewDivider;
import com.calvilia.technicianeshop.activity.order.adapter.ServiceContentSetAdapter;
import com.calvilia.technicianeshop.activity.quotation.AddQuotationActivity;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.ProdCateModel;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.LinkedHashMapShare;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeviceInformationSetActivity extends BaseActivity {

    ImageView iv_back;
    TextView iv_add;
    AutoListView lv_set_service_content;
    ServiceContentSetAdapter adapter;
    /**
     * Rows currently shown. It is replaced on page-1 loads and appended to on later pages, and its
     * items are the same objects that taps put into the pending map.
     */
    List<ProdItemModel> pimList;
    /**
     * Load mode read by handler: 1 replaces the list and chains a page-2 fetch, 2 appends, and 3
     * replaces without chaining. Every page-1 entry point sets it to 1, and onLoad sets 2.
     */
    int type;
    DrawerLayout drawerlayout;
    /**
     * Category filter sent as prodType. "1" is both the default and the value the synthetic
     * all-categories row maps to.
     */
    String prodType = "1";
    String keyword = "";
    /**
     * Page number for the next request; size fixes each page at 10 rows.
     */
    int page = 1;
    int size = 10;
    LinearLayout ll_service_screening;
    LinearLayout ll_service_complete;
    TextView tv_service_prodcateName;
    EditText et_ss_ssgjc;
    ImageView iv_ss_gjcClose;
    RecyclerView rv_category_selection_menu;
    CategorySelectionMenuRecyclerViewAdapter rvAdapter;
    List<ProdCateModel> prodCateModels;
    Gson gson;
    /**
     * Committed selection, keyed by item id alone for uiType 1, 5 and 6 and by id + type + "A"
     * otherwise. It changes only on the complete button or during onCreate's seeding.
     */
    HashMap<String, ProdItemModel> prodItemModelMap;
    Employee employee;
    /**
     * Pending picks since the screen opened, keyed like prodItemModelMap. Insertion order is kept,
     * so the merge walks items in tap order.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapSelecte = new LinkedHashMap<>();
    LinearLayout ll_service_add;

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1 in replace mode. Because onResume follows
        // onCreate, this is also the first product load.
        type = 1;
        this.page = 1;
        getPageProdItem();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), SeviceInformationSetActivity.this);
        setContentView(R.layout.layout_set_service_content);
        // This launch extra decides the title, the visible buttons, the key format and what
        // completion does. It is 0 when absent.
        uiType = getIntent().getIntExtra("type", 0);
        initTitle();
        gson = new Gson();
        pimList = new ArrayList<ProdItemModel>();
        prodCateModels = new ArrayList<ProdCateModel>();
        // initView builds the adapter while priceType is still 0, so the tier read below has to be
        // pushed into it with setPriceType afterwards.
        initView();
        GetProdCate();
        if (uiType == 1 || uiType == 3 || uiType == 4 || uiType == 5 || uiType == 6) {
            priceType = getIntent().getIntExtra("carLevel",0);
            adapter.setPriceType(priceType);
            if(uiType ==1|| uiType== 5 ||uiType== 6){
                // Modes 1, 5 and 6 work on the map held by LinkedHashMapShare; modes 3 and 4 take
                // a serialized map from the intent.
                prodItemModelMap= LinkedHashMapShare.getInstance().getMemoryMap();
            }else{
                prodItemModelMap = (HashMap<String, ProdItemModel>) getIntent().getSerializableExtra("prodItemModelMap");
                // Entries of type 2 (mode 3) or type 0 (mode 4) are dropped. Keys are collected
                // first and removed after the loop, so the map is not changed while its values are
                // being iterated.
                List<String> deleteKey = new ArrayList<>();
                for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                    if(uiType == 3){
                        if(prodItemModel.getType() == 2)
                            deleteKey.add(prodItemModel.getProdItemId()+prodItemModel.getType()+"A");
                    }else{
                        if(prodItemModel.getType() == 0)
                            deleteKey.add(prodItemModel.getProdItemId()+prodItemModel.getType()+"A");
                    }
                }
                for (int i = 0; i < deleteKey.size(); i++) {
                    prodItemModelMap.remove(deleteKey.get(i));
                }
            }
            if (prodItemModelMap == null) {
                prodItemModelMap = new HashMap<>();
            }else if(prodItemModelMap.size()>0){
                // Each entry whose getProdType() equals the fixed service label counts toward the
                // badge with at least one unit, because a stored quantity of 0 is raised to 1
                // first. For example, quantities 0 and 3 give a badge of 1 + 3 = 4.
                for (String key:prodItemModelMap.keySet()){
                    if(prodItemModelMap.get(key).getProdType().equals("服务")) {
                        if(prodItemModelMap.get(key).getSelectNumber()==0) {
                            prodItemModelMap.get(key).setSelectNumber(1);
                        }
                        number+=prodItemModelMap.get(key).getSelectNumber();
                    }
                }
                tv_service_complete_number.setVisibility(View.VISIBLE);
                tv_service_complete_number.setText(number+"");
            }
        }
    }

    private void initTitle() {
        initBaseViews();
        if (uiType == 2) {
            setTitle("服务信息设置");
        } else {
            setTitle("添加服务");
        }
    }

    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_left);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 添加按钮
         */
        iv_add = (TextView) findViewById(R.id.title_three_right);
        iv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        /**
         * 服务完成按钮
         */
        ll_service_complete = (LinearLayout) findViewById(R.id.ll_service_complete);
        ll_service_complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The bundle gets no extras, so the result intents below carry only their result
                // codes.
                Bundle bundle = new Bundle();
                // Selections are merged into prodItemModelMap only when this button is pressed.
                // Existing keys get the new quantity. New entries are stored under the same key
                // used for the selection.
                for (String key : prodItemModelMapSelecte.keySet()) {
                    if (prodItemModelMap.containsKey(key)) {
                        prodItemModelMap.get(key).setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber());
                    }else {
                        prodItemModelMap.put(key,prodItemModelMapSelecte.get(key));
                    }
                }
                // Mode 1 returns result code 25 and mode 6 returns
                // Constants.AddQuotation_ServiceInformationSet, and both finish the screen. Modes
                // 3, 4 and 5 stay open after the merge.
                if (uiType == 1) {
                    Intent intent = new Intent(SeviceInformationSetActivity.this, CustomerCarReceptionOrderActivity.class);
                    intent.putExtras(bundle);
                    setResult(25, intent);
                    finish();
                } else if (uiType == 5) {
                } else if (uiType == 3 || uiType == 4) {
                    // Mode 4 zeroes every committed quantity right after merging, so its entries
                    // stay in the map with a count of 0.
                    if (uiType == 4) {
                        for (String key : prodItemModelMap.keySet()) {
                            prodItemModelMap.get(key).setSelectNumber(0);
                        }
                    }
                } else if (uiType == 6) {
                    Intent intent = new Intent(SeviceInformationSetActivity.this, AddQuotationActivity.class);
                    intent.putExtras(bundle);
                    setResult(Constants.AddQuotation_ServiceInformationSet, intent);
                    finish();
                }

            }
        });
        /**
         * 服务完成数量提示
         */
        tv_service_complete_number = (TextView) findViewById(R.id.tv_service_complete_number);

        ll_service_add = (LinearLayout) findViewById(R.id.ll_service_add);
        // The adapter renders pimList directly, so changes to that list only show after
        // notifyDataSetChanged.
        adapter = new ServiceContentSetAdapter(pimList, this, priceType);
        // Mode 2 shows the title's add button, hides the complete bar and turns the adapter's
        // update controls off; every other mode does the opposite. The add bar is hidden in both
        // cases.
        if (uiType == 2) {
            iv_add.setVisibility(View.VISIBLE);
            ll_service_complete.setVisibility(View.GONE);
            ll_service_add.setVisibility(View.GONE);
            adapter.setIsShowUpdate(false);
        } else {
            iv_add.setVisibility(View.GONE);
            ll_service_complete.setVisibility(View.VISIBLE);
            ll_service_add.setVisibility(View.GONE);
            adapter.setIsShowUpdate(true);
        }
        lv_set_service_content = (AutoListView) findViewById(R.id.lv_set_service_content);
        lv_set_service_content.setAdapter(adapter);
        lv_set_service_content.setOnRefreshListener(new AutoListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                getPageProdItem();
            }
        });
        lv_set_service_content.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Advances to the next page in append mode. The page number is bumped before
                // getPageProdItem builds the URL.
                page++;
                type = 2;
                getPageProdItem();
            }
        });
        lv_set_service_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The list counts one leading row before the data, so position 1 maps to pimList
                // index 0. Taps are ignored in mode 2.
                if (pimList.size() > 0 && pimList.size() > (position - 1) && uiType != 2) {
                    ProdItemModel pim = pimList.get(position - 1);
                    // For items with per-grade pricing, the tier from carLevel picks which price
                    // becomes both the price and the actual unit price: 1 uses the normal price, 2
                    // the medium price and 3 the top price. Tier 0, or a missing tier price,
                    // leaves the current values as they are.
                    if (pim.isCarGradeSetting()) {
                        switch (priceType) {
                            case 0:
                                break;
                            case 1:
                                if (pim.getNormalPrice() == null) {
                                    pim.setPrice(pim.getPrice());
                                } else {
                                    pim.setPrice(pim.getNormalPrice());
                                    pim.setActualUnitPrice(pim.getNormalPrice());
                                }
                                break;
                            case 2:
                                if (pim.getMediumPrice() == null) {
                                    pim.setPrice(pim.getPrice());
                                } else {
                                    pim.setPrice(pim.getMediumPrice());
                                    pim.setActualUnitPrice(pim.getMediumPrice());
                                }
                                break;
                            case 3:
                                if (pim.getTopPrice() == null) {
                                    pim.setPrice(pim.getPrice());
                                } else {
                                    pim.setPrice(pim.getTopPrice());
                                    pim.setActualUnitPrice(pim.getTopPrice());
                                }
                                break;
                        }
                    }
                    // Mode 4 forces the item's type to 2 before the key is built, so its key ends
                    // in "2A".
                    if (uiType == 4) {
                        pim.setType(2);
                    }
                    String key;
                    // Worked key: item id "P7" with type 2 gives "P7" in modes 1, 5 and 6, and
                    // "P72A" otherwise.
                    if (uiType == 1 ||uiType == 5||uiType == 6) {
                        key = pim.getProdItemId() ;
                    }else {
                        key = pim.getProdItemId() + pim.getType() + "A";
                    }
                    // In mode 4 the badge grows only the first time an item appears in neither
                    // map; in every other mode each tap adds one.
                    if (uiType == 4) {
                        if(!prodItemModelMap.containsKey(key)&&!prodItemModelMapSelecte.containsKey(key)){
                            number++;
                        }
                    }else {
                        number++;
                    }
                    // The quantity is one more than the pending count if there is one, else one
                    // more than the committed count, and a never-seen item starts at 1. Example:
                    // committed 2 with no pending entry gives 3, and a second tap gives 4. Mode 4
                    // leaves a known item's quantity unchanged.
                    if (prodItemModelMap.containsKey(key)) {
                        if (uiType != 4) {
                            if (prodItemModelMapSelecte.containsKey(key)) {
                                pim.setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber() + 1);
                            } else {
                                pim.setSelectNumber(prodItemModelMap.get(key).getSelectNumber() + 1);
                            }
                        }
                    } else {
                        if (prodItemModelMapSelecte.containsKey(key)) {
                            if (uiType != 4) {
                                pim.setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber() + 1);
                            }
                        } else {
                            pim.setSelectNumber(1);
                        }
                    }
                    // In modes 1, 5 and 6, a committed entry's unit price, work hours, remark,
                    // discount and total are copied onto the tapped item, overriding the tier
                    // price set above.
                    if(uiType == 1||uiType == 5||uiType == 6) {
                        if (prodItemModelMap.containsKey(pim.getProdItemId())){
                            pim.setActualUnitPrice(prodItemModelMap.get(pim.getProdItemId()).getActualUnitPrice());
                            pim.setWorkHour(prodItemModelMap.get(pim.getProdItemId()).getWorkHour());
                            pim.setRemark(prodItemModelMap.get(pim.getProdItemId()).getRemark());
                            pim.setDiscount(prodItemModelMap.get(pim.getProdItemId()).getDiscount());
                            pim.setTotalNumber(prodItemModelMap.get(pim.getProdItemId()).getTotalNumber());
                        }
                    }
                    // Putting the tapped object under its key replaces any earlier pending object
                    // for the same key.
                    prodItemModelMapSelecte.put(key, pim);
                    tv_service_complete_number.setVisibility(View.VISIBLE);
                    tv_service_complete_number.setText(number + "");
                    adapter.notifyDataSetChanged();

                }
            }
        });
        et_ss_ssgjc = (EditText) findViewById(R.id.et_ss_ssgjc);
        et_ss_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    iv_ss_gjcClose.setVisibility(View.VISIBLE);
                } else {
                    iv_ss_gjcClose.setVisibility(View.GONE);
                }
                // Every keystroke restarts from page 1. The page-1 request bumps
                // requestGeneration, so answers for older keywords are dropped.
                page = 1;
                type = 1;
                keyword = s.toString();
                getPageProdItem();
            }
        });
        // Looked up after the watcher is attached; the watcher fires only on later edits, and this
        // field is set by then.
        iv_ss_gjcClose = (ImageView) findViewById(R.id.iv_ss_gjcClose);
        iv_ss_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides this icon and reloads with an
                // empty keyword.
                et_ss_ssgjc.setText("");
            }
        });
        /**
         * 筛选按钮
         */
        ll_service_screening = (LinearLayout) findViewById(R.id.ll_service_screening);
        ll_service_screening.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                drawerlayout.openDrawer(Gravity.RIGHT);
            }
        });
        tv_service_prodcateName = (TextView) findViewById(R.id.tv_service_prodcateName);

        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        rv_category_selection_menu = (RecyclerView) findViewById(R.id.rv_category_selection_menu);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_category_selection_menu.setLayoutManager(llm);
        rvAdapter = new CategorySelectionMenuRecyclerViewAdapter(this, prodCateModels);
        rv_category_selection_menu.setAdapter(rvAdapter);
        rv_category_selection_menu.addItemDecoration(new RecycleViewDivider(SeviceInformationSetActivity.this, LinearLayoutManager.VERTICAL));
        rvAdapter.setOnItemClickLitener(new CategorySelectionMenuRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onClickListener(View view, int position) {
                drawerlayout.closeDrawer(Gravity.RIGHT);
                ProdCateModel prodCateModel = prodCateModels.get(position);
                tv_service_prodcateName.setText(prodCateModel.getProdCateName());
                page = 1;
                type = 1;
                // The "-1" id belongs to the all-categories row that GetProdCate puts first; it
                // maps back to the default prodType "1".
                if (prodCateModel.getProdCateId().equals("-1")) {
                    prodType = "1";
                } else {
                    prodType = prodCateModel.getProdCateId();
                }
                getPageProdItem();

            }

            @Override
            public void OnLongClickListener(View view, int position) {

            }
        });
        ll_service_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Applies network results on the activity's thread: 3001 fills the list, 2001 shows an error
     * text and 1001 calls Utils.showBuilder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3001:
                    // Results carry the generation of the request that sent them, and anything
                    // older than the latest page-1 request is ignored. This keeps a slow reply for
                    // an old keyword or category from overwriting the list.
                    if (msg.arg1 != requestGeneration) {
                        break;
                    }
                    String data = msg.obj.toString();
                    List<ProdItemModel> newPimList = gson.fromJson(data, new TypeToken<List<ProdItemModel>>() {
                    }.getType());
                    // A replace load immediately chains a page-2 fetch in append mode, so one
                    // refresh fills up to 2 × 10 = 20 rows. That second request keeps the same
                    // generation because its page is not 1.
                    if (type == 1) {
                        pimList.clear();
                        pimList.addAll(newPimList);
                        lv_set_service_content.setResultSize(newPimList.size());
                        lv_set_service_content.onRefreshComplete();
                        page = 2;
                        type = 2;
                        getPageProdItem();
                    } else if (type == 2) {
                        lv_set_service_content.onLoadComplete();
                        pimList.addAll(newPimList);
                        lv_set_service_content.setResultSize(newPimList.size());
                    } else if (type == 3) {
                        lv_set_service_content.onRefreshComplete();
                        pimList.clear();
                        pimList.addAll(newPimList);
                        lv_set_service_content.setResultSize(newPimList.size());
                    }
                    // Committed quantities are written onto loaded rows matched by prodItemId, not
                    // by map key. When two entries share an id, which keys in modes 3 and 4 allow,
                    // the entry iterated last decides.
                    if ((uiType == 1 || uiType == 5 || uiType ==3||uiType == 4||uiType == 6) && prodItemModelMap != null && prodItemModelMap.size() > 0) {
                        for (String key: prodItemModelMap.keySet()) {
                            for (int i = 0; i < pimList.size(); i++) {
                                if (pimList.get(i).getProdItemId().equals(prodItemModelMap.get(key).getProdItemId())
                                        ) {
                                    pimList.get(i).setSelectNumber(prodItemModelMap.get(key).getSelectNumber());
                                }
                            }
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(SeviceInformationSetActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(SeviceInformationSetActivity.this);
                    }
                    break;
                case 1001:
                    Utils.showBuilder(null, SeviceInformationSetActivity.this);
                    break;
            }
        }
    };

    /**
     * 获取服务产品
     */
    private void getPageProdItem() {
        // Only page-1 requests start a new generation. Later pages reuse it, so their results stay
        // valid for the list they extend.
        if (page == 1) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取服务配件订单数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When Success is true, Result holds a JSON string whose Data field is the
                    // item array, and that array is passed on as text for handler to parse;
                    // otherwise the Message text is shown. Parse errors are only printed, and the
                    // list stays as it was.
                    Boolean status = jsonObject.getBoolean("Success");
                    Message msg;
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject resulobj = new JSONObject(result);
                        String data = resulobj.getString("Data");
                        msg = new Message();
                        msg.obj = data;
                        msg.arg1 = generation;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        msg = new Message();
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
                ToastUtil.showNetworkError(SeviceInformationSetActivity.this);
            }
        };
        // When the device is offline, nothing is sent and no message reaches handler.
        if (Utils.isNetworkAvailable(SeviceInformationSetActivity.this)) {
            String path = Urls.PageProdItem;
            path += "?page=" + page;
            path += "&size=" + size;
            // The keyword is user text and is URI-encoded; an empty keyword sends an empty
            // parameter, and AdaptationModel is always sent empty.
            path += "&keyword=" + Uri.encode(keyword);
            path += "&prodType=" + prodType;
            path += "&AdaptationModel=";
            MLog.i("获取服务配件数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取服务类别
     */
    public void GetProdCate() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取分类:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    Message msg;
                    // The all-categories row is added before the server's list each time this
                    // succeeds, and onCreate calls this method once. The adapter is notified here
                    // directly rather than through handler.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        ProdCateModel prodCateModel = new ProdCateModel();
                        prodCateModel.setProdCateId("-1");
                        prodCateModel.setProdCateName("全部");
                        prodCateModels.add(prodCateModel);
                        List<ProdCateModel> newlist = gson.fromJson(result, new TypeToken<List<ProdCateModel>>() {
                        }.getType());
                        prodCateModels.addAll(newlist);
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        msg = new Message();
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
                ToastUtil.showNetworkError(SeviceInformationSetActivity.this);

            }
        };
        if (Utils.isNetworkAvailable(SeviceInformationSetActivity.this)) {
            String path = Urls.GetProdCate;
            // Only categories under parent id 1 are requested.
            path += "?parentId=1";
            MLog.i("获取分类：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Launch mode from the "type" extra; the code branches on values 1 to 6.
     */
    int uiType;
    /**
     * Price tier from the "carLevel" extra, used by the tap handler's switch and by the adapter.
     * It stays 0 unless the mode is 1, 3, 4, 5 or 6.
     */
    int priceType = 0;
    TextView tv_service_complete_number;
    /**
     * Badge count of picked service units. onCreate seeds it from the committed map, and taps
     * raise it.
     */
    int number = 0;
    /**
     * Bumped by each page-1 fetch and echoed in arg1 of list results, so handler can tell current
     * replies from stale ones.
     */
    int requestGeneration = 0;


}
