/*
 * Shows related shop items as shop_list_related_item rows in a RecyclerView. It binds the same
 * photo, title, price and view count as ItemAdapter, but it has no discount badge and no load-more
 * support. Tapping a row starts SingleItemActivity with the item's id and its key as a string.
 */
package ir.allanex.shop.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.allanex.shop.activites.SingleItemActivity;
import ir.allanex.shop.rest.model.Item;
import ir.allanex.shop.utility.AppSetting;
import ir.allanex.shop.utility.Functions;
import ir.allanex.telegram.R;

import java.util.List;

public class RelatedItemAdapter extends RecyclerView.Adapter<RelatedItemAdapter.MyViewHolder> {
    private List<Item> itemsList;
    private Context context;
    
    /**
     * Uses the caller's list directly, so changes made to it appear only after a notify call on
     * this adapter.
     */
    public RelatedItemAdapter(Context context, List<Item> items) {
        this.context = context;
        itemsList = items;
    }
    
    @Override
    public RelatedItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_list_related_item, parent, false);
        return new MyViewHolder(itemView);
        
        
    }
    
    @Override
    public void onBindViewHolder(RelatedItemAdapter.MyViewHolder holder, int position) {
        
        
        final Item item = itemsList.get(position);
        // Fonts are reapplied to the whole row on each bind, before its text is set.
        AppSetting.overrideFonts(context, holder.itemView);
        ImageLoader.getInstance().displayImage(item.getPhoto(), holder.imgPhoto);
        holder.txtTitle.setText(item.getTitle());
        holder.txtPrice.setText(Functions.convertEnglishNumberToPersian(item.getPriceFormat()) + " تومان");
        holder.txtViews.setText(Functions.convertEnglishNumberToPersian(Functions.coolFormat(item.getViewCount(), 0)));
        
        // A new listener is set on every bind so a recycled row opens the item it currently shows.
        holder.btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SingleItemActivity.class);
                intent.putExtra("item_id", item.getId());
                // The key is sent as a string via String.valueOf, the same extras ItemAdapter
                // sends.
                intent.putExtra("item_key", String.valueOf(item.getItemKey()));
                context.startActivity(intent);
                
            }
        });
        
        
    }
    
    
    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return itemsList.size();
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.imgPhoto)
        ImageView imgPhoto;
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtViews)
        TextView txtViews;
        @BindView(R.id.txtPrice)
        TextView txtPrice;
        @BindView(R.id.btnItem)
        RelativeLayout btnItem;
        
        public MyViewHolder(View view) {
            super(view);
            
            // Binds the five @BindView fields from the inflated row when the holder is created.
            ButterKnife.bind(this, view);
        }
    }
    
  
    
    
}
