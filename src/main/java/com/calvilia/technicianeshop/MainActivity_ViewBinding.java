/*
 * Wires a MainActivity to its layout: the constructor looks up seventeen views in the given source
 * and stores each in a field of the target. It also attaches click listeners to five containers,
 * all forwarding to the target's onViewClicked. Those five raw views are kept in this object's own
 * fields so unbind can detach their listeners later. Every lookup is required, so a missing id or
 * a view of the wrong type fails during construction. unbind may run only once; a second call
 * throws.
 */
package com.calvilia.technicianeshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.view.ViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Raw view of the ccjl container, held only so unbind can remove its click listener; the four
   * fields below do the same for their containers.
   */
  private View llMianCcjlView;

  private View llMianDdjlView;

  private View llMianGztView;

  private View llMianWdjxView;

  private View llMianGrzxView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which needs both the cast field value and
    // the uncast view for listener setup.
    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_main_top = finder.findRequiredViewAsType(source, R.id.rl_main_top, "field 'rl_main_top'", RelativeLayout.class);
    target.iv_main_ccjl = finder.findRequiredViewAsType(source, R.id.iv_main_ccjl, "field 'iv_main_ccjl'", ImageView.class);
    target.tv_main_ccjl = finder.findRequiredViewAsType(source, R.id.tv_main_ccjl, "field 'tv_main_ccjl'", TextView.class);
    // Clickable containers are fetched uncast and then cast, so one object can go into the target
    // field, be kept here and get a listener.
    view = finder.findRequiredView(source, R.id.ll_mian_ccjl, "field 'll_mian_ccjl' and method 'onViewClicked'");
    target.ll_mian_ccjl = finder.castView(view, R.id.ll_mian_ccjl, "field 'll_mian_ccjl'", LinearLayout.class);
    llMianCcjlView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap does not reach onViewClicked twice; p0 is the clicked view, the
    // only thing that separates the five containers in the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_main_ddjl = finder.findRequiredViewAsType(source, R.id.iv_main_ddjl, "field 'iv_main_ddjl'", ImageView.class);
    target.tv_main_ddjl = finder.findRequiredViewAsType(source, R.id.tv_main_ddjl, "field 'tv_main_ddjl'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_mian_ddjl, "field 'll_mian_ddjl' and method 'onViewClicked'");
    target.ll_mian_ddjl = finder.castView(view, R.id.ll_mian_ddjl, "field 'll_mian_ddjl'", LinearLayout.class);
    llMianDdjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other four containers, gzt has no icon or label bound with it.
    view = finder.findRequiredView(source, R.id.ll_mian_gzt, "field 'll_mian_gzt' and method 'onViewClicked'");
    target.ll_mian_gzt = finder.castView(view, R.id.ll_mian_gzt, "field 'll_mian_gzt'", LinearLayout.class);
    llMianGztView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_main_wdjx = finder.findRequiredViewAsType(source, R.id.iv_main_wdjx, "field 'iv_main_wdjx'", ImageView.class);
    target.tv_main_wdjx = finder.findRequiredViewAsType(source, R.id.tv_main_wdjx, "field 'tv_main_wdjx'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_mian_wdjx, "field 'll_mian_wdjx' and method 'onViewClicked'");
    target.ll_mian_wdjx = finder.castView(view, R.id.ll_mian_wdjx, "field 'll_mian_wdjx'", LinearLayout.class);
    llMianWdjxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_main_grzx = finder.findRequiredViewAsType(source, R.id.iv_main_grzx, "field 'iv_main_grzx'", ImageView.class);
    target.tv_main_grzx = finder.findRequiredViewAsType(source, R.id.tv_main_grzx, "field 'tv_main_grzx'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_mian_grzx, "field 'll_mian_grzx' and method 'onViewClicked'");
    target.ll_mian_grzx = finder.castView(view, R.id.ll_mian_grzx, "field 'll_mian_grzx'", LinearLayout.class);
    llMianGrzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Checks the target first so a repeated call fails fast, then nulls every target view field,
   * detaches and drops the five listeners, and releases the target last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.iv_right = null;
    target.tv_title = null;
    target.rl_main_top = null;
    target.iv_main_ccjl = null;
    target.tv_main_ccjl = null;
    target.ll_mian_ccjl = null;
    target.iv_main_ddjl = null;
    target.tv_main_ddjl = null;
    target.ll_mian_ddjl = null;
    target.ll_mian_gzt = null;
    target.iv_main_wdjx = null;
    target.tv_main_wdjx = null;
    target.ll_mian_wdjx = null;
    target.iv_main_grzx = null;
    target.tv_main_grzx = null;
    target.ll_mian_grzx = null;

    llMianCcjlView.setOnClickListener(null);
    llMianCcjlView = null;
    llMianDdjlView.setOnClickListener(null);
    llMianDdjlView = null;
    llMianGztView.setOnClickListener(null);
    llMianGztView = null;
    llMianWdjxView.setOnClickListener(null);
    llMianWdjxView = null;
    llMianGrzxView.setOnClickListener(null);
    llMianGrzxView = null;

    this.target = null;
  }
}
