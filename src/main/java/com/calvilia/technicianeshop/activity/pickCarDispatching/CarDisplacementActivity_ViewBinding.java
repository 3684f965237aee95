/*
 * Looks up every view field of a CarDisplacementActivity when constructed and clears them again in
 * unbind. Each required lookup throws if its id is missing from the source or the view has the
 * wrong type, so the layout and the activity's fields must stay in step. Three views get
 * debouncing click listeners that all call target.onViewClicked with the clicked view: the
 * displacement selector row, the year selector row and tv_right. The binding keeps those three
 * views so unbind can detach their listeners. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CarDisplacementActivity_ViewBinding<T extends CarDisplacementActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the displacement selector row.
   */
  private View view2131755273;

  /**
   * Kept only so unbind can remove the click listener from the year selector row.
   */
  private View view2131755278;

  /**
   * Kept only so unbind can remove the click listener from tv_right.
   */
  private View view2131755268;

  public CarDisplacementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_car_brand_icon = finder.findRequiredViewAsType(source, R.id.iv_car_brand_icon, "field 'iv_car_brand_icon'", ImageView.class);
    target.tv_car_brand_name = finder.findRequiredViewAsType(source, R.id.tv_car_brand_name, "field 'tv_car_brand_name'", TextView.class);
    target.tv_car_model = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.lv_car_displacement = finder.findRequiredViewAsType(source, R.id.lv_car_displacement, "field 'lv_car_displacement'", ListView.class);
    target.tv_car_displacement = finder.findRequiredViewAsType(source, R.id.tv_car_displacement, "field 'tv_car_displacement'", TextView.class);
    target.iv_car_displacement = finder.findRequiredViewAsType(source, R.id.iv_car_displacement, "field 'iv_car_displacement'", ImageView.class);
    target.tv_car_year_production = finder.findRequiredViewAsType(source, R.id.tv_car_year_production, "field 'tv_car_year_production'", TextView.class);
    target.iv_car_year_production = finder.findRequiredViewAsType(source, R.id.iv_car_year_production, "field 'iv_car_year_production'", ImageView.class);
    target.lv_car_year_production = finder.findRequiredViewAsType(source, R.id.lv_car_year_production, "field 'lv_car_year_production'", ListView.class);
    target.lv_car_model = finder.findRequiredViewAsType(source, R.id.lv_car_model, "field 'lv_car_model'", ListView.class);
    // findRequiredView plus castView keeps the raw View, so it can be stored and given a listener;
    // the description names both the field and the method, for use in error messages.
    View view = finder.findRequiredView(source, R.id.ll_car_displacement_select, "field 'll_car_displacement_select' and method 'onViewClicked'");
    target.ll_car_displacement_select = finder.castView(view, R.id.ll_car_displacement_select, "field 'll_car_displacement_select'", LinearLayout.class);
    view2131755273 = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // clicks are re-enabled, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_car_displacement = finder.findRequiredViewAsType(source, R.id.ll_car_displacement, "field 'll_car_displacement'", LinearLayout.class);
    // The local view variable is reused here; the previous row is already saved in view2131755273,
    // so overwriting it loses nothing.
    view = finder.findRequiredView(source, R.id.ll_car_year_production_select, "field 'll_car_year_production_select' and method 'onViewClicked'");
    target.ll_car_year_production_select = finder.castView(view, R.id.ll_car_year_production_select, "field 'll_car_year_production_select'", LinearLayout.class);
    view2131755278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_car_year_production = finder.findRequiredViewAsType(source, R.id.ll_car_year_production, "field 'll_car_year_production'", LinearLayout.class);
    target.ll_car_model = finder.findRequiredViewAsType(source, R.id.ll_car_model, "field 'll_car_model'", LinearLayout.class);
    target.ll_car_model_select = finder.findRequiredViewAsType(source, R.id.ll_car_model_select, "field 'll_car_model_select'", LinearLayout.class);
    // tv_right is the third click target; because all three call the same onViewClicked, that
    // method must tell them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755268 = view;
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
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.iv_car_brand_icon = null;
    target.tv_car_brand_name = null;
    target.tv_car_model = null;
    target.lv_car_displacement = null;
    target.tv_car_displacement = null;
    target.iv_car_displacement = null;
    target.tv_car_year_production = null;
    target.iv_car_year_production = null;
    target.lv_car_year_production = null;
    target.lv_car_model = null;
    target.ll_car_displacement_select = null;
    target.ll_car_displacement = null;
    target.ll_car_year_production_select = null;
    target.ll_car_year_production = null;
    target.ll_car_model = null;
    target.ll_car_model_select = null;
    target.tv_right = null;

    // The anonymous listeners hold target, so detaching them from the stored views stops those
    // views from keeping the activity reachable.
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755278.setOnClickListener(null);
    view2131755278 = null;
    view2131755268.setOnClickListener(null);
    view2131755268 = null;

    // Cleared last, so the null check at the start of unbind marks this binding as spent.
    this.target = null;
  }
}
