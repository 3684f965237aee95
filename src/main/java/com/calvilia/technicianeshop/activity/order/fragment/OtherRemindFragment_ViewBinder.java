/*
 * Factory that ButterKnife calls to bind an OtherRemindFragment, returning the binding object that
 * later unbinds it.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherRemindFragment_ViewBinder implements ViewBinder<OtherRemindFragment> {
  @Override
  public Unbinder bind(Finder finder, OtherRemindFragment target, Object source) {
    // The returned binding performs all lookups in its constructor.
    return new OtherRemindFragment_ViewBinding<>(target, finder, source);
  }
}
