/*
 * Lets ButterKnife bind WorkbenchFragment by passing target, finder and source to
 * WorkbenchFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkbenchFragment_ViewBinder implements ViewBinder<WorkbenchFragment> {
  @Override public Unbinder bind(Finder finder, WorkbenchFragment target, Object source) {
    return new WorkbenchFragment_ViewBinding<>(target, finder, source);
  }
}
