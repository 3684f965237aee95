/*
 * Assigns the target's TabLayout and ViewPager fields from the source on construction, failing if
 * either id is missing or has another type. unbind clears both fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class OrderRecordFragment_ViewBinding<T extends OrderRecordFragment> implements Unbinder {
  protected T target;

  public OrderRecordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tl_order_record = finder.findRequiredViewAsType(source, R.id.tl_order_record, "field 'tl_order_record'", TabLayout.class);
    target.viewPager_order = finder.findRequiredViewAsType(source, R.id.viewPager_order, "field 'viewPager_order'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl_order_record = null;
    target.viewPager_order = null;

    this.target = null;
  }
}
