/*
 * Both touch hooks are gated on the slide flag. When the flag is false the pager neither
 * intercepts nor consumes touches, so its children still receive them but a swipe never turns the
 * page.
 */
package com.calvilia.technicianeshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by swipe can be turned off with setSlide(false); setCurrentItem still
 * changes pages.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    private boolean slide = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting means that when slide is false, the superclass never sees the event, so
        // no drag is tracked.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
