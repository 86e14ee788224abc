/*
 * Creates the binding that fills the view fields of TopSellItemsFragment from source and returns
 * it as the Unbinder used later to clear them.
 */
package ir.allanex.shop.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopSellItemsFragment_ViewBinder implements ViewBinder<TopSellItemsFragment> {
  @Override public Unbinder bind(Finder finder, TopSellItemsFragment target, Object source) {
    return new TopSellItemsFragment_ViewBinding<>(target, finder, source);
  }
}
