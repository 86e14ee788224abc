/*
 * Links ButterKnife to MyMarkedActivity: bind hands target, finder and source to a new
 * MyMarkedActivity_ViewBinding, which comes back as the Unbinder for release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMarkedActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.MyMarkedActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.MyMarkedActivity target, Object source) {
    return new MyMarkedActivity_ViewBinding<>(target, finder, source);
  }
}
