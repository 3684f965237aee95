/*
 * Gives ButterKnife a factory whose bind builds the SystemSetActivity binding and returns it as
 * the Unbinder for later release.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSetActivity_ViewBinder implements ViewBinder<SystemSetActivity> {
    @Override public Unbinder bind(Finder finder, SystemSetActivity target, Object source) {
        return new SystemSetActivity_ViewBinding<>(target, finder, source);
    }
}
