package com.calvilia.technicianeshop.activity.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.Utils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class CustomerCarReceptionOrderActivity extends BaseActivity {

    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;

    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;

    @BindView(R.id.ll_order_noItem)
    LinearLayout ll_order_noItem;
    @BindView(R.id.ll_order_service_items)
    LinearLayout ll_order_service_items;
    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;
    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;
    // 已选的材料和自带备件
    List<OrderBringItem> orderBringItems;
    /**
     * Ordinary selected items. They share their keys with map_item_selected, where their rows are
     * stored.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    // 已选卡券
    List<CoinCertificate> coinCertificateListSelect;
    // 品项 key：卡券编码+卡券中的品项ID
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    /**
     * Keys of every coupon row added so far. They are used to remove those rows before the next
     * rebuild.
     */
    List<String> keyList = new ArrayList<>();

    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;

    MemberCard memberCard;

    //添加品项卡券
    private void addCoinCertificateItem(List<CoinCertificate> coinCertificateList){
        // The item area is shown if the passed coupons or the ordinary items are non-empty.
        // Otherwise the empty placeholder is shown.
        if(coinCertificateList.size()>0||prodItemModelMap.size()>0){
            ll_order_noItem.setVisibility(View.GONE);
            ll_order_item.setVisibility(View.VISIBLE);
        }else{
            ll_order_noItem.setVisibility(View.VISIBLE);
            ll_order_item.setVisibility(View.GONE);
        }
        // Drops the rows added by earlier calls before rebuilding them. The row may sit in either
        // section, so both layouts are asked to remove it.
        if (keyList.size()>0) {
            for (int i = 0; i < keyList.size(); i++) {
                View view = map_item_selected.get(keyList.get(i));
                ll_order_service_items.removeView(view);
                ll_order_accessories_items.removeView(view);
                map_item_selected.remove(keyList.get(i));
            }
        }
        // Only the first selected item of each selected coupon gets a row, because of the break
        // below. Rows are rebuilt from coinCertificateListSelect, not from the list passed in.
        for (int i = 0; i < coinCertificateListSelect.size(); i++) {
            if (coinCertificateListSelect.get(i).isSelect()) {
                if (coinCertificateListSelect.get(i).getProdItemModelList()!=null) {
                    for (int j = 0; j < coinCertificateListSelect.get(i).getProdItemModelList().size(); j++) {
                        ProdItemModel pimMap = coinCertificateListSelect.get(i).getProdItemModelList().get(j);
                        if (pimMap.isSelect()) {
                            View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item, null);
                            TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
                            TextView tv_item_originalPrice = (TextView) v.findViewById(R.id.tv_item_originalPrice);
                            TextView tv_item_brandModel = (TextView) v.findViewById(R.id.tv_item_brandModel);
                            TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
                            TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
                            TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);

                            LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
                            LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);

                            TextView tv_order_item_coincertificate = (TextView) v.findViewById(R.id.tv_order_item_coincertificate);

                            LinearLayout ll_order_item_other_message = (LinearLayout) v.findViewById(R.id.ll_order_item_other_message);

                            // Coupon rows hide the extra-info and edit controls and show the
                            // coupon marker instead.
                            ll_order_item_other_message.setVisibility(View.GONE);
                            ll_order_update.setVisibility(View.INVISIBLE);
                            tv_order_item_coincertificate.setVisibility(View.VISIBLE);
                            // 设置品项值
                            tv_item_name.setText(pimMap.getProdItemName());
                            tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
                            // 品牌型号
                            if (pimMap.getProdType().equals("服务")) {
                                tv_item_brandModel.setVisibility(View.GONE);
                            } else {
                                // Brand and model are shown only when both are non-empty, joined
                                // as "brand-model". For example, brand "A" and model "X1" give
                                // "A-X1".
                                if (pimMap.getBrandName() != null && !pimMap.getBrandName().equals("")
                                        && pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                                    String brandModel = pimMap.getBrandName();
                                    if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                                        if (brandModel != null && !brandModel.equals("")) {
                                            brandModel += "-" + pimMap.getModelNum();
                                        } else {
                                            brandModel = pimMap.getModelNum();
                                        }
                                    }
                                    tv_item_brandModel.setText(brandModel);
                                } else {
                                    tv_item_brandModel.setVisibility(View.GONE);
                                }
                            }
                            // 数量
                            pimMap.setSelectNumber(1);
                            pimMap.setSelectNumberPart(1.0);
                            tv_item_number.setText(pimMap.getSelectNumber() + "");
                            // 单价
                            tv_item_discountPrice.setText("0.00");
                            // 小计
                            tv_item_subtotal.setText("0.00");

                            // Captured as final because the listener cannot use the loop index i,
                            // which changes after this iteration.
                            final CoinCertificate coinCertificate = coinCertificateListSelect.get(i);

                            final ProdItemModel finalPimMap = pimMap;
                            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 移除布局界面
                                    if (finalPimMap.getProdType().equals("服务")) {
                                        ll_order_service_items.removeView(v);
                                    } else {
                                        ll_order_accessories_items.removeView(v);
                                    }
                                    map_item_selected.remove(coinCertificate.getCouponInfoCode()
                                            + finalPimMap.getProdItemId());
                                    // Deleting one row removes the whole coupon, matched by code,
                                    // from the selected list. Only the first match is removed.
                                    for (int i=0;i<coinCertificateListSelect.size();i++){
                                        if (coinCertificateListSelect.get(i).getCouponInfoCode()
                                                .equals(coinCertificate.getCouponInfoCode())){
                                            coinCertificateListSelect.remove(i);
                                            break;
                                        }
                                    }
                                    isShowItemsTitle(); //是否还有服务或配件品项
                                    if(prodItemModelMap.size()==0&&coinCertificateListSelect.size()==0){
                                        ll_order_noItem.setVisibility(View.VISIBLE);
                                        ll_order_item.setVisibility(View.GONE);
                                    }
                                }
                            });

                            if (pimMap.getProdType().equals("服务")) {
                                ll_order_service_items.addView(v);
                                if (ll_order_service_items.getVisibility() == View.GONE) {
                                    ll_order_service_items.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_order_accessories_items.addView(v);
                                if (ll_order_accessories_items.getVisibility() == View.GONE) {
                                    ll_order_accessories_items.setVisibility(View.VISIBLE);
                                }
                            }
                            pimMap.setType(3); // 3 卡券
                            // The key is the coupon code followed directly by the item ID, with no
                            // separator. The delete handler and keyList must build it the same
                            // way.
                            map_item_selected.put(coinCertificate.getCouponInfoCode()
                                    + pimMap.getProdItemId(), v);
                            keyList.add(coinCertificate.getCouponInfoCode()
                                    + pimMap.getProdItemId());
                            break;
                        }
                    }
                }
            }
        }
    }

    //是否显示服务或配件标题
    private void isShowItemsTitle(){
        // This only hides a section when no service or part item is left. Showing a section is
        // done where rows are added.
        boolean service = false;
        boolean accessories = false;
        Collection<ProdItemModel> collection = prodItemModelMap.values();
        for (ProdItemModel prodItemModel : collection) {
            if(prodItemModel.getProdType().equals("服务")){
                service = true;
            }else{
                accessories = true;
            }
        }
        for (int i = 0; i < coinCertificateListSelect.size(); i++) {
            for (int j = 0; j < coinCertificateListSelect.get(i)
                    .getProdItemModelList().size(); j++) {
                if (coinCertificateListSelect.get(i).getProdItemModelList().get(j).isSelect()) {
                    ProdItemModel prodItemModel = coinCertificateListSelect.get(i)
                            .getProdItemModelList().get(j);
                    if (prodItemModel.getProdType().equals("服务")) {
                        service = true;
                    } else {
                        accessories = true;
                    }
                }
            }
        }
        if(!service){
            ll_order_service_items.setVisibility(View.GONE);
        }
        if(!accessories){
            ll_order_accessories_items.setVisibility(View.GONE);
        }
    }

    //更新价格
    private void updatePrice(){
        Set<String> key = prodItemModelMap.keySet();
        for(String s: key) {
            // VIP-priced items are left unchanged.
            if (!prodItemModelMap.get(s).getIsVip()) {
                String actualUnitPrice = "";
                double price = 0;
                try {
                    price = Double.parseDouble(prodItemModelMap.get(s).getPrice());
                } catch (Exception e) {
                }
                double actualUnitPriceOld = 0;
                try {
                    actualUnitPriceOld = Double.parseDouble(prodItemModelMap.get(s).getActualUnitPrice());
                } catch (Exception e) {
                }
                // The discount is recomputed only while the actual price still equals the list
                // price. Once it is discounted the two differ, so a later call does not discount
                // it again. If both values fail to parse, both stay 0 and still match.
                if (price == actualUnitPriceOld) {
                    if (memberCard != null && memberCard.getId() != null) {
                        if (prodItemModelMap.get(s).getProdType().equals("服务")) {
                            // The discount is a whole-number percent. For example, a price of 200
                            // with a discount of "85" gives 200 * 85 / 100 = 170.00.
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(s).getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100);
                        } else {
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(s).getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100);
                        }
                    }
                    prodItemModelMap.get(s).setActualUnitPrice(actualUnitPrice);
                    // Every key of prodItemModelMap needs a row stored under the same key in
                    // map_item_selected.
                    View view = map_item_selected.get(s);
                    TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                    tv_item_discountPrice.setText(actualUnitPrice);
                    tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * prodItemModelMap.get(s).getSelectNumber()));
                }
            }
        }
        calculateTotalPrice();
    }

    // 计算和更新总价
    private void calculateTotalPrice() {
        double price = 0.0;
        // The total is summed from the displayed subtotal text, so the row text is what is
        // counted. Empty subtotals are skipped.
        for (View view : map_item_selected.values()) {
            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
            String strPice = tv_item_subtotal.getText().toString();
            if (strPice != null && !strPice.equals("")) {
                price += Double.parseDouble(strPice);
            }
        }
        // This total covers the item rows only. The grand total below also adds the fees, tax and
        // materials.
        tv_order_total.setText(Utils.formatFloatNumber(price));
        // 工时费
        double otherPrice = 0.0;
        // Fees count only while the service fee box is checked. An empty field counts as 0.
        if (cb_order_servicefee.isChecked()) {
            String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
            if(diagnosisAmount.equals("")){
                diagnosisAmount = "0";
            }
            String detectionAmount = et_order_detection_amount.getText().toString();
            if(detectionAmount.equals("")){
                detectionAmount = "0";
            }
            String processingAmount = et_order_processing_amount.getText().toString();
            if(processingAmount.equals("")){
                processingAmount = "0";
            }
            String workinghoursAmount = et_order_workinghours_amount.getText().toString();
            if(workinghoursAmount.equals("")){
                workinghoursAmount = "0";
            }
            String otherAmount = et_order_other_amount.getText().toString();
            if(otherAmount.equals("")){
                otherAmount = "0";
            }
            // All five fees are parsed together, so one unparsable field makes the whole fee sum
            // 0.
            try {
                otherPrice = Double.parseDouble(diagnosisAmount) + Double.parseDouble(detectionAmount) + Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount) + Double.parseDouble(otherAmount);
            }catch (Exception e){
            }
        }
        // 发票金额
        double priceInvoice = 0.0;
        // The tax field is added as an amount, not applied as a rate. It counts only when the
        // invoice box is checked.
        if(cb_order_invoice.isChecked()){
            String taxes = et_order_taxes.getText().toString();
            if(taxes.equals("")){
                taxes = "0";
            }
            try{
                priceInvoice = Double.parseDouble(taxes);
            }catch (Exception e){
            }
        }
        // 材料和自带备件费用
        double materialPrice = 0.0;
        if(orderBringItems!=null&&orderBringItems.size()>0){
            for (int i=0;i<orderBringItems.size();i++){
                // Each material price is parsed on its own, so a failing entry adds 0 without
                // affecting the others.
                try{
                    materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
                }catch (Exception e){
                }
            }
        }
        // Example: items 300, fees 50, tax 20 and materials 30 give a grand total of 400.
        double priceCount = price + otherPrice + priceInvoice + materialPrice;
        tv_order_countPrice.setText("￥" + Utils.formatFloatNumber(priceCount));
    }
}
