/*
 * Binds the two views ShakeActivity reads, loadingLayout and rvFriends, by looking up their ids in
 * a source view, and clears them again on unbind. findRequiredViewAsType throws when an id is
 * absent or has another type, so a layout without either view fails at bind time rather than
 * later.
 */
package ir.allanex.narenji.shake;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ir.allanex.telegram.R;

public class ShakeActivity_ViewBinding implements Unbinder {
  private ShakeActivity target;

  @UiThread
  public ShakeActivity_ViewBinding(ShakeActivity target) {
    // Without a source view, the lookup runs from the activity's window decor view, which contains
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeActivity_ViewBinding(ShakeActivity target, View source) {
    this.target = target;

    target.loadingLayout = Finder.VIEW.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.rvFriends = Finder.VIEW.findRequiredViewAsType(source, R.id.rvFriends, "field 'rvFriends'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakeActivity target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rvFriends = null;
  }
}
