/*
 * Passes a PersonalCenterFragment target to PersonalCenterFragment_ViewBinding, which binds its
 * views and is returned as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalCenterFragment_ViewBinder implements ViewBinder<PersonalCenterFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalCenterFragment target, Object source) {
    return new PersonalCenterFragment_ViewBinding<>(target, finder, source);
  }
}
