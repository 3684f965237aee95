package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands CustomerCheckCarRecordActivity to its view binding, which assigns the annotated views.
 */
public final class CustomerCheckCarRecordActivity_ViewBinder implements ViewBinder<CustomerCheckCarRecordActivity> {
  @Override public Unbinder bind(Finder finder, CustomerCheckCarRecordActivity target, Object source) {
    return new CustomerCheckCarRecordActivity_ViewBinding<>(target, finder, source);
  }
}
