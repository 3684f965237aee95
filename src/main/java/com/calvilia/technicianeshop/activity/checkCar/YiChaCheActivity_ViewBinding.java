/*
 * Finds each bound view of YiChaCheActivity in the given source, stores it in the activity's
 * fields and routes clicks on both title icons to onViewClicked. unbind reverses all of this: it
 * sets the fields to null, removes the click listeners and drops the target. The description
 * strings name the field and method in ButterKnife's error when a required view is missing or has
 * the wrong type.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyExpandableListView;

public class YiChaCheActivity_ViewBinding<T extends YiChaCheActivity> implements Unbinder {
  protected T target;

  private View view2131755171;

  private View view2131755262;

  public YiChaCheActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_checkcar_record_checkcar_time = finder.findRequiredViewAsType(source, R.id.tv_checkcar_record_checkcar_time, "field 'tv_checkcar_record_checkcar_time'", TextView.class);
    target.ll_check_car_record_conditions_time = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions_time, "field 'll_check_car_record_conditions_time'", LinearLayout.class);
    target.ll_check_car_record_conditions_items = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions_items, "field 'll_check_car_record_conditions_items'", LinearLayout.class);
    target.ll_check_car_record_conditions = finder.findRequiredViewAsType(source, R.id.ll_check_car_record_conditions, "field 'll_check_car_record_conditions'", LinearLayout.class);
    target.elv_checkcar_record = finder.findRequiredViewAsType(source, R.id.elv_checkcar_record, "field 'elv_checkcar_record'", MyExpandableListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    // Kept so that unbind can detach this view's click listener later.
    view2131755171 = view;
    // ButterKnife's debouncing listener hands the click to onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131755262 = view;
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
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_checkcar_record_checkcar_time = null;
    target.ll_check_car_record_conditions_time = null;
    target.ll_check_car_record_conditions_items = null;
    target.ll_check_car_record_conditions = null;
    target.elv_checkcar_record = null;
    target.iv_left = null;
    target.iv_right = null;

    // Removing the listeners stops the icons from calling into the activity after it is unbound.
    view2131755171.setOnClickListener(null);
    view2131755171 = null;
    view2131755262.setOnClickListener(null);
    view2131755262 = null;

    this.target = null;
  }
}
