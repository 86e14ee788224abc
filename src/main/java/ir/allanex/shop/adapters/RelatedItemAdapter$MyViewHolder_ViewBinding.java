/*
 * Looks up the five row views a RelatedItemAdapter.MyViewHolder needs by resource id, stores them
 * in the holder's fields, and keeps the holder so unbind can clear them.
 */
package ir.allanex.shop.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ir.allanex.telegram.R;

public class RelatedItemAdapter$MyViewHolder_ViewBinding<T extends RelatedItemAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public RelatedItemAdapter$MyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and fails when the id is missing from source or the view is not of
    // the given class.
    target.imgPhoto = finder.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtViews = finder.findRequiredViewAsType(source, R.id.txtViews, "field 'txtViews'", TextView.class);
    target.txtPrice = finder.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.btnItem = finder.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPhoto = null;
    target.txtTitle = null;
    target.txtViews = null;
    target.txtPrice = null;
    target.btnItem = null;

    this.target = null;
  }
}
