/*
 * Creates the binding object ButterKnife uses to fill the log activity's @BindView fields from the
 * given source.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarOperationLogActivity_ViewBinder implements ViewBinder<CheckCarOperationLogActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckCarOperationLogActivity target, Object source) {
    return new CheckCarOperationLogActivity_ViewBinding<>(target, finder, source);
  }
}
