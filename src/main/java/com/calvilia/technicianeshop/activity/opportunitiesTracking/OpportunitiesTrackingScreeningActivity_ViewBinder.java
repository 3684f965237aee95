/*
 * Supplies ButterKnife's binding for the screening activity: bind creates an
 * OpportunitiesTrackingScreeningActivity_ViewBinding for the target and passes the finder and
 * source through to it.
 */
package com.calvilia.technicianeshop.activity.opportunitiesTracking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpportunitiesTrackingScreeningActivity_ViewBinder implements ViewBinder<OpportunitiesTrackingScreeningActivity> {
  @Override public Unbinder bind(Finder finder, OpportunitiesTrackingScreeningActivity target,
      Object source) {
    return new OpportunitiesTrackingScreeningActivity_ViewBinding<>(target, finder, source);
  }
}
