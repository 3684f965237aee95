/*
 * Looks up the list view by id when constructed and stores it in the activity's field; unbind
 * clears that field and drops the target.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.AutoListView;

public class CheckCarTeachingActivity_ViewBinding<T extends CheckCarTeachingActivity> implements Unbinder {
  protected T target;

  public CheckCarTeachingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_checkcar_teaching = finder.findRequiredViewAsType(source, R.id.lv_checkcar_teaching, "field 'lv_checkcar_teaching'", AutoListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_checkcar_teaching = null;

    this.target = null;
  }
}
