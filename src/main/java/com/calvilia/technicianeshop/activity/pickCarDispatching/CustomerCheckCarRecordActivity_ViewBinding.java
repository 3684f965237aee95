/*
 * Binds the record activity's MyExpandableListView to its elv_check_car_record field on
 * construction and fails if the layout lacks that id. unbind clears the field, and a second unbind
 * throws because target is nulled at its end.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;


import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyExpandableListView;

public class CustomerCheckCarRecordActivity_ViewBinding<T extends CustomerCheckCarRecordActivity> implements Unbinder {
  protected T target;

  public CustomerCheckCarRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.elv_check_car_record = finder.findRequiredViewAsType(source, R.id.elv_check_car_record, "field 'elv_check_car_record'", MyExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elv_check_car_record = null;

    this.target = null;
  }
}
