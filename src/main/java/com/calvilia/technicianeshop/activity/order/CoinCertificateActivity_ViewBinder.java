/*
 * Supplies ButterKnife with the binder for CoinCertificateActivity: bind only constructs a
 * CoinCertificateActivity_ViewBinding and returns it as the Unbinder.
 */
package com.calvilia.technicianeshop.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CoinCertificateActivity_ViewBinder implements ViewBinder<CoinCertificateActivity> {
  @Override public Unbinder bind(final Finder finder, final CoinCertificateActivity target, Object source) {
    return new CoinCertificateActivity_ViewBinding<>(target, finder, source);
  }
}
