/*
 * Lets ButterKnife bind a NotifyOwnerActivity: bind hands the target, finder and source to a new
 * NotifyOwnerActivity_ViewBinding, which it returns.
 */
package com.calvilia.technicianeshop.activity.myTask;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifyOwnerActivity_ViewBinder implements ViewBinder<NotifyOwnerActivity> {
    @Override
    public Unbinder bind(Finder finder, NotifyOwnerActivity target, Object source) {
        return new NotifyOwnerActivity_ViewBinding<>(target, finder, source);
    }
}
