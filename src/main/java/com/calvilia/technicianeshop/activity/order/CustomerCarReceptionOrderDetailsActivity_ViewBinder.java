/*
 * Gives ButterKnife the binder for CustomerCarReceptionOrderDetailsActivity: bind delegates
 * straight to the CustomerCarReceptionOrderDetailsActivity_ViewBinding constructor and returns
 * that object as the caller's Unbinder.
 */
package com.calvilia.technicianeshop.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerCarReceptionOrderDetailsActivity_ViewBinder implements ViewBinder<CustomerCarReceptionOrderDetailsActivity> {
  @Override public Unbinder bind(final Finder finder, final CustomerCarReceptionOrderDetailsActivity target, Object source) {
    return new CustomerCarReceptionOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
