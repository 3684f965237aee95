/*
 * Lets a user create a quotation for a customer or edit an existing one, then save it or turn it
 * into a reception order. onCreate reads the entry mode and either a Customer or a QuotationSystem
 * from the intent, then fetches the car by plate; initViews fills the header and, for an edit,
 * rebuilds the line items only when that request succeeds. Items live in a shared ProdItemModel
 * map keyed by product item id, which the service and part selection screens fill, and each key is
 * mirrored by one inflated row in map_item_selected. Editing a row updates its model and the
 * running total. saveData posts the models as QuotationSystemItems, and tv_order runs a customer
 * lookup and then a member-card lookup before opening the order screen.
 */
package com.calvilia.technicianeshop.activity.quotation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.AccessoriesInformationSetActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.SeviceInformationSetActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.entity.QuotationSystemItem;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.LinkedHashMapShare;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增报价
 *
 */

public class AddQuotationActivity extends BaseActivity {
    @BindView(R.id.tv_add_quotation_name)
    TextView tv_add_quotation_name;
    @BindView(R.id.tv_add_quotation_phone_number)
    TextView tv_add_quotation_phone_number;
    @BindView(R.id.tv_add_quotation_carCode)
    TextView tv_add_quotation_carCode;
    @BindView(R.id.tv_add_quotation_car_brand_model)
    TextView tv_add_quotation_car_brand_model;
    @BindView(R.id.ed_add_quotation_car_mileage)
    EditText ed_add_quotation_car_mileage;
    @BindView(R.id.tv_add_quotation_countPrice)
    TextView tv_add_quotation_countPrice;

    @BindView(R.id.iv_add_quotation_mileageDelete)
    ImageView iv_add_quotation_mileageDelete;

    @BindView(R.id.ll_add_quotation_addItem)
    LinearLayout ll_add_quotation_addItem;
    @BindView(R.id.ll_add_quotation_items)
    LinearLayout ll_add_quotation_items;

    @BindView(R.id.ll_add_quotation_addService)
    LinearLayout ll_add_quotation_addService;
    @BindView(R.id.ll_add_quotation_service)
    LinearLayout ll_add_quotation_service;

    @BindView(R.id.ll_add_quotation_addPart)
    LinearLayout ll_add_quotation_addPart;
    @BindView(R.id.ll_add_quotation_parts)
    LinearLayout ll_add_quotation_parts;

    @BindView(R.id.ll_add_quotation_more_more_car_message)
    LinearLayout ll_add_quotation_more_more_car_message;
    @BindView(R.id.ll_add_quotation_more_more_data)
    LinearLayout ll_add_quotation_more_more_data;

    @BindView(R.id.tv_order)
    TextView tv_order;

    @BindView(R.id.ll_add_quotation)
    LinearLayout ll_add_quotation;

    /**
     * Logged-in employee read from SharedTools; supplies the shop id for the car lookup and the
     * company, shop, creator and name fields saved with the quotation.
     */
    Employee employee;
    LayoutInflater layoutInflater;
    Gson gson;
    /**
     * Any value other than 1, including the default 0 when the extra is missing, is handled as
     * editing a stored quotation.
     */
    int type;// 1.来自客户   2.来自报价

    Customer customer;
    QuotationSystem quotationSystem;

    /**
     * Selected items keyed by prod item id, taken from LinkedHashMapShare; saving, zero-count
     * validation and the order screen all read from this map, and onDestroy clears the shared map.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * One inflated row per item key; addItems uses it to tell a new item from one already shown,
     * and calculateTotalPrice sums the subtotals of its rows.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();

    /**
     * Set only by a successful getCar; while it is null the add-service, add-part and save taps
     * refuse with a toast.
     */
    Car car;

    List<MemberCard> memberCardList;
    /**
     * First card of the customer's list, or the empty MemberCard created on the order tap when the
     * customer has none; passed to the order screen.
     */
    MemberCard memberCard;

    /**
     * Loading dialog shared by the requests; each callback dismisses whatever dialog this field
     * holds at that moment, and GetCard opens none of its own but dismisses the one
     * getCustomerById showed.
     */
    Dialog dialog;

