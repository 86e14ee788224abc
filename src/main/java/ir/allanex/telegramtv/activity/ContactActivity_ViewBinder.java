/*
 * Links ButterKnife to ContactActivity: bind passes the activity, finder and source to a new
 * ContactActivity_ViewBinding and returns it as the Unbinder.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.ContactActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.ContactActivity target, Object source) {
    return new ContactActivity_ViewBinding<>(target, finder, source);
  }
}
