/*
 * ButterKnife entry point that hands the activity to a new CheckCarToDayActivity_ViewBinding,
 * which does the lookups and click wiring.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarToDayActivity_ViewBinder implements ViewBinder<CheckCarToDayActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckCarToDayActivity target, Object source) {
    return new CheckCarToDayActivity_ViewBinding<>(target, finder, source);
  }
}
