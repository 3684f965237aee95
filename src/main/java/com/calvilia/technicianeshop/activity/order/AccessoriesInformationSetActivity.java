/*
 * Lets the user browse a paged, searchable, category-filtered list of parts and services from the
 * server, and tap items to build a selection that goes back to the calling screen. onCreate reads
 * the "type" extra into uiType, builds the views and loads categories. For several modes it also
 * seeds prodItemModelMap with items chosen earlier, taken from a shared memory map or an intent
 * extra. Every list fetch goes through getPageProdItem, whose network callback posts to the
 * handler, and the handler merges the page into pimList according to the type field set by
 * whatever started the fetch. Taps gather in prodItemModelMapSelecte and the running count number;
 * the complete button merges them into prodItemModelMap, while mode 8 returns one tapped item
 * instead.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.technicianeshop.activity.order.adapter.CategorySelectionMenuRecyclerViewAdapter;
import com.calvilia.technicianeshop.activity.order.adapter.PeiJianContentSetAdapter;
import com.calvilia.technicianeshop.activity.order.adapter.RecycleViewDivider;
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

/**
 * 就是通过此类提交你的配件信息到上个页面的
 */
public class AccessoriesInformationSetActivity extends BaseActivity {
    /**
     * Sent as the prodType query parameter. Choosing the "-1" category sets it back to "2", and
     * mode 8 replaces it with the ProdCateID extra before the first fetch.
     */
    String prodType = "2";   //默认查询配件
    String keyword = "";
    /**
     * One-based page number. Load-more increments it, and finishItemLoad decrements it when a
     * load-more request fails; size stays at 10 items per request.
     */
    int page = 1;
    int size = 10;
    /**
     * Car-model search text from the second search box, URL-encoded into the AdaptationModel query
     * parameter.
     */
    String AdaptationModel = "";
    ImageView iv_back;
    TextView iv_add;
    List<ProdCateModel> prodCateModels;
    Gson gson;
    Employee employee;
    /**
     * Items tapped on this screen, keyed the same way as prodItemModelMap for the current mode.
     * Insertion order is kept, so the complete button merges them in tap order.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapSelecte = new LinkedHashMap<>();
    /**
     * Items chosen before this screen opened. In modes 1, 5 and 6 this is the shared memory map
     * itself, so merges done here are visible to the caller without any intent data.
     */
    HashMap<String, ProdItemModel> prodItemModelMap; //记录已经选过的服务
    //list配件内容
    AutoListView lv_pjxx_content;
    PeiJianContentSetAdapter adapter;
    /**
     * Backing list shared with the adapter; the handler replaces or appends to it, and item taps
     * index into it.
     */
    List<ProdItemModel> pimList;
    RelativeLayout rl_acessories_sousuo;

