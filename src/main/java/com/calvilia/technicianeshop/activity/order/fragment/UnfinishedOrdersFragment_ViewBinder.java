/*
 * Hands ButterKnife a binding for an UnfinishedOrdersFragment: bind creates an
 * UnfinishedOrdersFragment_ViewBinding, which fills the fragment's list field from the given
 * source and is returned as the Unbinder that later clears it.
 */
package com.calvilia.technicianeshop.activity.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnfinishedOrdersFragment_ViewBinder implements ViewBinder<com.calvilia.technicianeshop.activity.order.fragment.UnfinishedOrdersFragment> {
  @Override
  public Unbinder bind(Finder finder, com.calvilia.technicianeshop.activity.order.fragment.UnfinishedOrdersFragment target, Object source) {
    return new com.calvilia.technicianeshop.activity.order.fragment.UnfinishedOrdersFragment_ViewBinding<>(target, finder, source);
  }
}
