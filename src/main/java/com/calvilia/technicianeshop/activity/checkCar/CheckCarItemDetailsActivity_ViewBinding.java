/*
 * Wires a CheckCarItemDetailsActivity to its layout: the constructor looks up twenty views in the
 * source and stores them in fields of the target. Four of them get click listeners that all
 * forward to the target's onViewClicked. Those four raw views are also kept here so unbind can
 * detach their listeners. Any missing id or mismatched view type fails during construction, and
 * unbind clears everything and may be called only once.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.SwitchButton.SwitchButton;

public class CheckCarItemDetailsActivity_ViewBinding<T extends CheckCarItemDetailsActivity> implements Unbinder {
  /**
   * Target activity; null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the skip container's click listener; the three fields below do
   * the same for complete, the detection-advice image and the next-maintenance-time container.
   */
  private View llCheckCarItemDetailsSkipView;

  private View llCheckCarItemDetailsCompleteView;

  private View ivCheckCarItemDetailsDetectionAdviceView;

  private View llCheckCarItemDetailsNextMaintenanceTimeView;

  /**
   * Lookups run in a fixed sequence, and the first failing one aborts the constructor with an
   * exception; target fields already assigned and listeners already attached to earlier views
   * remain in place.
   */
  public CheckCarItemDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For clickable views the uncast view is fetched first and then cast, because the uncast
    // reference is also needed here for the listener and for unbind.
    view = finder.findRequiredView(source, R.id.ll_check_car_item_details_skip, "field 'll_check_car_item_details_skip' and method 'onViewClicked'");
    target.ll_check_car_item_details_skip = finder.castView(view, R.id.ll_check_car_item_details_skip, "field 'll_check_car_item_details_skip'", LinearLayout.class);
    llCheckCarItemDetailsSkipView = view;
    // The debouncing listener ignores clicks while it is still disabled from a previous click, so
    // rapid taps on skip do not reach onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_item_details_complete, "field 'll_check_car_item_details_complete' and method 'onViewClicked'");
    target.ll_check_car_item_details_complete = finder.castView(view, R.id.ll_check_car_item_details_complete, "field 'll_check_car_item_details_complete'", LinearLayout.class);
    llCheckCarItemDetailsCompleteView = view;
    // Complete shares the same handler as skip; the clicked view passed in is what separates them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following views are plain lookups with no listener, so nothing for them needs to be kept
    // here beyond the target field.
    target.pb_check_car_item_details_progress = finder.findRequiredViewAsType(source, R.id.pb_check_car_item_details_progress, "field 'pb_check_car_item_details_progress'", ProgressBar.class);
    target.tv_check_car_item_details_progress = finder.findRequiredViewAsType(source, R.id.tv_check_car_item_details_progress, "field 'tv_check_car_item_details_progress'", TextView.class);
    target.ll_check_car_item_details_fault_description = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_fault_description, "field 'll_check_car_item_details_fault_description'", LinearLayout.class);
    target.ll_check_car_item_details_items = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_items, "field 'll_check_car_item_details_items'", LinearLayout.class);
    target.et_check_car_item_details_fault_description = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_fault_description, "field 'et_check_car_item_details_fault_description'", EditText.class);
    target.ll_check_car_item_details_fault_pictures = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_fault_pictures, "field 'll_check_car_item_details_fault_pictures'", LinearLayout.class);
    target.recycler_check_car_item_details_fault_pictures = finder.findRequiredViewAsType(source, R.id.recycler_check_car_item_details_fault_pictures, "field 'recycler_check_car_item_details_fault_pictures'", RecyclerView.class);
    target.ll_check_car_item_details_detection_advice = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_detection_advice, "field 'll_check_car_item_details_detection_advice'", LinearLayout.class);
    // This clickable view is an ImageView, unlike the other three LinearLayout containers, so
    // castView is given ImageView.class; changing the layout to another type would fail this cast.
    view = finder.findRequiredView(source, R.id.iv_check_car_item_details_detection_advice, "field 'iv_check_car_item_details_detection_advice' and method 'onViewClicked'");
    target.iv_check_car_item_details_detection_advice = finder.castView(view, R.id.iv_check_car_item_details_detection_advice, "field 'iv_check_car_item_details_detection_advice'", ImageView.class);
    ivCheckCarItemDetailsDetectionAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_check_car_item_details_detection_advice = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_detection_advice, "field 'et_check_car_item_details_detection_advice'", EditText.class);
    // SwitchButton is a view type from the app's own view package, and the lookup requires the id
    // to resolve to that type.
    target.sb_check_car_item_details_maintenance_remind = finder.findRequiredViewAsType(source, R.id.sb_check_car_item_details_maintenance_remind, "field 'sb_check_car_item_details_maintenance_remind'", SwitchButton.class);
    // Last clickable view; the next-maintenance-time TextView bound after it gets no listener of
    // its own.
    view = finder.findRequiredView(source, R.id.ll_check_car_item_details_next_maintenance_time, "field 'll_check_car_item_details_next_maintenance_time' and method 'onViewClicked'");
    target.ll_check_car_item_details_next_maintenance_time = finder.castView(view, R.id.ll_check_car_item_details_next_maintenance_time, "field 'll_check_car_item_details_next_maintenance_time'", LinearLayout.class);
    llCheckCarItemDetailsNextMaintenanceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_check_car_item_details_next_maintenance_time = finder.findRequiredViewAsType(source, R.id.tv_check_car_item_details_next_maintenance_time, "field 'tv_check_car_item_details_next_maintenance_time'", TextView.class);
    target.ll_check_car_item_details_next_maintenance_mileage = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_next_maintenance_mileage, "field 'll_check_car_item_details_next_maintenance_mileage'", LinearLayout.class);
    target.et_check_car_item_details_next_maintenance_mileage = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_next_maintenance_mileage, "field 'et_check_car_item_details_next_maintenance_mileage'", EditText.class);
    target.et_check_car_item_details_remark = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_remark, "field 'et_check_car_item_details_remark'", EditText.class);
  }

  /**
   * Fails with IllegalStateException if already unbound; otherwise nulls all twenty target fields,
   * detaches and drops the four listeners, and finally releases the target so a repeat call hits
   * the check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvTitle = null;
    target.ll_check_car_item_details_skip = null;
    target.ll_check_car_item_details_complete = null;
    target.pb_check_car_item_details_progress = null;
    target.tv_check_car_item_details_progress = null;
    target.ll_check_car_item_details_fault_description = null;
    target.ll_check_car_item_details_items = null;
    target.et_check_car_item_details_fault_description = null;
    target.ll_check_car_item_details_fault_pictures = null;
    target.recycler_check_car_item_details_fault_pictures = null;
    target.ll_check_car_item_details_detection_advice = null;
    target.iv_check_car_item_details_detection_advice = null;
    target.et_check_car_item_details_detection_advice = null;
    target.sb_check_car_item_details_maintenance_remind = null;
    target.ll_check_car_item_details_next_maintenance_time = null;
    target.tv_check_car_item_details_next_maintenance_time = null;
    target.ll_check_car_item_details_next_maintenance_mileage = null;
    target.et_check_car_item_details_next_maintenance_mileage = null;
    target.et_check_car_item_details_remark = null;

    // The anonymous listeners capture the target, so clearing them stops the views from holding
    // the activity; the fields are then nulled as well.
    llCheckCarItemDetailsSkipView.setOnClickListener(null);
    llCheckCarItemDetailsSkipView = null;
    llCheckCarItemDetailsCompleteView.setOnClickListener(null);
    llCheckCarItemDetailsCompleteView = null;
    ivCheckCarItemDetailsDetectionAdviceView.setOnClickListener(null);
    ivCheckCarItemDetailsDetectionAdviceView = null;
    llCheckCarItemDetailsNextMaintenanceTimeView.setOnClickListener(null);
    llCheckCarItemDetailsNextMaintenanceTimeView = null;

    this.target = null;
  }
}
