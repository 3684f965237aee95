/*
 * Fills the three view fields of MaintenanceProjectFragment from the layout when constructed, and
 * clears them on unbind. The binding keeps the target so that unbind can reach the same fields
 * later.
 */
package com.calvilia.technicianeshop.activity.maintain;

import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class MaintenanceProjectFragment_ViewBinding<T extends MaintenanceProjectFragment> implements Unbinder {
  protected T target;

  public MaintenanceProjectFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.elv_maintenance_project = finder.findRequiredViewAsType(source, R.id.elv_maintenance_project, "field 'elv_maintenance_project'", ExpandableListView.class);
    target.tv_maintenance_project_count = finder.findRequiredViewAsType(source, R.id.tv_maintenance_project_count, "field 'tv_maintenance_project_count'", TextView.class);
    target.rl_maintenance_project_order = finder.findRequiredViewAsType(source, R.id.rl_maintenance_project_order, "field 'rl_maintenance_project_order'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elv_maintenance_project = null;
    target.tv_maintenance_project_count = null;
    target.rl_maintenance_project_order = null;

    // Dropping the target reference is what makes any later unbind call throw.
    this.target = null;
  }
}
