/*
 * Lets ButterKnife bind a CheckCarItemDetailsActivity by constructing its matching binding object,
 * which is returned as the Unbinder that releases it.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarItemDetailsActivity_ViewBinder implements ViewBinder<CheckCarItemDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckCarItemDetailsActivity target, Object source) {
    return new CheckCarItemDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
