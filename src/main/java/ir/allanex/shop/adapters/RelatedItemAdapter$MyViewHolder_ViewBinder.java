/*
 * Supplies ButterKnife with the binder for RelatedItemAdapter's row holder: bind builds a
 * ViewBinding that fills the holder's view fields from source and returns it as the Unbinder.
 */
package ir.allanex.shop.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelatedItemAdapter$MyViewHolder_ViewBinder
    implements ViewBinder<RelatedItemAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RelatedItemAdapter.MyViewHolder target, Object source) {
    return new RelatedItemAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
