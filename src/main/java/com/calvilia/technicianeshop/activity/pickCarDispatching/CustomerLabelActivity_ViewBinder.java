/*
 * Links CustomerLabelActivity to its binding: bind constructs a CustomerLabelActivity_ViewBinding
 * for the target and source and returns it as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerLabelActivity_ViewBinder implements ViewBinder<CustomerLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerLabelActivity target, Object source) {
    return new CustomerLabelActivity_ViewBinding<>(target, finder, source);
  }
}
