/*
 * Fills UnfinishedOrdersFragment's mlv_unfinished_order with the MyListView found under that id in
 * the source, and clears it again on unbind, which may run only once per binding.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyListView;

public class UnfinishedOrdersFragment_ViewBinding<T extends com.calvilia.technicianeshop.activity.order.fragment.UnfinishedOrdersFragment> implements Unbinder {
  protected T target;

  public UnfinishedOrdersFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mlv_unfinished_order = finder.findRequiredViewAsType(source, R.id.mlv_unfinished_order, "field 'mlv_unfinished_order'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlv_unfinished_order = null;

    this.target = null;
  }
}
