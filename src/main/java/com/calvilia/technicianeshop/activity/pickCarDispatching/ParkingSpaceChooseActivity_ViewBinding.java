/*
 * Binds the parking-space ListView lv_parking_space_choose to its field and throws if the layout
 * lacks it. unbind nulls the field, and calling unbind twice throws because target is cleared at
 * its end.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class ParkingSpaceChooseActivity_ViewBinding<T extends ParkingSpaceChooseActivity> implements Unbinder {
  protected T target;

  public ParkingSpaceChooseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_parking_space_choose = finder.findRequiredViewAsType(source, R.id.lv_parking_space_choose, "field 'lv_parking_space_choose'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_parking_space_choose = null;

    this.target = null;
  }
}
