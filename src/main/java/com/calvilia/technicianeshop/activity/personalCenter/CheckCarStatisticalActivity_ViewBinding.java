/*
 * Binds the check-car statistics screen's views to fields of the target activity through a
 * ButterKnife Finder, and routes clicks on the right-hand image to the target's onViewClicked. The
 * constructor looks up every view by id, casts it to the field's type and assigns it. unbind
 * undoes this: it nulls each field, removes the click listener and drops the target. unbind is
 * meant to run once after construction, because a second call finds the target gone and throws.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.PieChart;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.AutoListView;

/**
 * The type parameter lets a subclass of the activity be bound with the same field assignments.
 */
public class CheckCarStatisticalActivity_ViewBinding<T extends CheckCarStatisticalActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable view is kept in its own field so unbind can detach its listener after the
   * target's field has been nulled.
   */
  private View ivRightView;

  public CheckCarStatisticalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method so that a missing iv_right view
    // produces a readable error instead of a null field.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // A debouncing listener collapses rapid repeated taps into a single onViewClicked call; the
    // anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup both requires the id to exist in the inflated layout and checks the
    // view against the declared class, so a layout change that renames an id or swaps a widget
    // type fails here.
    target.tl_checkcar_statistical = finder.findRequiredViewAsType(source, R.id.tl_checkcar_statistical, "field 'tl_checkcar_statistical'", TabLayout.class);
    target.tv_checkcar_statistical_count = finder.findRequiredViewAsType(source, R.id.tv_checkcar_statistical_count, "field 'tv_checkcar_statistical_count'", TextView.class);
    target.tv_checkcar_statistical_depth_checkcar_number = finder.findRequiredViewAsType(source, R.id.tv_checkcar_statistical_depth_checkcar_number, "field 'tv_checkcar_statistical_depth_checkcar_number'", TextView.class);
    target.tv_checkcar_statistical_ordinary_checkcar_number = finder.findRequiredViewAsType(source, R.id.tv_checkcar_statistical_ordinary_checkcar_number, "field 'tv_checkcar_statistical_ordinary_checkcar_number'", TextView.class);
    target.tv_checkcar_statistical_fast_checkcar_number = finder.findRequiredViewAsType(source, R.id.tv_checkcar_statistical_fast_checkcar_number, "field 'tv_checkcar_statistical_fast_checkcar_number'", TextView.class);
    target.tv_checkcar_statistical_custom_checkcar_number = finder.findRequiredViewAsType(source, R.id.tv_checkcar_statistical_custom_checkcar_number, "field 'tv_checkcar_statistical_custom_checkcar_number'", TextView.class);
    target.chart_checkcar_model = finder.findRequiredViewAsType(source, R.id.chart_checkcar_model, "field 'chart_checkcar_model'", PieChart.class);
    target.tv_check_car_statistical_checkcar_abnormal_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_statistical_checkcar_abnormal_number, "field 'tv_check_car_statistical_checkcar_abnormal_number'", TextView.class);
    target.tv_check_car_statistical_checkcar_observe_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_statistical_checkcar_observe_number, "field 'tv_check_car_statistical_checkcar_observe_number'", TextView.class);
    target.tv_check_car_statistical_checkcar_good_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_statistical_checkcar_good_number, "field 'tv_check_car_statistical_checkcar_good_number'", TextView.class);
    target.tv_check_car_statistical_checkcar_not_number = finder.findRequiredViewAsType(source, R.id.tv_check_car_statistical_checkcar_not_number, "field 'tv_check_car_statistical_checkcar_not_number'", TextView.class);
    target.chart_checkcar_number = finder.findRequiredViewAsType(source, R.id.chart_checkcar_number, "field 'chart_checkcar_number'", PieChart.class);
    target.sv_check_car_statistical_chart = finder.findRequiredViewAsType(source, R.id.sv_check_car_statistical_chart, "field 'sv_check_car_statistical_chart'", ScrollView.class);
    target.alv_check_car_statistical = finder.findRequiredViewAsType(source, R.id.alv_check_car_statistical, "field 'alv_check_car_statistical'", AutoListView.class);
  }

  @Override
  public void unbind() {
    // A local copy is read once so the null check and the field clearing below act on the same
    // target.
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_right = null;
    target.tl_checkcar_statistical = null;
    target.tv_checkcar_statistical_count = null;
    target.tv_checkcar_statistical_depth_checkcar_number = null;
    target.tv_checkcar_statistical_ordinary_checkcar_number = null;
    target.tv_checkcar_statistical_fast_checkcar_number = null;
    target.tv_checkcar_statistical_custom_checkcar_number = null;
    target.chart_checkcar_model = null;
    target.tv_check_car_statistical_checkcar_abnormal_number = null;
    target.tv_check_car_statistical_checkcar_observe_number = null;
    target.tv_check_car_statistical_checkcar_good_number = null;
    target.tv_check_car_statistical_checkcar_not_number = null;
    target.chart_checkcar_number = null;
    target.sv_check_car_statistical_chart = null;
    target.alv_check_car_statistical = null;

    // The listener holds the target through its captured reference, so removing it stops the view
    // from keeping the activity reachable.
    ivRightView.setOnClickListener(null);
    ivRightView = null;

    // Clearing the target marks this binding as spent, which trips the guard above on any later
    // unbind.
    this.target = null;
  }
}
