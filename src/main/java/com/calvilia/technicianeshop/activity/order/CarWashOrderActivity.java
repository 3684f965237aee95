/*
 * Opens a car-wash order. It loads wash items, finds a customer by search or plate photo, loads
 * that customer's cars and member cards, prices the chosen items by card discount, card count or
 * card benefit, and posts the order. A customer lookup runs as a chain of callbacks: each request
 * starts from the previous reply, and the chain ends in initData. Items carry select, isVip and
 * preferential flags plus actualUnitPrice, and every change to them recomputes totalPrice. Opening
 * an order ends on the details screen, while settling chains the order, the payment record and its
 * confirmation in the same callback style.
 */
package com.calvilia.technicianeshop.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.order.adapter.CarWashOrderListViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CameraActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CardItem;
import com.calvilia.technicianeshop.entity.ComparePasswordModel;
import com.calvilia.technicianeshop.entity.CustCardPkgItem;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.CustomerAndCar;
import com.calvilia.technicianeshop.entity.EShop_Consumption;
import com.calvilia.technicianeshop.entity.EShop_Consumption_Details_Serv;
import com.calvilia.technicianeshop.entity.EShop_Consumption_Details_prod;
import com.calvilia.technicianeshop.entity.EShop_Customer_MemberCard;
import com.calvilia.technicianeshop.entity.EShop_Customer_MemberCard_Details;
import com.calvilia.technicianeshop.entity.EShop_Finance_SettleAccountsRecords;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderExtend;
import com.calvilia.technicianeshop.entity.PostConsumptionEntry;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyListView;
import com.calvilia.technicianeshop.view.mySpinnerPopup.CarMyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MemberCardMyPopupListAdapter;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindowCar;
import com.calvilia.technicianeshop.view.mySpinnerPopup.MyPopupWindowMemberCard;
import com.calvilia.technicianeshop.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车开单
 */
public class CarWashOrderActivity extends BaseActivity {
    /**
     * Opens CustomerQueryActivity; the picked customer comes back through onActivityResult and
     * starts the lookup chain.
     */
    @BindView(R.id.iv_car_wash_order_select_customer)
    ImageView iv_car_wash_order_select_customer;
    /**
     * Opens CameraActivity; the plate code it returns starts the same lookup with an empty card
     * code.
     */
    @BindView(R.id.iv_car_wash_order_car_identify)
    ImageView iv_car_wash_order_car_identify;
    /**
     * Tapping this row opens the car popup, and its width sizes that popup.
     */
    @BindView(R.id.ll_car_wash_order_customer)
    LinearLayout ll_car_wash_order_customer;
    /**
     * Shown only when the loaded customer has at least one car, as set in initData.
     */
    @BindView(R.id.iv_car_wash_order_customer)
    ImageView iv_car_wash_order_customer;
    @BindView(R.id.tv_car_wash_order_customer)
    TextView tv_car_wash_order_customer;  //车牌号码
    /**
     * initData shows this section only when the customer has at least one card.
     */
    @BindView(R.id.ll_car_wash_member)
    LinearLayout ll_car_wash_member;  // 选择会员卡
    /**
     * Tapping opens the card popup built from memberCardList; its width sizes the popup.
     */
    @BindView(R.id.rl_member_car_select)
    RelativeLayout rl_member_car_select;
    @BindView(R.id.tv_member_car_name)
    TextView tv_member_car_name; // 会员卡名字

    /**
     * Holds the card-count rows; it is shown once setMemberCardData finds a card item in the first
     * wash item's category, and hidden when the card has no items.
     */
    @BindView(R.id.ll_member_card_item_count)
    LinearLayout ll_member_card_item_count; // 项目线性布局
    @BindView(R.id.ll_member_card_item)
    LinearLayout ll_member_card_item; // 项目
    /**
     * Holds the benefit rows; it is shown or hidden by the same rule as the count rows, using the
     * card's benefit list.
     */
    @BindView(R.id.ll_member_card_item_preferential_count)
    LinearLayout ll_member_card_item_preferential_count; // 优惠线性布局
    @BindView(R.id.ll_member_card_item_preferential)
    LinearLayout ll_member_card_item_preferential; // 优惠


    /**
     * Each row click toggles the item's selection and reprices it as handled in initViews.
     */
    @BindView(R.id.lv_car_wash_item)
    MyListView lv_car_wash_item; //洗车项目
    /**
     * Disabled while createOrder waits for a reply and enabled again on any reply or error, so one
     * tap cannot send the order twice.
     */
    @BindView(R.id.ll_car_wash_order_car_order)
    LinearLayout ll_car_wash_order_car_order; // 去开单
    @BindView(R.id.ll_car_wash_order_car_settlement)
    LinearLayout ll_car_wash_order_car_settlement; // 去结算

    /**
     * Built on the same prodItemModelList object, so the list must be changed in place, as
     * GetXCProdItems does with clear and add, for the adapter to see new items.
     */
    CarWashOrderListViewAdapter carWashOrderListViewAdapter;
    /**
     * Each item carries select, isVip and preferential flags plus actualUnitPrice; together these
     * drive the total and the order lines.
     */
    List<ProdItemModel> prodItemModelList;

