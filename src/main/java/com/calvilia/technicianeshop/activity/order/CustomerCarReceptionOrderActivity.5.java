package com.calvilia.technicianeshop.activity.order;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.CardItem;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.CustCardPkgItem;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.view.SwitchButton.SwitchButton;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerCarReceptionOrderActivity extends BaseActivity {
    @BindView(R.id.ll_order_noItem)
    LinearLayout ll_order_noItem;
    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;//商品
    @BindView(R.id.ll_order_service_items)
    LinearLayout ll_order_service_items;//服务商品layout
    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;//配件商品layout



    Customer customer;
    List<MemberCard> memberCardList;

    /**
     * 已选商品对象
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * Checked with prodItemModelMap on delete. The empty-order view returns only when both are
     * empty, so this must not be null by then.
     */
    List<CoinCertificate> coinCertificateListSelect;

    /**
     * Row view for each selected product item id. It is kept in step with prodItemModelMap: delete
     * removes the key from both.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();//以选择得商品得映射关系
    /**
     * With no card, or a card without an id, neither the card quantity caps nor the card discounts
     * apply.
     */
    MemberCard memberCard;

    /**
     * 添加商品列表项
     *
     * @param prodItemModelHashMap
     */
    private void addProdItemModel(final HashMap<String, ProdItemModel> prodItemModelHashMap) {
        ll_order_noItem.setVisibility(View.GONE);
        ll_order_item.setVisibility(View.VISIBLE);


        for (final ProdItemModel pimMap : prodItemModelHashMap.values()) {
            final String key = pimMap.getProdItemId();
            if (map_item_selected.containsKey(key)) {//如果存在
                // Assumes the model is present whenever a row exists for this key. Both maps lose
                // the key together on delete.
                ProdItemModel pim = prodItemModelMap.get(key);
                View v = map_item_selected.get(key);
                TextView tv_item_number = v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = v.findViewById(R.id.tv_item_subtotal);
                ImageView iv_kjkd_vip = v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = v.findViewById(R.id.tv_kjkd_hui);

                // Services count in whole units and other items in fractional units. The count
                // that does not apply stays 0 and is written back as 0.
                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    // The incoming count replaces the row's count; it is not added to it.
                    number = pimMap.getSelectNumber();//新增得
                } else {
                    partNumber = pimMap.getSelectNumberPart();//新增
                }

                // Here the cap applies to any card item with this id, VIP or not. In the new-row
                // branch only VIP items are capped.
                if (memberCard != null && memberCard.getId() != null) {
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (((CardItem) memberCard.getItems().get(i)).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                // Caps the count at what the card holds, e.g. 5 selected with card
                                // number "3" shows 3. The card number must parse as an int.
                                if (number > Integer.parseInt(((CardItem) memberCard.getItems().get(i)).getNumber())) {//选择的数量>卡s商品的数量
                                    number = Integer.parseInt(((CardItem) memberCard.getItems().get(i)).getNumber());
                                }
                            } else {
                                if (partNumber > Utils.getDouble(((CardItem) memberCard.getItems().get(i)).getNumber())) {//选择的数量>卡s商品的数量
                                    partNumber = Utils.getDouble(((CardItem) memberCard.getItems().get(i)).getNumber());
                                }
                            }
                        }
                    }
                }

                /**
                 快驾快达的商品有可能在商品选择页面之前进行了编辑，如果再次进入选择商品界面添加的话要保持VIP商品的状态
                 */
                if (pimMap.getIsVip()) {
                    // Only turns VIP on. An item already VIP stays VIP even if the new selection
                    // is not.
                    pim.setIsVip(pimMap.getIsVip());
                }
                if (pim.getIsVip()) {//快驾快达商品
                    // VIP items are free: unit price and subtotal are forced to 0.00 whatever the
                    // count.
                    tv_item_discountPrice.setText("0.00");
                    tv_item_subtotal.setText("0.00");
                    if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                        tv_item_number.setText(number + "");
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.parseDouble(tv_item_discountPrice.getText().toString()) * pimMap.getSelectNumber())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    pim.setActualUnitPrice("0.00");
                    tv_kjkd_hui.setVisibility(View.GONE);
                    iv_kjkd_vip.setVisibility(View.VISIBLE);
                } else {//普通商品
                    // The counts are stored before the subtotal is worked out, so the subtotal
                    // uses the capped count.
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                        tv_item_number.setText(number + "");
                        // Reuses the unit price already shown in the row, so an earlier edit is
                        // kept. For example, "45.00" × 3 gives 135.00.
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.parseDouble(tv_item_discountPrice.getText().toString()) * pimMap.getSelectNumber())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }

                }
                // Runs once per merged item, so the total is current after each one.
                calculateTotalPrice();
            } else {//新增
                final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item, null);
                TextView tv_item_name = v.findViewById(R.id.tv_item_name);
                TextView tv_item_originalPrice = v.findViewById(R.id.tv_item_originalPrice);
                TextView tv_item_brandModel = v.findViewById(R.id.tv_item_brandModel);
                TextView tv_item_number = v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = v.findViewById(R.id.tv_item_subtotal);
                LinearLayout ll_order_update = v.findViewById(R.id.ll_order_update);
                LinearLayout ll_order_itemDelete = v.findViewById(R.id.ll_order_itemDelete);
                ImageView iv_kjkd_vip = v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = v.findViewById(R.id.tv_kjkd_hui);
                final LinearLayout ll_item_xsgw = v.findViewById(R.id.ll_item_xsgw);
                final TextView tv_item_xsgw = v.findViewById(R.id.tv_item_xsgw);
                SwitchButton sb_item_sfzx = v.findViewById(R.id.sb_item_sfzx);

                // The listener and the click handler capture pimMap and key, so later changes go
                // to this item's model.
                sb_item_sfzx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        pimMap.setExtra(isChecked);
                    }
                });
                ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEmployee(tv_item_xsgw, pimMap);
                    }
                });

                if (pimMap.isExtra()) {
                    sb_item_sfzx.setChecked(true);
                } else {
                    sb_item_sfzx.setChecked(false);
                }
                tv_item_xsgw.setText(pimMap.getSalesManName());

                /**
                 * 如果有套餐打折则不再判断是否属于快驾快达，直接显示套餐打折
                 */
                boolean isPackageDisItem = false;
                double preferentialPrice = 0;
                if (memberCard != null && memberCard.getId() != null && memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                        // VIP items never take a package discount. Only the first matching
                        // discount item is used, because of the break below.
                        if (!pimMap.getIsVip() && ((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId().equals(pimMap.getProdItemId())) {
                            try {
                                // Discount is a percentage. Price "200" with discount "85" gives
                                // 200 × 85 / 100 = 170.00.
                                preferentialPrice = Arith.mul(Double.parseDouble(((CustCardPkgItem) memberCard.getDisItems().get(i)).getPrice()), Integer.parseInt(((CustCardPkgItem) memberCard.getDisItems().get(i)).getDiscount())) / 100;
                            } catch (Exception e) {
                            }
                            pimMap.setPreferential(true);
                            pimMap.setDiscount(((CustCardPkgItem) memberCard.getDisItems().get(i)).getDiscount());

                            isPackageDisItem = true;
                            // Marks the same discount item as selected in the card list entry with
                            // this card code, so the list reflects what is in the order.
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getCardCode().equals(memberCardList.get(j).getCardCode())) {
                                    for (int k = 0; k < memberCardList.get(j).getDisItems().size(); k++) {
                                        if (pimMap.getProdItemId().equals(((CustCardPkgItem) memberCardList.get(j).getDisItems().get(k)).getProdItemId())) {
                                            ((CustCardPkgItem) memberCardList.get(j).getDisItems().get(k)).setIsSelected(true);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }

                }
                // The package-discount label takes priority; the VIP badge shows only when there
                // is no package discount.
                if (isPackageDisItem) {
                    tv_kjkd_hui.setVisibility(View.VISIBLE);
                    iv_kjkd_vip.setVisibility(View.GONE);
                } else {
                    tv_kjkd_hui.setVisibility(View.GONE);
                    if (pimMap.getIsVip()) {
                        iv_kjkd_vip.setVisibility(View.VISIBLE);
                    } else {
                        iv_kjkd_vip.setVisibility(View.GONE);
                    }
                }
                ll_order_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (customer != null) {//会员
                            // Reads the item from the map passed to this call, at click time. With
                            // no customer, the non-member path is taken with "0".
                            GetConsumerBeforeOrderItemInfo(prodItemModelHashMap.get(key), customer.getConsumerId());
                        } else {//非会员
                            showUpdateItem(prodItemModelHashMap.get(key), "0");
                        }
                    }
                });
                tv_item_name.setText(pimMap.getProdItemName());
                tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));//原价
                if (pimMap.getProdType().equals("服务")) {
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {
                    // Brand and model show only when both are non-empty, so the text here is
                    // always "brand-model", e.g. "A-B".
                    if (pimMap.getBrandName() == null || pimMap.getBrandName().equals("") ||
                            pimMap.getModelNum() == null || pimMap.getModelNum().equals("")) {
                        tv_item_brandModel.setVisibility(View.GONE);
                    } else {
                        String brandModel = pimMap.getBrandName();
                        if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                            if (brandModel != null && !brandModel.equals("")) {
                                brandModel += "-" + pimMap.getModelNum();
                            } else {
                                brandModel = pimMap.getModelNum();
                            }
                        }
                        /**
                         * 设置配件的品牌车型
                         */
                        tv_item_brandModel.setText(brandModel);
                    }
                }
                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();//新增得
                } else {
                    partNumber = pimMap.getSelectNumberPart();//新增
                }

                // Unlike the update branch, only VIP items are capped by the card quantity here.
                if (pimMap.getIsVip() && memberCard != null && memberCard.getId() != null) {
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (((CardItem) memberCard.getItems().get(i)).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                if (number > Integer.parseInt(((CardItem) memberCard.getItems().get(i)).getNumber())) {//选择的数量>卡s商品的数量
                                    number = Integer.parseInt(((CardItem) memberCard.getItems().get(i)).getNumber());
                                }
                            } else {
                                if (partNumber > Utils.getDouble(((CardItem) memberCard.getItems().get(i)).getNumber())) {//选择的数量>卡s商品的数量
                                    partNumber = Utils.getDouble(((CardItem) memberCard.getItems().get(i)).getNumber());
                                }
                            }
                        }
                    }
                }

                //商品数量-----
                if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                    tv_item_number.setText(number + "");
                } else {
                    tv_item_number.setText(Utils.doubleTwo(partNumber));
                }
                pimMap.setSelectNumber(number);
                pimMap.setSelectNumberPart(partNumber);

                //-----商品单价
                if (isPackageDisItem) {
                    tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                    pimMap.setActualUnitPrice(Utils.doubleTwo(preferentialPrice));
                } else {
                    if (memberCard != null && memberCard.getId() != null) {
                        if (pimMap.getActualUnitPrice() == null || pimMap.getActualUnitPrice().equals("")) {
                            if (pimMap.getProdType().equals("服务")) {
                                // Price "120" with discount "90" gives 120 × 90 / 100 = 108.00.
                                // The discount must parse as an int.
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0));
                            } else {
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0));
                            }
                            // Stores the rounded shown price, so later subtotals and reopened rows
                            // use the same value.
                            pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());

                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        }
                    } else {
                        if (pimMap.getActualUnitPrice() == null || pimMap.getActualUnitPrice().equals("")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice())));
                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        }

                        // Without a card, the shown price is always written back, rounded to two
                        // places.
                        pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());

                    }
                }

                //-----小计
                if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                    // Multiplies the rounded price as shown, so the subtotal matches what the user
                    // sees.
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
                } else {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                }


                //删除商品
                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clears the selection flag on card items with this id, in every card
                        // sharing the current card's package id, so they can be picked again.
                        if (pimMap.getIsVip()) {//删除快驾快达VIP商品
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getItems().size(); i++) {
                                        if (key.equals(((CardItem) memberCardList.get(j).getItems().get(i)).getProdItemId())) {
                                            ((CardItem) memberCardList.get(j).getItems().get(i)).setSelected(false);//取消选中
                                        }
                                    }
                                }
                            }
                        }
                        // Does the same for package discount items that were marked when this row
                        // was added.
                        if (pimMap.getPreferential()) {//删除套餐折扣商品
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getDisItems().size(); i++) {
                                        if (key.equals(((CustCardPkgItem) memberCardList.get(j).getDisItems().get(i)).getProdItemId())) {
                                            ((CustCardPkgItem) memberCardList.get(j).getDisItems().get(i)).setIsSelected(false);//取消选中
                                        }
                                    }
                                }
                            }
                        }

                        // The row was added to the container for its type, so it is removed from
                        // that same one.
                        if (pimMap.getProdType().equals("服务")) {//1.商品是服务
                            ll_order_service_items.removeView(v);
                        } else {
                            ll_order_accessories_items.removeView(v);
                        }
                        // Both maps must drop the key. Otherwise a later add of the same id would
                        // try to update a row that is no longer on screen.
                        map_item_selected.remove(key);
                        prodItemModelMap.remove(key);

                        calculateTotalPrice();
                        isShowItemsTitle();

                        // The empty-order view returns only when there are no products and no coin
                        // certificates.
                        if (prodItemModelMap.size() == 0&&coinCertificateListSelect.size()==0) {
                            ll_order_noItem.setVisibility(View.VISIBLE);
                            ll_order_item.setVisibility(View.GONE);
                        }

                    }
                });

                // The container is made visible when a row is added, since it may have been hidden
                // while empty.
                if (pimMap.getProdType().equals("服务")) {//1.商品是服务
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

                // Registered only after the row is in the layout; from then on, this id goes
                // through the update branch.
                map_item_selected.put(key, v);
                calculateTotalPrice();
            }
        }


    }

}
