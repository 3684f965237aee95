/*
 * Finds the fragment's expandable list by id on construction and assigns it to the fragment field;
 * unbind clears that field and the held target.
 */
package com.calvilia.technicianeshop.activity.myTask.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyExpandableListView;

public class TaskListHasBeenCompletedFragment_ViewBinding<T extends TaskListHasBeenCompletedFragment> implements Unbinder {
  protected T target;

  public TaskListHasBeenCompletedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails if the id is absent from the inflated layout or the view is not a
    // MyExpandableListView.
    target.elv_task_list_has_been_completed = finder.findRequiredViewAsType(source, R.id.elv_task_list_has_been_completed, "field 'elv_task_list_has_been_completed'", MyExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elv_task_list_has_been_completed = null;

    this.target = null;
  }
}
