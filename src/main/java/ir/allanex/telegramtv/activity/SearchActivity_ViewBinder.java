/*
 * Links ButterKnife to SearchActivity: bind passes the activity, finder and source to a new
 * SearchActivity_ViewBinding and returns it as the Unbinder.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.SearchActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.SearchActivity target, Object source) {
    return new SearchActivity_ViewBinding<>(target, finder, source);
  }
}
