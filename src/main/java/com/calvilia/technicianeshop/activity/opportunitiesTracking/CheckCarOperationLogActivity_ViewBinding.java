/*
 * Finds the operation-log ExpandableListView by id in source and assigns it to the given
 * activity's field. unbind() nulls that field and the target, and it throws if called a second
 * time.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking;

import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarOperationLogActivity_ViewBinding<T extends CheckCarOperationLogActivity> implements Unbinder {
  protected T target;

  public CheckCarOperationLogActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.elv_check_car_operation_log = finder.findRequiredViewAsType(source, R.id.elv_check_car_operation_log, "field 'elv_check_car_operation_log'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elv_check_car_operation_log = null;

    this.target = null;
  }
}
