/*
 * Links ButterKnife to UserUploadsActivity: bind hands target, finder and source to a new
 * UserUploadsActivity_ViewBinding, which comes back as the Unbinder for release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserUploadsActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.UserUploadsActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.UserUploadsActivity target, Object source) {
    return new UserUploadsActivity_ViewBinding<>(target, finder, source);
  }
}
