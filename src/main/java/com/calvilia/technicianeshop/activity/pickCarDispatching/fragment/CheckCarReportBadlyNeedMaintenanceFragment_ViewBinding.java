/*
 * Looks up the fragment's two annotated LinearLayouts in source when constructed and writes them
 * into its fields; unbind clears those fields and drops the target reference.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarReportBadlyNeedMaintenanceFragment_ViewBinding<T extends com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.CheckCarReportBadlyNeedMaintenanceFragment> implements Unbinder {
  protected T target;

  public CheckCarReportBadlyNeedMaintenanceFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_check_car_report_error_noData = finder.findRequiredViewAsType(source, R.id.ll_check_car_report_error_noData, "field 'll_check_car_report_error_noData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled after the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.ll_check_car_report_error_noData = null;

    this.target = null;
  }
}
