/*
 * Butter Knife binder that creates a TaskDetailsActivity_ViewBinding, tying the activity's
 * annotated views and clicks to its layout.
 */
package com.calvilia.technicianeshop.activity.myTask;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TaskDetailsActivity_ViewBinder implements ViewBinder<TaskDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TaskDetailsActivity target, Object source) {
    return new TaskDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