    /**
     * Receives UI messages from the network helper and the callbacks below. Code 2001 has no
     * branch of its own and falls through to 3001, which shows the message text as a toast, or a
     * generic network error when the text is empty.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg)

        {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, AddQuotationActivity.this);
                    break;
                case 2001:

                case 3001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(AddQuotationActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(AddQuotationActivity.this);
                    }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quotation);
        ButterKnife.bind(this);
        initBaseViews();

        type = getIntent().getIntExtra("type", 0);

        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        layoutInflater = LayoutInflater.from(this);

        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();

        // From a customer there is no stored quotation yet, so the order button is hidden; this
        // keeps the tv_order path, which reads quotationSystem, from running in this mode.
        if (type == 1) {//来自客户
            customer = (Customer) getIntent().getSerializableExtra("customer");
            setTitle(getString(R.string.add_quotation_title));
            // The views are filled only after the car arrives; until then the header stays empty
            // and the mileage watcher is not attached.
            getCar(customer.getCarCode());
            tv_order.setVisibility(View.GONE);
        } else {//来自报价
            quotationSystem = (QuotationSystem) getIntent().getSerializableExtra("quotationSystem");
            setTitle(getString(R.string.add_quotation_title_update));
            getCar(quotationSystem.getCarCode());
        }


    }

    /**
     * Fills the header from the customer and car, or from the stored quotation, rebuilds an edited
     * quotation's items, and then wires the mileage clear icon. It runs from the successful getCar
     * callback.
     */
    private void initViews() {
        if (type == 1) {//来自客户
            tv_add_quotation_name.setText(customer.getConsumerName());
            tv_add_quotation_phone_number.setText(customer.getMobile());
            if (car != null) {
                tv_add_quotation_carCode.setText(car.getCarCode());
                // Brand alone or "brand-model": brand "A" with model "B" gives "A-B", and brand
                // "A" with no model gives "A". When the brand is empty the label stays empty even
                // if a model is set.
                String cx = "";
                if (car.getBrand() != null && !car.getBrand().equals("")) {
                    cx = car.getBrand();
                }
                if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
                    cx = cx + "-" + car.getModel();
                }

                tv_add_quotation_car_brand_model.setText(cx);
            }
        } else {//来自报价
            tv_add_quotation_name.setText(quotationSystem.getConsumerName());
            tv_add_quotation_phone_number.setText(quotationSystem.getMobile());
            tv_add_quotation_carCode.setText(quotationSystem.getCarCode());
            tv_add_quotation_car_brand_model.setText(quotationSystem.getCarModel());

            // Rebuilds each stored line as a ProdItemModel keyed by prod item id, the reverse of
            // the mapping in saveData. An itemType of "1" becomes a service with an integer count
            // (num "2" gives 2); any other value becomes a part with a decimal count (num "2.5"
            // gives 2.5).
            for (int i = 0; i < quotationSystem.getItems().size(); i++) {
                QuotationSystemItem quotationSystemItem = quotationSystem.getItems().get(i);
                ProdItemModel prodItemModel = new ProdItemModel();
                prodItemModel.setProdItemId(quotationSystemItem.getProdItemId());
                prodItemModel.setProdItemName(quotationSystemItem.getItemName());
                // Price holds the actual unit price saved earlier, which addItems puts into the
                // editable price field.
                prodItemModel.setActualUnitPrice(quotationSystemItem.getPrice());
                prodItemModel.setOldPrice(quotationSystemItem.getOldPrice());
                // The list price is taken from disPrice, where saveData stores it.
                prodItemModel.setPrice(quotationSystemItem.getDisPrice());
                prodItemModel.setModelNum(quotationSystemItem.getModel());
                if (quotationSystemItem.getItemType().equals("1")) {
                    prodItemModel.setSelectNumber(Utils.getInt(quotationSystemItem.getNum()));
                    prodItemModel.setProdType("服务");
                } else {
                    prodItemModel.setSelectNumberPart(Utils.getDouble(quotationSystemItem.getNum()));
                    prodItemModel.setProdType("配件");
                }
                prodItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
            }
            // addItems runs only when the quotation has items; otherwise the add placeholder stays
            // as laid out.
            if (prodItemModelMap.size() > 0) {
                addItems(prodItemModelMap);
            }

        }


