package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvilia.technicianeshop.entity.OrderLabel;

import java.util.List;

/**
 * Drop-down list of order labels (标签), as MyPopupWindow.
 */
public class MyPopupWindowOrderBq extends android.widget.PopupWindow {

    private OrderBqAdapter.onItemClickListener onItemClickListener;

    public MyPopupWindowOrderBq(Context context, int width, List<OrderLabel> list) {
        super(context);
        OrderBqAdapter adapter = new OrderBqAdapter(context, list);
        adapter.setOnItemClickListener(new OrderBqAdapter.onItemClickListener() {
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

    public void setOnItemClickListener(OrderBqAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
