/*
 * Wires a LoginActivity's layout views into its fields and sends clicks on six of them to its
 * single onViewClicked handler. The constructor looks up each view by resource ID through the
 * Finder and casts it to the field's type. For each clickable view it also keeps its own reference
 * so the listener can be removed later. Clicks pass through DebouncingOnClickListener, which drops
 * a click that comes before the previous one has been handled. unbind is meant to be called once
 * after construction: it nulls every bound field and removes the listeners, and a second call
 * throws.
 */
package com.calvilia.technicianeshop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.view.ImageTextView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * These raw references exist only so unbind can detach the listeners after the target's typed
   * fields have been nulled.
   */
  private View tvLoginNameDeteleView;
  private View tvLoginPwdAccordingView;
  private View llLoginLoginView;
  private View llLoginWeChatLoginView;
  private View tvLoginSetView;
  private View tvLoginForgetPwdView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_login_version_name = finder.findRequiredViewAsType(source, R.id.tv_login_version_name, "field 'tv_login_version_name'", TextView.class);
    target.et_login_name = finder.findRequiredViewAsType(source, R.id.et_login_name, "field 'et_login_name'", EditText.class);
    // Reused for each clickable view, so the cast into the target field and the listener both
    // apply to the same found instance.
    View view;
    // The description names both the field and the handler, so a failure for a missing ID says
    // what needed the view.
    view = finder.findRequiredView(source, R.id.tv_login_name_detele, "field 'tv_login_name_detele' and method 'onViewClicked'");
    target.tv_login_name_detele = finder.castView(view, R.id.tv_login_name_detele, "field 'tv_login_name_detele'", ImageTextView.class);
    tvLoginNameDeteleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view forwards itself as p0, so onViewClicked has to use the view to tell
        // the six sources apart.
        target.onViewClicked(p0);
      }
    });
    target.et_login_pwd = finder.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_login_pwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_login_pwd_according, "field 'tv_login_pwd_according' and method 'onViewClicked'");
    target.tv_login_pwd_according = finder.castView(view, R.id.tv_login_pwd_according, "field 'tv_login_pwd_according'", ImageTextView.class);
    tvLoginPwdAccordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_login_keep_pwd = finder.findRequiredViewAsType(source, R.id.cb_login_keep_pwd, "field 'cb_login_keep_pwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tv_login_forget_pwd' and method 'onViewClicked'");
    target.tv_login_forget_pwd = finder.castView(view, R.id.tv_login_forget_pwd, "field 'tv_login_forget_pwd'", TextView.class);
    tvLoginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_login_login = finder.findRequiredViewAsType(source, R.id.tv_login_login, "field 'tv_login_login'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_login_login, "field 'll_login_login' and method 'onViewClicked'");
    target.ll_login_login = finder.castView(view, R.id.ll_login_login, "field 'll_login_login'", LinearLayout.class);
    llLoginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_weChat_login, "field 'll_login_weChat_login' and method 'onViewClicked'");
    target.ll_login_weChat_login = finder.castView(view, R.id.ll_login_weChat_login, "field 'll_login_weChat_login'", LinearLayout.class);
    llLoginWeChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_icon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_login_set, "field 'tv_login_set' and method 'onViewClicked'");
    target.tv_login_set = finder.castView(view, R.id.tv_login_set, "field 'tv_login_set'", TextView.class);
    tvLoginSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy means the null check and all the field writes below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_login_version_name = null;
    target.et_login_name = null;
    target.tv_login_name_detele = null;
    target.et_login_pwd = null;
    target.tv_login_pwd_according = null;
    target.cb_login_keep_pwd = null;
    target.tv_login_forget_pwd = null;
    target.tv_login_login = null;
    target.ll_login_login = null;
    target.ll_login_weChat_login = null;
    target.iv_icon = null;
    target.tv_login_set = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    tvLoginNameDeteleView.setOnClickListener(null);
    tvLoginNameDeteleView = null;

    tvLoginPwdAccordingView.setOnClickListener(null);
    tvLoginPwdAccordingView = null;

    tvLoginForgetPwdView.setOnClickListener(null);
    tvLoginForgetPwdView = null;

    llLoginLoginView.setOnClickListener(null);
    llLoginLoginView = null;

    llLoginWeChatLoginView.setOnClickListener(null);
    llLoginWeChatLoginView = null;

    tvLoginSetView.setOnClickListener(null);
    tvLoginSetView = null;

    // Cleared last, so a repeated unbind fails at the check above rather than on the already-null
    // view references.
    this.target = null;
  }
}
