/*
 * Links ButterKnife to MyUploadsActivity: bind hands target, finder and source to a new
 * MyUploadsActivity_ViewBinding, which comes back as the Unbinder for release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyUploadsActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.MyUploadsActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.MyUploadsActivity target, Object source) {
    return new MyUploadsActivity_ViewBinding<>(target, finder, source);
  }
}
