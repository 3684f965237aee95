/*
 * Builds the InspectionAppearanceFragment_ViewBinding that fills the fragment's bound view field
 * from the given source.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InspectionAppearanceFragment_ViewBinder implements ViewBinder<InspectionAppearanceFragment> {
  @Override public Unbinder bind(Finder finder, InspectionAppearanceFragment target, Object source
  ) {
    return new InspectionAppearanceFragment_ViewBinding<>(target, finder, source);
  }
}
