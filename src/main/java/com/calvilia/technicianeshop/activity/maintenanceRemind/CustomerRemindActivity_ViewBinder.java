/*
 * Supplies ButterKnife's binder for CustomerRemindActivity, returning a new
 * CustomerRemindActivity_ViewBinding built from the target, finder and source as its Unbinder.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerRemindActivity_ViewBinder implements ViewBinder<CustomerRemindActivity> {
  @Override public Unbinder bind(Finder finder, CustomerRemindActivity target, Object source) {
    return new CustomerRemindActivity_ViewBinding<>(target, finder, source);
  }
}
