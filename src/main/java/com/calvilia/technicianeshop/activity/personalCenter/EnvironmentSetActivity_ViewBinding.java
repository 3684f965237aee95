/*
 * Looks up each view that EnvironmentSetActivity declares with @BindView, assigns it to the
 * activity's field, and routes clicks on ll_environment_set to onViewClicked. unbind reverses all
 * of this.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class EnvironmentSetActivity_ViewBinding<T extends EnvironmentSetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the exact view it was set on.
   */
  private View llEnvironmentSetView;

  public EnvironmentSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rb_environment_set_net_test = finder.findRequiredViewAsType(source, R.id.rb_environment_set_net_test, "field 'rb_environment_set_net_test'", RadioButton.class);
    target.rb_environment_set_net_formal = finder.findRequiredViewAsType(source, R.id.rb_environment_set_net_formal, "field 'rb_environment_set_net_formal'", RadioButton.class);
    target.switch_environment_set_voice_remind = finder.findRequiredViewAsType(source, R.id.switch_environment_set_voice_remind, "field 'switch_environment_set_voice_remind'", Switch.class);
    View view;
    // Looked up as a plain View first because it feeds two bindings: the typed field and the click
    // handler.
    view = finder.findRequiredView(source, R.id.ll_environment_set, "field 'll_environment_set' and method 'onViewClicked'");
    target.ll_environment_set = finder.castView(view, R.id.ll_environment_set, "field 'll_environment_set'", LinearLayout.class);
    llEnvironmentSetView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rg_environment_set_net = finder.findRequiredViewAsType(source, R.id.rg_environment_set_net, "field 'rg_environment_set_net'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rb_environment_set_net_test = null;
    target.rb_environment_set_net_formal = null;
    target.switch_environment_set_voice_remind = null;
    target.ll_environment_set = null;
    target.rg_environment_set_net = null;

    // Removing the listener drops its reference to target, so the view no longer holds on to the
    // activity.
    llEnvironmentSetView.setOnClickListener(null);
    llEnvironmentSetView = null;

    this.target = null;
  }
}