    /**
     * Read once in onCreate; its shop and company ids go into nearly every request and into the
     * order and payment records.
     */
    Employee employee;
    /**
     * Null until a lookup reply arrives; getOrderMessage sends a null customer as an anonymous
     * order.
     */
    Customer customer; // 客户
    /**
     * Chosen in initData or the car popup; getOrderMessage reads its id and plate when a customer
     * is set.
     */
    Car car; // 车
    /**
     * Replaced by each car reply; initData and the car popup read it.
     */
    List<Car> carList; // 车列表
    /**
     * The card used for prices and order fields; it is null when the customer has no cards or none
     * has been loaded yet.
     */
    MemberCard memberCard; // 会员卡
    /**
     * Replaced by each card reply; while it is empty, direct settlement is refused.
     */
    List<MemberCard> memberCardList; // 会员卡列表
    Gson gson;
    /**
     * One loading dialog shared by the lookup chain: GetConsumerForCarCode creates it, the car and
     * card requests reuse it without making their own, and the card reply or the failure paths
     * dismiss it.
     */
    Dialog dialog;
    /**
     * Two-decimal string written by calculateTotalPrice; it is sent as the order price and as the
     * receivable in the payment record.
     */
    String totalPrice;  // 总金额
    /**
     * Made up in getOrderMessage when empty, then replaced by the Result of a successful order
     * reply, which zhiFu sends as the business sheet number.
     */
    String ConsumptionCode;// 消费流水号
    String OrderResult;
    /**
     * The order id from the order reply, sent back as the ConsumptionId, so that a retry re-saves
     * the same order.
     */
    String orderResult;
    /**
     * Created by each preFinance call and closed by its reply or error.
     */
    Dialog zhifuDialog;
    /**
     * Result of the PreFinance reply; ConfirmFinance appends it as the key query parameter.
     */
    String zhiFuResult;  //支付结果
    /**
     * Not cancelable, so the user waits for the order reply before acting again.
     */
    Dialog orderDialog;
    /**
     * Kept as a field so the PreFinance reply can read its cashier type.
     */
    EShop_Finance_SettleAccountsRecords record; // 结算信息
    /**
     * The record as JSON, written by zhiFu and parsed again by preFinance.
     */
    String zhiFuMessage;  //支付信息
    /**
     * Loading dialog for the password check; each VerifyPassword call makes a new one.
     */
    Dialog vpdialog;
    /**
     * Stays open after a wrong password so the user can retry; it is closed by cancel or by a
     * successful check.
     */
    AlertDialog verifyPasswordDialog;
    /**
     * Made with the no-argument constructor while the activity is built on the main thread, so it
     * handles messages there; it is also handed to every HttpVolley call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3001:
                // This class posts 2001 with a failed reply's Message text; an empty text shows
                // the generic network error instead.
                case 2001: {
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CarWashOrderActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CarWashOrderActivity.this);
                    }
                    break;
                }
                // Posted by order when Utils.isPastDue is true, in place of sending the order.
                case 1001: {
                    Utils.showBuilder(null, CarWashOrderActivity.this);
                }
            }
        }
    };
    /**
     * Maps an item id to the card row built for it in setMemberCardData, so a list click can reset
     * that row. Count rows are put in before benefit rows, so a benefit row for the same id
     * replaces the count row here.
     */
    Map<String, View> memberItemList = new HashMap<>();
    /**
     * The JSON text of the last order; order rebuilds it on every submit.
     */
    String orderMessage; // 开单提交数据
    /**
     * Sent as OrderLabel on every order from this screen.
     */
    int orderLabelId = 2; // 洗车标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash_order);
        // Binds every @BindView field; the bound views are null before this call.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(CarWashOrderActivity.this.getString(R.string.car_wash_order_title));
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        // GetXCProdItems only sends the request; initViews then creates the list and adapter that
        // its reply fills.
        GetXCProdItems();  // 获取洗车项目
        initViews();
    }

    /**
     * Creates the empty lists that later requests fill and wires the list click that toggles an
     * item.
     */
    private void initViews() {
        carList = new ArrayList<>();
        memberCardList = new ArrayList<>();
        prodItemModelList = new ArrayList<>();
        carWashOrderListViewAdapter = new CarWashOrderListViewAdapter(prodItemModelList, CarWashOrderActivity.this);
        lv_car_wash_item.setAdapter(carWashOrderListViewAdapter);
        lv_car_wash_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProdItemModel prodItemModel = prodItemModelList.get(position);
                // Unselecting removes the item from the total; a card-priced item also returns to
                // the service discount price.
                if (prodItemModel.isSelect()) {
                    prodItemModel.setSelect(false);
                    // Unselecting an item priced by a card count or a benefit also clears its card
                    // row and its card flags, and reprices it at the service discount. memberCard
                    // is set whenever either flag is, because only card rows set these flags.
                    if (prodItemModel.getPreferential() || prodItemModel.getIsVip()) { // 使用了优惠或者会员卡可用时取消时改变状态
                        if (memberItemList.keySet().contains(prodItemModel.getProdItemId())) {
                            View view1 = memberItemList.get(prodItemModel.getProdItemId());
                            TextView textView = (TextView) view1.findViewById(R.id.tv_member_card_isSelect);
                            textView.setVisibility(View.GONE);
                            view1.setBackgroundColor(getResources().getColor(R.color.white));
                            if (prodItemModel.getPreferential() && view1.getTag() instanceof CustCardPkgItem) {
                                // The tag type follows the list that built the row: benefit rows
                                // carry a CustCardPkgItem, card-count rows a CardItem. Each cast
                                // is made only when the tag has that type.
                                CustCardPkgItem custCardPkgItem = (CustCardPkgItem) view1.getTag();
                                custCardPkgItem.setIsSelected(false);
                            }
                            if (prodItemModel.getIsVip() && view1.getTag() instanceof CardItem) {
                                CardItem cardItem = (CardItem) view1.getTag();
                                cardItem.setSelected(false);
                            }
                        }
                        // Finds the first entry with the same id, normally prodItemModel itself,
                        // and reprices it. Example: price 30 with service discount 80 gives 30 ×
                        // 80 / 100 = 24.00.
                        for (int i = 0; i < prodItemModelList.size(); i++) {
                            if (prodItemModel.getProdItemId().equals(prodItemModelList.get(i).getProdItemId())) {
                                String price = Utils.doubleTwo(Utils.getDouble(prodItemModelList.get(i).getPrice()) * Utils.getDouble(memberCard.getServiceDiscount()) / 100);
                                prodItemModelList.get(i).setActualUnitPrice(price);
                                break;
                            }
                        }
                        // Both flags are cleared so the order does not send the item as card-count
                        // or benefit use.
                        prodItemModel.setIsVip(false);
                        prodItemModel.setPreferential(false);
                    }
                } else {
                    // Selecting from the list keeps the current actualUnitPrice and leaves both
                    // card flags false; card pricing is applied only by the card rows.
                    prodItemModel.setSelect(true);
                }
                // Recomputed on every toggle so totalPrice always matches the selected items.
                calculateTotalPrice();
                carWashOrderListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs after the card reply: it picks the car and card for the loaded customer, reprices every
     * item and builds the card rows. car and memberCard are cleared first so a previous customer's
     * choice never carries over.
     */
    private void initData() {
        car = null;
        memberCard = null;
        if (carList != null && carList.size() > 0) {
            iv_car_wash_order_customer.setVisibility(View.VISIBLE);
            for (int i = 0; i < carList.size(); i++) {
                // The car whose plate matches the looked-up code wins; otherwise the first car is
                // used.
                if (customer.getCarCode().equals(carList.get(i).getCarCode())) {
                    car = carList.get(i);
                    break;
                }
            }
            if (car == null) {
                car = carList.get(0);
            }
            // Shown as consumer name, a dash, then the plate.
            String customerMessage = customer.getConsumerName() + "-" + car.getCarCode();
            tv_car_wash_order_customer.setText(customerMessage);
        } else {
            iv_car_wash_order_customer.setVisibility(View.GONE);

        }
        // 判断会员卡列表是否有数据
        if (memberCardList != null && memberCardList.size() > 0) {
            ll_car_wash_member.setVisibility(View.VISIBLE);
            for (int i = 0; i < memberCardList.size(); i++) {
                // Matches the card code passed to the lookup; the camera path passes an empty
                // code, so the first card is used there.
                if (customer.getCardCode() != null && customer.getCardCode().equals(memberCardList.get(i).getCardCode())) {
                    memberCard = memberCardList.get(i);
                    break;
                }
            }
            if (memberCard == null) {
                memberCard = memberCardList.get(0);
            }
            // With a card, every item starts at its service discount. Example: price 50 with
            // discount 90 gives 45.00.
            for (int i = 0; i < prodItemModelList.size(); i++) {
                String price = Utils.doubleTwo(Utils.getDouble(prodItemModelList.get(i).getPrice()) * Utils.getDouble(memberCard.getServiceDiscount()) / 100);
                prodItemModelList.get(i).setActualUnitPrice(price);
            }
            // Builds the count and benefit rows for this card.
            setMemberCardData();
        } else {// 不存在会员卡
            // Without a card, each item costs its list price.
            for (int i = 0; i < prodItemModelList.size(); i++) {
                prodItemModelList.get(i).setActualUnitPrice(prodItemModelList.get(i).getPrice());
            }
            ll_car_wash_member.setVisibility(View.GONE);
            memberCard = null;
        }
        calculateTotalPrice();
        carWashOrderListViewAdapter.notifyDataSetChanged();
    }

    // 设置会员卡项目数据
    private void setMemberCardData() {
        // Shows the card name and rebuilds its count rows and benefit rows from the card's Items
        // and DisItems. Rows are made only for entries in the same category as the first wash
        // item, and each row's look follows the entry's stored selected flag.
        String memberCardMessage = memberCard.getPackageName() + "-" + memberCard.getCardCode();
        tv_member_car_name.setText(memberCardMessage);
        if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
            // Old rows are removed first so switching cards does not stack rows.
            ll_member_card_item.removeAllViews();
            for (int i = 0; i < memberCard.getItems().size(); i++) {
                // The first wash item's category stands for the whole list; with no wash items
                // loaded, no rows are made.
                if (prodItemModelList != null && prodItemModelList.size() > 0 && prodItemModelList.get(0).getProdCateId().equals(memberCard.getItems().get(i).getProdCateId())) {
                    ll_member_card_item_count.setVisibility(View.VISIBLE);
                    CardItem cardItem = memberCard.getItems().get(i);
                    // A card item is usable when Donate is "false", or when its shop id equals the
                    // employee's shop id or company id; other items get no row.
                    if (cardItem.getDonate().equals("false") || cardItem.getShopId().equals(employee.getShopId()) || cardItem.getShopId().equals(employee.getCompanyId())) { // 判断是否在可用店面内
                        View view = LayoutInflater.from(this).inflate(R.layout.member_card_item_select, null);
                        TextView tv_member_card_itemName = (TextView) view.findViewById(R.id.tv_member_card_itemName);  // 项目名字
                        TextView tv_member_card_number = (TextView) view.findViewById(R.id.tv_member_card_number);//次数
                        TextView tv_member_card_time = (TextView) view.findViewById(R.id.tv_member_card_time); // 到期
                        TextView tv_member_card_isSelect = (TextView) view.findViewById(R.id.tv_member_card_isSelect); // 选择
                        tv_member_card_itemName.setText(cardItem.getName());
                        tv_member_card_number.setText(cardItem.getNumber());
                        tv_member_card_time.setText(Utils.getYYYYMMDD(cardItem.getDueDate()));
                        // The row shows the entry's saved selection, so after the card popup
                        // resets the flags all rows appear unselected.
                        if (!cardItem.getIsSelected()) {
                            tv_member_card_isSelect.setVisibility(View.GONE);
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            tv_member_card_isSelect.setVisibility(View.VISIBLE);
                            view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Deselecting returns the item to the service discount, clears
                                // isVip and unselects it in the list.
                                if (cardItem.getIsSelected()) {// 已选择，重新置为不选择
                                    tv_member_card_isSelect.setVisibility(View.GONE);
                                    cardItem.setSelected(false);
                                    view.setBackgroundColor(getResources().getColor(R.color.white));
                                    refreshListPrice(cardItem.getProdItemId(), memberCard.getServiceDiscount(), 1, false);
                                } else {
                                    tv_member_card_isSelect.setVisibility(View.VISIBLE);
                                    cardItem.setSelected(true);
                                    view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                                    // Paying by card count prices the item at discount 0, so price
                                    // 30 becomes 0.00; it also sets isVip and selects the item.
                                    refreshListPrice(cardItem.getProdItemId(), "0", 2, true);
                                }
                            }
                        });
                        // The tag lets the list click handler clear this entry's flag.
                        view.setTag(cardItem);
                        ll_member_card_item.addView(view);
                        memberItemList.put(cardItem.getProdItemId(), view);
                    }
                }
            }
        } else {
            ll_member_card_item_count.setVisibility(View.GONE);
        }
        if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
            ll_member_card_item_preferential.removeAllViews();
            // With benefits present, the title shows only the package name, replacing the
            // name-code text set above.
            tv_member_car_name.setText(memberCard.getPackageName());
            for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                if (prodItemModelList != null && prodItemModelList.size() > 0 && prodItemModelList.get(0).getProdCateId().equals(memberCard.getDisItems().get(i).getProdCateId())) {
                    ll_member_card_item_preferential_count.setVisibility(View.VISIBLE);
                    final CustCardPkgItem custCardPkgItem = memberCard.getDisItems().get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.member_card_item_select, null);
                    TextView tv_member_card_itemName = (TextView) view.findViewById(R.id.tv_member_card_itemName);  // 项目名字
                    TextView tv_member_card_number = (TextView) view.findViewById(R.id.tv_member_card_number);//次数
                    TextView tv_member_card_time = (TextView) view.findViewById(R.id.tv_member_card_time); // 到期
                    TextView tv_member_card_isSelect = (TextView) view.findViewById(R.id.tv_member_card_isSelect); // 选择
                    tv_member_card_itemName.setText(custCardPkgItem.getProductName());
                    // Shows the benefit discount with a percent sign, for example 70%.
                    tv_member_card_number.setText(custCardPkgItem.getDiscount() + "%");
                    tv_member_card_time.setText(Utils.getYYYYMMDD(custCardPkgItem.getEndTime()));
                    if (!custCardPkgItem.getIsSelected()) {
                        tv_member_card_isSelect.setVisibility(View.GONE);
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        tv_member_card_isSelect.setVisibility(View.VISIBLE);
                        view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A benefit is refused while the card still holds a positive count for
                            // the same item id. Service items read the count as an integer and
                            // others as a decimal. Example: a count of 3 shows the toast, while a
                            // count of 0 lets the benefit apply.
                            boolean canUseDiscount = true;
                            for (int i = 0; memberCard.getItems() != null && i < memberCard.getItems().size(); i++) {
                                if (memberCard.getItems().get(i).getProdItemId().equals(custCardPkgItem.getProdItemId())) {
                                    if (memberCard.getItems().get(i).getTypeName().equals("服务")) {
                                        if (Integer.parseInt(memberCard.getItems().get(i).getNumber()) > 0) {
                                            canUseDiscount = false;
                                        }
                                    } else {
                                        if (Utils.getDouble(memberCard.getItems().get(i).getNumber()) > 0) {
                                            canUseDiscount = false;
                                        }
                                    }
                                }
                            }
                            if (canUseDiscount) { // 可以使用优惠
                                if (custCardPkgItem.getIsSelected()) {
                                    tv_member_card_isSelect.setVisibility(View.GONE);
                                    custCardPkgItem.setIsSelected(false);
                                    view.setBackgroundColor(getResources().getColor(R.color.white));
                                    // Deselecting returns the item to the service discount and
                                    // clears preferential.
                                    refreshListPrice(custCardPkgItem.getProdItemId(), memberCard.getServiceDiscount(), 3, false);
                                } else {
                                    tv_member_card_isSelect.setVisibility(View.VISIBLE);
                                    custCardPkgItem.setIsSelected(true);
                                    view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                                    // Selecting prices the item at the benefit discount, so price
                                    // 40 with discount 70 gives 28.00; it also sets preferential
                                    // and selects the item.
                                    refreshListPrice(custCardPkgItem.getProdItemId(), custCardPkgItem.getDiscount(), 4, true);
                                }
                            } else {
                                ToastUtil.show(CarWashOrderActivity.this, "请先消费卡内项目!");
                            }
                        }
                    });
                    // Tagged like the count rows so the list click handler can clear this entry's
                    // flag.
                    view.setTag(custCardPkgItem);
                    ll_member_card_item_preferential.addView(view);
                    memberItemList.put(custCardPkgItem.getProdItemId(), view);
                }
            }
        } else {
            ll_member_card_item_preferential_count.setVisibility(View.GONE);
        }
    }

    // 刷新项目列表价格
    private void refreshListPrice(String itemId, String discount, int type, boolean select) {
        // 刷新数据源
        for (int i = 0; i < prodItemModelList.size(); i++) {
            // Only the first item with this id is changed, because the loop stops at the break
            // below. The price is list price × discount / 100 in two decimals, and type picks one
            // flag: 1 clears isVip, 2 sets it, 3 clears preferential, 4 sets it.
            if (prodItemModelList.get(i).getProdItemId().equals(itemId)) {
                String price = Utils.doubleTwo(Utils.getDouble(prodItemModelList.get(i).getPrice()) * Utils.getDouble(discount) / 100);
                prodItemModelList.get(i).setActualUnitPrice(price);
                prodItemModelList.get(i).setSelect(select);
                switch (type) {
                    case 1:
                        prodItemModelList.get(i).setIsVip(false);
                        break;
                    case 2:
                        prodItemModelList.get(i).setIsVip(true);
                        break;
                    case 3:
                        prodItemModelList.get(i).setPreferential(false);
                        break;
                    case 4:
                        prodItemModelList.get(i).setPreferential(true);
                        break;
                }
                break;
            }
        }
        // Runs even when no id matched, so the total stays current.
        calculateTotalPrice();
        carWashOrderListViewAdapter.notifyDataSetChanged();
    }

    // 计算总金额
    private void calculateTotalPrice() {
        // Sums actualUnitPrice over the selected items, each counted once to match the quantity 1
        // on every order line. Example: 24.00 + 0.00 + 28.00 = 52.00; with nothing selected it
        // gives 0 in doubleTwo form.
        double price = 0;
        for (int i = 0; i < prodItemModelList.size(); i++) {
            if (prodItemModelList.get(i).isSelect()) {
                price += Utils.getDouble(prodItemModelList.get(i).getActualUnitPrice());
            }
        }
        totalPrice = Utils.doubleTwo(price);
    }

    @OnClick({R.id.iv_car_wash_order_select_customer, R.id.iv_car_wash_order_car_identify, R.id.ll_car_wash_order_customer, R.id.rl_member_car_select, R.id.ll_car_wash_order_car_order, R.id.ll_car_wash_order_car_settlement})
    public void onViewClicked(View view) {
        // Handles every bound tap; the results of the two screens started here come back in
        // onActivityResult.
        switch (view.getId()) {
            case R.id.iv_car_wash_order_select_customer: {
                Intent customerQuery = new Intent(CarWashOrderActivity.this, CustomerQueryActivity.class);
                customerQuery.putExtra("type", Constants.CarWashOrder_CustomerQuery);
                startActivityForResult(customerQuery, Constants.CarWashOrder_CustomerQuery);
                break;
            }
            case R.id.ll_car_wash_order_customer:
            case R.id.tv_car_wash_order_customer: {// 车牌号码
                // Built from carList, which stays empty until a customer's cars load. Picking a
                // car updates the customer's car id and plate, which zhiFu later sends, but
                // changes no price.
                MyPopupWindowCar window = new MyPopupWindowCar(CarWashOrderActivity.this, ll_car_wash_order_customer.getWidth(), carList);
                window.showAsDropDown(ll_car_wash_order_customer, 0, 0);
                window.setOnItemClickListener(new CarMyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        car = carList.get(position);
                        customer.setCarId(car.getId());
                        customer.setCarCode(car.getCarCode());
                        String customerMessage = customer.getConsumerName() + "-" + car.getCarCode();
                        tv_car_wash_order_customer.setText(customerMessage);
                    }
                });
                break;
            }
            case R.id.iv_car_wash_order_car_identify: {
                Intent identifyCarCode = new Intent(CarWashOrderActivity.this, CameraActivity.class);
                identifyCarCode.putExtra("type", Constants.CarWashOrder_Camera);
                startActivityForResult(identifyCarCode, Constants.CarWashOrder_Camera);
                break;
            }
            case R.id.rl_member_car_select: {
                MyPopupWindowMemberCard mcwindow = new MyPopupWindowMemberCard(CarWashOrderActivity.this, rl_member_car_select.getWidth(), memberCardList);
                mcwindow.showAsDropDown(rl_member_car_select, 0, 0);
                mcwindow.setOnItemClickListener(new MemberCardMyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // The old card is unmarked before the new one is marked, so only the
                        // current card has select set.
                        if (memberCard != null) {
                            memberCard.setSelect(false);
                        }
                        memberCard = memberCardList.get(position);
                        memberCard.setSelect(true);
                        // 还原所有选择状态
                        for (int i = 0; i < memberCardList.size(); i++) {
                            if (memberCardList.get(i).getItems() != null) {
                                for (int j = 0; j < memberCardList.get(i).getItems().size(); j++) {
                                    memberCardList.get(i).getItems().get(j).setSelected(false);
                                }
                            }
                        }
                        for (int i = 0; i < memberCardList.size(); i++) {
                            if (memberCardList.get(i).getDisItems() != null) {
                                for (int j = 0; j < memberCardList.get(i).getDisItems().size(); j++) {
                                    memberCardList.get(i).getDisItems().get(j).setIsSelected(false);
                                }
                            }
                        }
                        setMemberCardData(); // 重新加载数据
                        // Each item goes back to the new card's service discount with both flags
                        // cleared; the item's selection itself is kept.
                        for (int i = 0; i < prodItemModelList.size(); i++) { // 重新计算价格
                            String price = Utils.doubleTwo(Utils.getDouble(prodItemModelList.get(i).getPrice()) * Utils.getDouble(memberCard.getServiceDiscount()) / 100);
                            prodItemModelList.get(i).setActualUnitPrice(price);
                            prodItemModelList.get(i).setIsVip(false);
                            prodItemModelList.get(i).setPreferential(false);
                        }
                        calculateTotalPrice();
                        carWashOrderListViewAdapter.notifyDataSetChanged();
                    }
                });
                break;
            }
            case R.id.ll_car_wash_order_car_order: { // 去开单
                // Opening an order needs at least one selected item; it is then sent as type 1.
                boolean isItme = false;
                for (int i = 0; i < prodItemModelList.size(); i++) {
                    if (prodItemModelList.get(i).isSelect()) {
                        isItme = true;
                        break;
                    }
                }
                if (!isItme) {
                    ToastUtil.show(CarWashOrderActivity.this, "请选择项目!");
                    break;
                }
                order(1);
                break;
            }
            case R.id.ll_car_wash_order_car_settlement: { // 直接结算
                boolean isItmeO = false; // 至少一个项目
                // Stays true only if every selected item is paid by card count; a single selected
                // item without isVip turns it false.
                boolean isVip = true; // 非vip情况下
                for (int i = 0; i < prodItemModelList.size(); i++) {
                    if (prodItemModelList.get(i).isSelect()) {
                        isItmeO = true;
                        if (!prodItemModelList.get(i).getIsVip()) {
                            isVip = false;
                        }
                    }
                }
                if (!isItmeO) {
                    ToastUtil.show(CarWashOrderActivity.this, "请选择项目!");
                    break;
                }
                // Before any customer loads, this is the empty list from initViews, so an order
                // without a customer cannot be settled here.
                if (memberCardList.size() == 0) {
                    ToastUtil.show(CarWashOrderActivity.this, "该客户没有会员卡!");
                    break;
                }
                // When the card needs a password, order(2) runs from VerifyPassword's success
                // instead of here.
                if (isVip) {
                    if (memberCard != null) {
                        if (memberCard.getNeedPassword()) {
                            showVerifyPassword(); // 显示验证框
                            break;
                        }
                    }
                    order(2);
                } else {
                    ToastUtil.show(CarWashOrderActivity.this, "此结算方式仅针对会员卡内的项目次数!");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when the user backs out, starts nothing.
        if (data != null) {
            switch (requestCode) {
                case Constants.CarWashOrder_CustomerQuery: {
                    // A local variable: the field is set only when the lookup reply arrives. The
                    // card code is passed on so initData can pick that card.
                    Customer customer = (Customer) data.getSerializableExtra("customer");
                    GetConsumerForCarCode(customer.getCarCode(), customer.getCardCode());
                    break;
                }
                case Constants.CarWashOrder_Camera: {
                    String carCode = data.getStringExtra("carCode");
                    GetConsumerForCarCode(carCode, "");
                    break;
                }
            }
        }
    }

    /**
     * Looks up the customer by shop id and plate with Type "2". A found, enabled customer
     * continues to GetCarForCustomerId with the dialog still open. An unknown plate, reported as a
     * failure with an empty Message, is saved as a new customer through addCustomer.
     */
    private void GetConsumerForCarCode(final String carCode, final String cardCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", carCode);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The reply's Id and Name are copied into the consumer fields the rest of
                        // the class reads, and the requested plate and card code override the
                        // reply's values.
                        customer = gson.fromJson(result, Customer.class);
                        customer.setCarCode(carCode);
                        customer.setCardCode(cardCode);
                        customer.setConsumerId(customer.getId());
                        customer.setConsumerName(customer.getName());
                        // Status "1" continues the chain; any other status ends it here.
                        if (customer.getStatus().equals("1")) { // 客户启用
                            GetCarForCustomerId(customer.getConsumerId());
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(CarWashOrderActivity.this, "客户已被停用!");
                        }
                    } else {
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(CarWashOrderActivity.this, strmsg);
                        } else {
                            // The plate fills the new customer's card code, names and car code,
                            // and one car carries the same plate.
                            Customer customer = new Customer();
                            customer.setCardCode(carCode);
                            customer.setConsumerName(carCode);
                            customer.setCarCode(carCode);
                            customer.setName(carCode);
                            Car car = new Car();
                            car.setCarCode(carCode);
                            List<Car> cars = new ArrayList<Car>();
                            cars.add(car);
                            addCustomer(customer, cars);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }
        };
        // Without a network nothing is sent and no dialog is shown.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, CarWashOrderActivity.this.getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * Posts the customer with its cars to SaveConsumerWithCar. On success the lookup runs again
     * for the first car's plate with an empty card code, so the new customer goes through the
     * normal chain; a failure posts the server message as 2001.
     */
    private void addCustomer(Customer customer, final List<Car> cars) {
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customer);
        cac.setCar(cars);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        // Stays null if the Gson text cannot be parsed.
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
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Dismissed before the repeat lookup, which opens its own dialog.
                dialog.dismiss();
                try {
                    MLog.i("保存客户车辆信息返回:" + jsonObject.toString());
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        GetConsumerForCarCode(cars.get(0).getCarCode(), "");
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
        if (Utils.isNetworkAvailable(this)) {
            // The lookup dismissed its dialog before calling here, so replacing the field leaves
            // no dialog open.
            dialog = Utils.createLoadingDialog(this, CarWashOrderActivity.this.getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    /**
     * Fetches the customer's cars with Type "2", the customer id and an empty Code. Success
     * replaces carList and goes on to the card request without dismissing the shared dialog;
     * failure dismisses it and posts the message as 2001.
     */
    private void GetCarForCustomerId(final String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customerId);
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Replaced as a whole; the car popup and initData read the new list.
                        carList = gson.fromJson(result, new TypeToken<List<Car>>() {
                        }.getType());
                        GetCardForCustomerId(customerId);
                    } else {
                        dialog.dismiss();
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
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * Fetches the customer's cards with HasItem "true"; setMemberCardData reads each card's Items
     * and DisItems from this reply. Any reply closes the shared dialog, ending the lookup chain,
     * and success hands the list to initData.
     */
    private void GetCardForCustomerId(String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customerId);
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取会员卡:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        memberCardList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        // Runs only after both cars and cards are set, because the card request is
                        // sent from the car reply.
                        initData();
                    } else {
                        dialog.dismiss();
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
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * Loads the wash items with an empty Keyword and resets each item's actualUnitPrice to its
     * list price.
     */
    private void GetXCProdItems() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Keyword", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取洗车项目:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Cleared before parsing, so a null parse leaves an empty list rather than
                        // the old items.
                        prodItemModelList.clear();
                        List<ProdItemModel> newList = gson.fromJson(result, new TypeToken<List<ProdItemModel>>() {
                        }.getType());
                        if (newList != null) {
                            for (int i = 0; i < newList.size(); i++) {
                                newList.get(i).setActualUnitPrice(newList.get(i).getPrice());
                                // At most 100 items are kept; with 120 in the reply, only the
                                // first 100 are shown.
                                if (prodItemModelList.size() < 100) {
                                    prodItemModelList.add(newList.get(i));
                                }
                            }
                        }
                        carWashOrderListViewAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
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
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, CarWashOrderActivity.this.getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetXCProdItems, map, ncbv, handler);
        }
    }

    // 开单
    private void order(int type) {
        // The message is built before the checks, so orderMessage holds the latest selection and
        // prices. Without a network nothing happens; when Utils.isPastDue is true, 1001 is posted
        // instead of sending.
        orderMessage = getOrderMessage();
        MLog.i("开单提交的信息：" + orderMessage);
        if (Utils.isNetworkAvailable(this)) {
            if (Utils.isPastDue()) { // 判断是否过期
                handler.sendEmptyMessage(1001);
            } else {
                createOrder(type);
            }
        }
    }

    /**
     * Posts orderMessage to PostConsumption with both action buttons disabled until a reply.
     * Success stores the Code as orderResult and the Result as ConsumptionCode; type 1 opens the
     * order details and closes this screen, while type 2 goes on to settlement.
     */
    private void createOrder(final int type) {
        orderDialog = Utils.createLoadingDialog(this, "开单中,请稍后...");
        orderDialog.setCancelable(false);
        ll_car_wash_order_car_order.setClickable(false); // 去开单设置成不可点击
        ll_car_wash_order_car_settlement.setClickable(false); // 结算设置成不可点击
        MLog.i("开单数据：" + orderMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(orderMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                orderDialog.dismiss();
                ll_car_wash_order_car_order.setClickable(true); // 去开单设置成可点击
                ll_car_wash_order_car_settlement.setClickable(true); // 结算设置成可点击
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                orderDialog.dismiss();
                ll_car_wash_order_car_order.setClickable(true); // 去开单设置成可点击
                ll_car_wash_order_car_settlement.setClickable(true); // 结算设置成可点击
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        orderResult = jsonObject.getString("Code");
                        ConsumptionCode = jsonObject.getString("Result"); // 开单流水号
                        ToastUtil.show(CarWashOrderActivity.this, "开单成功!");
                        if (type == 1) { // 去开单
                            Intent order = new Intent(CarWashOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            startActivity(order);
                            CarWashOrderActivity.this.finish();
                        } else { // 结算
                            // Settlement passes "0" for every amount and an empty dsfFs.
                            zhiFu("0", "0", "0", "0", "0", "0", ""); // 一键结算
                        }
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
        if (Utils.isNetworkAvailable(this)) {
            orderDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        }
    }

    private String getOrderMessage() {
        // Builds the PostConsumptionEntry JSON from the current customer, car, card and selected
        // items.
        EShop_Consumption Main = new EShop_Consumption();
        Main.setOrderLabel(orderLabelId);
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {
            // A new code is a 17-digit timestamp followed by x, which runs from 0 to 98, so x = 7
            // appends one digit and x = 42 appends two.
            int x = (int) (Math.random() * 99);
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            ConsumptionCode = ConsumptionCode + "" + x;
        }
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Main.setConsumptionCode(ConsumptionCode);
        // orderResult is null until an order reply arrives.
        Main.setConsumptionId(orderResult);
        // With no customer, the shop name stands in for the customer and no car or card fields are
        // set.
        if (customer == null) { // 匿名开单
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName()); // 店面名称
            Main.set_prddc_CustomerName(employee.getShopName()); // 门店名称
        } else {
            Main.setConsumptionType("新开单");
            // Card fields are sent only for a card with an id.
            if (memberCard != null && memberCard.getId() != null) {
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            // car is the one chosen in initData or the car popup.
            Main.setCarId(car.getId());
            Main.set_srddc_CarCode(car.getCarCode());
            Main.set_prddc_ShopName(employee.getShopName());
            Main.setCustomerCode(customer.getConsumerId());
            if (memberCard != null && memberCard.getId() != null) {
                Main.set_srddc_ProRate(memberCard.getPartsDiscount());
                Main.set_srddc_SerRate(memberCard.getServiceDiscount());
            }
            Main.set_prddc_CustomerName(customer.getConsumerName());
        }
        // Uses totalPrice from the last calculateTotalPrice run, which every selection or price
        // change triggers.
        Main.setPrice(totalPrice);
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setCreateName(employee.getRealName());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark("");
        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>(); // 商品
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>(); // 项目
        List<ProdItemModel> prodItemModels = new ArrayList<>(); //选中的加入项目中
        // Only selected items become order lines, and each line's sort is its index among them.
        for (int i = 0; i < prodItemModelList.size(); i++) {
            if (prodItemModelList.get(i).isSelect()) {
                prodItemModels.add(prodItemModelList.get(i));
            }
        }
        for (int i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            // Items with prod type "服务" become service lines and others become product lines; both
            // carry quantity "1", the list price, and the actual unit price as rate price and line
            // total.
            if (pim.getProdType().equals("服务")) {
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                cds.setCompanyCode(employee.getCompanyId());
                cds.setNumber("1");
                cds.setPrice(pim.getPrice());
                cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cds.setServerId(pim.getProdItemId());
                cds.setServerName(pim.getProdItemName());
                cds.setShopCode(pim.getShopId());
                cds.setStandardHours(pim.getWorkHour());
                cds.setTotal(cds.getRatePrice());
                cds.setDetailsServId(pim.getDetailsId());
                cds.setWorkHours(pim.getWorkHour());
                cds.setRemark(pim.getRemark());
                cds.setSort(i);
                // isVip becomes UseMemberServ "是" or "否", and preferential goes into CardBenefit.
                if (pim.getIsVip()) {
                    cds.setUseMemberServ("是");
                } else {
                    cds.setUseMemberServ("否");
                }
                cds.setCardBenefit(pim.getPreferential());
                ConsumptionSrvMs.add(cds);
            } else { // 商品
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                // Product lines carry the card's parts discount only for a card with an id.
                if (memberCard != null && memberCard.getId() != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber("1");
                cdp.setPrice(pim.getPrice());
                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());
                cdp.setWorkHours(pim.getWorkHour());
                cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");
                cdp.setDetailsProdId(pim.getDetailsId());
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setRemark(pim.getRemark());
                cdp.setSort(i);
                cdp.setCardBenefit(pim.getPreferential());
                if (pim.getIsVip()) {
                    cdp.setUseMemberServ("是");
                } else {
                    cdp.setUseMemberServ("否");
                }
                ConsumptionPrdctMs.add(cdp);
            }
        }
        // One card detail is made per selected isVip item, only for a card with an id; otherwise
        // the card object goes out empty and the detail list is empty.
        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        if (memberCard != null && memberCard.getId() != null) {
            cmc.setBalance(memberCard.getAmount());
            cmc.setCardTypeId(memberCard.getPackageId());
            cmc.setCreateCardDate(memberCard.getApplyDate());
            cmc.setCreateUser(memberCard.getSalesMan());
            cmc.setCustomerCode(memberCard.getConsumerId());
            cmc.setMemberCode(memberCard.getCardCode());
            cmc.setMemberId(memberCard.getId());
            cmc.setMemberTypeName(memberCard.getPackageName());
            cmc.setProDiscount(memberCard.getPartsDiscount());
            cmc.setSerDiscount(memberCard.getServiceDiscount());
            cmc.setShopCode(memberCard.getShopId());
            cmc.setShopName(memberCard.getShopName());
            for (int i = 0; i < prodItemModels.size(); i++) {
                ProdItemModel prodItemModel = prodItemModels.get(i);
                if (prodItemModel.getIsVip()) {
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(prodItemModel.getProdItemName());
                    cmcd.setDetailsID(prodItemModel.getDetailsId());
                    if (prodItemModel.getProdType().equals("服务")) {
                        // Remaining equals total minus selected. Service counts are integers, so
                        // total 5 with 1 selected gives "4" and consume "1"; others are decimals,
                        // so 2.5 minus 0.5 gives "2.0".
                        cmcd.setDetailsNumber(Utils.getInt(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumber() + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumber() + "");
                    } else {
                        cmcd.setDetailsNumber(Utils.getDouble(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumberPart() + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumberPart() + "");
                    }
                    cmcd.setMemberId(memberCard.getId());
                    cmcd.setShopCode(prodItemModel.getShopId());
                    cmcdList.add(cmcd);
                }
            }
        }
        OrderExtend orderExtend = new OrderExtend();
        PostConsumptionEntry pe = new PostConsumptionEntry();
        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);
        // Always sent with UpdateOrderExtend true, OrderType 1 and an empty OrderExtend.
        pe.setUpdateOrderExtend(true);
        pe.setOrderType(1);
        pe.setOrderExtend(orderExtend);
        return gson.toJson(pe);
    }

    private void showVerifyPassword() {
        // Shows a non-cancelable password dialog; confirm sends a non-empty password to
        // VerifyPassword, and cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.member_card_verify_password, null);
        final EditText et_mcvp_pwd = (EditText) view.findViewById(R.id.et_mcvp_pwd);//密码
        Button btn_mcvp_qx = (Button) view.findViewById(R.id.btn_mcvp_qx);
        Button btn_mcvp_qd = (Button) view.findViewById(R.id.btn_mcvp_qd);
        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = et_mcvp_pwd.getText().toString();
                if (!pwd.equals("")) {
                    VerifyPassword(pwd);
                } else {
                    ToastUtil.show(CarWashOrderActivity.this, "密码不能为空!");
                }
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        verifyPasswordDialog = builder.show();
        // The cancel listener is set after show because it closes the dialog stored by show.
        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPasswordDialog.dismiss();
            }
        });
    }

    private void VerifyPassword(String pwd) {
        // Checks the password against the current card's id. Success closes the password dialog
        // and sends the order as type 2; a failure shows the message and leaves the dialog open
        // for another try.
        ComparePasswordModel comparePasswordModel = new ComparePasswordModel();
        comparePasswordModel.setCustCardId(memberCard.getId());
        comparePasswordModel.setPassword(pwd);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(comparePasswordModel));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                vpdialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                vpdialog.dismiss();
                MLog.i("验证密码:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        verifyPasswordDialog.dismiss();
                        order(2);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(CarWashOrderActivity.this, strmsg);
                        } else {
                            ToastUtil.showNetworkError(CarWashOrderActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            vpdialog = Utils.createLoadingDialog(this, "验证中，请稍后...");
            vpdialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.ComparePassword, jsonObject, lj, handler);
        }
    }

    // 直接支付
    private void zhiFu(String xj, String dsf, String hyk, String yhj, String qlyh, String sz, String dsfFs) {
        // Builds the payment record for the order just created: receivable is totalPrice, entity
        // id is orderResult, the business sheet number is ConsumptionCode, and xj, qlyh and sz
        // fill the amounts. Customer and card fields are added only when they are set.
        record = new EShop_Finance_SettleAccountsRecords();
        record.setReceivable(totalPrice);
        record.setIsInvoiced("0"); // 未开发票
        record.setInvoicedMoney("0"); // 开票金额 0
        record.setDiscountMoney(qlyh); // 抹零优惠
        record.setCashReceive(xj); // 收款实收
        record.setHangingPayMoney(sz); // 挂帐金额
        record.setReceiveSource("消费开单"); // 收款来源
        record.setTableName("EShop_Consumption");
        record.setEntityID(orderResult);
        // 客户信息
        if (customer != null) {
            record.setCarId(customer.getCarId());
            record.setCarCode(customer.getCarCode());
            record.setCustomerCode(customer.getConsumerId());
            record.setCustomerName(customer.getConsumerName());
        }
        if (memberCard != null) {
            record.setMemberCode(memberCard.getCardCode());
        }
        // 结算人 收银人信息
        record.setSettleAccountsManID(employee.getId());
        record.setSettleAccountsManName(employee.getUserName());
        // 流水号
        record.set_prddc_BusinessSheetNum(ConsumptionCode);
        // 收银员信息
        record.setCashier(employee.getId());
        // 结算开始时间 , 创建时间
        record.setCashTime(Utils.getCurrentTime());

        // 所属门店
        record.set_prddc_ShopCode(employee.getShopId());
        // 所属集团
        record.set_prddc_CompanyCode(employee.getCompanyId());
        // 结账类型 1-消费结算
        record.setCashierType("1");
        // Stored as JSON for preFinance, which reads it back.
        zhiFuMessage = gson.toJson(record);
        preFinance(dsfFs, dsf);
    }

    /**
     * 提交支付信息
     */
    private void preFinance(String dsfFs, String dsf) {
        // Posts the record to PreFinance. Success keeps the Result in zhiFuResult and confirms
        // only for cashier type "1", which zhiFu always sets.
        MLog.i("支付提交的信息:" + zhiFuMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(zhiFuMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                zhifuDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                zhifuDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        zhiFuResult = jsonObject.getString("Result");
                        if (record.getCashierType().equals("1")) { // 消费结账
                            ConfirmFinance();
                        }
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
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(this, "提交支付数据中，请稍后...");
            zhifuDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance, jsonObject, lj, handler);
        }
    }

    private void ConfirmFinance() {
        // Confirms the payment with zhiFuResult as the key query parameter. Either outcome opens
        // the order details with the reply's Result and closes this screen; a failure also posts
        // the server message as 2001 first.
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismisses the dialog created below, before the request is sent.
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(CarWashOrderActivity.this, "结算成功！");
                        Intent intent = new Intent(CarWashOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        CarWashOrderActivity.this.finish();

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        Intent intent = new Intent(CarWashOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        CarWashOrderActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CarWashOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            // The key travels in the query string, so the map stays empty.
            path = path + "?key=" + zhiFuResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }
}
