/*
 * Sets ItemsActivity's seven view fields to the views with the matching ids when it is
 * constructed, and clears them again on unbind. Each lookup goes through findRequiredViewAsType,
 * which fails with the quoted field name when a view is absent or has another type.
 */
package ir.allanex.shop.activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ir.allanex.telegram.R;

public class ItemsActivity_ViewBinding<T extends ir.allanex.shop.activites.ItemsActivity> implements Unbinder {
  protected T target;

  /**
   * Created by ItemsActivity_ViewBinder.bind. It runs from ButterKnife.bind in onCreate, so these
   * fields are set before onCreate reads them.
   */
  public ItemsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlRefresh = finder.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.mainBody = finder.findRequiredViewAsType(source, R.id.mainBody, "field 'mainBody'", RelativeLayout.class);
    target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.btnRetry = finder.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.rlRetry = finder.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
    target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once. target is set to null at the end of unbind, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.srlRefresh = null;
    target.mainBody = null;
    target.loadingLayout = null;
    target.btnRetry = null;
    target.rlRetry = null;
    target.rlEmpty = null;

    this.target = null;
  }
}
