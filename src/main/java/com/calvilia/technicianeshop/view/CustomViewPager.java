/*
 * Sizes the pager to the height of one registered page view instead of the height it is given.
 * onMeasure measures the current page with no height limit, then measures the pager at exactly
 * that height. While no view is registered for the current position, the pager is measured as a
 * plain ViewPager.
 */
package com.calvilia.technicianeshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager inside a scroll view whose height follows the current page. Each page registers its
 * view with setObjectForPosition, and resetHeight(position) makes that page the measured one.
 */
public class CustomViewPager extends android.support.v4.view.ViewPager {

    private final Map<Integer, View> views = new HashMap<>();
    private int current;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        views.put(position, view);
        // Only the page being measured affects the height, so registering any other page skips the
        // relayout.
        if (position == current) {
            requestLayout();
        }
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // e.g. a current page that measures 600 px tall makes the pager exactly 600 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
