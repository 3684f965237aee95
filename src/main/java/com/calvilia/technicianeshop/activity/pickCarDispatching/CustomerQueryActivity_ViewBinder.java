/*
 * Binds views for CustomerQueryActivity by returning a CustomerQueryActivity_ViewBinding built
 * from the target, finder and source; the returned Unbinder releases them.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerQueryActivity_ViewBinder implements ViewBinder<CustomerQueryActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerQueryActivity target, Object source) {
    return new CustomerQueryActivity_ViewBinding<>(target, finder, source);
  }
}
