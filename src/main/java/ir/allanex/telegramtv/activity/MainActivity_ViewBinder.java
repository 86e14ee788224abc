/*
 * Links ButterKnife to MainActivity: bind passes the activity, finder and source to a new
 * MainActivity_ViewBinding and returns it as the Unbinder.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.MainActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
