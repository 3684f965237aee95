/*
 * Hands ButterKnife a binding for NewPasswordActivity: bind builds a
 * NewPasswordActivity_ViewBinding over the given target, finder and source.
 */
package com.calvilia.technicianeshop.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPasswordActivity_ViewBinder implements ViewBinder<NewPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, NewPasswordActivity target, Object source) {
    return new NewPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
