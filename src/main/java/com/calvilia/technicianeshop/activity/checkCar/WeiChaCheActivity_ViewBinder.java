/*
 * Lets ButterKnife bind WeiChaCheActivity by passing the target, finder and source to a new
 * WeiChaCheActivity_ViewBinding, which is returned as its Unbinder.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeiChaCheActivity_ViewBinder implements ViewBinder<WeiChaCheActivity> {
  @Override
  public Unbinder bind(Finder finder, WeiChaCheActivity target, Object source) {
    return new WeiChaCheActivity_ViewBinding<>(target, finder, source);
  }
}
