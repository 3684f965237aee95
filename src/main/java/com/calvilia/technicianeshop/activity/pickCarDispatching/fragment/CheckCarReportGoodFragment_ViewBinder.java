/*
 * Hands CheckCarReportGoodFragment, its finder and view source to a new
 * CheckCarReportGoodFragment_ViewBinding, which does the binding and is returned as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarReportGoodFragment_ViewBinder implements ViewBinder<CheckCarReportGoodFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckCarReportGoodFragment target, Object source) {
    return new CheckCarReportGoodFragment_ViewBinding<>(target, finder, source);
  }
}
