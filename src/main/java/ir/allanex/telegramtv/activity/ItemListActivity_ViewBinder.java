/*
 * Links ButterKnife to ItemListActivity: bind hands target, finder and source to a new
 * ItemListActivity_ViewBinding, which comes back as the Unbinder for release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemListActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.ItemListActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.ItemListActivity target, Object source) {
    return new ItemListActivity_ViewBinding<>(target, finder, source);
  }
}
