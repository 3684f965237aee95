/*
 * Binds the AutoListView and title of WeiChaCheActivity to its fields, and clears them again on
 * unbind.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.AutoListView;

public class WeiChaCheActivity_ViewBinding<T extends WeiChaCheActivity> implements Unbinder {
  protected T target;

  /**
   * Both views must be in the layout, or the lookup throws.
   */
  public WeiChaCheActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.alv_wcc = finder.findRequiredViewAsType(source, R.id.alv_wcc, "field 'alv_wcc'", AutoListView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  /**
   * May run only once; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alv_wcc = null;
    target.tv_title = null;

    this.target = null;
  }
}
