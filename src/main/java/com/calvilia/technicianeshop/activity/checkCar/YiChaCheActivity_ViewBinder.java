/*
 * Gives ButterKnife a factory whose bind creates a YiChaCheActivity_ViewBinding, which also serves
 * as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YiChaCheActivity_ViewBinder implements ViewBinder<YiChaCheActivity> {
  @Override public Unbinder bind(Finder finder, YiChaCheActivity target, Object source) {
    return new YiChaCheActivity_ViewBinding<>(target, finder, source);
  }
}
