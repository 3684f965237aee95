/*
 * Creates the view binding for a CheckRecordFragment and returns it as the Unbinder that later
 * clears the fragment's bound fields.
 */
package com.calvilia.technicianeshop.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckRecordFragment_ViewBinder implements ViewBinder<CheckRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckRecordFragment target, Object source) {
    return new CheckRecordFragment_ViewBinding<>(target, finder, source);
  }
}
