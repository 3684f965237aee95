/*
 * Fills the view fields of WearingPartsActivity from its layout in one constructor pass and wires
 * three layouts (add, checkCar and open) to the activity's onViewClicked. Each clickable layout is
 * found uncast first, then cast into its field and stored in a private field, so unbind can later
 * detach its listener. unbind nulls every field it filled, removes the three listeners, and drops
 * the target; after that, a further unbind call throws.
 */
package com.calvilia.technicianeshop.activity.maintain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyListView;

public class WearingPartsActivity_ViewBinding<T extends WearingPartsActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable layouts separately from the activity's fields, because
   * unbind must still reach them after those fields are set to null.
   */
  private View llWearingPartsAddView;

  private View llWearingPartsCheckCarView;

  private View llWearingPartsOpenView;

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public WearingPartsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing view throws with a message that names both the field and onViewClicked, since this
    // one view feeds both.
    view = finder.findRequiredView(source, R.id.ll_wearing_parts_add, "field 'll_wearing_parts_add' and method 'onViewClicked'");
    target.ll_wearing_parts_add = finder.castView(view, R.id.ll_wearing_parts_add, "field 'll_wearing_parts_add'", LinearLayout.class);
    llWearingPartsAddView = view;
    // DebouncingOnClickListener drops a second click that arrives before the previous click has
    // been handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three layouts call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wearing_parts_checkCar, "field 'll_wearing_parts_checkCar' and method 'onViewClicked'");
    target.ll_wearing_parts_checkCar = finder.castView(view, R.id.ll_wearing_parts_checkCar, "field 'll_wearing_parts_checkCar'", LinearLayout.class);
    llWearingPartsCheckCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only read and written by the activity, so each is found and cast in a single
    // call with no listener.
    target.tv_wearing_parts_carCode = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_carCode, "field 'tv_wearing_parts_carCode'", TextView.class);
    target.tv_wearing_parts_brand_models = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_brand_models, "field 'tv_wearing_parts_brand_models'", TextView.class);
    target.tv_maintain_recommended_mileage = finder.findRequiredViewAsType(source, R.id.tv_maintain_recommended_mileage, "field 'tv_maintain_recommended_mileage'", TextView.class);
    target.tv_wearing_parts_checkCar_time = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_checkCar_time, "field 'tv_wearing_parts_checkCar_time'", TextView.class);
    target.iv_car_icon = finder.findRequiredViewAsType(source, R.id.iv_car_icon, "field 'iv_car_icon'", ImageView.class);
    target.tv_wearing_parts_buy_time = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_buy_time, "field 'tv_wearing_parts_buy_time'", TextView.class);
    target.tv_wearing_parts_cycle = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_cycle, "field 'tv_wearing_parts_cycle'", TextView.class);
    target.tv_wearing_parts_number = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_number, "field 'tv_wearing_parts_number'", TextView.class);
    target.ll_wearing_parts_period = finder.findRequiredViewAsType(source, R.id.ll_wearing_parts_period, "field 'll_wearing_parts_period'", LinearLayout.class);
    target.mlv_wearing_parts_order = finder.findRequiredViewAsType(source, R.id.mlv_wearing_parts_order, "field 'mlv_wearing_parts_order'", MyListView.class);
    target.tv_order_time = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_mileage = finder.findRequiredViewAsType(source, R.id.tv_order_mileage, "field 'tv_order_mileage'", TextView.class);
    target.tv_order_items = finder.findRequiredViewAsType(source, R.id.tv_order_items, "field 'tv_order_items'", TextView.class);
    target.tv_order_amount = finder.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.tv_wearing_parts_open = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_open, "field 'tv_wearing_parts_open'", TextView.class);
    target.iv_wearing_parts_open = finder.findRequiredViewAsType(source, R.id.iv_wearing_parts_open, "field 'iv_wearing_parts_open'", ImageView.class);
    // The open layout is wired the same way as add and checkCar, even though it appears after the
    // display views.
    view = finder.findRequiredView(source, R.id.ll_wearing_parts_open, "field 'll_wearing_parts_open' and method 'onViewClicked'");
    target.ll_wearing_parts_open = finder.castView(view, R.id.ll_wearing_parts_open, "field 'll_wearing_parts_open'", LinearLayout.class);
    llWearingPartsOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_wearing_parts_order = finder.findRequiredViewAsType(source, R.id.ll_wearing_parts_order, "field 'll_wearing_parts_order'", LinearLayout.class);
    target.sv_wearing_parts = finder.findRequiredViewAsType(source, R.id.sv_wearing_parts, "field 'sv_wearing_parts'", ScrollView.class);
  }

  /**
   * The cleanup order is fields first, then listeners, then target. A second call fails at the
   * check below because target is already null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is set to null, so the activity must not use them after
    // unbind.
    target.ll_wearing_parts_add = null;
    target.ll_wearing_parts_checkCar = null;
    target.tv_wearing_parts_carCode = null;
    target.tv_wearing_parts_brand_models = null;
    target.tv_maintain_recommended_mileage = null;
    target.tv_wearing_parts_checkCar_time = null;
    target.iv_car_icon = null;
    target.tv_wearing_parts_buy_time = null;
    target.tv_wearing_parts_cycle = null;
    target.tv_wearing_parts_number = null;
    target.ll_wearing_parts_period = null;
    target.mlv_wearing_parts_order = null;
    target.tv_order_time = null;
    target.tv_order_mileage = null;
    target.tv_order_items = null;
    target.tv_order_amount = null;
    target.tv_wearing_parts_open = null;
    target.iv_wearing_parts_open = null;
    target.ll_wearing_parts_open = null;
    target.ll_wearing_parts_order = null;
    target.sv_wearing_parts = null;

    // Each listener is removed before its reference is dropped; otherwise the view would still
    // hold the listener and, through it, the target.
    llWearingPartsAddView.setOnClickListener(null);
    llWearingPartsAddView = null;
    llWearingPartsCheckCarView.setOnClickListener(null);
    llWearingPartsCheckCarView = null;
    llWearingPartsOpenView.setOnClickListener(null);
    llWearingPartsOpenView = null;

    // Clearing target marks the binding as used up and makes any later unbind throw
    // IllegalStateException.
    this.target = null;
  }
}
