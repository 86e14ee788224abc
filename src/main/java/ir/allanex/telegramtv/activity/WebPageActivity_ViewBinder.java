/*
 * Links ButterKnife to WebPageActivity: bind passes the activity, finder and source to a new
 * WebPageActivity_ViewBinding and returns it as the Unbinder.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebPageActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.WebPageActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.WebPageActivity target, Object source) {
    return new WebPageActivity_ViewBinding<>(target, finder, source);
  }
}
