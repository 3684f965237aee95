package com.calvilia.technicianeshop.activity.makeAppointment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * bind builds a MakeAppointmentActivity_ViewBinding that fills the target's view fields from
 * source using finder.
 */
public final class MakeAppointmentActivity_ViewBinder implements ViewBinder<MakeAppointmentActivity> {
  @Override public Unbinder bind(Finder finder, MakeAppointmentActivity target, Object source) {
    return new MakeAppointmentActivity_ViewBinding<>(target, finder, source);
  }
}
