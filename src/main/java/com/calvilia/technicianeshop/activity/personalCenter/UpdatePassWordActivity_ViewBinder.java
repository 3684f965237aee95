/*
 * Hands ButterKnife a factory for UpdatePassWordActivity: bind builds the matching
 * UpdatePassWordActivity_ViewBinding, whose constructor does every view lookup and listener
 * wiring.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePassWordActivity_ViewBinder implements ViewBinder<UpdatePassWordActivity> {
  @Override public Unbinder bind(Finder finder, UpdatePassWordActivity target, Object source) {
    return new UpdatePassWordActivity_ViewBinding<>(target, finder, source);
  }
}
