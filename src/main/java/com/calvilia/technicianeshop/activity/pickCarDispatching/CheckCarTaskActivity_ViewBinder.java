package com.calvilia.technicianeshop.activity.pickCarDispatching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills this activity's annotated view fields; its Unbinder clears them.
 */
public final class CheckCarTaskActivity_ViewBinder implements ViewBinder<CheckCarTaskActivity> {
  @Override public Unbinder bind(Finder finder, CheckCarTaskActivity target, Object source) {
    return new CheckCarTaskActivity_ViewBinding<>(target, finder, source);
  }
}
