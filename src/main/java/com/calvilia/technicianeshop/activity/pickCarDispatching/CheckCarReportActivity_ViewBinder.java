/*
 * Supplies ButterKnife's factory for CheckCarReportActivity: bind creates a
 * CheckCarReportActivity_ViewBinding for the given target and source.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarReportActivity_ViewBinder implements ViewBinder<CheckCarReportActivity> {
  @Override public Unbinder bind(Finder finder, CheckCarReportActivity target, Object source) {
    return new CheckCarReportActivity_ViewBinding<>(target, finder, source);
  }
}
