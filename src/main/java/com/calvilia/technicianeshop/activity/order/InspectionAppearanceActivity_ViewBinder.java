/*
 * Creates the binding for an InspectionAppearanceActivity, which performs all view lookups at once
 * and returns the Unbinder the caller later uses to release them.
 */
package com.calvilia.technicianeshop.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InspectionAppearanceActivity_ViewBinder implements ViewBinder<InspectionAppearanceActivity> {
  @Override
  public Unbinder bind(Finder finder, InspectionAppearanceActivity target, Object source) {
    return new InspectionAppearanceActivity_ViewBinding<>(target, finder, source);
  }
}
