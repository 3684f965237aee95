/*
 * Creates the binding object that attaches an AddQuotationActivity's views and click handlers,
 * passing target, finder and source straight through.
 */
package com.calvilia.technicianeshop.activity.quotation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddQuotationActivity_ViewBinder implements ViewBinder<AddQuotationActivity> {
    @Override
    public Unbinder bind(Finder finder, AddQuotationActivity target, Object source) {
        return new AddQuotationActivity_ViewBinding<>(target, finder, source);
    }
}
