/*
 * Gives ButterKnife the binding factory for CarYearProductionActivity: bind returns a
 * CarYearProductionActivity_ViewBinding, which fills the activity's four annotated view fields at
 * once.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarYearProductionActivity_ViewBinder implements ViewBinder<CarYearProductionActivity> {
  @Override public Unbinder bind(Finder finder, CarYearProductionActivity target, Object source) {
    return new CarYearProductionActivity_ViewBinding<>(target, finder, source);
  }
}
