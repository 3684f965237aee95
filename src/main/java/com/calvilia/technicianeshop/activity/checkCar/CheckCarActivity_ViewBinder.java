/*
 * Lets ButterKnife bind a CheckCarActivity by constructing its matching binding object, returned
 * as the Unbinder that releases it.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarActivity_ViewBinder implements ViewBinder<CheckCarActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckCarActivity target, Object source) {
    return new CheckCarActivity_ViewBinding<>(target, finder, source);
  }
}
