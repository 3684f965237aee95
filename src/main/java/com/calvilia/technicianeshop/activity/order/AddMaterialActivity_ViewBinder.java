/*
 * Returns a new AddMaterialActivity_ViewBinding for the target, which binds its views and click
 * handlers and serves as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddMaterialActivity_ViewBinder implements ViewBinder<AddMaterialActivity> {
  @Override public Unbinder bind(Finder finder, AddMaterialActivity target, Object source) {
    return new AddMaterialActivity_ViewBinding<>(target, finder, source);
  }
}
