/*
 * Binds AdvertisingActivity's wv_advertising from the source in the constructor and clears it in
 * unbind. Because unbind also nulls target, a second unbind throws IllegalStateException.
 */
package com.calvilia.technicianeshop.activity.advertising;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.technicianeshop.R;

public class AdvertisingActivity_ViewBinding<T extends AdvertisingActivity> implements Unbinder {
  protected T target;

  public AdvertisingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wv_advertising = finder.findRequiredViewAsType(source, R.id.wv_advertising, "field 'wv_advertising'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_advertising = null;

    this.target = null;
  }
}
