package com.calvilia.technicianeshop.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.EShop_Consumption;
import com.calvilia.technicianeshop.entity.EShop_Consumption_Details_Serv;
import com.calvilia.technicianeshop.entity.EShop_Consumption_Details_prod;
import com.calvilia.technicianeshop.entity.EShop_Customer_MemberCard;
import com.calvilia.technicianeshop.entity.EShop_Customer_MemberCard_Details;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.OrderExtend;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.calvilia.technicianeshop.entity.PostConsumptionEntry;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerCarReceptionOrderActivity extends BaseActivity {

    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;
    @BindView(R.id.et_order_remark)
    EditText et_order_remark;
    //消费流水号/订单号
    String ConsumptionCode;
    String OrderResult;
    Gson gson;
    Customer customer;
    MemberCard memberCard;
    Employee employee;
    //勾选服务
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;

    //已选择优惠卡券
    List<CoinCertificate> coinCertificateListSelect;

    /**
     * Insertion order of these keys decides the order of service and part lines. Only keys also
     * present in prodItemModelMap are used.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    int orderLabelId = 2;
    //增值服务费用金额
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    /**
     * 估算总额
     */
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;

    OrderHelper orderHelper;
    List<OrderBringItem> orderBringItems;

    /**
     * Builds the full order payload and returns it as JSON. It needs employee and
     * coinCertificateListSelect to be non-null, because both are used without checks. Its only
     * side effect is that ConsumptionCode may be filled in.
     */
    private String getOrderMessage() {

        EShop_Consumption Main = new EShop_Consumption();

        Main.setOrderLabel(orderLabelId);
        // The code is generated once and then kept in the field, so later calls reuse it. It is a
        // 17-digit millisecond timestamp followed by a random value from 0 to 98. That value is
        // not zero-padded, so the result is 18 or 19 characters long.
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {
            int x = (int) (Math.random() * 99);
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            ConsumptionCode = ConsumptionCode + x;
        }
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());


        Main.setConsumptionCode(ConsumptionCode);
        Main.setConsumptionId(OrderResult);
        // Without a customer the order is anonymous, and the shop name is also sent as the
        // customer name.
        if (customer == null) {
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {
            Main.setConsumptionType("新开单");
            // Card fields are sent only when the card has an id. A MemberCard object with a null
            // id is treated the same as having no card.
            if (memberCard != null && memberCard.getId() != null) {
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            Main.setCarId(customer.getCarId());
            Main.set_srddc_CarCode(customer.getCarCode());
            Main.set_prddc_ShopName(employee.getShopName());
            Main.setCustomerCode(customer.getConsumerId());
            if (memberCard != null && memberCard.getId() != null) {
                Main.set_srddc_ProRate(memberCard.getPartsDiscount());
                Main.set_srddc_SerRate(memberCard.getServiceDiscount());
            }
            Main.set_prddc_CustomerName(customer.getConsumerName());
        }


        String orderPrice = tv_order_total.getText().toString().replace("￥", "");

        // This parse is not guarded. After "￥" is removed, the total label must hold a plain
        // number, or a NumberFormatException leaves this method.
        double priceCount = Double.parseDouble(orderPrice);
        //勾选了增值服务费
        if (cb_order_servicefee.isChecked()) {
            String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
            // Blank service-fee fields count as zero, so only text that is not blank can fail to
            // parse.
            if (diagnosisAmount.equals("")) {
                diagnosisAmount = "0";
            }
            String detectionAmount = et_order_detection_amount.getText().toString();
            if (detectionAmount.equals("")) {
                detectionAmount = "0";
            }
            String processingAmount = et_order_processing_amount.getText().toString();
            if (processingAmount.equals("")) {
                processingAmount = "0";
            }
            String workinghoursAmount = et_order_workinghours_amount.getText().toString();
            if (workinghoursAmount.equals("")) {
                workinghoursAmount = "0";
            }
            String otherAmount = et_order_other_amount.getText().toString();
            if (otherAmount.equals("")) {
                otherAmount = "0";
            }
            // If any of the five amounts fails to parse, the exception fires before the
            // assignment, so priceCount keeps the base total with no service fees added at all.
            // Only a toast is shown, and the order is still built and returned.
            try {
                priceCount = Double.parseDouble(diagnosisAmount) + priceCount + Double.parseDouble(detectionAmount) + Double.parseDouble(processingAmount) +
                        Double.parseDouble(workinghoursAmount) + Double.parseDouble(otherAmount);
            } catch (Exception e) {
                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "增值服务费金额填写不正确!");
            }

        }
        //税费金额
        if (cb_order_invoice.isChecked()) {
            String taxes = et_order_taxes.getText().toString();
            if (taxes.equals("")) {
                taxes = "0";
            }
            try {
                priceCount += Double.parseDouble(taxes);
            } catch (Exception e) {
                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "税费金额填写不正确!");
            }
        }
        double materialPrice = 0.0;
        if (orderBringItems != null && orderBringItems.size() > 0) {
            // Each material price is added on its own, so a price that fails to convert is skipped
            // silently and the rest still count.
            for (int i = 0; i < orderBringItems.size(); i++) {
                try {
                    materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
                } catch (Exception e) {

                }
            }
        }
        // The two doubles are added before the string concatenation because evaluation runs left
        // to right, so 100.0 and 20.5 give "120.5", not "100.020.5".
        Main.setPrice(priceCount + materialPrice + "");
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setCreateName(employee.getRealName());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark(et_order_remark.getText().toString());
        //这里赋值开单数据
        if (orderHelper != null) {
            Main.setCurrentOilMass(orderHelper.getReceptionShopMeter());//接单进店油表
            Main.setCurrentMileage(orderHelper.getReceptionShopMileage());//接单进店里程
            // The sales person is set only when an employee id exists and is not blank.
            if (orderHelper.getMarketEmployee() != null && orderHelper.getMarketEmployee().getEmployeeId() != null && !orderHelper.getMarketEmployee().getEmployeeId().equals("")) {
                Main.setSalesMan(orderHelper.getMarketEmployee().getEmployeeId());//销售ID
                Main.setSalesManName(orderHelper.getMarketEmployee().getEmployeeName());
            }
        }
        // Invoice title, amount and tax are sent only when the invoice box is checked.
        if (cb_order_invoice.isChecked()) {
            Main.setInvoiceStatus(true);
            Main.setInvoiceTitle(et_order_invoice_unit.getText().toString());
            Main.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
            Main.setFAmount(et_order_taxes.getText().toString());
        } else {
            Main.setInvoiceStatus(false);
        }
        // The other-amount text is sent even when the service-fee box is unchecked, although it is
        // only added into the price when the box is checked.
        Main.setOAmount(et_order_other_amount.getText().toString());

        // 商品
        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();
        //服务
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

        List<ProdItemModel> prodItemModels = new ArrayList<>();
        if (prodItemModelMap != null) {
            // Two passes over the selection put every service before every part, each group in
            // selection order. Keys missing from prodItemModelMap are skipped, and so are types
            // other than 服务 and 配件. The index i in the loop below is the position in this combined
            // list and becomes the line sort value.
            for (String key : map_item_selected.keySet()) {
                if (prodItemModelMap.containsKey(key) && prodItemModelMap.get(key).getProdType().equals("服务")) {
                    prodItemModels.add(prodItemModelMap.get(key));
                }
            }
            for (String key : map_item_selected.keySet()) {
                if (prodItemModelMap.containsKey(key) && prodItemModelMap.get(key).getProdType().equals("配件")) {
                    prodItemModels.add(prodItemModelMap.get(key));
                }
            }
        }

        for (int i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            if (pim.getProdType().equals("服务")) {
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                cds.setCompanyCode(employee.getCompanyId());
                // Services use getSelectNumber while parts below use getSelectNumberPart, so parts
                // can carry fractional quantities.
                cds.setNumber(pim.getSelectNumber() + "");
                //原价
                cds.setPrice(pim.getPrice());
                //实收价
                cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                //消费服务编码
                cds.setServerId(pim.getProdItemId());
                //消费服务名称
                cds.setServerName(pim.getProdItemName());
                //服务净值（目前传入标准工时）
                cds.setStandardHours(pim.getWorkHour());
                cds.setShopCode(pim.getShopId());
                //合计
                cds.setTotal(cds.getRatePrice());
                //更换订单中的服务id
                cds.setDetailsServId(pim.getDetailsId());

                cds.setWorkHours(pim.getWorkHour());
                //备注
                cds.setRemark(pim.getRemark());
                cds.setSort(i);
                //销售人
                cds.setSalesMan(pim.getSalesMan());
                cds.setExtra(pim.isExtra());
                cds.setSalesManName(pim.getSalesManName());

                //是否使用会员身份服务
                if (pim.getIsVip()) {
                    cds.setUseMemberServ("是");
                } else {
                    cds.setUseMemberServ("否");
                }
                //卡券权益提传入已选项目
                cds.setCardBenefit(pim.getPreferential());
                ConsumptionSrvMs.add(cds);
            } else {
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                if (memberCard != null && memberCard.getId() != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber(pim.getSelectNumberPart() + "");
                cdp.setPrice(pim.getPrice());

                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());
                cdp.setWorkHours(pim.getWorkHour());
                //实收合计 合计应该等于   实收合计
                cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");//未完工
                cdp.setDetailsProdId(pim.getDetailsId());
                // The amount payable for the part line is the same rounded actual unit price.
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setRemark(pim.getRemark());
                cdp.setSort(i);

                cdp.setCardBenefit(pim.getPreferential());
                cdp.setSalesMan(pim.getSalesMan());
                cdp.setExtra(pim.isExtra());
                cdp.setSalesManName(pim.getSalesManName());
                //是否使用会员身份服务
                if (pim.getIsVip()) {
                    cdp.setUseMemberServ("是");
                } else {
                    cdp.setUseMemberServ("否");
                }
                ConsumptionPrdctMs.add(cdp);
            }
        }

        // Only items marked selected inside each chosen coupon become order lines, and each line
        // carries its coupon's code.
        for (int i = 0; i < coinCertificateListSelect.size(); i++) {
            for (int j = 0; j < coinCertificateListSelect.get(i).getProdItemModelList().size(); j++) {
                ProdItemModel pim = (ProdItemModel) coinCertificateListSelect.get(i).getProdItemModelList().get(j);
                if (pim.isSelect()) {
                    if (pim.getProdType().equals("服务")) {
                        EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                        cds.setCompanyCode(employee.getCompanyId());
                        cds.setCouponCode(coinCertificateListSelect.get(i).getCouponInfoCode());
                        cds.setNumber(pim.getSelectNumber() + "");
                        //原价
                        cds.setPrice(pim.getPrice());
                        //实收价
                        cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                        //消费服务编码
                        cds.setServerId(pim.getProdItemId());
                        //消费服务名称
                        cds.setServerName(pim.getProdItemName());
                        //服务净值（目前传入标准工时）
                        cds.setStandardHours(pim.getWorkHour());
                        cds.setShopCode(pim.getShopId());
                        //合计
                        cds.setTotal(cds.getRatePrice());
                        //更换订单中的服务id
                        cds.setDetailsServId(pim.getDetailsId());

                        cds.setWorkHours(pim.getWorkHour());
                        //备注
                        cds.setRemark(pim.getRemark());
                        //销售人
                        cds.setSalesMan(pim.getSalesMan());
                        cds.setExtra(pim.isExtra());
                        cds.setSalesManName(pim.getSalesManName());
                        // Here the sort value is the coupon index, not the item index, so all
                        // selected items from one coupon share the same sort value.
                        cds.setSort(i);
                        //是否使用会员身份服务
                        if (pim.getIsVip()) {
                            cds.setUseMemberServ("是");
                        } else {
                            cds.setUseMemberServ("否");
                        }
                        //卡券权益提传入已选项目
                        cds.setCardBenefit(pim.getPreferential());
                        ConsumptionSrvMs.add(cds);
                    } else {
                        EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                        if (memberCard != null && memberCard.getId() != null) {
                            cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                        }
                        cdp.setCouponCode(coinCertificateListSelect.get(i).getCouponInfoCode());
                        cdp.setCompanyCode(employee.getCompanyId());
                        cdp.setNumber(pim.getSelectNumberPart() + "");
                        //单价
                        cdp.setPrice(pim.getPrice());

                        cdp.setProductId(pim.getProdItemId());
                        cdp.setProductName(pim.getProdItemName());
                        cdp.setWorkHours(pim.getWorkHour());
                        cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                        cdp.setSalesman(employee.getId());
                        cdp.setShopCode(pim.getShopId());
                        cdp.setState("未完工");//未完工
                        cdp.setDetailsProdId(pim.getDetailsId());
                        cdp.setSubtotalShouldPay(cdp.getRatePrice());
                        cdp.setRemark(pim.getRemark());
                        cdp.setSort(i);

                        cdp.setCardBenefit(pim.getPreferential());
                        cdp.setSalesMan(pim.getSalesMan());
                        cdp.setExtra(pim.isExtra());
                        cdp.setSalesManName(pim.getSalesManName());
                        //是否使用会员身份服务
                        if (pim.getIsVip()) {
                            cdp.setUseMemberServ("是");
                        } else {
                            cdp.setUseMemberServ("否");
                        }
                        ConsumptionPrdctMs.add(cdp);
                    }
                }
            }
        }

        //特殊会员信息
        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        // The card and its details are filled only for a card with an id. Otherwise an empty card
        // object and an empty detail list are still sent.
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


            // This walks every entry in prodItemModelMap, not only the selected keys, and makes a
            // card detail for each one flagged VIP.
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {

                //是否使用会员身份服务
                if (prodItemModel.getIsVip()) {
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(prodItemModel.getProdItemName());
                    cmcd.setExtra(prodItemModel.isExtra());
                    cmcd.setSalesMan(prodItemModel.getSalesMan());
                    cmcd.setDetailsID(prodItemModel.getDetailsId());
                    cmcd.setSalesManName(prodItemModel.getSalesManName());
                    //服务或配件
                    if (prodItemModel.getProdType().equals("服务")) {
                        // Remaining count is the total minus this order's use, e.g. total "5" with
                        // 2 selected gives "3". Integer.parseInt throws if the total is not a
                        // whole-number string, and this code does not catch that exception.
                        cmcd.setDetailsNumber((Integer.parseInt(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumber()) + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumber() + "");
                    } else {
                        // Parts are counted as doubles, e.g. total "5" minus 1.5 gives "3.5",
                        // written with Java's double formatting.
                        cmcd.setDetailsNumber((Utils.getDouble(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumberPart()) + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumberPart() + "");
                    }


                    cmcd.setMemberId(memberCard.getId());
                    cmcd.setShopCode(prodItemModel.getShopId());
                    cmcdList.add(cmcd);
                }
            }
        }



        OrderExtend orderExtend = new OrderExtend();
        // Reception details come from orderHelper when present. The remark, tax and fee fields
        // below are always taken from the screen.
        if (orderHelper != null) {
            orderExtend.setEnterShopTime(orderHelper.getReceptionTime());
            orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());
            orderExtend.setSendMan(orderHelper.getSendMan());
            orderExtend.setSendMobile(orderHelper.getSendMobile());
            orderExtend.setMaintainMileage(orderHelper.getMaintainMileage());
            orderExtend.setMaintainTime(orderHelper.getMaintainTime());
            orderExtend.setPrePickCarTime(orderHelper.getPrePickCarTime());
            orderExtend.setCheckCarId(orderHelper.getCheckCarID());
        }
        orderExtend.setOrderRemark(et_order_remark.getText().toString());
        orderExtend.setTaxNo(et_order_identify.getText().toString());
        orderExtend.setTaxPoint(et_order_tax_point.getText().toString());
        orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());
        orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
        orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
        orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());

        PostConsumptionEntry pe = new PostConsumptionEntry();
        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);
        //下单更新扩展数据
        pe.setUpdateOrderExtend(true);
        // The flag is set only when checked. Otherwise it keeps whatever default
        // PostConsumptionEntry has.
        if (cb_order_servicefee.isChecked()) {
            pe.setIsOtherAmount(true);
        }
        pe.setOrderType(1);
        // Bring-item data and both of its flags are sent only when at least one item exists.
        if(orderBringItems.size()>0){
            pe.setUpdateOrderBringItem(true);
            pe.setIsBringItems(true);
            pe.setOrderBringItem(orderBringItems);
        }

        pe.setOrderExtend(orderExtend);


        return gson.toJson(pe);
    }

    /**
     * The pattern must match the whole string, so only the ASCII digits 0 to 9 pass. A sign,
     * decimal point or space fails, so "12.5" and "-3" return false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
