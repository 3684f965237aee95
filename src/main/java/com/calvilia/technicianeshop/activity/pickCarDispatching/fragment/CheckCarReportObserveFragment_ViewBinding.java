/*
 * Fills the observe fragment's empty-state panel and content container by looking each one up by
 * id in the source, and each lookup requires the view to exist. unbind nulls both fields and then
 * drops the target, so the binding can be cleared only once.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarReportObserveFragment_ViewBinding<T extends CheckCarReportObserveFragment> implements Unbinder {
  protected T target;

  public CheckCarReportObserveFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_check_car_report_observe_noData = finder.findRequiredViewAsType(source, R.id.ll_check_car_report_observe_noData, "field 'll_check_car_report_observe_noData'", LinearLayout.class);
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, and calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_check_car_report_observe_noData = null;
    target.ll_content = null;

    this.target = null;
  }
}
