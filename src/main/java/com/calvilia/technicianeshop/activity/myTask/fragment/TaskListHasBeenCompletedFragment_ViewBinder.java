/*
 * Connects ButterKnife to the completed-task fragment by creating the binding object that finds
 * its list view and later clears it.
 */
package com.calvilia.technicianeshop.activity.myTask.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TaskListHasBeenCompletedFragment_ViewBinder implements ViewBinder<TaskListHasBeenCompletedFragment> {
  @Override
  public Unbinder bind(Finder finder, TaskListHasBeenCompletedFragment target, Object source) {
    return new TaskListHasBeenCompletedFragment_ViewBinding<>(target, finder, source);
  }
}
