package ir.allanex.narenji.shake;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShakeActivity_ViewBinder implements ViewBinder<ir.allanex.narenji.shake.ShakeActivity> {
  @Override
  public Unbinder bind(Finder finder, ir.allanex.narenji.shake.ShakeActivity target, Object source) {
    // Every bind call builds a fresh ShakeActivity_ViewBinding for this target, from its window.
    return new ShakeActivity_ViewBinding(target);
  }
}
