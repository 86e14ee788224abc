/*
 * Fills a RecyclerView grid from a list of Category objects. Each cell shows the category's photo,
 * loaded through the shared ImageLoader, and its title. A tap on a cell starts ItemsActivity with
 * a title built from the category's title and the category id. That id is passed as both its
 * category and its main category. The list is kept by reference and not copied.
 */
package ir.allanex.shop.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.allanex.shop.activites.ItemsActivity;
import ir.allanex.shop.rest.model.Category;
import ir.allanex.shop.utility.AppSetting;
import ir.allanex.telegram.R;

import java.util.List;

/**
 * Grid cells of the shop categories; a tap lists the items of that category.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {
    private List<Category> categoriesList;
    private Context context;

    public CategoriesAdapter(Context context, List<Category> categoriesList) {
        this.context = context;
        this.categoriesList = categoriesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView adds the cell to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_list_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Category category = categoriesList.get(position);
        // Fonts are applied at every bind rather than once at creation, so each rebind walks the
        // cell's view tree again.
        AppSetting.overrideFonts(context, holder.itemView);
        ImageLoader.getInstance().displayImage(category.getPhoto(), holder.imgPhoto);
        holder.txtTitle.setText(category.getTitle());
        // The listener is replaced on each bind, so a recycled cell opens the category it now
        // shows, captured through the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same keys as the slide and item category buttons: the category is also the
                // main category whose subcategories the filter menu lists.
                Intent intent = new Intent(context, ItemsActivity.class);
                // The title is a fixed prefix followed by the category's title.
                intent.putExtra("title", "محصولات " + category.getTitle());
                intent.putExtra("category_id", category.getId());
                intent.putExtra("main_category_id", category.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoriesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        TextView txtTitle;

        public MyViewHolder(View view) {
            super(view);
            imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        }
    }
}