        //报价单--里程数
        ed_add_quotation_car_mileage.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the mileage field has text.
                if (s.length() > 0) {
                    iv_add_quotation_mileageDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_add_quotation_mileageDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Handles the mileage clear, add service, add part, save and generate-order taps. The add and
     * save paths check car first, because car stays null until getCar succeeds.
     */
    @OnClick({R.id.iv_add_quotation_mileageDelete, R.id.ll_add_quotation_addService, R.id.ll_add_quotation_addPart,
            R.id.ll_add_quotation_service, R.id.ll_add_quotation_parts, R.id.ll_add_quotation, R.id.tv_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order://生成订单
                // Generating an order needs at least one item. It resets the card list and card,
                // then fetches the customer; that callback fetches the cards and opens the order
                // screen.
                if (prodItemModelMap.size() > 0) {
                    memberCardList = new ArrayList<>();
                    memberCard = new MemberCard();
                    // Reachable only when editing, because onCreate hides this button for customer
                    // entry, so quotationSystem is set here.
                    getCustomerById(quotationSystem.getConsumerId());

                } else {
                    ToastUtil.show(AddQuotationActivity.this, "请选择服务配件");
                }
                break;
            case R.id.iv_add_quotation_mileageDelete://删除报价单中编辑的里程数
                ed_add_quotation_car_mileage.setText("");
                break;
            case R.id.ll_add_quotation_addService://添加服务
            case R.id.ll_add_quotation_service:
                if (car == null) {
                    ToastUtil.show(AddQuotationActivity.this, "客户不存在");
                    break;
                }
                Intent service = new Intent(this, SeviceInformationSetActivity.class);
                // Both selection screens receive type 6 and the car grade; the order screen opened
                // later also receives type 6.
                service.putExtra("type", 6);
                service.putExtra("carLevel", car.getCarGrade());
                // One request code returns from the service screen and one from the part screen.
                // onActivityResult handles both the same way.
                startActivityForResult(service, Constants.AddQuotation_ServiceInformationSet);
                break;
            case R.id.ll_add_quotation_addPart://添加配件
            case R.id.ll_add_quotation_parts:
                if (car == null) {
                    ToastUtil.show(AddQuotationActivity.this, "客户不存在");
                    break;
                }
                Intent accessories = new Intent(this, AccessoriesInformationSetActivity.class);
                accessories.putExtra("type", 6);
                accessories.putExtra("carLevel", car.getCarGrade());
                startActivityForResult(accessories, Constants.AddQuotation_AccessoriesInformationSet);
                break;
            case R.id.ll_add_quotation:
                if (car == null) {
                    ToastUtil.show(AddQuotationActivity.this, "客户不存在");
                } else {
                    saveData();
                }

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no data intent is ignored, and the list is not refreshed.
        if (data != null) {
            switch (requestCode) {
                case Constants.AddQuotation_ServiceInformationSet://服务或配件页面返回后刷新列表
                case Constants.AddQuotation_AccessoriesInformationSet:
                    // Re-reads the shared map, so rows added and counts changed on the selection
                    // screen both show up.
                    addItems(LinkedHashMapShare.getInstance().getMemoryMap());
                    break;
            }
        }

    }

    /**
     * Syncs the row list with the given map. Keys that already have a row get their count and
     * subtotal refreshed, and keys without one get a new row with its listeners; the total is
     * recalculated at the end. Rows are visited in the map's insertion order. A key no longer in
     * the map keeps its row, because only the row's delete button removes rows.
     */
    private void addItems(HashMap<String, ProdItemModel> prodItemModelMaps) {
        for (String key : prodItemModelMaps.keySet()) {
            ProdItemModel prodItemModel = prodItemModelMaps.get(key);
            // For an existing row the subtotal uses the price currently typed in the row rather
            // than the model's price: a typed 12.50 with count 2 gives 25.
            if (map_item_selected.containsKey(key)) {
                //更新UI
                View view = map_item_selected.get(key);
                EditText ed_item_number = view.findViewById(R.id.ed_item_number);
                TextView tv_item_subtotal = view.findViewById(R.id.tv_item_subtotal);
                EditText ed_item_discountPrice = view.findViewById(R.id.ed_item_discountPrice);
                if (prodItemModel.getProdType().equals("服务")) {
                    ed_item_number.setText("" + prodItemModel.getSelectNumber());
                    tv_item_subtotal.setText(Utils.formatFloatNumber(Utils.getDouble(Arith.roundString(Arith.mul(Utils.getDouble(ed_item_discountPrice.getText().toString())
                            , prodItemModel.getSelectNumber())))));
                } else {
                    ed_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                    tv_item_subtotal.setText(Utils.formatFloatNumber(Utils.getDouble(Arith.roundString(Arith.mul(Utils.getDouble(ed_item_discountPrice.getText().toString())
                            , prodItemModel.getSelectNumberPart())))));
                }
            } else {
                //添加UI
                final View view = layoutInflater.inflate(R.layout.add_quotation_item, null);
                TextView tv_item_name = view.findViewById(R.id.tv_item_name);
                TextView tv_item_originalPrice = view.findViewById(R.id.tv_item_originalPrice);
                TextView tv_item_brandModel = view.findViewById(R.id.tv_item_brandModel);
                final EditText ed_item_number = view.findViewById(R.id.ed_item_number);
                EditText ed_item_discountPrice = view.findViewById(R.id.ed_item_discountPrice);
                TextView tv_item_subtotal = view.findViewById(R.id.tv_item_subtotal);
                LinearLayout ll_add_quotation_itemDelete = view.findViewById(R.id.ll_add_quotation_itemDelete);

                tv_item_name.setText(prodItemModel.getProdItemName());

                // The original-price label prefers oldPrice and falls back to the list price.
                if (prodItemModel.getOldPrice() != null && !prodItemModel.getOldPrice().equals("")) {//原价
                    tv_item_originalPrice.setText(Utils.doubleTwo(prodItemModel.getOldPrice()));
                } else {
                    tv_item_originalPrice.setText(Utils.doubleTwo(prodItemModel.getPrice()));
                }
                if (prodItemModel.getProdType().equals("服务")) {//服务不用显示
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {//配件显示品牌+型号
                    // A part shows "brand-model" only when both the brand and the model number are
                    // present; otherwise the label is hidden.
                    if (prodItemModel.getBrandName() != null && !prodItemModel.getBrandName().equals("") && prodItemModel.getModelNum() != null && !prodItemModel.getModelNum().equals("")) {
                        String brandModel = prodItemModel.getBrandName();
                        if (prodItemModel.getModelNum() != null && !prodItemModel.getModelNum().equals("")) {
                            if (brandModel != null && !brandModel.equals("")) {
                                brandModel = brandModel + "-" + prodItemModel.getModelNum();
                            } else {
                                brandModel = prodItemModel.getModelNum();
                            }
                        }
                        tv_item_brandModel.setText(brandModel);
                    } else {
                        tv_item_brandModel.setVisibility(View.GONE);
                    }

                }
                // The editable price starts from the actual unit price when one exists, else from
                // the list price. That text is then written back to the model, so the model holds
                // the two-decimal value the field shows.
                if (prodItemModel.getActualUnitPrice() != null && !prodItemModel.getActualUnitPrice().equals("")) {
                    ed_item_discountPrice.setText(Utils.doubleTwo(prodItemModel.getActualUnitPrice()));
                } else {
                    ed_item_discountPrice.setText(Utils.doubleTwo(prodItemModel.getPrice()));
                }

                prodItemModel.setActualUnitPrice(ed_item_discountPrice.getText().toString());
                if (prodItemModel.getProdType().equals("服务")) {//服务
                    // Services take whole numbers and parts accept decimals, matching the int and
                    // double counts kept on the model.
                    ed_item_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ed_item_number.setText("" + prodItemModel.getSelectNumber());
                    tv_item_subtotal.setText(Utils.formatFloatNumber(Utils.getDouble(Arith.roundString(Arith.mul(Utils.getDouble(prodItemModel.getActualUnitPrice())
                            , prodItemModel.getSelectNumber())))));
                } else {//配件
                    ed_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                    ed_item_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    tv_item_subtotal.setText(Utils.formatFloatNumber(Utils.getDouble(Arith.roundString(Arith.mul(Utils.getDouble(prodItemModel.getActualUnitPrice())
                            , prodItemModel.getSelectNumberPart())))));
                }

                ed_item_number.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //只能输入2位小数
                        String temp = s.toString();
                        // Trims a third decimal. For "12.345" the dot is at index 2 and three
                        // digits follow, so index 5 is deleted, giving "12.34". The delete runs
                        // this watcher again, and on that pass it finds two decimals and trims
                        // nothing.
                        int posDot = temp.indexOf(".");
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                s.delete(posDot + 3, posDot + 4);
                            }
                        }
                        String str = s.toString();
                        if (!str.equals("")) {
                            // If parsing throws, the field is reset to "1". Setting the text runs
                            // this watcher again, which stores the 1, and the cursor is moved to
                            // the end.
                            try {
                                if (prodItemModel.getProdType().equals("服务")) {
                                    int number = Utils.getInt(str);
                                    prodItemModel.setSelectNumber(number);
                                } else {
                                    double number = Utils.getDouble(str);
                                    prodItemModel.setSelectNumberPart(number);
                                }
                            } catch (Exception e) {
                                ed_item_number.setText("1");
                                ed_item_number.setSelection(ed_item_number.getText().toString().length());
                            }

                        } else {
                            // An empty field zeroes both counts, which saveData later rejects as a
                            // zero quantity.
                            prodItemModel.setSelectNumber(0);
                            prodItemModel.setSelectNumberPart(0.0);
                        }

                        // The subtotal is unit price times count, for example 12.5 × 3 = 37.5,
                        // shown through doubleTwo; the total is then summed again from all rows.
                        if (prodItemModel.getProdType().equals("服务")) {
                            tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(prodItemModel.getActualUnitPrice()), prodItemModel.getSelectNumber())));
                        } else {
                            tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(prodItemModel.getActualUnitPrice()), prodItemModel.getSelectNumberPart())));
                        }
                        calculateTotalPrice();
                    }
                });
                ed_item_discountPrice.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //只能输入2位小数
                        String temp = s.toString();
                        int posDot = temp.indexOf(".");
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                s.delete(posDot + 3, posDot + 4);
                            }
                        }

                        String str = s.toString();
                        if (!str.equals("")) {
                            // The price is stored as the double's text, for example "12.5". An
                            // empty field stores "0.00", so the subtotal becomes 0.
                            double number = Utils.getDouble(str);
                            prodItemModel.setActualUnitPrice(number + "");
                        } else {
                            prodItemModel.setActualUnitPrice("0.00");
                        }

                        if (prodItemModel.getProdType().equals("服务")) {
                            tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(prodItemModel.getActualUnitPrice()), prodItemModel.getSelectNumber())));
                        } else {
                            tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(prodItemModel.getActualUnitPrice()), prodItemModel.getSelectNumberPart())));
                        }
                        calculateTotalPrice();
                    }
                });
                // Removes the item from the view, the row map and the item map together, so
                // saveData and the total no longer see it. When the last item goes, the add
                // placeholder comes back.
                ll_add_quotation_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_add_quotation_items.removeView(view);
                        map_item_selected.remove(key);
                        prodItemModelMap.remove(key);
                        if (prodItemModelMap.size() == 0) {
                            ll_add_quotation_addItem.setVisibility(View.VISIBLE);
                            ll_add_quotation_items.setVisibility(View.GONE);
                        }
                        calculateTotalPrice();
                    }
                });
                // The first row added swaps the placeholder for the item list.
                if (ll_add_quotation_items.getVisibility() == View.GONE) {
                    ll_add_quotation_items.setVisibility(View.VISIBLE);
                    ll_add_quotation_addItem.setVisibility(View.GONE);
                }
                ll_add_quotation_items.addView(view);
                //存储到对应界面
                map_item_selected.put(key, view);
            }

        }
        // Runs once after the loop, also when only existing rows changed.
        calculateTotalPrice();
    }

    /**
     * Sums the subtotal text of every shown row instead of the models, so the total follows what
     * the rows display. Rows showing 25 and 37.5 sum to 62.5 before formatting and the ￥ prefix.
     */
    private void calculateTotalPrice() {
        //计算总价格
        double price = 0;
        for (View view : map_item_selected.values()) {
            TextView tv_item_subtotal = view.findViewById(R.id.tv_item_subtotal);
            String strPice = tv_item_subtotal.getText().toString();
            if (strPice == null || strPice.equals("")) {
                continue;
            }
            price = price + Utils.getDouble(strPice);
        }
        tv_add_quotation_countPrice.setText("￥" + Utils.formatFloatNumber(price));

    }

    /**
     * Validates the selection, copies each model into a QuotationSystemItem, fills the quotation
     * header from the screen and the employee, and posts it as JSON. A success reply closes the
     * screen; a refusal shows the server's Message.
     */
    private void saveData() {
        if (prodItemModelMap.size() <= 0) {
            ToastUtil.show(this, "请选择报价内容!");
            return;
        }
        // Any item with a zero or negative count blocks saving; the loop checks every item, and
        // one failure is enough.
        boolean isNumber = true;
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                if (prodItemModel.getSelectNumber() <= 0) {
                    isNumber = false;
                }
            } else {
                if (prodItemModel.getSelectNumberPart() <= 0) {
                    isNumber = false;
                }
            }
        }
        if (!isNumber) {
            ToastUtil.show(this, "数量不能为零!");
            return;
        }
        List<QuotationSystemItem> quotationSystemItems = new ArrayList<>();
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            QuotationSystemItem quotationSystemItem = new QuotationSystemItem();
            // Price carries the actual unit price and disPrice the list price; initViews maps them
            // back the same way when editing.
            quotationSystemItem.setPrice(prodItemModel.getActualUnitPrice());
            quotationSystemItem.setDisPrice(prodItemModel.getPrice());
            quotationSystemItem.setOldPrice(prodItemModel.getOldPrice());
            quotationSystemItem.setItemName(prodItemModel.getProdItemName());
            if (prodItemModel.getProdType().equals("服务")) {
                quotationSystemItem.setNum("" + prodItemModel.getSelectNumber());
                quotationSystemItem.setItemType("1");
            } else {
                quotationSystemItem.setNum("" + prodItemModel.getSelectNumberPart());
                quotationSystemItem.setItemType("2");
            }
            quotationSystemItem.setModel(prodItemModel.getModelNum());
            quotationSystemItem.setProdItemId(prodItemModel.getProdItemId());
            quotationSystemItems.add(quotationSystemItem);
        }
        // Editing reuses the received quotation, so fields not set below keep the values it
        // arrived with; a new quotation starts empty.
        if (quotationSystem == null) {
            quotationSystem = new QuotationSystem();
        }
        // Amount is the total label without the ￥ sign, so "￥62.5" becomes "62.5".
        quotationSystem.setAmount(tv_add_quotation_countPrice.getText().toString().replace("￥", ""));
        quotationSystem.setCarCode(tv_add_quotation_carCode.getText().toString());
        quotationSystem.setCarModel(tv_add_quotation_car_brand_model.getText().toString());
        quotationSystem.setCompanyId(employee.getCompanyId());
        quotationSystem.setMobile(tv_add_quotation_phone_number.getText().toString());
        quotationSystem.setConsumerName(tv_add_quotation_name.getText().toString());
        quotationSystem.setShopId(employee.getShopId());
        quotationSystem.setCreateId(employee.getId());
        quotationSystem.setEmployeeName(employee.getRealName());
        quotationSystem.setItems(quotationSystemItems);
        quotationSystem.setCarId(car.getId());
        quotationSystem.setCarID(car.getId());
        quotationSystem.setMileage(ed_add_quotation_car_mileage.getText().toString());
        // For an edit, the consumer id already on the quotation is kept.
        if (type == 1) {//来自客户
            quotationSystem.setConsumerId(customer.getConsumerId());
        }
        // The Gson text is parsed again into a JSONObject because the JSON request helper takes
        // one.
        String json = gson.toJson(quotationSystem);
        MLog.i("新增报价：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddQuotationActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("新增报价:" + jsonObject.toString());
                try {
                    // Success true closes the screen; false sends the server Message through
                    // handler code 2001 to a toast.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AddQuotationActivity.this, "添加成功!");
                        finish();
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
        };
        // Without a network nothing is sent and no dialog is shown; the screen stays as it is.
        if (Utils.isNetworkAvailable(AddQuotationActivity.this)) {
            dialog = Utils.createLoadingDialog(AddQuotationActivity.this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.EditQuotationSystem, jsonObject, lj, handler);
        }
    }

    /**
     * Looks up the car by plate for the employee's shop, with Type 3. A successful reply sets car
     * and runs initViews; a refusal shows the server message through the handler.
     */
    private void getCar(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Drops the first and last character of Result before parsing it as one
                        // Car; a one-element array text "[{…}]" becomes "{…}".
                        result = result.substring(1, result.length() - 1);
                        car = gson.fromJson(result, Car.class);
                        initViews();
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
                dialog.dismiss();
                ToastUtil.showNetworkError(AddQuotationActivity.this);
            }
        };
        // With no network the dialog is not created and no request is sent, so car stays null and
        // initViews never runs.
        if (Utils.isNetworkAvailable(AddQuotationActivity.this)) {
            dialog = Utils.createLoadingDialog(AddQuotationActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }


    /**
     * Clears the shared item map so these selections do not carry over to the next screen that
     * reads it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
    }

    /**
     * Loads the customer's member cards with their items (Type 2), then opens the order screen
     * with the car, customer, quotation, items, card list, chosen card and type 6. It uses the
     * dialog getCustomerById showed and dismisses it in both callbacks.
     */
    private void GetCard() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡：" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");//MemberCard
                        // Cleared before addAll so the list holds only the cards from this reply.
                        memberCardList.clear();
                        List<MemberCard> newList = new Gson().fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        memberCardList.addAll(newList);
                        // With no cards, memberCard stays the empty MemberCard created in
                        // onViewClicked.
                        if (memberCardList.size() > 0) {
                            memberCard = memberCardList.get(0);
                        }
                        Intent intent = new Intent(AddQuotationActivity.this, CustomerCarReceptionOrderActivity.class);
                        intent.putExtra("car", car);
                        intent.putExtra("customer", customer);
                        intent.putExtra("quotationSystem", quotationSystem);
                        intent.putExtra("prodItemModelMap", prodItemModelMap);
                        intent.putExtra("memberCardList", (Serializable) memberCardList);
                        intent.putExtra("memberCard", memberCard);
                        intent.putExtra("type", 6);
                        startActivity(intent);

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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(AddQuotationActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(AddQuotationActivity.this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * Fetches the customer by id, with Type 1, and stores the reply in customer. It then calls
     * GetCard while the loading dialog is still showing, and that call's callbacks dismiss the
     * dialog.
     */
    private void getCustomerById(String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", customerId);
        map.put("Code", "");
        MLog.i("Id:" + customerId + "shopId:" + employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        //取得会员卡信息
                        GetCard();

                    } else {
                        // A refusal dismisses the dialog and closes this screen before the server
                        // message is posted to the handler for a toast.
                        dialog.dismiss();
                        finish();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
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
                ToastUtil.showNetworkError(AddQuotationActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(AddQuotationActivity.this)) {
            dialog = Utils.createLoadingDialog(AddQuotationActivity.this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }
}
