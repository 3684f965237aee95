/*
 * Gives ButterKnife a factory that builds an UpdateCarActivity_ViewBinding for the target and view
 * source, returned as its Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateCarActivity_ViewBinder implements ViewBinder<UpdateCarActivity> {
  @Override public Unbinder bind(Finder finder, UpdateCarActivity target, Object source) {
    return new UpdateCarActivity_ViewBinding<>(target, finder, source);
  }
}
