/*
 * Lets the user choose one member card and the card items to use on the order. The card list
 * arrives as a serializable extra, and its select flags and its items' selected flags are edited
 * in place. showCards redraws both columns from those flags after every tap. On confirm, each
 * selected item of the selected card becomes a free VIP ProdItemModel in a map. The screen returns
 * that map with the edited card list under Constants.ReceptionOrder_MemberCardItemSelect.
 */
package com.calvilia.technicianeshop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.CardItem;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.Constants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 选择会员卡: picks the card for the order (MemberCard.select) from the extra memberCardList and the
 * card items used on it. Returns (request 26) memberCardList and prodItemModelMap, one free (IsVip)
 * line per chosen item keyed by its ProdItemId.
 */
public class MemberCardItemSelectActivity extends BaseActivity {

    LinearLayout ll_mcis_cards, ll_mcis_items;
    List<MemberCard> memberCardList;
    /**
     * Read from SharedTools at start and used only to decide whether donated items may be used in
     * this shop.
     */
    Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_item_select);
        initBaseViews();
        setTitle("选择会员卡");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // The extra is cast unchecked. The same list, with its changed flags, is put back in the
        // result, so the caller keeps the user's choices.
        memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
        ll_mcis_cards = (LinearLayout) findViewById(R.id.ll_mcis_cards);
        ll_mcis_items = (LinearLayout) findViewById(R.id.ll_mcis_items);
        findViewById(R.id.tv_mcis_determine).setOnClickListener(this);
        showCards();
    }

    /**
     * Returns the first card whose select flag is set, or null when none is. The card tap handler
     * keeps at most one flag set.
     */
    private MemberCard getSelectCard() {
        for (MemberCard card : memberCardList) {
            if (card.getSelect()) {
                return card;
            }
        }
        return null;
    }

    /**
     * Inflates one row, fills its three texts, marks it as selected through the tick view and
     * background colour, and adds it to parent. The row is returned so the caller can attach its
     * click handler.
     */
    private View addRow(LinearLayout parent, String name, String number, String time, boolean select) {
        View view = LayoutInflater.from(this).inflate(R.layout.member_card_item_select, null);
        ((TextView) view.findViewById(R.id.tv_member_card_itemName)).setText(name);
        ((TextView) view.findViewById(R.id.tv_member_card_number)).setText(number);
        ((TextView) view.findViewById(R.id.tv_member_card_time)).setText(time);
        view.findViewById(R.id.tv_member_card_isSelect).setVisibility(select ? View.VISIBLE : View.GONE);
        view.setBackgroundColor(getResources().getColor(select ? R.color.EDF0F5 : R.color.white));
        parent.addView(view);
        return view;
    }

    /**
     * A tap on a card selects it alone; a tap on the selected card drops it. Items show for the
     * selected card only: those with a count left, donated ones only in their own shop.
     */
    private void showCards() {
        ll_mcis_cards.removeAllViews();
        ll_mcis_items.removeAllViews();
        for (final MemberCard card : memberCardList) {
            addRow(ll_mcis_cards, card.getPackageName() + "-" + card.getCardCode(), "余额：￥" + Utils.doubleTwo(card.getAmount()),
                    "到期：" + Utils.getYYYYMMDD(card.getEndTime()), card.getSelect()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed before all flags are cleared. Tapping the selected
                    // card leaves every card unselected, and tapping another card moves the
                    // selection to it.
                    boolean select = !card.getSelect();
                    for (MemberCard c : memberCardList) {
                        c.setSelect(false);
                    }
                    card.setSelect(select);
                    // Rebuilds both columns from scratch, so the items shown always belong to the
                    // newly selected card.
                    showCards();
                }
            });
        }
        MemberCard card = getSelectCard();
        // With no selected card, or a card without an item list, only the card column is drawn.
        if (card == null || card.getItems() == null) {
            return;
        }
        for (final CardItem cardItem : card.getItems()) {
            // An item not marked as donated is always usable. A donated item is usable only when
            // its ShopId equals the employee's shop id or company id.
            boolean usable = !"true".equals(cardItem.getDonate()) || employee.getShopId().equals(cardItem.getShopId())
                    || employee.getCompanyId().equals(cardItem.getShopId());
            // Items with no count left are hidden. For example, a number of "0" or "-1" gives 0 or
            // -1 from Utils.getDouble, so the item is skipped.
            if (Utils.getDouble(cardItem.getNumber()) <= 0 || !usable) {
                continue;
            }
            addRow(ll_mcis_items, cardItem.getName(), "剩余：" + cardItem.getNumber(), "到期：" + Utils.getYYYYMMDD(cardItem.getDueDate()),
                    cardItem.getIsSelected()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item flags sit on the CardItem objects. Items ticked under a card that is
                    // later unselected keep their flags but are not returned, because confirm
                    // reads only the selected card.
                    cardItem.setSelected(!cardItem.getIsSelected());
                    showCards();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() != R.id.tv_mcis_determine) {
            return;
        }
        // Keyed by ProdItemId, so two selected items with the same ProdItemId leave only the later
        // one in the map.
        HashMap<String, ProdItemModel> prodItemModelMap = new HashMap<>();
        MemberCard card = getSelectCard();
        if (card != null && card.getItems() != null) {
            for (CardItem cardItem : card.getItems()) {
                if (!cardItem.getIsSelected()) {
                    continue;
                }
                ProdItemModel pim = new ProdItemModel();
                pim.setProdItemId(cardItem.getProdItemId());
                pim.setProdItemName(cardItem.getName());
                pim.setProdType(cardItem.getTypeName());
                pim.setPrice(cardItem.getPrice());
                // The actual unit price is zero because the item is paid from the card. Price
                // keeps the item's listed price, and IsVip marks the line as a card line.
                pim.setActualUnitPrice("0.00");
                pim.setIsVip(true);
                // DetailsId carries the card item's own Id, and TotalNumber carries its remaining
                // count, as a cap on the quantity.
                pim.setDetailsId(cardItem.getId());
                pim.setTotalNumber(cardItem.getNumber());
                // Services count in whole units through SelectNumber, and everything else counts
                // through SelectNumberPart. Both start at one.
                if ("服务".equals(cardItem.getTypeName())) {
                    pim.setSelectNumber(1);
                } else {
                    pim.setSelectNumberPart(1);
                }
                prodItemModelMap.put(pim.getProdItemId(), pim);
            }
        }
        Intent intent = new Intent();
        // Sent even when nothing was chosen, so the caller then receives an empty map along with
        // the card list.
        intent.putExtra("memberCardList", (Serializable) memberCardList);
        intent.putExtra("prodItemModelMap", prodItemModelMap);
        setResult(Constants.ReceptionOrder_MemberCardItemSelect, intent);
        finish();
    }
}
