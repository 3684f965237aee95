package com.calvilia.technicianeshop.activity.order;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Appt;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CardItem;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.OrderExtend;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.SimpleOrderItem;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.AnimationUtils;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

//车主车辆接待，创建订单界面
public class CustomerCarReceptionOrderActivity extends BaseActivity {
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    @BindView(R.id.ll_order_servicefee)
    LinearLayout ll_order_servicefee;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;//诊断金额
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount; //工时金额
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;//纳税人识别号
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point; //纳税点
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit; //开票抬头
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;//开具发票金额
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;//税费
    @BindView(R.id.et_order_remark)
    EditText et_order_remark;//备注
    OrderRecordDBUtil orderRecordDBUtil; //订单记录数据库
    OrderHelper orderHelper; //订单数据
    Customer customer;//车主信息
    Car car;//车辆信息
    LinkedHashMap<String, ProdItemModel> prodItemModelMap; //商品信息
    List<OrderBringItem> orderBringItems;//携带物品列表
    List<MemberCard> memberCardList; //会员卡列表
    MemberCard memberCard;//选择的会员卡
    List<CoinCertificate> coinCertificateListSelect; //已选择的优惠券
    String ConsumptionCode; //消费码


    /**
     * 初始化服务费和发票控件的功能,勾选与不勾选
     */
    private void initCheckBox() {
        // Both listeners recalculate the total on every change, so the sum follows the checkbox
        // state.
        cb_order_servicefee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    // Only exactly empty text counts as unfilled; a space still triggers the
                    // toast. The text is kept in the fields when the box is unchecked, so checking
                    // again brings the values back.
                    if (!et_order_diagnosis_amount.getText().toString().equals("")
                            || !et_order_detection_amount.getText().toString().equals("")
                            || !et_order_processing_amount.getText().toString().equals("")
                            || !et_order_workinghours_amount.getText().toString().equals("")
                            || !et_order_other_amount.getText().toString().equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                calculateTotalPrice();
            }
        });
        cb_order_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    // Only the invoice title and invoice amount decide whether the toast appears;
                    // the tax number, tax point and taxes fields are not checked.
                    if (!et_order_invoice_unit.getText().toString().equals("")
                            || !et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                calculateTotalPrice();
            }
        });
    }

    /**
     * 生成初次预约单中的商品信息
     *
     * @param appt 预约单
     */
    private void makeAppointmentInit(Appt appt) {
        // A HashMap does not keep insertion order, so appointment items reach prodItemModelMap in
        // hash order rather than services first. A part with the same id as a service replaces it.
        HashMap<String, ProdItemModel> newProdItemModelMap = new HashMap<>();

        //插入服务商品
        for (int i = 0; i < appt.getServList().size(); i++) {
            // The appointment's own objects are modified and stored, not copies made here.
            ProdItemModel prodItemModel = appt.getServList().get(i);
            prodItemModel.setProdItemId(prodItemModel.getProdItemID());  //服务商品ID
            prodItemModel.setProdItemName(prodItemModel.getProductName());  //服务商品名称
            prodItemModel.setProdType("服务");  //表示服务商品
            newProdItemModelMap.put(prodItemModel.getProdItemID(), prodItemModel);
        }
        //插入配件商品
        for (int i = 0; i < appt.getProductItemList().size(); i++) {
            ProdItemModel prodItemModel = appt.getProductItemList().get(i);
            prodItemModel.setProdType("配件");  //表示配件商品
            prodItemModel.setProdItemId(prodItemModel.getProdItemID());  //配件商品ID
            prodItemModel.setProdItemName(prodItemModel.getProductName());  //配件商品名称
            newProdItemModelMap.put(prodItemModel.getProdItemID(), prodItemModel);
        }
        // With no services and no parts, the product list is not redrawn.
        if (newProdItemModelMap.size() > 0) {
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }
    }

    /**
     * 重绘订单加载其中的商品信息，工时，配件商品
     *
     * @param simpleOrderModel 订单
     */
    private void heavyOrder(SimpleOrderModel simpleOrderModel) {
        // A fresh helper replaces any previous one; when the order has no extension it stays empty
        // and the remark, fee and invoice fields are not touched.
        orderHelper = new OrderHelper();
        ConsumptionCode = simpleOrderModel.getOrderCode();
        OrderExtend orderExtend = simpleOrderModel.getOrderExtend();
        if (orderExtend != null) {
            orderHelper.setCheckCarID(simpleOrderModel.getOrderExtend().getCheckCarId());
            orderHelper.setSendMobile(orderExtend.getSendMobile());
            orderHelper.setSendMan(orderExtend.getSendMan());

            EShop_Employee eShop_employee = new EShop_Employee();
            eShop_employee.setEmployeeId(simpleOrderModel.getSalesMan());  //市场员工ID
            eShop_employee.setEmployeeName(simpleOrderModel.getSalesManName());  //市场员工名称
            orderHelper.setMarketEmployee(eShop_employee);
            orderHelper.setMaintainMileage(orderExtend.getMaintainMileage());  //保养里程
            orderHelper.setMaintainTime(orderExtend.getMaintainTime());  //上次保养时间
            orderHelper.setPrePickCarTime(orderExtend.getPrePickCarTime());  //预取车时间
            orderHelper.setReceptionRemark(orderExtend.getMeetCarRemark());  //备注
            orderHelper.setReceptionShopMeter(simpleOrderModel.getCurrentOilMass());  //来店油表
            orderHelper.setReceptionShopMileage(simpleOrderModel.getCurrentMileage());  //来店里程
            orderHelper.setReceptionTime(orderExtend.getEnterShopTime());  //接待时间
            //订单备注
            if (simpleOrderModel.getOrderType().equals("1")) {
                et_order_remark.setText(simpleOrderModel.getOrderExtend().getOrderRemark());
            } else {
                et_order_remark.setText(simpleOrderModel.getURemark());
            }
            if (simpleOrderModel.getIsOtherAmount()) {//订单的其他费用 下面所有的费用
                // When all five amounts are null or blank, the fields and the checkbox are left as
                // they are, so the service fee panel stays closed.
                if ((orderExtend.getDiagnosisAmount() == null || orderExtend.getDiagnosisAmount().equals("")) && (orderExtend.getCheckAmount() == null || orderExtend.getCheckAmount().equals("")) && (orderExtend.getWorkingAmount() == null || orderExtend.getWorkingAmount().equals(""))
                        && (orderExtend.getPartsWAmount() == null || orderExtend.getPartsWAmount().equals("")) && (simpleOrderModel.getOAmount() == null || simpleOrderModel.getOAmount().equals(""))) {

                } else {
                    et_order_diagnosis_amount.setText(orderExtend.getDiagnosisAmount());
                    et_order_detection_amount.setText(orderExtend.getCheckAmount());
                    et_order_processing_amount.setText(orderExtend.getWorkingAmount());
                    et_order_workinghours_amount.setText(orderExtend.getPartsWAmount());
                    et_order_other_amount.setText(simpleOrderModel.getOAmount());
                    // If the listener from initCheckBox is already set, switching the box on here
                    // runs the show animation and calculateTotalPrice; setChecked only fires it
                    // when the state actually changes.
                    cb_order_servicefee.setChecked(true);
                }
            }
            if (simpleOrderModel.getInvoiceStatus()) {//订单的开票状态 下面所有的费用
                // Same rule for invoice data: the panel opens only when at least one of the five
                // values is present.
                if ((orderExtend.getTaxNo() == null || orderExtend.getTaxNo().equals("")) && (orderExtend.getTaxPoint() == null || orderExtend.getTaxPoint().equals("")) && (simpleOrderModel.getInvoiceTitle() == null || simpleOrderModel.getInvoiceTitle().equals(""))
                        && (simpleOrderModel.getInvoiceAmount() == null || simpleOrderModel.getInvoiceAmount().equals("")) && (simpleOrderModel.getFAmount() == null || simpleOrderModel.getFAmount().equals(""))) {

                } else {
                    et_order_identify.setText(orderExtend.getTaxNo());
                    et_order_tax_point.setText(orderExtend.getTaxPoint());
                    et_order_invoice_unit.setText(simpleOrderModel.getInvoiceTitle());
                    et_order_makeOutInvoice_money.setText(simpleOrderModel.getInvoiceAmount());
                    et_order_taxes.setText(simpleOrderModel.getFAmount());
                    cb_order_invoice.setChecked(true);
                }
            }
        }

        LinkedHashMap<String, ProdItemModel> newProdItemModelMap = new LinkedHashMap<>();
        for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
            SimpleOrderItem soi = simpleOrderModel.getItems().get(i);
            ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(soi.getProdItemId());  //商品ID
            prodItemModel.setProdItemName(soi.getProductName());  //商品名称
            prodItemModel.setProdType(soi.getProdCateName());  //商品类型
            //服务商品
            if (prodItemModel.getProdType().equals("服务")) {
                // Service quantities must parse as whole numbers; a value like "1.5" or an empty
                // string throws here, while part quantities go through Utils.getDouble.
                prodItemModel.setSelectNumber(Integer.parseInt(soi.getSaleNum()));  //选择商品的数量
            }
            //配件商品
            else {
                prodItemModel.setSelectNumberPart(Utils.getDouble(soi.getSaleNum()));  //选择配件商品的数量
            }
            prodItemModel.setPrice(soi.getOldPrice());  //商品的原价
            prodItemModel.setDetailsId(soi.getOrderProductId());  //订单详情ID
            prodItemModel.setWorkHour(soi.getWorkinghours());  //工时
            prodItemModel.setActualUnitPrice(soi.getPrice());  //商品的实际价格
            prodItemModel.setRemark(soi.getRemark());  //商品的备注
            prodItemModel.setExtra(soi.isExtra());  //是否为加项
            prodItemModel.setSalesManName(soi.getSalesManName());  //销售员姓名
            prodItemModel.setSalesMan(soi.getSalesMan());  //销售员ID

            //判断是否是会员卡
            if (soi.getPromotionType() != null) {
                // Promotion type "1" always marks the item as VIP, even when no member card is
                // loaded or no card item matches; the card loop only adds the remaining count and
                // marks the card item selected. If several card items share the id, the last one's
                // count is kept.
                if (soi.getPromotionType().equals("1")) {
                    if (memberCard != null) {
                        for (int j = 0; j < memberCard.getItems().size(); j++) {
                            if (prodItemModel.getProdItemId().equals(memberCard.getItems().get(j).getProdItemId())) {
                                prodItemModel.setIsVip(true);
                                prodItemModel.setTotalNumber(memberCard.getItems().get(j).getNumber());
                                memberCard.getItems().get(j).setSelected(true);
                            }
                        }
                    }
                    prodItemModel.setIsVip(true);
                } else {
                    prodItemModel.setIsVip(false);
                }
            } else {
                prodItemModel.setIsVip(false);
            }
            // An item with a coupon code goes only into its own single-item certificate and is
            // left out of prodItemModelMap; only items without a coupon are listed as plain
            // products.
            if (soi.getCouponCode() != null && !soi.getCouponCode().equals("")) {
                CoinCertificate coinCertificate = new CoinCertificate();
                coinCertificate.setCouponInfoCode(soi.getCouponCode());
                coinCertificate.setSelect(true);
                prodItemModel.setSelect(true);
                List<ProdItemModel> prodItemModelList = new ArrayList<>();
                prodItemModelList.add(prodItemModel);
                coinCertificate.setProdItemModelList(prodItemModelList);
                coinCertificateListSelect.add(coinCertificate);
            } else {
                // Keyed by product item id, so two order lines with the same id collapse into one
                // and the later line wins, while keeping the position of the first.
                newProdItemModelMap.put(soi.getProdItemId(), prodItemModel);
            }
        }
        if (newProdItemModelMap.size() > 0) {
            // Merges into the existing map, replacing entries with the same id, and the whole map
            // is passed on, not just the new entries.
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }
        // Coupon certificates are appended, never cleared here, so reloading an order into the
        // same screen adds the same certificates again.
        if (coinCertificateListSelect.size() > 0) {
            addCoinCertificateItem(coinCertificateListSelect);
        }
        // The carried items list is replaced by the order's list, not merged.
        orderBringItems = simpleOrderModel.getOrderBringItem();
        addMaterialItems();
    }

    /**
     * 存草稿的时候的记录加载到页面中来
     */
    private void setOrderRecordViewValues() {
        // The draft record is read again on each call below; all of them need it to be non-null.
        OrderExtend orderExtend = orderRecordDBUtil.getOrderRecor().getOrderExtend();
        if (orderExtend != null) {
            // The draft remark is applied whenever the extension exists, even when it is null.
            et_order_remark.setText(orderExtend.getOrderRemark());
            // Unlike heavyOrder, no other-amount or invoice flag is checked here; only the stored
            // values decide whether each panel opens.
            if ((orderExtend.getDiagnosisAmount() == null || orderExtend.getDiagnosisAmount().equals("")) && (orderExtend.getCheckAmount() == null || orderExtend.getCheckAmount().equals("")) && (orderExtend.getWorkingAmount() == null || orderExtend.getWorkingAmount().equals(""))
                    && (orderExtend.getPartsWAmount() == null || orderExtend.getPartsWAmount().equals("")) && (orderExtend.getOAmount() == null || orderExtend.getOAmount().equals(""))) {

            } else {
                et_order_diagnosis_amount.setText(orderExtend.getDiagnosisAmount());
                et_order_detection_amount.setText(orderExtend.getCheckAmount());
                et_order_processing_amount.setText(orderExtend.getWorkingAmount());
                et_order_workinghours_amount.setText(orderExtend.getPartsWAmount());
                et_order_other_amount.setText(orderExtend.getOAmount());
                cb_order_servicefee.setChecked(true);
            }
            if ((orderExtend.getTaxNo() == null || orderExtend.getTaxNo().equals("")) && (orderExtend.getTaxPoint() == null || orderExtend.getTaxPoint().equals("")) && (orderExtend.getInvoiceTitle() == null || orderExtend.getInvoiceTitle().equals(""))
                    && (orderExtend.getInvoiceAmount() == null || orderExtend.getInvoiceAmount().equals("")) && (orderExtend.getFAmount() == null || orderExtend.getFAmount().equals(""))) {

            } else {
                et_order_identify.setText(orderExtend.getTaxNo());
                et_order_tax_point.setText(orderExtend.getTaxPoint());
                et_order_invoice_unit.setText(orderExtend.getInvoiceTitle());
                et_order_makeOutInvoice_money.setText(orderExtend.getInvoiceAmount());
                et_order_taxes.setText(orderExtend.getFAmount());
                cb_order_invoice.setChecked(true);
            }
        }
        if (orderRecordDBUtil.getOrderRecor().getProdItemModelMap() != null && orderRecordDBUtil.getOrderRecor().getProdItemModelMap().size() > 0) {
            // Draft products are merged into the current map, so ids already present are
            // overwritten by the draft.
            prodItemModelMap.putAll(orderRecordDBUtil.getOrderRecor().getProdItemModelMap());
            addProdItemModel(prodItemModelMap);
        }
        if (orderRecordDBUtil.getOrderRecor().getOrderBringItems() != null) {
            orderBringItems = orderRecordDBUtil.getOrderRecor().getOrderBringItems();
            addMaterialItems();
        }
        // These fields are overwritten with the draft's values even when those are null, and this
        // happens after the products are drawn.
        memberCardList = orderRecordDBUtil.getOrderRecor().getMemberCardList();
        memberCard = orderRecordDBUtil.getOrderRecor().getMemberCard();
        car = orderRecordDBUtil.getOrderRecor().getCar();
        orderHelper = orderRecordDBUtil.getOrderRecor().getOrderHelper();
        customer = orderRecordDBUtil.getOrderRecor().getCustomer();
    }
}
