package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvilia.technicianeshop.entity.MemberCard;

import java.util.List;

/**
 * Drop-down list of a customer's member cards, as MyPopupWindow.
 */
public class MyPopupWindowMemberCard extends android.widget.PopupWindow {

    private MemberCardMyPopupListAdapter.onItemClickListener onItemClickListener;

    public MyPopupWindowMemberCard(Context context, int width, List<MemberCard> list) {
        super(context);
        MemberCardMyPopupListAdapter adapter = new MemberCardMyPopupListAdapter(context, list);
        adapter.setOnItemClickListener(new MemberCardMyPopupListAdapter.onItemClickListener() {
            @Override
            public void click(int position, View view) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.click(position, view);
                }
            }
        });
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(MemberCardMyPopupListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
