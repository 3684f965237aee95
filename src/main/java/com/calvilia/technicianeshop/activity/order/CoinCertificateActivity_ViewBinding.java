/*
 * Fills CoinCertificateActivity's list and layout fields through the Finder when constructed, and
 * clears them again in unbind. The held target shows whether the bindings are still live.
 */
package com.calvilia.technicianeshop.activity.order;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.view.AutoListView;

public class CoinCertificateActivity_ViewBinding<T extends CoinCertificateActivity> implements Unbinder {
  protected T target;

  public CoinCertificateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.alv_coin_certificate = finder.findRequiredViewAsType(source, R.id.alv_coin_certificate, "field 'alv_coin_certificate'", AutoListView.class);
    target.ll_coin_certificate = finder.findRequiredViewAsType(source, R.id.ll_coin_certificate, "field 'll_coin_certificate'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alv_coin_certificate = null;
    target.ll_coin_certificate = null;

    this.target = null;
  }
}
