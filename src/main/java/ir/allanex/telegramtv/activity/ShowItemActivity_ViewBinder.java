/*
 * Links ButterKnife to ShowItemActivity: bind hands target, finder and source to a new
 * ShowItemActivity_ViewBinding, which comes back as the Unbinder for release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowItemActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.ShowItemActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.ShowItemActivity target, Object source) {
    return new ShowItemActivity_ViewBinding<>(target, finder, source);
  }
}
