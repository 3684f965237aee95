/*
 * Makes CustomerActivity bindable: bind returns a CustomerActivity_ViewBinding built from the
 * target, finder and source as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerActivity_ViewBinder implements ViewBinder<CustomerActivity> {
  @Override public Unbinder bind(Finder finder, CustomerActivity target, Object source) {
    return new CustomerActivity_ViewBinding<>(target, finder, source);
  }
}
