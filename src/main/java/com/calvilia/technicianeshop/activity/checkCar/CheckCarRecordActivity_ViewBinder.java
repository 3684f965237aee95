/*
 * Creates a CheckCarRecordActivity_ViewBinding that looks up the activity's views from the source,
 * and returns it as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarRecordActivity_ViewBinder implements ViewBinder<CheckCarRecordActivity> {
    @Override public Unbinder bind(Finder finder, CheckCarRecordActivity target, Object source) {
        return new CheckCarRecordActivity_ViewBinding<>(target, finder, source);
    }
}
