/*
 * Fills a CategoriesFragment's five view fields from a layout source by id and expected class, and
 * clears them again on unbind. The constructor uses findRequiredViewAsType, which throws instead
 * of leaving a field null when a view is missing or has another type. unbind nulls the same fields
 * and then drops its target, so only the first call succeeds.
 */
package ir.allanex.shop.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ir.allanex.telegram.R;

public class CategoriesFragment_ViewBinding<T extends CategoriesFragment> implements Unbinder {
  protected T target;

  public CategoriesFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerViewCategories = finder.findRequiredViewAsType(source, R.id.recycler_view_categories, "field 'recyclerViewCategories'", RecyclerView.class);
    target.mainBody = finder.findRequiredViewAsType(source, R.id.mainBody, "field 'mainBody'", RelativeLayout.class);
    target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.btnRetry = finder.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.rlRetry = finder.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewCategories = null;
    target.mainBody = null;
    target.loadingLayout = null;
    target.btnRetry = null;
    target.rlRetry = null;

    this.target = null;
  }
}
