package com.calvilia.technicianeshop.activity.order;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.entity.CustCardPkgItem;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.LinkedHashMapShare;
import com.calvilia.technicianeshop.utils.Utils;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerCarReceptionOrderActivity extends BaseActivity {

    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;
    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;
    @BindView(R.id.ll_order_service_items)
    LinearLayout ll_order_service_items;
    @BindView(R.id.ll_order_noItem)
    LinearLayout ll_order_noItem;

    List<CoinCertificate> coinCertificateListSelect;
    LinkedHashMap<String,ProdItemModel> prodItemModelMap;
    List<MemberCard> memberCardList;
    MemberCard memberCard;
    List<OrderBringItem> orderBringItems;
    OrderHelper orderHelper;

    /**
     * Maps item id to its row view. Insertion order matches the order the rows were added.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or extras are ignored for every request code.
        if (data!=null){
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                switch (requestCode){
                    case 20://收车信息
                        String CheckCarID = data.getStringExtra("CheckCarID");
                        orderHelper.setCheckCarID(CheckCarID);
                        break;
                    case 25://接车
                        // The shared memory map is only applied when it holds at least one item.
                        if (LinkedHashMapShare.getInstance().getMemoryMap().size()!=0) {
                            addProdItemModel(LinkedHashMapShare.getInstance().getMemoryMap());
                        }
                        break;
                    case 26://选择会员卡
                        HashMap<String,ProdItemModel> prodItemModelMapa = (HashMap<String, ProdItemModel>) bundle.get("prodItemModelMap");
                        memberCardList = (List<MemberCard>) bundle.get("memberCardList");
                        boolean isMemberCard = false;
                        // If several cards come back selected, the last one becomes memberCard;
                        // isMemberCard is true when any is selected.
                        for (int i = 0; i < memberCardList.size() ; i++) {
                            if (memberCardList.get(i).getSelect()){
                                memberCard = memberCardList.get(i);
                                isMemberCard = true;
                            }else {
                                memberCardList.get(i).setSelect(false);
                            }
                        }
                        updatePrice();

                        if (prodItemModelMapa.size()!=0) {
                            // Card-derived rows are removed before putAll, so the returned items
                            // replace them instead of sitting beside stale rows.
                            deteleMemberCardItemView(prodItemModelMapa,isMemberCard);
                            prodItemModelMap.putAll(prodItemModelMapa);
                            addProdItemModel(prodItemModelMap);
                        }else {
                            deteleMemberCardItemView(prodItemModelMapa,false);
                            // Once nothing is left, the empty placeholder replaces the item list.
                            if (prodItemModelMap.size()==0) {
                                ll_order_noItem.setVisibility(View.VISIBLE);
                                ll_order_item.setVisibility(View.GONE);
                            }
                        }

                        // An item still marked preferential whose id is not among the current
                        // card's discount items falls back to its list price.
                        for (String key : prodItemModelMap.keySet()) {
                            if (prodItemModelMap.get(key).getPreferential()){
                                boolean isExist = false;
                                for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                    if (key.equals(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId())){
                                        isExist = true;
                                    }
                                }
                                if (!isExist){
                                    View view = map_item_selected.get(key);
                                    TextView tv_item_discountPrice = view.findViewById(R.id.tv_item_discountPrice);
                                    TextView tv_kjkd_hui = view.findViewById(R.id.tv_kjkd_hui);
                                    TextView tv_item_subtotal = view.findViewById(R.id.tv_item_subtotal);
                                    tv_kjkd_hui.setVisibility(View.GONE);
                                    tv_item_discountPrice.setText(Utils.doubleTwo(prodItemModelMap.get(key).getPrice()));   //恢复原价
                                    // The subtotal is computed from the text just set, so it uses
                                    // the unit price already rounded to two decimals.
                                    tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * prodItemModelMap.get(key).getSelectNumber()));  //已选择项目的 小计金额
                                    prodItemModelMap.get(key).setActualUnitPrice(prodItemModelMap.get(key).getPrice());      //单价改成现价
                                    prodItemModelMap.get(key).setPreferential(false);   //不享受会员服务
                                }
                            }
                        }

                        if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
                            for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                if (prodItemModelMap.containsKey(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId())) {
                                    View view = map_item_selected.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId());
                                    TextView tv_item_discountPrice = view.findViewById(R.id.tv_item_discountPrice);
                                    TextView tv_kjkd_hui = view.findViewById(R.id.tv_kjkd_hui);
                                    TextView tv_item_subtotal = view.findViewById(R.id.tv_item_subtotal);
                                    // Items flagged isVip keep their own price and get no card
                                    // discount.
                                    if (!prodItemModelMap.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId()).getIsVip()){
                                        tv_kjkd_hui.setVisibility(View.VISIBLE);
                                        double preferentialPrice = 0;
                                        try {
                                            // Discount is a whole percent applied to the card
                                            // price: a price of "80.00" with discount "85" gives
                                            // 80 × 85 / 100 = 68.00. If either string fails to
                                            // parse, the price stays 0.
                                            preferentialPrice = Arith.mul(Double.parseDouble(((CustCardPkgItem) memberCard.getDisItems().get(i)).getPrice()),Integer.parseInt(((CustCardPkgItem) memberCard.getDisItems().get(i)).getDiscount())) / 100;  //会员价格
                                        }catch (Exception e){

                                        }
                                        tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));   //会员卡的现价
                                        // Services are multiplied by getSelectNumber, all other
                                        // types by getSelectNumberPart.
                                        if (prodItemModelMap.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId()).getProdType().equals("服务")) {
                                            tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * prodItemModelMap.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId()).getSelectNumber()));  //已选择项目的 小计金额
                                        } else {
                                            tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * prodItemModelMap.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId()).getSelectNumberPart()));  //已选择项目的 小计金额
                                        }
                                        prodItemModelMap.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId()).setActualUnitPrice(preferentialPrice+"");      //单价改成现价
                                        prodItemModelMap.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId()).setPreferential(true);   //享受会员服务
                                        prodItemModelMap.get(((CustCardPkgItem) memberCard.getDisItems().get(i)).getProdItemId()).setDiscount(((CustCardPkgItem) memberCard.getDisItems().get(i)).getDiscount());      //存储折扣
                                    }
                                }
                            }
                        }
                        break;
                    case 60:
                        orderHelper = (OrderHelper) data.getSerializableExtra("orderHelper");
                        break;
                    case 67://添加硬币红包
                        coinCertificateListSelect = (List<CoinCertificate>) data.getSerializableExtra("coinCertificateList");
                        addCoinCertificateItem(coinCertificateListSelect);
                        break;
                    case 1://添加配件
                        orderBringItems = (List<OrderBringItem>) bundle.getSerializable("orderBringItems");
                        addMaterialItems();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Removes every row that is VIP or preferential from the view, from map_item_selected and from
     * prodItemModelMap. When a card is selected, the removed quantities are first copied into the
     * incoming map.
     */
    private void deteleMemberCardItemView(HashMap<String, ProdItemModel> prodItemModelMapa,boolean isMemberCard) {
        HashMap<String,ProdItemModel> deleteProdItemModelMap = new HashMap<>();
        if (isMemberCard){
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()){
                    for (ProdItemModel p : prodItemModelMapa.values()) {
                        if (prodItemModel.getProdItemId().equals(p.getProdItemId())){
                            // The incoming entry takes the quantity of the row being removed, so
                            // re-adding an item under the new card keeps the count already chosen.
                            p.setSelectNumber(prodItemModel.getSelectNumber());
                        }
                    }
                    if (prodItemModel.getProdType().equals("服务")){
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    // map_item_selected must stay in step with the views, since later lookups by
                    // item id expect a live row.
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                }
            }
        }else {
            // With no card selected, rows are dropped without carrying their quantities over.
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()){
                    if (prodItemModel.getProdType().equals("服务")){
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                }
            }
        }
        // Removals are collected first and applied after the loop, because removing entries from
        // prodItemModelMap while iterating its values would throw ConcurrentModificationException.
        for (ProdItemModel p : deleteProdItemModelMap.values()) {
            prodItemModelMap.remove(p.getProdItemId());
        }

        // The section titles are refreshed after removal, since either list may now be empty.
        isShowItemsTitle();
    }
}
