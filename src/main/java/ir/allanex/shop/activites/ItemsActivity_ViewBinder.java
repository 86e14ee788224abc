/*
 * Connects Butter Knife to ItemsActivity: each bind call passes the finder and source to a new
 * ItemsActivity_ViewBinding, which is returned as the Unbinder.
 */
package ir.allanex.shop.activites;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemsActivity_ViewBinder implements ViewBinder<ir.allanex.shop.activites.ItemsActivity> {
  @Override
  public Unbinder bind(Finder finder, ir.allanex.shop.activites.ItemsActivity target, Object source) {
    return new ItemsActivity_ViewBinding<>(target, finder, source);
  }
}
