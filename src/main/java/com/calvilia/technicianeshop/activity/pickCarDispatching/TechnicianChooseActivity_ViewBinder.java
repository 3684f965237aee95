/*
 * Gives ButterKnife a factory that builds a TechnicianChooseActivity_ViewBinding for the target
 * and view source, returned as its Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TechnicianChooseActivity_ViewBinder implements ViewBinder<TechnicianChooseActivity> {
  @Override public Unbinder bind(Finder finder, TechnicianChooseActivity target, Object source) {
    return new TechnicianChooseActivity_ViewBinding<>(target, finder, source);
  }
}
