/*
 * Gives ButterKnife a factory for TaskListActivity: bind builds a TaskListActivity_ViewBinding,
 * and that binding's unbind later reverses the setup.
 */
package com.calvilia.technicianeshop.activity.myTask;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TaskListActivity_ViewBinder implements ViewBinder<TaskListActivity> {
  @Override
  public Unbinder bind(Finder finder, TaskListActivity target, Object source) {
    return new TaskListActivity_ViewBinding<>(target, finder, source);
  }
}
