/*
 * Links CustomerMessageActivity to its binding: bind constructs a
 * CustomerMessageActivity_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerMessageActivity_ViewBinder implements ViewBinder<CustomerMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerMessageActivity target, Object source) {
    return new CustomerMessageActivity_ViewBinding<>(target, finder, source);
  }
}
