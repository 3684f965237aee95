/*
 * Returns the binding for an OrderRecordFragment, and that binding looks up the fragment's views
 * as soon as it is created.
 */
package com.calvilia.technicianeshop.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderRecordFragment_ViewBinder implements ViewBinder<OrderRecordFragment> {
  @Override public Unbinder bind(Finder finder, OrderRecordFragment target, Object source) {
    return new OrderRecordFragment_ViewBinding<>(target, finder, source);
  }
}
