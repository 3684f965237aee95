/*
 * Looks up the five views the fragment needs in the given source, assigns them to its fields, and
 * nulls them again on unbind. Each lookup is given the field's name for its error text, so a
 * missing id or a view of the wrong type fails at bind time.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyExpandableListView;

public class CheckRecordFragment_ViewBinding<T extends CheckRecordFragment> implements Unbinder {
  protected T target;

  public CheckRecordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_checkcar_record_checkcar_time = finder.findRequiredViewAsType(source, R.id.tv_checkcar_record_checkcar_time, "field 'tv_checkcar_record_checkcar_time'", TextView.class);
    target.ll_check_car_record_conditions_time = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions_time, "field 'll_check_car_record_conditions_time'", LinearLayout.class);
    target.ll_check_car_record_conditions_items = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions_items, "field 'll_check_car_record_conditions_items'", LinearLayout.class);
    target.ll_check_car_record_conditions = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions, "field 'll_check_car_record_conditions'", LinearLayout.class);
    target.elv_checkcar_record = finder.findRequiredViewAsType(source, R.id.elv_checkcar_record, "field 'elv_checkcar_record'", MyExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what lets the fragment's network listener and handler detect that
    // its view is gone.
    target.tv_checkcar_record_checkcar_time = null;
    target.ll_check_car_record_conditions_time = null;
    target.ll_check_car_record_conditions_items = null;
    target.ll_check_car_record_conditions = null;
    target.elv_checkcar_record = null;

    this.target = null;
  }
}
