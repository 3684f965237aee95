/*
 * Returns a new CarWashOrderActivity_ViewBinding built from the finder, target and source as the
 * Unbinder for that activity's bindings.
 */
package com.calvilia.technicianeshop.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarWashOrderActivity_ViewBinder implements ViewBinder<CarWashOrderActivity> {
  @Override public Unbinder bind(Finder finder, CarWashOrderActivity target, Object source) {
    return new CarWashOrderActivity_ViewBinding<>(target, finder, source);
  }
}
