/*
 * Creates the binding object for a PopularItemsFragment; that object assigns the @BindView fields
 * from source on construction.
 */
package ir.allanex.shop.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopularItemsFragment_ViewBinder implements ViewBinder<PopularItemsFragment> {
  @Override public Unbinder bind(Finder finder, PopularItemsFragment target, Object source) {
    return new PopularItemsFragment_ViewBinding<>(target, finder, source);
  }
}
