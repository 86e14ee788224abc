/*
 * Looks up the seven row views an ItemAdapter.MyViewHolder needs by resource id, stores them in
 * the holder's fields, and keeps the holder so unbind can later clear those fields.
 */
package ir.allanex.shop.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ir.allanex.telegram.R;

public class ItemAdapter$MyViewHolder_ViewBinding<T extends ItemAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public ItemAdapter$MyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails when the id is absent from source or
    // the view is not of the given class, and the quoted field name goes into that failure
    // message.
    target.imgPhoto = finder.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtViews = finder.findRequiredViewAsType(source, R.id.txtViews, "field 'txtViews'", TextView.class);
    target.txtPrice = finder.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.btnItem = finder.findRequiredViewAsType(source, R.id.btnItem, "field 'btnItem'", RelativeLayout.class);
    target.txtDiscount = finder.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.lnlDiscount = finder.findRequiredViewAsType(source, R.id.lnlDiscount, "field 'lnlDiscount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPhoto = null;
    target.txtTitle = null;
    target.txtViews = null;
    target.txtPrice = null;
    target.btnItem = null;
    target.txtDiscount = null;
    target.lnlDiscount = null;

    this.target = null;
  }
}
