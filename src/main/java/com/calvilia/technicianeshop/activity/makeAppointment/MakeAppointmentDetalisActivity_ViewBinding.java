/*
 * Connects MakeAppointmentDetalisActivity's annotated fields to views found in source, then undoes
 * that wiring on unbind. The constructor assigns each field through the Finder, where every id is
 * required and must match the expected view type, and attaches the order row's click listener.
 * unbind nulls the same fields and detaches that listener, and may succeed only once per binding.
 */
package com.calvilia.technicianeshop.activity.makeAppointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class MakeAppointmentDetalisActivity_ViewBinding<T extends MakeAppointmentDetalisActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the order row so unbind can remove its click listener.
   */
  private View view2131755700;

  public MakeAppointmentDetalisActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_detalis_name = finder.findRequiredViewAsType(source, R.id.tv_detalis_name, "field 'tv_detalis_name'", TextView.class);
    target.tv_detalis_carCode = finder.findRequiredViewAsType(source, R.id.tv_detalis_carCode, "field 'tv_detalis_carCode'", TextView.class);
    target.tv_detalis_tiem = finder.findRequiredViewAsType(source, R.id.tv_detalis_tiem, "field 'tv_detalis_tiem'", TextView.class);
    target.ll_detalis_item = finder.findRequiredViewAsType(source, R.id.ll_detalis_item, "field 'll_detalis_item'", LinearLayout.class);
    target.tv_detalis_remark = finder.findRequiredViewAsType(source, R.id.tv_detalis_remark, "field 'tv_detalis_remark'", TextView.class);
    View view;
    // The order row is both a field and a click target, so it is found as a plain View first, then
    // cast for the field and kept.
    view = finder.findRequiredView(source, R.id.ll_detalis_order, "field 'll_detalis_order' and method 'onViewClicked'");
    target.ll_detalis_order = finder.castView(view, R.id.ll_detalis_order, "field 'll_detalis_order'", LinearLayout.class);
    view2131755700 = view;
    // Forwards clicks to onViewClicked, with DebouncingOnClickListener filtering rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv_details_ykd = finder.findRequiredViewAsType(source, R.id.iv_details_ykd, "field 'iv_details_ykd'", ImageView.class);
    target.iv_yuyue_state = finder.findRequiredViewAsType(source, R.id.iv_yuyue_state, "field 'iv_yuyue_state'", ImageView.class);
    target.tv_yuyue_state = finder.findRequiredViewAsType(source, R.id.tv_yuyue_state, "field 'tv_yuyue_state'", TextView.class);
    target.tv_yuyue_code = finder.findRequiredViewAsType(source, R.id.tv_yuyue_code, "field 'tv_yuyue_code'", TextView.class);
    target.tv_order_code = finder.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.ll_order_content = finder.findRequiredViewAsType(source, R.id.ll_order_content, "field 'll_order_content'", LinearLayout.class);
    target.tv_cancel_name = finder.findRequiredViewAsType(source, R.id.tv_cancel_name, "field 'tv_cancel_name'", TextView.class);
    target.tv_cancel_time = finder.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tv_cancel_time'", TextView.class);
    target.tv_cancel_cause = finder.findRequiredViewAsType(source, R.id.tv_cancel_cause, "field 'tv_cancel_cause'", TextView.class);
    target.ll_cancel_content = finder.findRequiredViewAsType(source, R.id.ll_cancel_content, "field 'll_cancel_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_detalis_name = null;
    target.tv_detalis_carCode = null;
    target.tv_detalis_tiem = null;
    target.ll_detalis_item = null;
    target.tv_detalis_remark = null;
    target.ll_detalis_order = null;
    target.iv_details_ykd = null;
    target.iv_yuyue_state = null;
    target.tv_yuyue_state = null;
    target.tv_yuyue_code = null;
    target.tv_order_code = null;
    target.ll_order_content = null;
    target.tv_cancel_name = null;
    target.tv_cancel_time = null;
    target.tv_cancel_cause = null;
    target.ll_cancel_content = null;

    // The listener captures target, so it is cleared along with the field references.
    view2131755700.setOnClickListener(null);
    view2131755700 = null;

    this.target = null;
  }
}
