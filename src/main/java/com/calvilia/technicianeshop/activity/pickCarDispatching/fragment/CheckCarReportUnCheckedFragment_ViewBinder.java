/*
 * Creates the binding that fills the unchecked-items fragment's view fields, by passing target,
 * finder and source to its constructor.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarReportUnCheckedFragment_ViewBinder implements ViewBinder<CheckCarReportUnCheckedFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckCarReportUnCheckedFragment target, Object source) {
    return new CheckCarReportUnCheckedFragment_ViewBinding<>(target, finder, source);
  }
}
