/*
 * Factory that ButterKnife calls to bind UpdateUserActivity; bind just constructs an
 * UpdateUserActivity_ViewBinding, which does every lookup and listener registration.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateUserActivity_ViewBinder implements ViewBinder<UpdateUserActivity> {
  @Override public Unbinder bind(Finder finder, UpdateUserActivity target, Object source) {
    return new UpdateUserActivity_ViewBinding<>(target, finder, source);
  }
}
