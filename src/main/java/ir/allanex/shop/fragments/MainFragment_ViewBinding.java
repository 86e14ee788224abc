/*
 * Assigns MainFragment's @BindView fields from a view source when constructed, and sets them back
 * to null on unbind. The fragment uses it through the Unbinder returned by ButterKnife.bind, and
 * each instance can be unbound only once.
 */
package ir.allanex.shop.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;

import ir.allanex.telegram.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were assigned; it is nulled on unbind, which marks the binding
   * as cleared.
   */
  protected T target;

  /**
   * Looks up each id through finder in source and casts the view to the field's type. The quoted
   * field name is used in the error raised if a required view is missing or has the wrong type.
   */
  public MainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.srlRefresh = finder.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.slider = finder.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderLayout.class);
    // customIndicator is bound here like every other field, even though the fragment code never
    // reads it.
    target.customIndicator = finder.findRequiredViewAsType(source, R.id.custom_indicator, "field 'customIndicator'", PagerIndicator.class);
    target.btnShopSelected = finder.findRequiredViewAsType(source, R.id.btnShopSelected, "field 'btnShopSelected'", Button.class);
    target.txtShopSelected = finder.findRequiredViewAsType(source, R.id.txtShopSelected, "field 'txtShopSelected'", TextView.class);
    target.recyclerViewSelected = finder.findRequiredViewAsType(source, R.id.recycler_view_selected, "field 'recyclerViewSelected'", RecyclerView.class);
    target.btnShopOffer = finder.findRequiredViewAsType(source, R.id.btnShopOffer, "field 'btnShopOffer'", Button.class);
    target.txtShopOffer = finder.findRequiredViewAsType(source, R.id.txtShopOffer, "field 'txtShopOffer'", TextView.class);
    target.recyclerViewOffer = finder.findRequiredViewAsType(source, R.id.recycler_view_offer, "field 'recyclerViewOffer'", RecyclerView.class);
    target.mainBody = finder.findRequiredViewAsType(source, R.id.mainBody, "field 'mainBody'", RelativeLayout.class);
    target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.btnRetry = finder.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.rlRetry = finder.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
  }

  /**
   * Clears every bound field so the fragment drops its references to the destroyed view hierarchy.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call after a successful unbind throws, because target was set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefresh = null;
    target.slider = null;
    target.customIndicator = null;
    target.btnShopSelected = null;
    target.txtShopSelected = null;
    target.recyclerViewSelected = null;
    target.btnShopOffer = null;
    target.txtShopOffer = null;
    target.recyclerViewOffer = null;
    target.mainBody = null;
    target.loadingLayout = null;
    target.btnRetry = null;
    target.rlRetry = null;

    // Cleared last, after every field, so a repeat call is caught by the check above.
    this.target = null;
  }
}
