package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.technicianeshop.entity.MemberCard;

import java.util.List;

/**
 * Drop-down list of a customer's member cards, as MyPopupWindow.
 */
public class MyPopupWindowMemberCard extends MyPopupWindow {

    public MyPopupWindowMemberCard(Context context, int width, List<MemberCard> list) {
        super(context, width, new MemberCardMyPopupListAdapter(context, list));
    }
}
