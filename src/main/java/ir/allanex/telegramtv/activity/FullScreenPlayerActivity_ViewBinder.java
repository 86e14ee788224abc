/*
 * Links ButterKnife to FullScreenPlayerActivity: bind hands target, finder and source to a new
 * FullScreenPlayerActivity_ViewBinding, which is returned as the Unbinder for later release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FullScreenPlayerActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.FullScreenPlayerActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.FullScreenPlayerActivity target, Object source) {
    return new FullScreenPlayerActivity_ViewBinding<>(target, finder, source);
  }
}
