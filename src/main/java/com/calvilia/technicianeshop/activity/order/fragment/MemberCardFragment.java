/*
 * Lists a customer's member cards and lets the user choose at most one to carry into the order.
 * The fragment works on the memberCardList taken from its arguments. GetCard refills that list in
 * place with fresh cards, and the select flag on its elements holds the choice: showCards draws
 * from it and a tap rewrites it. Every tap rebuilds all rows from the list.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.MemberCard;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡: the customer's member cards. The host's memberCardList (argument) is filled here, and a
 * tap marks the one card carried into the order (select); a second tap drops it.
 */
public class MemberCardFragment extends ReceptionTabFragment {

    LinearLayout view;
    /**
     * Cleared and refilled in place, never reassigned.
     */
    List<MemberCard> memberCardList;
    /**
     * A card chosen earlier. It is used for preselection only while memberCardList is still empty.
     */
    MemberCard memberCard;

    public static MemberCardFragment getInstance() {
        return new MemberCardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (LinearLayout) inflate(inflater, R.layout.fragment_member_card);
        memberCardList = (List<MemberCard>) getArguments().getSerializable("memberCardList");
        memberCard = (MemberCard) getArguments().getSerializable("memberCard");
        GetCard();
        return view;
    }

    private void showCards() {
        // Each call rebuilds every row, so a tap's new selection shows on all cards at once.
        view.removeAllViews();
        for (final MemberCard card : memberCardList) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.member_card_item_select, null);
            ((TextView) item.findViewById(R.id.tv_member_card_itemName)).setText(card.getPackageName() + "-" + card.getCardCode());
            ((TextView) item.findViewById(R.id.tv_member_card_number)).setText("余额：￥" + Utils.doubleTwo(card.getAmount()));
            ((TextView) item.findViewById(R.id.tv_member_card_time)).setText("到期：" + Utils.getYYYYMMDD(card.getEndTime()));
            item.findViewById(R.id.tv_member_card_isSelect).setVisibility(card.getSelect() ? View.VISIBLE : View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle is read before all flags are cleared. Tapping the selected card
                    // leaves none selected, and tapping another moves the selection to it, so at
                    // most one card is ever selected.
                    boolean select = !card.getSelect();
                    for (MemberCard c : memberCardList) {
                        c.setSelect(false);
                    }
                    card.setSelect(select);
                    showCards();
                }
            });
            view.addView(item);
        }
    }

    /**
     * The customer's cards with their items; the card the host already carries (a draft) comes
     * back selected.
     */
    private void GetCard() {
        NetCallBackVolley ncbv = new TabCallBack("获取会员卡") {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                List<MemberCard> cards = new Gson().fromJson(jsonObject.getString("Result"), new TypeToken<List<MemberCard>>() {
                }.getType());
                // A reload (the page's view made again) keeps the card chosen so far.
                String selectId = memberCard == null || !memberCardList.isEmpty() ? null : memberCard.getId();
                for (MemberCard card : memberCardList) {
                    if (card.getSelect()) {
                        selectId = card.getId();
                    }
                }
                for (MemberCard card : cards) {
                    // Cards are matched by id because the answer brings new objects. A remembered
                    // id missing from the answer leaves no card selected.
                    card.setSelect(selectId != null && selectId.equals(card.getId()));
                }
                // Refilled in place so that whoever holds this list sees the new cards and their
                // flags.
                memberCardList.clear();
                memberCardList.addAll(cards);
                showCards();
            }
        };
        // Without a network nothing is requested and no cards are drawn.
        if (Utils.isNetworkAvailable(getActivity())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Type", "2");
            map.put("Id", customer.getConsumerId());
            map.put("Code", "");
            map.put("HasItem", "true");
            // Unlike the other tabs, the parameters travel as a map through sendNetworkConnection
            // instead of a query string.
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }
}
