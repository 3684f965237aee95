/*
 * Gives ButterKnife a factory that binds a LoginActivity's views by building a
 * LoginActivity_ViewBinding for the given finder and source.
 */
package com.calvilia.technicianeshop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
