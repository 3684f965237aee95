/*
 * Binds CheckCarReportGoodFragment's ListView and no-data TextView by id on construction and sets
 * them to null on unbind, so the fragment must not use them after unbinding.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarReportGoodFragment_ViewBinding<T extends CheckCarReportGoodFragment> implements Unbinder {
  protected T target;

  public CheckCarReportGoodFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to exist with the given class; otherwise it fails with a message
    // naming the field.
    target.lv_check_car_report_good = finder.findRequiredViewAsType(source, R.id.lv_check_car_report_good, "field 'lv_check_car_report_good'", ListView.class);
    target.tv_check_car_report_good_noData = finder.findRequiredViewAsType(source, R.id.tv_check_car_report_good_noData, "field 'tv_check_car_report_good_noData'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_check_car_report_good = null;
    target.tv_check_car_report_good_noData = null;

    this.target = null;
  }
}
