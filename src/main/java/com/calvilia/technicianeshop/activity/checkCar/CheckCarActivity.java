/*
 * Loads a check order and then its check model, turns the model's element rows into an ordered
 * item list grouped by category, and lets each item be recorded in a details screen. GetCheckOrder
 * seeds results with items already stored on the order, then chains GetCheckModelDetail, whose
 * Result handler message 3001 parses into modelDetail, itemIds, itemNames, itemCategories and
 * categories. refresh rebuilds both lists from these and results. getItem merges a saved result
 * with the model's elements, and both startItemDetails and SaveCheckOrder send its output, so
 * items shown and saved follow the current model.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCar.adapter.CheckCarMenuListViewAdapter;
import com.calvilia.technicianeshop.activity.checkCar.adapter.CheckCarSecondaryItemAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.entity.CarCheckModelItem;
import com.calvilia.technicianeshop.entity.CheckCarMenu;
import com.calvilia.technicianeshop.entity.ModelItems;
import com.calvilia.technicianeshop.utils.Constants;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查车: checks one check order item by item. The check model (GetCheckModelDetail) gives the
 * categories (left menu), items and elements; each item opens CheckCarItemDetailsActivity, whose
 * result moves on to the next item. "完成检测" saves the order through SaveCheckOrder (Status "1").
 * Extras: type (2 and 3 return checkOrderId/CheckCarID to the caller; the others open the report),
 * checkOrderId, carCode, currentMileage, willCheck (item names to mark "即将查").
 */
public class CheckCarActivity extends BaseActivity {
    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy only when it
     * still points to this instance, so closing an older instance does not wipe a newer one.
     */
    public static CheckCarActivity myActivity;

    @BindView(R.id.tv_check_car_carCode)
    TextView tv_check_car_carCode;
    @BindView(R.id.tv_check_car_progress)
    TextView tv_check_car_progress;
    @BindView(R.id.lv_check_car_menu)
    ListView lv_check_car_menu;
    @BindView(R.id.lv_check_car_item)
    ListView lv_check_car_item;
    @BindView(R.id.ll_check_car_complete)
    LinearLayout ll_check_car_complete;

    /**
     * Defaults to 1 when the extra is absent; SaveCheckOrder chooses between returning a result
     * and opening the report from it.
     */
    int type;
    String checkOrderId;
    String carCode;
    String currentMileage;
    /**
     * Set only from the loaded order, which is why the model request waits until GetCheckOrder
     * succeeds.
     */
    String carCheckModelId;
    List<String> willCheck;
    Gson gson;
    /**
     * One loading dialog serves two chains. The order load shows it in GetCheckOrder and
     * GetCheckModelDetail dismisses it; a save shows and dismisses its own.
     */
    Dialog dialog;

    List<CarCheckModelItem> modelDetail = new ArrayList<>();//检测模型的元素
    /**
     * Each item id appears once, in the order of its first element row in the model. Detail
     * screens receive positions in this list.
     */
    List<String> itemIds = new ArrayList<>();//全部项目，按顺序
    /**
     * Name and category both come from an item's first row in the model.
     */
    Map<String, String> itemNames = new HashMap<>();
    Map<String, String> itemCategories = new HashMap<>();
    /**
     * Items missing here count as unchecked everywhere; a detail result replaces the whole entry.
     */
    Map<String, JSONObject> results = new HashMap<>();//CarCheckItemId → 查车单项目
    /**
     * Category names in first-appearance order; selectedCategory indexes this list and the menu
     * built from it.
     */
    List<String> categories = new ArrayList<>();
    int selectedCategory = 0;

    List<CheckCarMenu> checkCarMenuList = new ArrayList<>();
    List<ModelItems> modelItemsList = new ArrayList<>();
    /**
     * Runs parallel to modelItemsList, so an adapter position maps back to the item id shown
     * there.
     */
    List<String> shownItemIds = new ArrayList<>();
    CheckCarMenuListViewAdapter menuAdapter;
    CheckCarSecondaryItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("查车");
        myActivity = this;
        gson = new Gson();
        type = getIntent().getIntExtra("type", 1);
        checkOrderId = getIntent().getStringExtra("checkOrderId");
        carCode = getIntent().getStringExtra("carCode");
        currentMileage = getIntent().getStringExtra("currentMileage");
        // Unchecked cast of the serializable extra; a missing list becomes empty so isWillCheck
        // can loop without a null check.
        willCheck = (List<String>) getIntent().getSerializableExtra("willCheck");
        if (willCheck == null) {
            willCheck = new ArrayList<>();
        }
        tv_check_car_carCode.setText(carCode);

