/*
 * Makes CheckCarTaskActivity bindable by building a ChooseCarsActivity-style binding object for it
 * and returning that object as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseCarsActivity_ViewBinder implements ViewBinder<ChooseCarsActivity> {
  @Override public Unbinder bind(Finder finder, ChooseCarsActivity target, Object source) {
    return new ChooseCarsActivity_ViewBinding<>(target, finder, source);
  }
}
