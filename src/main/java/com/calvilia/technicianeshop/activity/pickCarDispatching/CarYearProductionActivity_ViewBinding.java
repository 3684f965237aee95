/*
 * Fills the four @BindView fields of CarYearProductionActivity when constructed and nulls them in
 * unbind; no click listeners are attached, so only the target needs tracking.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CarYearProductionActivity_ViewBinding<T extends CarYearProductionActivity> implements Unbinder {
  /**
   * unbind sets this to null, and that is how a repeated unbind is rejected.
   */
  protected T target;

  public CarYearProductionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all four views.
    target.iv_car_brand_icon = finder.findRequiredViewAsType(source, R.id.iv_car_brand_icon, "field 'iv_car_brand_icon'", ImageView.class);
    target.tv_car_brand_name = finder.findRequiredViewAsType(source, R.id.tv_car_brand_name, "field 'tv_car_brand_name'", TextView.class);
    target.tv_car_model = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.lv_car_year_production = finder.findRequiredViewAsType(source, R.id.lv_car_year_production, "field 'lv_car_year_production'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_car_brand_icon = null;
    target.tv_car_brand_name = null;
    target.tv_car_model = null;
    target.lv_car_year_production = null;

    this.target = null;
  }
}
