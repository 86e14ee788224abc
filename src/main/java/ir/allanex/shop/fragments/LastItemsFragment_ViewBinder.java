/*
 * Creates a LastItemsFragment_ViewBinding for a fragment and a view source, and returns it as that
 * fragment's Unbinder.
 */
package ir.allanex.shop.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LastItemsFragment_ViewBinder implements ViewBinder<LastItemsFragment> {
  @Override public Unbinder bind(Finder finder, LastItemsFragment target, Object source) {
    return new LastItemsFragment_ViewBinding<>(target, finder, source);
  }
}
