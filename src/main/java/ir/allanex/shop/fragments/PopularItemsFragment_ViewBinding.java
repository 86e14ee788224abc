/*
 * Assigns PopularItemsFragment's six @BindView fields from a view source, each by id and with a
 * type check, and nulls them on unbind. The fragment unbinds in onDestroyView, and a second unbind
 * throws.
 */
package ir.allanex.shop.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ir.allanex.telegram.R;

public class PopularItemsFragment_ViewBinding<T extends PopularItemsFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the id to exist in source with the field's type; the quoted field name
   * labels the error if it does not.
   */
  public PopularItemsFragment_ViewBinding(T target, Finder finder, Object source) {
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
    // target becomes null only after a full unbind, so this rejects a second call.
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
