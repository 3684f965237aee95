/*
 * Wires the forgot-password screen's views into the activity's fields and sends clicks on three of
 * them to its onViewClicked, using ButterKnife's Finder to look up each view by resource id in the
 * given source. The constructor does all lookups and listener setup once. unbind reverses that
 * work: it nulls the activity's fields, detaches the three listeners and drops the target, so it
 * may run only once per binding.
 */
package com.calvilia.technicianeshop.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.ImageTextView;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the same holds for the two
   * fields below.
   */
  private View view2131755578;

  private View view2131755580;

  private View view2131755582;

  /**
   * Each findRequired call fails if the id is missing or the view has the wrong type, and the
   * quoted text names the field in that error.
   */
  public ForgotPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_forgot_password_mobil = finder.findRequiredViewAsType(source, R.id.et_forgot_password_mobil, "field 'et_forgot_password_mobil'", EditText.class);
    // Found as a plain View first so the same reference can both be cast into the field and
    // receive the click listener.
    view = finder.findRequiredView(source, R.id.tv_forgot_password_mobil_detele, "field 'tv_forgot_password_mobil_detele' and method 'onViewClicked'");
    target.tv_forgot_password_mobil_detele = finder.castView(view, R.id.tv_forgot_password_mobil_detele, "field 'tv_forgot_password_mobil_detele'", ImageTextView.class);
    view2131755578 = view;
    // The debouncing listener collapses rapid repeat taps before passing the tapped view to the
    // activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_forgot_password_verification_code = finder.findRequiredViewAsType(source, R.id.et_forgot_password_verification_code, "field 'et_forgot_password_verification_code'", EditText.class);
    target.tv_forgot_password_get_verification_code = finder.findRequiredViewAsType(source, R.id.tv_forgot_password_get_verification_code, "field 'tv_forgot_password_get_verification_code'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_forgot_password_get_verification_code, "field 'll_forgot_password_get_verification_code' and method 'onViewClicked'");
    target.ll_forgot_password_get_verification_code = finder.castView(view, R.id.ll_forgot_password_get_verification_code, "field 'll_forgot_password_get_verification_code'", LinearLayout.class);
    view2131755580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_forgot_password_next_step = finder.findRequiredViewAsType(source, R.id.tv_forgot_password_next_step, "field 'tv_forgot_password_next_step'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_forgot_password_next_step, "field 'll_forgot_password_next_step' and method 'onViewClicked'");
    target.ll_forgot_password_next_step = finder.castView(view, R.id.ll_forgot_password_next_step, "field 'll_forgot_password_next_step'", LinearLayout.class);
    view2131755582 = view;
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
    // Guards against a double unbind: the target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_forgot_password_mobil = null;
    target.tv_forgot_password_mobil_detele = null;
    target.et_forgot_password_verification_code = null;
    target.tv_forgot_password_get_verification_code = null;
    target.ll_forgot_password_get_verification_code = null;
    target.tv_forgot_password_next_step = null;
    target.ll_forgot_password_next_step = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the activity.
    view2131755578.setOnClickListener(null);
    view2131755578 = null;
    view2131755580.setOnClickListener(null);
    view2131755580 = null;
    view2131755582.setOnClickListener(null);
    view2131755582 = null;

    this.target = null;
  }
}
