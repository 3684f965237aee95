/*
 * Creates the view binding for the insurance company screen when Butter Knife binds that activity.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InsuranceCompanyActivity_ViewBinder implements ViewBinder<InsuranceCompanyActivity> {
    @Override
    public Unbinder bind(Finder finder, InsuranceCompanyActivity target, Object source) {
        return new InsuranceCompanyActivity_ViewBinding<>(target, finder, source);
    }
}
