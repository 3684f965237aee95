/*
 * Hands the activity to the binding step: bind creates a
 * MakeAppointmentDetalisActivity_ViewBinding, whose constructor looks up and assigns the
 * activity's views.
 */
package com.calvilia.technicianeshop.activity.makeAppointment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MakeAppointmentDetalisActivity_ViewBinder implements ViewBinder<MakeAppointmentDetalisActivity> {
  @Override
  public Unbinder bind(Finder finder, MakeAppointmentDetalisActivity target, Object source) {
    return new MakeAppointmentDetalisActivity_ViewBinding<>(target, finder, source);
  }
}
