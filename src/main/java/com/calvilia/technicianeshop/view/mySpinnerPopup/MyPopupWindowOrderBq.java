/*
 * Builds the MyPopupWindow drop-down over an OrderBqAdapter, so each row shows one OrderLabel by
 * its name and a pick reaches the popup's listener.
 */
package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.technicianeshop.entity.OrderLabel;

import java.util.List;

/**
 * Drop-down list of order labels (标签), as MyPopupWindow.
 */
public class MyPopupWindowOrderBq extends MyPopupWindow {

    public MyPopupWindowOrderBq(Context context, int width, List<OrderLabel> list) {
        super(context, width, new OrderBqAdapter(context, list));
    }
}
