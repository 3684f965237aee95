/*
 * Gives ButterKnife a ForgotPasswordActivity_ViewBinding built from the target activity, finder
 * and source; the returned Unbinder releases that binding.
 */
package com.calvilia.technicianeshop.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgotPasswordActivity_ViewBinder implements ViewBinder<ForgotPasswordActivity> {
    @Override
    public Unbinder bind(Finder finder, ForgotPasswordActivity target, Object source) {
        return new ForgotPasswordActivity_ViewBinding<>(target, finder, source);
    }
}
