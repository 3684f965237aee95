/*
 * Connects QuotationSystemActivity's bound fields to views found in the source by id, and sends
 * clicks on the clear-search and add icons to onViewClicked. The constructor looks up each
 * required view, and unbind undoes that work: it clears the activity's view fields, removes the
 * two click listeners and drops the target. The two clickable views are kept in fields so their
 * listeners can be removed during unbind.
 */
package com.calvilia.technicianeshop.activity.quotation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class QuotationSystemActivity_ViewBinding<T extends QuotationSystemActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clear-search icon so that unbind can remove its click listener.
   */
  private View view2131755790;

  /**
   * Holds the add icon for the same reason.
   */
  private View view2131755787;

  public QuotationSystemActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, the lookup fails instead of leaving the
    // field null.
    target.et_quotation_search = finder.findRequiredViewAsType(source, R.id.et_quotation_search, "field 'et_quotation_search'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_quotation_search_Close, "field 'iv_quotation_search_Close' and method 'onViewClicked'");
    target.iv_quotation_search_Close = finder.castView(view, R.id.iv_quotation_search_Close, "field 'iv_quotation_search_Close'", ImageView.class);
    view2131755790 = view;
    // ButterKnife's debouncing listener ignores taps that arrive together, so one tap results in
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_quotation = finder.findRequiredViewAsType(source, R.id.rv_quotation, "field 'rv_quotation'", RecyclerView.class);
    target.srl_swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.srl_swiperefreshlayout, "field 'srl_swiperefreshlayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view2131755787 = view;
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
    // The target is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_quotation_search = null;
    target.iv_quotation_search_Close = null;
    target.rv_quotation = null;
    target.srl_swiperefreshlayout = null;
    target.iv_add = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it through a click handler.
    view2131755790.setOnClickListener(null);
    view2131755790 = null;
    view2131755787.setOnClickListener(null);
    view2131755787 = null;

    this.target = null;
  }
}
