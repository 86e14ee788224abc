/*
 * Shows shop items in a RecyclerView, one shop_list_item row per Item, and opens
 * SingleItemActivity with the item's id and key when a row is tapped. The three-argument
 * constructor copies the data and attaches a scroll listener. That listener asks an
 * OnLoadMoreListener for more items once the last visible row comes within visibleThreshold of the
 * end. It then sends no further request until onLoadMoreComplete is called.
 */
package ir.allanex.shop.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.LinkedList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {
    private List<Item> itemsList;
    private Context context;
    private LayoutInflater inflater;
    
    /**
     * Uses the caller's list directly rather than a copy and installs no scroll listener, so
     * load-more requests never fire for an adapter built this way.
     */
    public ItemAdapter(Context context, List<Item> items) {
        this.context = context;
        itemsList = items;
    }
    
    private OnLoadMoreListener onLoadMoreListener;
    
    /**
     * isLoading is set once a load-more request is made and is cleared only by onLoadMoreComplete;
     * while it is set, scrolling triggers no new request.
     */
    private boolean isLoading;
    private int visibleThreshold = 4;
    private int lastVisibleItem, totalItemCount;
    
    public void onLoadMoreComplete() {
        isLoading = false;
    }
    
    public ItemAdapter(Context context, List<Item> data, RecyclerView recyclerView) {
        
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Copies data into a new list, so later add and delete calls change this adapter's list
        // and not the caller's.
        itemsList = new LinkedList<>(data);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Any scroll listener previously added to this RecyclerView is dropped, so only this
        // adapter's listener reacts to scrolling.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows and a threshold of 4, a request fires once row 16 becomes
                // the last visible one (20 <= 16 + 4); isLoading is set even when no listener is
                // registered.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
                
                
            }
        });
        
    }
    
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    
    
    public void delete(int position) { //removes the row
        itemsList.remove(position);
        notifyItemRemoved(position);
    }
    
    public void add(Item item) {
        itemsList.add(item);
        
        notifyItemInserted(itemsList.size() - 1);
    }
    
    
    @Override
    public ItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_list_item, parent, false);
        return new MyViewHolder(itemView);
        
        
    }
    
    @Override
    public void onBindViewHolder(ItemAdapter.MyViewHolder holder, int position) {
        
        
        final Item item = itemsList.get(position);
        AppSetting.overrideFonts(context, holder.itemView);
        ImageLoader.getInstance().displayImage(item.getPhoto(), holder.imgPhoto);
        holder.txtTitle.setText(item.getTitle());
        // Price and view count are shown with Persian digits, and the view count first goes
        // through coolFormat with 0 as its second argument.
        holder.txtPrice.setText(Functions.convertEnglishNumberToPersian(item.getPriceFormat()) + " تومان");
        holder.txtViews.setText(Functions.convertEnglishNumberToPersian(Functions.coolFormat(item.getViewCount(), 0)));
        
        // The click listener is replaced on every bind, so a recycled holder opens the item it now
        // shows and not the one it showed before.
        holder.btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SingleItemActivity.class);
                intent.putExtra("item_id", item.getId());
                intent.putExtra("item_key", String.valueOf(item.getItemKey()));
                context.startActivity(intent);
                
            }
        });
        
        
        // A null, empty or "0" discount hides the badge; any other value is shown as a percent on
        // a badge turned 45 degrees counter-clockwise.
        if (item.getDiscountPercent() == null || item.getDiscountPercent().equals("") || item.getDiscountPercent().equals("0")) {
            
            holder.lnlDiscount.setVisibility(View.GONE);
        } else {
            
            // A recycled holder may come from an item without a discount, which hid the badge.
            holder.lnlDiscount.setVisibility(View.VISIBLE);
            holder.txtDiscount.setText("تخفیف " + Functions.convertEnglishNumberToPersian(item.getDiscountPercent()) + "%");
            holder.lnlDiscount.setRotation(-45);
            
        }
        
        
    }
    
    
    @Override
    public int getItemCount() {
        
        // A null list counts as empty.
        return itemsList != null ? itemsList.size() : 0;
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
        
        @BindView(R.id.txtDiscount)
        TextView txtDiscount;
        @BindView(R.id.lnlDiscount)
        LinearLayout lnlDiscount;
        
        public MyViewHolder(View view) {
            super(view);
            
            // ButterKnife fills the @BindView fields from the inflated row, and a missing id fails
            // here when the holder is created.
            ButterKnife.bind(this, view);
        }
    }
    
    /*
    *
    * Load More
    *
    * */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    
    
}
