/*
 * Binds the list of CheckCarTeachingDetailsActivity to its field and clears it on unbind.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarTeachingDetailsActivity_ViewBinding<T extends CheckCarTeachingDetailsActivity> implements Unbinder {
  protected T target;

  public CheckCarTeachingDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_checkcar_teaching_details = finder.findRequiredViewAsType(source, R.id.lv_checkcar_teaching_details, "field 'lv_checkcar_teaching_details'", ListView.class);
  }

  /**
   * Clears the field and the target; calling it a second time throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_checkcar_teaching_details = null;

    this.target = null;
  }
}
