/*
 * Binds WorkbenchFragment's menu grid, dot indicator row, view pager and seven clickable rows to
 * its fields. Every one of those rows calls the same onViewClicked, which tells them apart by view
 * id. Each row's view is also kept here, so unbind can remove its listener after clearing the
 * fragment's fields.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyGridView;

public class WorkbenchFragment_ViewBinding<T extends WorkbenchFragment> implements Unbinder {
  protected T target;

  /**
   * One field per clickable row, kept only so unbind can remove its listener.
   */
  private View llWbFgKsjcView;
  private View llWbFgBjView;
  private View llWbFgSgzView;
  private View llWbFgYwgView;
  private View llWbFgYccView;
  private View llWbFgWccView;
  private View llWbFgCcsjView;

  /**
   * Any of the required ids missing from the layout makes the constructor throw, naming the field
   * in the message.
   */
  public WorkbenchFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The grid and the dot row are bound without click handlers.
    target.gv_main_menu = finder.findRequiredViewAsType(source, R.id.gv_main_menu, "field 'gv_main_menu'", MyGridView.class);
    target.ll_main_pointgroup = finder.findRequiredViewAsType(source, R.id.ll_main_pointgroup, "field 'll_main_pointgroup'", LinearLayout.class);
    // Each row is looked up as a plain view, cast to LinearLayout for the fragment's field, and
    // kept as a view here.
    view = finder.findRequiredView(source, R.id.ll_wb_fg_ksjc, "field 'll_wb_fg_ksjc' and method 'onViewClicked'");
    target.ll_wb_fg_ksjc = finder.castView(view, R.id.ll_wb_fg_ksjc, "field 'll_wb_fg_ksjc'", LinearLayout.class);
    llWbFgKsjcView = view;
    // The debouncing listener ignores a click that comes too soon after the last one, so a double
    // tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wb_fg_bj, "field 'll_wb_fg_bj' and method 'onViewClicked'");
    target.ll_wb_fg_bj = finder.castView(view, R.id.ll_wb_fg_bj, "field 'll_wb_fg_bj'", LinearLayout.class);
    llWbFgBjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wb_fg_sgz, "field 'll_wb_fg_sgz' and method 'onViewClicked'");
    target.ll_wb_fg_sgz = finder.castView(view, R.id.ll_wb_fg_sgz, "field 'll_wb_fg_sgz'", LinearLayout.class);
    llWbFgSgzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wb_fg_ywg, "field 'll_wb_fg_ywg' and method 'onViewClicked'");
    target.ll_wb_fg_ywg = finder.castView(view, R.id.ll_wb_fg_ywg, "field 'll_wb_fg_ywg'", LinearLayout.class);
    llWbFgYwgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wb_fg_ycc, "field 'll_wb_fg_ycc' and method 'onViewClicked'");
    target.ll_wb_fg_ycc = finder.castView(view, R.id.ll_wb_fg_ycc, "field 'll_wb_fg_ycc'", LinearLayout.class);
    llWbFgYccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wb_fg_wcc, "field 'll_wb_fg_wcc' and method 'onViewClicked'");
    target.ll_wb_fg_wcc = finder.castView(view, R.id.ll_wb_fg_wcc, "field 'll_wb_fg_wcc'", LinearLayout.class);
    llWbFgWccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wb_fg_ccsj, "field 'll_wb_fg_ccsj' and method 'onViewClicked'");
    target.ll_wb_fg_ccsj = finder.castView(view, R.id.ll_wb_fg_ccsj, "field 'll_wb_fg_ccsj'", LinearLayout.class);
    llWbFgCcsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager is bound last and gets no click handler.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Must run at most once; a second call throws because target is null by then.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the views once they are gone.
    target.gv_main_menu = null;
    target.ll_main_pointgroup = null;
    target.ll_wb_fg_ksjc = null;
    target.ll_wb_fg_bj = null;
    target.ll_wb_fg_sgz = null;
    target.ll_wb_fg_ywg = null;
    target.ll_wb_fg_ycc = null;
    target.ll_wb_fg_wcc = null;
    target.ll_wb_fg_ccsj = null;
    target.viewPager = null;

    // Each listener is removed and its view released, so the rows no longer hold the fragment
    // through the anonymous listeners.
    llWbFgKsjcView.setOnClickListener(null);
    llWbFgKsjcView = null;

    llWbFgBjView.setOnClickListener(null);
    llWbFgBjView = null;

    llWbFgSgzView.setOnClickListener(null);
    llWbFgSgzView = null;

    llWbFgYwgView.setOnClickListener(null);
    llWbFgYwgView = null;

    llWbFgYccView.setOnClickListener(null);
    llWbFgYccView = null;

    llWbFgWccView.setOnClickListener(null);
    llWbFgWccView = null;

    llWbFgCcsjView.setOnClickListener(null);
    llWbFgCcsjView = null;

    this.target = null;
  }
}
