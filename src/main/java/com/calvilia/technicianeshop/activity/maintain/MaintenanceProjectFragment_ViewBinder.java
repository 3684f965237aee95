/*
 * Creates the view binding for a MaintenanceProjectFragment: bind passes the target, finder and
 * source to the binding's constructor and returns it as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceProjectFragment_ViewBinder implements ViewBinder<MaintenanceProjectFragment> {
  @Override public Unbinder bind(Finder finder, MaintenanceProjectFragment target,
      Object source) {
    return new MaintenanceProjectFragment_ViewBinding<>(target, finder, source);
  }
}
