/*
 * Creates the binding that fills the view fields of SalesItemsFragment from source and returns it
 * as the Unbinder used later to clear them.
 */
package ir.allanex.shop.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SalesItemsFragment_ViewBinder implements ViewBinder<SalesItemsFragment> {
  @Override public Unbinder bind(Finder finder, SalesItemsFragment target, Object source) {
    return new SalesItemsFragment_ViewBinding<>(target, finder, source);
  }
}
