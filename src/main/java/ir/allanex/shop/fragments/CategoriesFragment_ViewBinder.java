/*
 * Creates a CategoriesFragment_ViewBinding for a fragment and a view source, and returns it as
 * that fragment's Unbinder.
 */
package ir.allanex.shop.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoriesFragment_ViewBinder implements ViewBinder<CategoriesFragment> {
  @Override public Unbinder bind(Finder finder, CategoriesFragment target, Object source) {
    return new CategoriesFragment_ViewBinding<>(target, finder, source);
  }
}
