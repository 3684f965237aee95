/*
 * Hands ButterKnife a binder for CustomerCarReceptionOrderActivity: bind only constructs the
 * matching _ViewBinding, which does every lookup at once and later serves as its Unbinder.
 */
package com.calvilia.technicianeshop.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerCarReceptionOrderActivity_ViewBinder implements ViewBinder<CustomerCarReceptionOrderActivity> {
  @Override public Unbinder bind(final Finder finder, final CustomerCarReceptionOrderActivity target, Object source) {
    return new CustomerCarReceptionOrderActivity_ViewBinding<>(target, finder, source);
  }
}
