/*
 * Gives ButterKnife a factory that binds CheckCarTeachingActivity by creating a
 * CheckCarTeachingActivity_ViewBinding for the given target and source.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarTeachingActivity_ViewBinder implements ViewBinder<CheckCarTeachingActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckCarTeachingActivity target, Object source
      ) {
    return new CheckCarTeachingActivity_ViewBinding<>(target, finder, source);
  }
}
