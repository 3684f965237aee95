/*
 * Creates the binding that fills the observe fragment's view fields, by handing the target, finder
 * and source to its constructor.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarReportObserveFragment_ViewBinder implements ViewBinder<CheckCarReportObserveFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckCarReportObserveFragment target, Object source) {
    return new CheckCarReportObserveFragment_ViewBinding<>(target, finder, source);
  }
}
