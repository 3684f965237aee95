/*
 * Builds the binding object for a QuotationSystemActivity, handing it the finder and source used
 * to look up views.
 */
package com.calvilia.technicianeshop.activity.quotation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuotationSystemActivity_ViewBinder implements ViewBinder<QuotationSystemActivity> {
  @Override
  public Unbinder bind(Finder finder, QuotationSystemActivity target, Object source) {
    return new QuotationSystemActivity_ViewBinding<>(target, finder, source);
  }
}
