/*
 * Lets ButterKnife bind an AdvertisingActivity by constructing its matching binding object, which
 * is returned as the Unbinder that releases it.
 */
package com.calvilia.technicianeshop.activity.advertising;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvertisingActivity_ViewBinder implements ViewBinder<AdvertisingActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvertisingActivity target, Object source) {
    return new AdvertisingActivity_ViewBinding<>(target, finder, source);
  }
}
