/*
 * Creates the view binding for a MaintenanceRecordFragment: bind passes the target, finder and
 * source to the binding constructor and returns the binding as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceRecordFragment_ViewBinder implements ViewBinder<MaintenanceRecordFragment> {
  @Override public Unbinder bind(Finder finder, MaintenanceRecordFragment target,
      Object source) {
    return new MaintenanceRecordFragment_ViewBinding<>(target, finder, source);
  }
}
