/*
 * Creates the view binding for a WearingPartsActivity by passing the target, finder and source to
 * the binding constructor and returning it.
 */
package com.calvilia.technicianeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WearingPartsActivity_ViewBinder implements ViewBinder<WearingPartsActivity> {
  @Override public Unbinder bind(Finder finder, WearingPartsActivity target, Object source) {
    return new WearingPartsActivity_ViewBinding<>(target, finder, source);
  }
}
