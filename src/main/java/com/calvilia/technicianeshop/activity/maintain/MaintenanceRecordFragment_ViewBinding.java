/*
 * Fills the list view and add button fields of MaintenanceRecordFragment, and routes clicks on the
 * add layout to the fragment's onViewClicked. The clicked view is kept so that unbind can remove
 * the listener along with clearing the fields.
 */
package com.calvilia.technicianeshop.activity.maintain;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.AutoListView;

public class MaintenanceRecordFragment_ViewBinding<T extends MaintenanceRecordFragment> implements Unbinder {
  protected T target;

  /**
   * The add layout is held here so that unbind can detach its click listener after the fragment's
   * field is nulled.
   */
  private View maintenanceRecordAddView;

  public MaintenanceRecordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.alv_maintenance_record = finder.findRequiredViewAsType(source, R.id.alv_maintenance_record, "field 'alv_maintenance_record'", AutoListView.class);
    View view;
    // This is a plain lookup followed by castView, because the uncast view is also needed for the
    // listener; a missing view is reported as both a field and a method binding.
    view = finder.findRequiredView(source, R.id.ll_maintenance_record_add, "field 'll_maintenance_record_add' and method 'onViewClicked'");
    target.ll_maintenance_record_add = finder.castView(view, R.id.ll_maintenance_record_add, "field 'll_maintenance_record_add'", LinearLayout.class);
    maintenanceRecordAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alv_maintenance_record = null;
    target.ll_maintenance_record_add = null;

    // Removing the listener releases the captured target from the view.
    maintenanceRecordAddView.setOnClickListener(null);
    maintenanceRecordAddView = null;

    this.target = null;
  }
}