    //配件信息设置
    RelativeLayout rl_acessories_car_sousuo;
    LinearLayout ll_service_complete;
    TextView tv_service_complete_number, tv_service_prodcateName;
    LinearLayout ll_service_screening, ll_service_add;
    //抽屉
    DrawerLayout drawerlayout;
    RecyclerView rv_category_selection_menu;
    CategorySelectionMenuRecyclerViewAdapter rvAdapter;
    //搜索框
    EditText et_ss_ssgjc, et_ss_car_ssgjc;
    ImageView iv_ss_car_gjcClose, iv_ss_gjcClose;
    /**
     * Read from the "type" extra. The default 0 takes the generic "add" title and shows the
     * complete button.
     */
    int uiType; // 1:增加小项  2 客户选哪个配件    3 客户新增服务配件  4 维修人员新增服务配件  5新增时候编辑配件价格  6报价增加智能修配件  8 修配人员选择智能修推荐项目
    /**
     * Read by the handler and by finishItemLoad when a response arrives, not when the request was
     * sent.
     */
    int type; // 1 刷新  2 加载更多  3 搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pjxx_content);
        gson = new Gson();
        pimList = new ArrayList<>();
        uiType = getIntent().getIntExtra("type", 0);
        prodCateModels = new ArrayList<>();
        // initView must run before initTitle, because initTitle changes the visibility of iv_add
        // and ll_service_complete, which initView looks up. The adapter is built there while
        // priceType is still 0 and is updated below.
        initView();
        initTitle();
        // Categories load once here; the item list is fetched in onResume, which also runs right
        // after onCreate.
        GetProdCate();
        // Mode 8 takes the car level as the price tier but loads no earlier selection, so
        // prodItemModelMap stays null in that mode.
        if (uiType == 8) {  //修配人员选择智能修推荐项目
            priceType = getIntent().getIntExtra("carLevel", 0);
            adapter.setPriceType(priceType);
        }
        if (uiType == 1 || uiType == 3 || uiType == 4 || uiType == 5 || uiType== 6) { //传过来的map
            priceType = getIntent().getIntExtra("carLevel", 0);
            adapter.setPriceType(priceType);
            if(uiType == 1 || uiType == 5 || uiType== 6){
                // Modes 1, 5 and 6 share the singleton's map by reference. Its keys are plain
                // prodItemId values.
                prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
            }else{
                // Modes 3 and 4 receive the map through the intent. Its keys are prodItemId + type
                // + "A"; for example, id "P7" with type 2 gives "P72A".
                prodItemModelMap = (HashMap<String, ProdItemModel>) getIntent().getSerializableExtra("prodItemModelMap");
                //如果是增加配件可以选择配件不可以选择服务 给过来的需要移除服务
                List<String> deleteKey = new ArrayList<>();
                // Mode 3 drops type 2 entries and mode 4 drops type 0 entries. Keys are collected
                // first and removed after the loop, because removing from a HashMap while
                // iterating its values throws ConcurrentModificationException.
                for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                    if (uiType == 3) {
                        if (prodItemModel.getType() == 2) {
                            deleteKey.add(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                        }
                    } else {
                        if (prodItemModel.getType() == 0) {
                            deleteKey.add(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                        }
                    }
                }
                for (int i = 0; i < deleteKey.size(); i++) {
                    prodItemModelMap.remove(deleteKey.get(i));
                }
            }
            // Falls back to an empty map so the containsKey calls in the tap and complete handlers
            // have a map to check.
            if (prodItemModelMap == null) {
                prodItemModelMap = new HashMap<>();
            } else {
                //显示配件的数量
                if (prodItemModelMap.size() > 0) {
                    for (String key : prodItemModelMap.keySet()) {
                        // A zero count is raised to 1, so each earlier item shows at least one
                        // unit.
                        if(prodItemModelMap.get(key).getSelectNumber()==0){
                            prodItemModelMap.get(key).setSelectNumber(1);
                        }
                        // Only entries whose prodType equals "配件" add their selectNumberPart to
                        // number, which then seeds the badge. For example, two part entries with 2
                        // and 1 give a badge of 3.
                        if (prodItemModelMap.get(key).getProdType().equals("配件"))
                            number += prodItemModelMap.get(key).getSelectNumberPart();
                    }
                    tv_service_complete_number.setVisibility(View.VISIBLE);
                    tv_service_complete_number.setText(number + "");
                }
            }
        }
    }
    /**
     * Mode 8 also hides the add and complete controls, because a tap there returns immediately.
     * Its category override must happen before onResume's first fetch.
     */
    private void initTitle() {
        initBaseViews();
        if (uiType == 2) {
            setTitle("配件信息设置");
        } else if (uiType == 8) {
            setTitle("更换配件");
            prodType = getIntent().getStringExtra("ProdCateID");
            iv_add.setVisibility(View.GONE);
            ll_service_complete.setVisibility(View.GONE);
        } else {
            setTitle("添加配件");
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
        iv_add = (TextView) findViewById(R.id.title_three_right);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        lv_pjxx_content = (AutoListView) findViewById(R.id.lv_pjxx_content);
        // priceType is still 0 at this point; onCreate passes the real tier afterwards through
        // setPriceType.
        adapter = new PeiJianContentSetAdapter(pimList, this, priceType);
        lv_pjxx_content.setAdapter(adapter);
        lv_pjxx_content.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with type 1, so the handler replaces the
                // list.
                page = 1;
                type = 1;
                getPageProdItem();
            }
        });
        lv_pjxx_content.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page with type 2, so the handler appends; a failure
                // rolls page back in finishItemLoad.
                page++;
                type = 2;
                getPageProdItem();
            }
        });
        ll_service_complete = (LinearLayout) findViewById(R.id.ll_service_complete);
        ll_service_add = (LinearLayout) findViewById(R.id.ll_service_add);
        // Mode 2 only picks an item, so the complete button is hidden and the adapter shows no
        // update controls.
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
        ll_service_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bundle is left empty. In modes 1 and 6 the caller gets the merged items
                // through the shared memory map that prodItemModelMap points to.
                Bundle bundle = new Bundle();
                for (String key : prodItemModelMapSelecte.keySet()) {
                    //对新增的项目进行处理
                    if (prodItemModelMap.containsKey(key)) {
                        prodItemModelMap.get(key).setSelectNumberPart(prodItemModelMapSelecte.get(key).getSelectNumberPart());
                    } else {
                        prodItemModelMapSelecte.get(key).setRemark("");
                        prodItemModelMap.put(prodItemModelMapSelecte.get(key).getProdItemId(), prodItemModelMapSelecte.get(key));
                    }
                }
                // Mode 1 finishes with result code 25 and mode 6 with the quotation constant.
                // Other modes merge but leave the screen open.
                if (uiType == 1) {
                    Intent intent = new Intent(AccessoriesInformationSetActivity.this, CustomerCarReceptionOrderActivity.class);
                    intent.putExtras(bundle);
                    setResult(25, intent);
                    finish();
                } else if (uiType == 6) {
                    Intent intent = new Intent(AccessoriesInformationSetActivity.this, AddQuotationActivity.class);
                    intent.putExtras(bundle);
                    setResult(Constants.AddQuotation_AccessoriesInformationSet, intent);
                    finish();
                }

            }
        });
        tv_service_complete_number = (TextView) findViewById(R.id.tv_service_complete_number);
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
                // The clear icon is shown only while there is text. Every edit starts a fresh
                // search from page 1 with type 3, which replaces the list.
                if (editable.toString().length() > 0) {
                    iv_ss_gjcClose.setVisibility(View.VISIBLE);
                } else {
                    iv_ss_gjcClose.setVisibility(View.GONE);
                }
                page = 1;
                type = 3;
                keyword = editable.toString();
                getPageProdItem();
            }
        });
        iv_ss_car_gjcClose = (ImageView) findViewById(R.id.iv_ss_car_gjcClose);
        iv_ss_car_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the car-model watcher, which reruns the search with an
                // empty AdaptationModel.
                et_ss_car_ssgjc.setText("");
            }
        });
        et_ss_car_ssgjc = (EditText) findViewById(R.id.et_ss_car_ssgjc);
        et_ss_car_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_ss_car_gjcClose.setVisibility(View.VISIBLE);
                } else {
                    iv_ss_car_gjcClose.setVisibility(View.GONE);
                }
                page = 1;
                type = 3;
                AdaptationModel = editable.toString();
                getPageProdItem();
            }
        });
        iv_ss_gjcClose = (ImageView) findViewById(R.id.iv_ss_gjcClose);
        iv_ss_gjcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the keyword watcher, which reloads page 1 with an empty
                // keyword.
                et_ss_ssgjc.setText("");
            }
        });
        lv_pjxx_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pimList.size() > 0) {
                    // Position 0 is skipped, and position n maps to pimList index n-1, so with
                    // three items positions 1 to 3 select indices 0 to 2.
                    if (position > 0 && pimList.size() > position - 1) {
                        ProdItemModel pim = pimList.get(position - 1);
                        // Only items with car-grade pricing switch price by tier: 1 uses the
                        // normal price, 2 the medium price and 3 the top price. For example, with
                        // priceType 2 and a non-null medium price, both the price and the actual
                        // unit price become the medium price.
                        if (pim.isCarGradeSetting()) {
                            switch (priceType) {
                                case 1:
                                    // A null tier price leaves the price unchanged and does not
                                    // touch the actual unit price. priceType 0, used when no
                                    // carLevel extra arrived, matches no case.
                                    if (pim.getNormalPrice() == null) {
                                        pim.setPrice(pim.getPrice());//设置为单价
                                    } else {
                                        pim.setPrice(pim.getNormalPrice());//设置为单价
                                        pim.setActualUnitPrice(pim.getNormalPrice());//设置为实际售价
                                    }
                                    break;
                                case 2:
                                    if (pim.getMediumPrice() == null) {
                                        pim.setPrice(pim.getPrice());//设置为单价
                                    } else {
                                        pim.setPrice(pim.getMediumPrice());//设置为单价
                                        pim.setActualUnitPrice(pim.getMediumPrice());//设置为实际售价
                                    }
                                    break;
                                case 3:
                                    if (pim.getTopPrice() == null) {
                                        pim.setPrice(pim.getPrice());//设置为单价
                                    } else {
                                        pim.setPrice(pim.getTopPrice());//设置为单价
                                        pim.setActualUnitPrice(pim.getTopPrice());//设置为实际售价
                                    }
                                    break;
                            }
                        }
                        // In mode 2 a tap only applies the tier price above.
                        if (uiType != 2) {
                            if (uiType == 8) {  //修配人员选择智能修推荐项目
                                // Returns the single tapped item, echoing the incoming groupId and
                                // childId so the caller knows which slot to fill, and closes.
                                Intent intent = new Intent(AccessoriesInformationSetActivity.this, MaintainRecommendedActivity.class);
                                intent.putExtra("prodItemModel", pim);
                                intent.putExtra("groupId", getIntent().getIntExtra("groupId", 0));
                                intent.putExtra("childId", getIntent().getIntExtra("childId", 0));
                                setResult(Constants.MaintenanceProject_AccessoriesInformationSet, intent);
                                finish();
                            } else {
                                if (uiType == 4) {
                                    // Mode 4 forces type 2 before the key is built, so its keys
                                    // always end in "2A".
                                    pim.setType(2);
                                }
                                String key;
                                //如果在订单新增项目里面或编辑项目 或报价新增智能修项目 是不需要处理的
                                if (uiType == 1 || uiType == 5 || uiType == 27 || uiType == 28 || uiType== 6) {
                                    // Modes 1, 5, 6, 27 and 28 key by plain id, like the shared
                                    // memory map. The other modes use id + type + "A", like the
                                    // intent map.
                                    key = pim.getProdItemId();
                                } else {
                                    key = pim.getProdItemId() + pim.getType() + "A";
                                }
                                //在这里加上多个配件
                                if (uiType == 4) {
                                    //添加商品逻辑不相加
                                    if (!prodItemModelMap.containsKey(key) && !prodItemModelMapSelecte.containsKey(key)) {
                                        //用来设置可以选择的数量
                                        number++;
                                    }
                                } else {
                                    number++;
                                }
                                //判断是选择已存在的
                                if (prodItemModelMap.containsKey(key)) {
                                    //考虑一种情况打开多个页面 需要首次判断下是否存在
                                    //在这里是服务不让选择多个次数
                                    if (uiType != 4) {
                                        //判断map是否存在
                                        if (prodItemModelMapSelecte.containsKey(key)) {   //存在拿数据
                                            // selectNumber is the part count plus one, cast to
                                            // int.
                                            pim.setSelectNumber((int) (prodItemModelMapSelecte.get(key).getSelectNumberPart() + 1));
                                            pim.setSelectNumberPart((prodItemModelMapSelecte.get(key).getSelectNumberPart() + 1));
                                        } else {        //不存在就拿子list的 产品已添加的去累加
                                            pim.setSelectNumber((int) (prodItemModelMap.get(key).getSelectNumberPart() + 1));
                                            pim.setSelectNumberPart((prodItemModelMap.get(key).getSelectNumberPart() + 1));
                                        }
                                    }
                                } else {
                                    // For a new item, the first tap starts at 1 and each repeat
                                    // tap adds one to the selection's count. Mode 4 leaves the
                                    // count of a repeated item as it was.
                                    if (prodItemModelMapSelecte.containsKey(key)) {     //存在拿数据
                                        if (uiType != 4) {
                                            pim.setSelectNumber(prodItemModelMapSelecte.get(key).getSelectNumber() + 1);
                                            pim.setSelectNumberPart((prodItemModelMapSelecte.get(key).getSelectNumberPart() + 1));
                                        }
                                    } else {
                                        pim.setSelectNumber(1);
                                        pim.setSelectNumberPart(1);
                                    }
                                }
                                //考虑情况  当选择人员重新打开这项配件的时候 需要把原来的数据传过去 所以拿出来
                                if (uiType == 1 || uiType == 5 || uiType== 6) {
                                    if (prodItemModelMap.containsKey(pim.getProdItemId())) {
                                        pim.setActualUnitPrice(prodItemModelMap.get(pim.getProdItemId()).getActualUnitPrice());
                                        pim.setWorkHour(prodItemModelMap.get(pim.getProdItemId()).getWorkHour());
                                        pim.setDiscount(prodItemModelMap.get(pim.getProdItemId()).getDiscount());
                                        pim.setTotalNumber(prodItemModelMap.get(pim.getProdItemId()).getTotalNumber());
                                    }
                                }
                                //返回选中对象
                                prodItemModelMapSelecte.put(key, pim);
                                tv_service_complete_number.setVisibility(View.VISIBLE);
                                tv_service_complete_number.setText(number + "");
                                // Redraws the list so the adapter shows the updated counts.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        ll_service_screening = (LinearLayout) findViewById(R.id.ll_service_screening);
        ll_service_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the category drawer from the right edge.
                drawerlayout.openDrawer(Gravity.RIGHT);
            }
        });
        tv_service_prodcateName = (TextView) findViewById(R.id.tv_service_prodcateName);
        //抽屉
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        rv_category_selection_menu = (RecyclerView) findViewById(R.id.rv_category_selection_menu);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_category_selection_menu.setLayoutManager(llm);
        // The adapter shares prodCateModels, which GetProdCate fills in place before notifying it.
        rvAdapter = new CategorySelectionMenuRecyclerViewAdapter(this, prodCateModels);
        rv_category_selection_menu.setAdapter(rvAdapter);
        rv_category_selection_menu.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rvAdapter.setOnItemClickLitener(new CategorySelectionMenuRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Choosing a category closes the drawer, shows the category's name and reloads
                // from page 1 with type 1.
                drawerlayout.closeDrawer(Gravity.RIGHT);
                ProdCateModel prodCateModel = prodCateModels.get(position);
                tv_service_prodcateName.setText(prodCateModel.getProdCateName());
                page = 1;
                type = 1;
                // "-1" is the synthetic first row added by GetProdCate; it maps back to the
                // default prodType "2".
                if (prodCateModel.getProdCateId().equals("-1")) {
                    prodType = "2";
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
        //搜索
        rl_acessories_sousuo = (RelativeLayout) findViewById(R.id.rl_acessories_sousuo);
        rl_acessories_car_sousuo = (RelativeLayout) findViewById(R.id.rl_acessories_car_sousuo);

    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
    /**
     * Runs on the thread that created the activity. 1001 shows a dialog, 2001 shows the server
     * message or a network error, and 3001 applies a page of items.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, AccessoriesInformationSetActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(AccessoriesInformationSetActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(AccessoriesInformationSetActivity.this);
                    }
                    break;
                case 3001:  //填充配件数据
                    String data = msg.obj.toString();
                    // The Data string is parsed as a JSON array of ProdItemModel.
                    List<ProdItemModel> newPimList = gson.fromJson(data, new TypeToken<List<ProdItemModel>>() {
                    }.getType());
                    // Types 1 (refresh) and 3 (search) replace the list and type 2 (load-more)
                    // appends. Each passes the returned count to the list view and ends its
                    // loading indicator.
                    if (type == 1) {
                        pimList.clear();
                        pimList.addAll(newPimList);
                        lv_pjxx_content.setResultSize(newPimList.size());
                        lv_pjxx_content.onRefreshComplete();
                    } else if (type == 2) {
                        lv_pjxx_content.onLoadComplete();
                        pimList.addAll(newPimList);
                        lv_pjxx_content.setResultSize(newPimList.size());
                    } else if (type == 3) {
                        lv_pjxx_content.onRefreshComplete();
                        pimList.clear();
                        pimList.addAll(newPimList);
                        lv_pjxx_content.setResultSize(newPimList.size());
                    }
                    //判断map 是否有数据 设置配件显示
                    if (uiType == 1 || uiType == 5 || uiType== 6 || uiType == 3 || uiType == 4 || uiType == 6) {
                        if (prodItemModelMap != null) {
                            if (prodItemModelMap.size() > 0) {
                                for (String key : prodItemModelMap.keySet()) {
                                    for (int i = 0; i < pimList.size(); i++) {
                                        if (pimList.get(i).getProdItemId().equals(prodItemModelMap.get(key).getProdItemId())) {
                                            //这里只显示数量
                                            pimList.get(i).setSelectNumber((int) (prodItemModelMap.get(key).getSelectNumberPart()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        type = 1;
        page = 1;
        getPageProdItem();
    }

    /**
     * 根据类型获取配件或者服务
     */
    private void getPageProdItem() {

        // A successful response holds Result as a JSON object string whose Data field is the item
        // array and goes to the handler as 3001. An unsuccessful one sends its Message as 2001. A
        // parse error ends the loading state through finishItemLoad and shows a network error.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取服务配件订单数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject resultObject = new JSONObject(result);
                        String data = resultObject.getString("Data");

                        Message msg = new Message();
                        msg.obj = data;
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
                    finishItemLoad();
                    ToastUtil.showNetworkError(AccessoriesInformationSetActivity.this);
                }
            }
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                finishItemLoad();
                ToastUtil.showNetworkError(AccessoriesInformationSetActivity.this);
            }
        };
        // With no network, nothing is sent and neither callback runs.
        if (Utils.isNetworkAvailable(AccessoriesInformationSetActivity.this)) {
            String path = Urls.PageProdItem;
            path += "?page=" + page;
            path += "&size=" + size;
            // keyword and AdaptationModel are URL-encoded because they are free user text; page,
            // size and prodType are appended as they are.
            path += "&keyword=" + Uri.encode(keyword);
            path += "&prodType=" + prodType;
            path += "&AdaptationModel=" + Uri.encode(AdaptationModel);
            MLog.i("获取服务配件数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Undoes a failed load-more's page increment so the next load-more asks for the same page
     * again. For example, if page 3 fails, page returns to 2 and the next attempt requests 3.
     */
    private void finishItemLoad() {
        if (type == 2) {
            page--;
            lv_pjxx_content.onLoadComplete();
        } else {
            lv_pjxx_content.onRefreshComplete();
        }
    }

    /**
     * Price tier: 0 until set from the carLevel extra; 1, 2 and 3 choose the tier in the tap
     * handler.
     */
    int priceType = 0;
    /**
     * Running count shown in the badge. It is seeded from earlier part entries in onCreate and
     * raised by taps.
     */
    int number = 0;

    /**
     * 获取服务配件分类
     */
    public void GetProdCate() {
        // Result is parsed directly as a JSON array of categories. A synthetic "全部" row with id
        // "-1" is added ahead of it, and the category adapter is notified. A parse error is only
        // logged.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取分类:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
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
                ToastUtil.showNetworkError(AccessoriesInformationSetActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(AccessoriesInformationSetActivity.this)) {
            String path = Urls.GetProdCate;
            // Requests the child categories of parent 2; the synthetic first row maps back to this
            // same value.
            path += "?parentId=2";
            MLog.i("获取分类：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
