/*
 * Fills a LastItemsFragment's six view fields, including the SwipeRefreshLayout, from a layout
 * source by id and expected class. The constructor uses findRequiredViewAsType, which throws
 * instead of leaving a field null when a view is missing or has another type. unbind nulls those
 * fields and then drops its target, so only the first unbind succeeds.
 */
package ir.allanex.shop.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ir.allanex.telegram.R;

public class LastItemsFragment_ViewBinding<T extends LastItemsFragment> implements Unbinder {
  protected T target;

  public LastItemsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlRefresh = finder.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.mainBody = finder.findRequiredViewAsType(source, R.id.mainBody, "field 'mainBody'", RelativeLayout.class);
    target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.btnRetry = finder.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.rlRetry = finder.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.srlRefresh = null;
    target.mainBody = null;
    target.loadingLayout = null;
    target.btnRetry = null;
    target.rlRetry = null;

    this.target = null;
  }
}
