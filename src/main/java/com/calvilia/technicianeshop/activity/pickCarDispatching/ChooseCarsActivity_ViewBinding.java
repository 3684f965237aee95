/*
 * Fills a ChooseCarsActivity's four view fields from the given source on construction, and sets
 * them back to null in unbind. Each lookup is required and typed, and the field name is passed
 * along as its description. Unbind works once: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class ChooseCarsActivity_ViewBinding<T extends ChooseCarsActivity> implements Unbinder {
  protected T target;

  public ChooseCarsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_car_brand_icon = finder.findRequiredViewAsType(source, R.id.iv_car_brand_icon, "field 'iv_car_brand_icon'", ImageView.class);
    target.tv_car_brand_name = finder.findRequiredViewAsType(source, R.id.tv_car_brand_name, "field 'tv_car_brand_name'", TextView.class);
    target.elv_choose_cars = finder.findRequiredViewAsType(source, R.id.elv_choose_cars, "field 'elv_choose_cars'", ExpandableListView.class);
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The field is cleared at the end of unbind, so this only trips on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_car_brand_icon = null;
    target.tv_car_brand_name = null;
    target.elv_choose_cars = null;
    target.tv_right = null;

    this.target = null;
  }
}
