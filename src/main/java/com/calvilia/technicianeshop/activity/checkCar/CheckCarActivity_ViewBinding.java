/*
 * Binds CheckCarActivity's views to its fields and sends clicks on the complete row to its
 * onViewClicked. The constructor must run before the fields are used, and unbind clears every
 * field and the listener it set.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarActivity_ViewBinding<T extends CheckCarActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the complete row so unbind can remove the click listener it was given.
   */
  private View llCheckCarCompleteView;

  /**
   * Each findRequired call throws if the id is missing from the layout; the quoted text names the
   * field in that error.
   */
  public CheckCarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_check_car_carCode = finder.findRequiredViewAsType(source, R.id.tv_check_car_carCode, "field 'tv_check_car_carCode'", TextView.class);
    target.tv_check_car_progress = finder.findRequiredViewAsType(source, R.id.tv_check_car_progress, "field 'tv_check_car_progress'", TextView.class);
    target.lv_check_car_menu = finder.findRequiredViewAsType(source, R.id.lv_check_car_menu, "field 'lv_check_car_menu'", ListView.class);
    target.lv_check_car_item = finder.findRequiredViewAsType(source, R.id.lv_check_car_item, "field 'lv_check_car_item'", ListView.class);
    view = finder.findRequiredView(source, R.id.ll_check_car_complete, "field 'll_check_car_complete' and method 'onViewClicked'");
    target.ll_check_car_complete = finder.castView(view, R.id.ll_check_car_complete, "field 'll_check_car_complete'", LinearLayout.class);
    llCheckCarCompleteView = view;
    // The debouncing listener drops a click that follows too soon after another, so one tap cannot
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is refused, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_check_car_carCode = null;
    target.tv_check_car_progress = null;
    target.lv_check_car_menu = null;
    target.lv_check_car_item = null;
    target.ll_check_car_complete = null;

    // Removing the listener lets the row no longer reach the activity through the anonymous class.
    llCheckCarCompleteView.setOnClickListener(null);
    llCheckCarCompleteView = null;

    this.target = null;
  }
}
