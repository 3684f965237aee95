/*
 * Creates the view binding for a CheckCarToolDetailsActivity and returns it as the Unbinder that
 * later clears the bound views.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarToolDetailsActivity_ViewBinder implements ViewBinder<CheckCarToolDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckCarToolDetailsActivity target, Object source) {
    // The diamond takes the activity type as the binding's type parameter.
    return new CheckCarToolDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
