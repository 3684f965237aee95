/*
 * Looks up the screening image and the expandable list in the given source, stores them in the
 * activity's fields and routes taps on the image to onViewClicked; unbind clears all of it.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.MyExpandableListView;

public class CheckCarToDayActivity_ViewBinding<T extends CheckCarToDayActivity> implements Unbinder {
  protected T target;

  private View ivCheckcarRecordScreeningView;

  public CheckCarToDayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method bound to this id.
    view = finder.findRequiredView(source, R.id.iv_checkcar_record_screening, "field 'iv_checkcar_record_screening' and method 'onViewClicked'");
    target.iv_checkcar_record_screening = finder.castView(view, R.id.iv_checkcar_record_screening, "field 'iv_checkcar_record_screening'", ImageView.class);
    // The raw view is kept so unbind can detach its click listener.
    ivCheckcarRecordScreeningView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.elv_checkcar_today = finder.findRequiredViewAsType(source, R.id.elv_checkcar_today, "field 'elv_checkcar_today'", MyExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_checkcar_record_screening = null;
    target.elv_checkcar_today = null;

    ivCheckcarRecordScreeningView.setOnClickListener(null);
    ivCheckcarRecordScreeningView = null;

    this.target = null;
  }
}
