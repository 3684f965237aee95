package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.technicianeshop.entity.OrderLabel;

import java.util.List;

/**
 * Rows of MyPopupWindowOrderBq: one order label per row, shown by its name.
 */
public class OrderBqAdapter extends MyPopupListAdapter {

    public OrderBqAdapter(Context context, List<OrderLabel> list) {
        super(context, list);
    }

    @Override
    protected CharSequence text(Object item) {
        return ((OrderLabel) item).getOrderLabelName();
    }
}
