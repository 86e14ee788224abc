/*
 * Connects the binding framework to SingleItemActivity: bind creates a
 * SingleItemActivity_ViewBinding, which assigns the activity's views and clears them again on
 * unbind.
 */
package ir.allanex.shop.activites;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleItemActivity_ViewBinder
    implements ViewBinder<ir.allanex.shop.activites.SingleItemActivity> {
  @Override
  public Unbinder bind(Finder finder, ir.allanex.shop.activites.SingleItemActivity target,
      Object source) {
    return new ir.allanex.shop.activites.SingleItemActivity_ViewBinding<>(target, finder, source);
  }
}
