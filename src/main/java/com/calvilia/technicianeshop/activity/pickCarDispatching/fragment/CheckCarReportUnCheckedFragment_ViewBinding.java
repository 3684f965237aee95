/*
 * Fills the unchecked-items fragment's list view and no-data text by looking each one up by id in
 * the source, and each lookup requires the view to exist. unbind sets both fields to null and
 * drops the target, so any later unbind call throws IllegalStateException.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarReportUnCheckedFragment_ViewBinding<T extends CheckCarReportUnCheckedFragment> implements Unbinder {
  protected T target;

  public CheckCarReportUnCheckedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_check_car_report_unchecked = finder.findRequiredViewAsType(source, R.id.lv_check_car_report_unchecked, "field 'lv_check_car_report_unchecked'", ListView.class);
    target.tv_check_car_report_unchecked_noData = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_unchecked_noData, "field 'tv_check_car_report_unchecked_noData'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_check_car_report_unchecked = null;
    target.tv_check_car_report_unchecked_noData = null;

    this.target = null;
  }
}
