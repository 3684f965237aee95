package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.technicianeshop.entity.MemberCard;

import java.util.List;

/**
 * Rows of MyPopupWindowMemberCard: one member card per row, shown as "package-card number".
 */
public class MemberCardMyPopupListAdapter extends MyPopupListAdapter {

    public MemberCardMyPopupListAdapter(Context context, List<MemberCard> list) {
        super(context, list);
    }

    @Override
    protected CharSequence text(Object item) {
        MemberCard memberCard = (MemberCard) item;
        return memberCard.getPackageName() + "-" + memberCard.getCardCode();
    }
}
