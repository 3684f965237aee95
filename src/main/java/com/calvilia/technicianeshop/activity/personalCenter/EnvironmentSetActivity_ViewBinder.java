/*
 * Binds an EnvironmentSetActivity by constructing an EnvironmentSetActivity_ViewBinding, which
 * does the view lookups and is returned as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnvironmentSetActivity_ViewBinder implements ViewBinder<EnvironmentSetActivity> {
    @Override
    public Unbinder bind(Finder finder, EnvironmentSetActivity target, Object source) {
        return new EnvironmentSetActivity_ViewBinding<>(target, finder, source);
    }
}