        menuAdapter = new CheckCarMenuListViewAdapter(checkCarMenuList, this);
        menuAdapter.setOnClickListener(new CheckCarMenuListViewAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedCategory = position;
                refresh();
            }
        });
        lv_check_car_menu.setAdapter(menuAdapter);
        itemAdapter = new CheckCarSecondaryItemAdapter(modelItemsList, this);
        itemAdapter.setOnClickListener(new CheckCarSecondaryItemAdapter.onClickListener() {
            @Override
            public void onClickListener(int position) {
                // Converts the tapped row to its index in itemIds, so the details screen gets a
                // global position that onActivityResult can step forward from.
                startItemDetails(itemIds.indexOf(shownItemIds.get(position)));
            }
        });
        lv_check_car_item.setAdapter(itemAdapter);
        // Until both requests finish, itemIds stays empty and the complete button only shows a
        // toast.
        GetCheckOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myActivity == this) {
            myActivity = null;
        }
    }

    @OnClick(R.id.ll_check_car_complete)
    public void onViewClicked(View view) {
        // With no items there is nothing to save, so no request is made.
        if (itemIds.size() == 0) {
            ToastUtil.show(this, "没有可检测的项目");
            return;
        }
        SaveCheckOrder();
    }

    /**
     * The order's item for this check item: its saved result, or a new unchecked one. Its
     * Elements follow the model, keeping the results saved under the same element name.
     */
    private JSONObject getItem(String itemId) throws JSONException {
        JSONObject item = results.get(itemId);
        if (item == null) {
            item = new JSONObject();
            item.put("CarCheckItemId", itemId);
            item.put("CarCheckItemName", itemNames.get(itemId));
            item.put("IsChecked", false);
        }
        // Old elements are read before the array is rebuilt from the model, so element order and
        // set always follow the model. For example, model elements A and B with a saved B (Result
        // "3") and C give A "0" and B "3"; C is dropped.
        JSONArray old = item.optJSONArray("Elements");
        JSONArray elements = new JSONArray();
        for (CarCheckModelItem modelItem : getModelElements(itemId)) {
            JSONObject element = new JSONObject();
            element.put("Name", modelItem.getElementName());
            element.put("Standard", modelItem.getStandard());
            element.put("Result", "0");
            element.put("CheckNumber", "");
            // The inner loop checks every old element, so if two share a name, the later one's
            // values win.
            for (int i = 0; old != null && i < old.length(); i++) {
                JSONObject o = old.getJSONObject(i);
                if (o.optString("Name").equals(modelItem.getElementName())) {
                    element.put("Result", o.optString("Result", "0"));
                    // An explicit JSON null becomes "", because optString on a null value would
                    // return the text "null".
                    element.put("CheckNumber", o.isNull("CheckNumber") ? "" : o.optString("CheckNumber"));
                }
            }
            elements.put(element);
        }
        item.put("Elements", elements);
        return item;
    }

    /**
     * Linear scan of modelDetail that keeps model order; an id with no rows yields an empty list
     * and an item with no elements.
     */
    private ArrayList<CarCheckModelItem> getModelElements(String itemId) {
        ArrayList<CarCheckModelItem> list = new ArrayList<>();
        for (CarCheckModelItem modelItem : modelDetail) {
            if (itemId.equals(modelItem.getCarCheckItemId())) {
                list.add(modelItem);
            }
        }
        return list;
    }

    /**
     * index must be within itemIds. The item sent is rebuilt by getItem on every call, so it
     * always reflects the latest result.
     */
    private void startItemDetails(int index) {
        try {
            String itemId = itemIds.get(index);
            Intent intent = new Intent(this, CheckCarItemDetailsActivity.class);
            intent.putExtra("checkOrderId", checkOrderId);
            intent.putExtra("checkOrderItem", getItem(itemId).toString());
            intent.putExtra("elements", getModelElements(itemId));
            intent.putExtra("position", index);
            // position and total let the details screen show progress, and position comes back in
            // the result.
            intent.putExtra("total", itemIds.size());
            startActivityForResult(intent, Constants.CheckCar_CheckCarItemDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same constant serves as request and result code; any other result or missing data
        // leaves everything unchanged.
        if (requestCode == Constants.CheckCar_CheckCarItemDetails && resultCode == Constants.CheckCar_CheckCarItemDetails && data != null) {
            try {
                JSONObject item = new JSONObject(data.getStringExtra("checkOrderItem"));
                results.put(item.getString("CarCheckItemId"), item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 下一项
            int next = data.getIntExtra("position", -1) + 1;
            // Example with 5 items: position 2 gives next 3, which opens item 3 and switches the
            // menu to its category. Position 4 gives 5, which is not less than 5, so the list is
            // only refreshed. A missing position gives 0 and also only refreshes.
            if (next > 0 && next < itemIds.size()) {
                selectedCategory = categories.indexOf(itemCategories.get(itemIds.get(next)));
                refresh();
                startItemDetails(next);
            } else {
                refresh();
            }
        }
    }

    /**
     * Rebuilds the menu (error count per category) and the items of the selected category.
     */
    private void refresh() {
        // These lists are the instances the adapters were given in onCreate, so they are cleared
        // and refilled in place before notifyDataSetChanged.
        checkCarMenuList.clear();
        modelItemsList.clear();
        shownItemIds.clear();
        // checked counts across all categories, while errors is counted per category for its menu
        // badge.
        int checked = 0;
        for (int c = 0; c < categories.size(); c++) {
            int errors = 0;
            for (String itemId : itemIds) {
                if (!categories.get(c).equals(itemCategories.get(itemId))) {
                    continue;
                }
                JSONObject item = results.get(itemId);
                boolean isChecked = item != null && item.optBoolean("IsChecked");
                // Only checked items can count as errors. An unchecked item shows 合格 as its result
                // text, with its status flag showing it unchecked.
                boolean bad = isChecked && isBad(item);
                JSONArray pics = item == null ? null : item.optJSONArray("PicList");
                if (isChecked) {
                    checked++;
                }
                if (bad) {
                    errors++;
                }
                if (c == selectedCategory) {
                    ModelItems modelItems = new ModelItems();
                    modelItems.setItemName(itemNames.get(itemId));
                    modelItems.setStatus(isChecked);
                    modelItems.setResults(bad ? "不合格" : "合格");
                    // The photo marker shows when PicList has at least one entry.
                    modelItems.setResultsImage(pics != null && pics.length() > 0);
                    modelItems.setWillCheck(isWillCheck(itemNames.get(itemId)));
                    modelItemsList.add(modelItems);
                    shownItemIds.add(itemId);
                }
            }
            CheckCarMenu menu = new CheckCarMenu();
            menu.setMenuName(categories.get(c));
            menu.setIconId(R.mipmap.qiche);
            menu.setErrorNumber(errors);
            menu.setSelect(c == selectedCategory);
            checkCarMenuList.add(menu);
        }
        // Example: 12 model items with 5 marked checked shows "已查 5/12".
        tv_check_car_progress.setText("已查 " + checked + "/" + itemIds.size());
        menuAdapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * An element result "2" (关注) or "3" (维修) makes the item 不合格.
     */
    private boolean isBad(JSONObject item) {
        JSONArray elements = item.optJSONArray("Elements");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            // Any other result, including getItem's default "0", leaves the item 合格.
            String result = elements.optJSONObject(i).optString("Result");
            if (result.equals("2") || result.equals("3")) {
                return true;
            }
        }
        return false;
    }

    private boolean isWillCheck(String name) {
        for (String will : willCheck) {
            // Matching works by substring in both directions: "刹车" marks "刹车片", and an item named
            // "大灯" is marked by "前大灯". Empty entries are skipped because "" is contained in every
            // name.
            if (name != null && will != null && !will.equals("") && (name.contains(will) || will.contains(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET GetCheckOrder?checkOrderId= → Result: the order (CarCheckModelId, Mileage, Items).
     */
    private void GetCheckOrder() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车单:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        JSONObject order = new JSONObject(jsonObject.getString("Result"));
                        carCheckModelId = order.optString("CarCheckModelId");
                        // Extras take precedence. The order's Mileage is used only when the extra
                        // is missing or empty, and a JSON null gives "".
                        if (currentMileage == null || currentMileage.equals("")) {
                            currentMileage = order.isNull("Mileage") ? "" : order.optString("Mileage");
                        }
                        // A carCode extra, even an empty one, is kept over the order's CarCode.
                        if (carCode == null) {
                            carCode = order.optString("CarCode");
                        }
                        JSONArray items = order.optJSONArray("Items");
                        // Results already saved on the order are seeded here, so getItem and
                        // refresh keep them.
                        for (int i = 0; items != null && i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            results.put(item.getString("CarCheckItemId"), item);
                        }
                        // The mileage suffix appears only when non-empty. For example, carCode
                        // "A123" with mileage "5000" shows "A123  5000KM".
                        tv_check_car_carCode.setText(carCode + (currentMileage.equals("") ? "" : "  " + currentMileage + "KM"));
                        // The dialog stays open for the chained request, and that request's
                        // callbacks dismiss it.
                        GetCheckModelDetail();
                    } else {
                        // The chain stops here, so this branch dismisses the dialog itself.
                        dialog.dismiss();
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CheckCarActivity.this);
            }
        };
        // Without a network no dialog or request is made and the screen stays empty.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.volleStringRequestGetString(Urls.GetCheckOrder + "?checkOrderId=" + checkOrderId, ncbv, handler);
        }
    }

    /**
     * GET GetCheckModelDetail?carCheckModelId= → Result: the model's elements (CarCheckModelItem:
     * BigItemName, CarCheckItemId, CarCheckItemName, ElementName, Standard, Unit, CheckNumber).
     */
    private void GetCheckModelDetail() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("检测项目:" + response);
                // Closes the dialog GetCheckOrder opened.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Message msg = new Message();
                    if (jsonObject.getBoolean("Success")) {
                        // The Result string is handed to handler case 3001, which parses it and
                        // builds the item lists.
                        msg.obj = jsonObject.getString("Result");
                        msg.what = 3001;
                    } else {
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CheckCarActivity.this);
            }
        };
        // carCheckModelId is "" when the order had no CarCheckModelId.
        HttpVolley.volleStringRequestGetString(Urls.GetCheckModelDetail + "?carCheckModelId=" + carCheckModelId, ncbv, handler);
    }

    /**
     * POST JSON SaveCheckOrder {CheckOrderId, CarCode, Mileage, Status "1", Items: every item of
     * the model with IsChecked, Elements, ErrorDescription, PicList, CheckAdvice, IsRemind,
     * NextMaintainTime, NextMaintainMileage, Remark}: updates the order as checked.
     */
    private void SaveCheckOrder() {
        JSONObject body = new JSONObject();
        try {
            JSONArray items = new JSONArray();
            // Every model item is sent, so unchecked ones go with IsChecked false and default
            // elements; results for items outside the model are not sent.
            for (String itemId : itemIds) {
                items.put(getItem(itemId));
            }
            body.put("CheckOrderId", checkOrderId);
            body.put("CarCode", carCode);
            body.put("Mileage", currentMileage);
            body.put("Status", "1");
            body.put("Items", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CheckCarActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保存查车单:" + jsonObject.toString());
                try {
                    if (jsonObject.getBoolean("Success")) {
                        ToastUtil.show(CheckCarActivity.this, "检测完成");
                        Intent intent = new Intent();
                        // The same id goes under two keys so callers can read either name.
                        intent.putExtra("checkOrderId", checkOrderId);
                        intent.putExtra("CheckCarID", checkOrderId);
                        setResult(RESULT_OK, intent);
                        // Types 2 and 3 return to the caller with the result set above; other
                        // types keep this screen open under the report.
                        if (type == 2 || type == 3) {
                            finish();
                        } else {
                            // type 1 shows the report's "返回检测", which comes back here.
                            Intent report = new Intent(CheckCarActivity.this, CheckCarReportActivity.class);
                            report.putExtra("checkOrderId", checkOrderId);
                            report.putExtra("type", 1);
                            startActivity(report);
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            // Sent as a JSON body rather than a form, with the handler passed along.
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, body, lj, handler);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, CheckCarActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(CheckCarActivity.this);
                    } else {
                        ToastUtil.show(CheckCarActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    // The TypeToken supplies the generic list type Gson needs to build
                    // CarCheckModelItem objects.
                    List<CarCheckModelItem> list = gson.fromJson(msg.obj.toString(), new TypeToken<List<CarCheckModelItem>>() {
                    }.getType());
                    modelDetail.clear();
                    modelDetail.addAll(list);
                    for (CarCheckModelItem modelItem : modelDetail) {
                        String itemId = modelItem.getCarCheckItemId();
                        // Several element rows repeat one item, so only the first row adds the id,
                        // name and category.
                        if (!itemIds.contains(itemId)) {
                            itemIds.add(itemId);
                            itemNames.put(itemId, modelItem.getCarCheckItemName());
                            itemCategories.put(itemId, modelItem.getBigItemName());
                        }
                        // Categories are deduplicated by name in the order they first appear.
                        if (!categories.contains(modelItem.getBigItemName())) {
                            categories.add(modelItem.getBigItemName());
                        }
                    }
                    // refresh runs only after the lists are complete, with selectedCategory still
                    // 0, so the first category is shown.
                    refresh();
                    break;
            }
        }
    };
}
