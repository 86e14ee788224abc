/*
 * Links ButterKnife to ImageViewActivity: bind hands target, finder and source to a new
 * ImageViewActivity_ViewBinding, which comes back as the Unbinder for release.
 */
package ir.allanex.telegramtv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageViewActivity_ViewBinder implements ViewBinder<ir.allanex.telegramtv.activity.ImageViewActivity> {
  @java.lang.Override
  public Unbinder bind(Finder finder, ir.allanex.telegramtv.activity.ImageViewActivity target, Object source) {
    return new ImageViewActivity_ViewBinding<>(target, finder, source);
  }
}
