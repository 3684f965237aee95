/*
 * Creates the ButterKnife view binding for CheckCarStatisticalActivity by constructing
 * CheckCarStatisticalActivity_ViewBinding with the target, the finder and the source.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarStatisticalActivity_ViewBinder implements ViewBinder<CheckCarStatisticalActivity> {
  @Override public Unbinder bind(Finder finder, CheckCarStatisticalActivity target, Object source) {
    return new CheckCarStatisticalActivity_ViewBinding<>(target, finder, source);
  }
}
