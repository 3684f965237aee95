/*
 * Assigns the details screen's image view and two text views to the target activity's fields by
 * id. unbind nulls those fields and drops the target, so a second unbind throws
 * IllegalStateException. No listeners are attached, so clearing the fields is the whole teardown.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class CheckCarToolDetailsActivity_ViewBinding<T extends CheckCarToolDetailsActivity> implements Unbinder {
  protected T target;

  public CheckCarToolDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id in the inflated layout and a view of the named class, otherwise
    // binding fails here.
    target.iv_checkcar_tool_details_icon = finder.findRequiredViewAsType(source, R.id.iv_checkcar_tool_details_icon, "field 'iv_checkcar_tool_details_icon'", ImageView.class);
    target.tv_checkcar_tool_details_name = finder.findRequiredViewAsType(source, R.id.tv_checkcar_tool_details_name, "field 'tv_checkcar_tool_details_name'", TextView.class);
    target.tv_checkcar_tool_details_instructions = finder.findRequiredViewAsType(source, R.id.tv_checkcar_tool_details_instructions, "field 'tv_checkcar_tool_details_instructions'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_checkcar_tool_details_icon = null;
    target.tv_checkcar_tool_details_name = null;
    target.tv_checkcar_tool_details_instructions = null;

    this.target = null;
  }
}
