package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

/**
 * Drop-down list under a field, as wide as the caller asks. Items are strings or
 * CarWorkOrderApproach entries; a pick is reported to the listener and closes the popup.
 */
public class MyPopupWindow extends android.widget.PopupWindow {

    private MyPopupListAdapter.onItemClickListener onItemClickListener;

    public MyPopupWindow(Context context, int width, List<?> list) {
        this(context, width, new MyPopupListAdapter(context, list));
    }

    /** The popup over the rows of an adapter (MyPopupWindowCar, MyPopupWindowMemberCard, MyPopupWindowOrderBq). */
    protected MyPopupWindow(Context context, int width, MyPopupListAdapter adapter) {
        super(context);
        adapter.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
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

    public void setOnItemClickListener(MyPopupListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
