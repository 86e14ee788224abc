/*
 * Links ButterKnife to DownloadManegerActivity: bind hands target, finder and source to a new
 * DownloadManegerActivity_ViewBinding, which is returned as the Unbinder for later release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadManegerActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.DownloadManegerActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.DownloadManegerActivity target, Object source) {
    return new DownloadManegerActivity_ViewBinding<>(target, finder, source);
  }
}
