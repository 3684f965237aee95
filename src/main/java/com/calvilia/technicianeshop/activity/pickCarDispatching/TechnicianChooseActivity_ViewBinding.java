/*
 * Connects TechnicianChooseActivity's five annotated fields to views found in source, and routes
 * clicks on the search-clear button and tv_determine to onViewClicked. The constructor does every
 * lookup at once. A required view that cannot be found makes ButterKnife throw, with the quoted
 * field description in its message. The two clickable views are kept so unbind can remove their
 * listeners; unbind also nulls the target's fields and can succeed only once.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class TechnicianChooseActivity_ViewBinding<T extends TechnicianChooseActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept only so that unbind can detach their listeners.
   */
  private View view2131755838;

  private View view2131755597;

  public TechnicianChooseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_technician_choose_sousuo = finder.findRequiredViewAsType(source, R.id.iv_technician_choose_sousuo, "field 'iv_technician_choose_sousuo'", ImageView.class);
    target.et_technician_choose_search_keyword = finder.findRequiredViewAsType(source, R.id.et_technician_choose_search_keyword, "field 'et_technician_choose_search_keyword'", EditText.class);
    // findRequiredView is used here instead of findRequiredViewAsType because the plain View is
    // needed to attach the listener and is then cast for the field.
    view = finder.findRequiredView(source, R.id.iv_technician_choose_search_keywordDelete, "field 'iv_technician_choose_search_keywordDelete' and method 'onViewClicked'");
    target.iv_technician_choose_search_keywordDelete = finder.castView(view, R.id.iv_technician_choose_search_keywordDelete, "field 'iv_technician_choose_search_keywordDelete'", ImageView.class);
    view2131755838 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv_technician_choose = finder.findRequiredViewAsType(source, R.id.lv_technician_choose, "field 'lv_technician_choose'", ListView.class);
    view = finder.findRequiredView(source, R.id.tv_determine, "field 'tv_determine' and method 'onViewClicked'");
    target.tv_determine = finder.castView(view, R.id.tv_determine, "field 'tv_determine'", TextView.class);
    view2131755597 = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_technician_choose_sousuo = null;
    target.et_technician_choose_search_keyword = null;
    target.iv_technician_choose_search_keywordDelete = null;
    target.lv_technician_choose = null;
    target.tv_determine = null;

    view2131755838.setOnClickListener(null);
    view2131755838 = null;
    view2131755597.setOnClickListener(null);
    view2131755597 = null;

    this.target = null;
  }
}
