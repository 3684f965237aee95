/*
 * Gives ButterKnife a factory that binds CheckCarTeachingDetailsActivity by creating its view
 * binding for the given target and source.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarTeachingDetailsActivity_ViewBinder implements ViewBinder<CheckCarTeachingDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckCarTeachingDetailsActivity target, Object source
      ) {
    return new CheckCarTeachingDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
