/*
 * Links ButterKnife to CategoryItemListActivity: bind hands target, finder and source to a new
 * CategoryItemListActivity_ViewBinding, which is returned as the Unbinder for later release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryItemListActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.CategoryItemListActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.CategoryItemListActivity target, Object source) {
    return new CategoryItemListActivity_ViewBinding<>(target, finder, source);
  }
}
