/*
 * Creates the view binding for the plate confirmation screen when Butter Knife binds that
 * activity.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LicencePlateSureActivity_ViewBinder implements ViewBinder<LicencePlateSureActivity> {
  @Override
  public Unbinder bind(Finder finder, LicencePlateSureActivity target, Object source) {
    return new LicencePlateSureActivity_ViewBinding<>(target, finder, source);
  }
}
