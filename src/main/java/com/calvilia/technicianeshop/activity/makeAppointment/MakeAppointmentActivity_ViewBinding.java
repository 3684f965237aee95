/*
 * The constructor finds the calendar and list views by id in source and assigns them to the
 * activity's fields; findRequiredViewAsType enforces both the presence and the type of each view.
 * unbind nulls those fields and the stored target.
 */
package com.calvilia.technicianeshop.activity.makeAppointment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.calvilia.technicianeshop.R;

public class MakeAppointmentActivity_ViewBinding<T extends MakeAppointmentActivity> implements Unbinder {
  protected T target;

  public MakeAppointmentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.calendarView = finder.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.lv_mak_appointment = finder.findRequiredViewAsType(source, R.id.lv_mak_appointment, "field 'lv_mak_appointment'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendarView = null;
    target.lv_mak_appointment = null;

    this.target = null;
  }
}
