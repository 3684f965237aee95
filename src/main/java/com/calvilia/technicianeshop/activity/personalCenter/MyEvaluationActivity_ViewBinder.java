/*
 * Gives ButterKnife a factory. bind builds the MyEvaluationActivity binding, and the returned
 * Unbinder later releases the views.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyEvaluationActivity_ViewBinder implements ViewBinder<MyEvaluationActivity> {
    @Override public Unbinder bind(Finder finder, MyEvaluationActivity target, Object source) {
        return new MyEvaluationActivity_ViewBinding<>(target, finder, source);
    }
}
