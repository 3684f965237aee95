/*
 * Gives ButterKnife the binding factory for CarDisplacementActivity: bind builds a
 * CarDisplacementActivity_ViewBinding that looks up the activity's views and wires its click
 * handlers.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarDisplacementActivity_ViewBinder implements ViewBinder<CarDisplacementActivity> {
  @Override public Unbinder bind(Finder finder, CarDisplacementActivity target, Object source) {
    return new CarDisplacementActivity_ViewBinding<>(target, finder, source);
  }
}
