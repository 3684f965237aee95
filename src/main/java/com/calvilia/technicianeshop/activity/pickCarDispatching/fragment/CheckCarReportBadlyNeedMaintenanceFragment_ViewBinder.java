/*
 * Implements the ViewBinder hook for CheckCarReportBadlyNeedMaintenanceFragment: bind creates the
 * matching _ViewBinding, which fills the fragment's annotated view fields from source and is
 * returned as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarReportBadlyNeedMaintenanceFragment_ViewBinder implements ViewBinder<com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.CheckCarReportBadlyNeedMaintenanceFragment> {
  @Override
  public Unbinder bind(Finder finder, com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.CheckCarReportBadlyNeedMaintenanceFragment target,
      Object source) {
    return new CheckCarReportBadlyNeedMaintenanceFragment_ViewBinding<>(target, finder, source);
  }
}
