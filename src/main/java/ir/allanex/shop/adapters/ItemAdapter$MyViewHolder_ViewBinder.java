/*
 * Supplies ButterKnife with the binder for ItemAdapter's row holder: bind builds a ViewBinding
 * that fills the holder's view fields from source and returns it as the Unbinder.
 */
package ir.allanex.shop.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemAdapter$MyViewHolder_ViewBinder
    implements ViewBinder<ItemAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ItemAdapter.MyViewHolder target, Object source) {
    return new ItemAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
