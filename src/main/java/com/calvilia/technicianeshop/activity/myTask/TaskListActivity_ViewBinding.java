/*
 * Fills TaskListActivity's bound view fields from source and wires five views (both tab rows, both
 * tab buttons and the back arrow) to the activity's onViewClicked. Each clickable view is also
 * kept in a private field, so unbind can detach its listener after the target's fields are nulled.
 * The target reference is cleared last, so a second unbind throws.
 */
package com.calvilia.technicianeshop.activity.myTask;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class TaskListActivity_ViewBinding<T extends TaskListActivity> implements Unbinder {
  /**
   * Held until unbind; a null here afterwards marks the bindings as cleared.
   */
  protected T target;

  private View view2131755830;

  private View view2131755833;

  private View view2131755829;

  private View view2131755832;

  private View view2131755171;

  public TaskListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The radio button gets a click listener as well. A tap checks the group as usual, and
    // onViewClicked then calls check again with the already checked id, which RadioGroup ignores.
    view = finder.findRequiredView(source, R.id.rb_task_list_current, "field 'rb_task_list_current' and method 'onViewClicked'");
    target.rb_task_list_current = finder.castView(view, R.id.rb_task_list_current, "field 'rb_task_list_current'", RadioButton.class);
    view2131755830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_task_list_current_line = finder.findRequiredViewAsType(source, R.id.tv_task_list_current_line, "field 'tv_task_list_current_line'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_task_list_current, "field 'll_task_list_current' and method 'onViewClicked'");
    target.ll_task_list_current = finder.castView(view, R.id.ll_task_list_current, "field 'll_task_list_current'", LinearLayout.class);
    view2131755829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_task_list_has_been_completed, "field 'rb_task_list_has_been_completed' and method 'onViewClicked'");
    target.rb_task_list_has_been_completed = finder.castView(view, R.id.rb_task_list_has_been_completed, "field 'rb_task_list_has_been_completed'", RadioButton.class);
    view2131755833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_task_list_has_been_completed_line = finder.findRequiredViewAsType(source, R.id.tv_task_list_has_been_completed_line, "field 'tv_task_list_has_been_completed_line'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_task_list_has_been_completed, "field 'll_task_list_has_been_completed' and method 'onViewClicked'");
    target.ll_task_list_has_been_completed = finder.castView(view, R.id.ll_task_list_has_been_completed, "field 'll_task_list_has_been_completed'", LinearLayout.class);
    view2131755832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group and the pager are bound without listeners; the activity attaches its own listeners
    // in initViews after binding.
    target.rg_task_list = finder.findRequiredViewAsType(source, R.id.rg_task_list, "field 'rg_task_list'", RadioGroup.class);
    target.vp_task_list = finder.findRequiredViewAsType(source, R.id.vp_task_list, "field 'vp_task_list'", ViewPager.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view2131755171 = view;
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
    // Guards against a second call: by then every stored view is null, and removing their
    // listeners again would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_task_list_current = null;
    target.tv_task_list_current_line = null;
    target.ll_task_list_current = null;
    target.rb_task_list_has_been_completed = null;
    target.tv_task_list_has_been_completed_line = null;
    target.ll_task_list_has_been_completed = null;
    target.rg_task_list = null;
    target.vp_task_list = null;
    target.tv_title = null;
    target.iv_left = null;

    // Removal goes through the stored views, because the target fields were nulled just above;
    // each listener captures the target, so any listener left attached would keep the activity
    // reachable.
    view2131755830.setOnClickListener(null);
    view2131755830 = null;
    view2131755829.setOnClickListener(null);
    view2131755829 = null;
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
    view2131755832.setOnClickListener(null);
    view2131755832 = null;
    view2131755171.setOnClickListener(null);
    view2131755171 = null;

    // Cleared last so that the guard at the top trips on any later call.
    this.target = null;
  }
}
