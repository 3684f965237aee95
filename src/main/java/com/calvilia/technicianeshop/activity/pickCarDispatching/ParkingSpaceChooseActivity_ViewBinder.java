/*
 * Gives ButterKnife a factory that builds a ParkingSpaceChooseActivity_ViewBinding for the target
 * and view source, returned as the Unbinder that later clears those bindings.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingSpaceChooseActivity_ViewBinder implements ViewBinder<ParkingSpaceChooseActivity> {
  @Override public Unbinder bind(Finder finder, ParkingSpaceChooseActivity target, Object source) {
    return new ParkingSpaceChooseActivity_ViewBinding<>(target, finder, source);
  }
}
