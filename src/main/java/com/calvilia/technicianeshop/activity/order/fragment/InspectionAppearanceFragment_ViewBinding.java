/*
 * Keeps the fragment while it is bound: the constructor looks up mlv_inspection_appearance in the
 * source as a required MyListView, and unbind sets that field and the held target to null.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyListView;

public class InspectionAppearanceFragment_ViewBinding<T extends InspectionAppearanceFragment> implements Unbinder {
  protected T target;

  public InspectionAppearanceFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mlv_inspection_appearance = finder.findRequiredViewAsType(source, R.id.mlv_inspection_appearance, "field 'mlv_inspection_appearance'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlv_inspection_appearance = null;

    this.target = null;
  }
}
