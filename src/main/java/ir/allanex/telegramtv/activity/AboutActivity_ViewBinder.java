/*
 * Links ButterKnife to AboutActivity: bind passes the activity, finder and source to a new
 * AboutActivity_ViewBinding and returns it as the Unbinder.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.AboutActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
