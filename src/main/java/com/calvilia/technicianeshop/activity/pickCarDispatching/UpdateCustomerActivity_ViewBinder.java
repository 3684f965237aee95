/*
 * Supplies Butter Knife's binder for UpdateCustomerActivity: bind passes the finder, target and
 * source to a new UpdateCustomerActivity_ViewBinding, which does every lookup and is returned as
 * the Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateCustomerActivity_ViewBinder implements ViewBinder<com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, com.calvilia.technicianeshop.activity.pickCarDispatching.UpdateCustomerActivity target, Object source) {
    return new UpdateCustomerActivity_ViewBinding<>(target, finder, source);
  }
}
