/*
 * Fills a list view with sticker rows, each showing a name and an image that Picasso loads
 * asynchronously. The superclass is given link_stickers, so its size sets the row count.
 * name_stickers and sticker_image are read at the same position and need at least that many
 * entries.
 */
package ir.allanex.telegram.ExtraOptions.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.allanex.telegram.R;

import java.util.List;

public class StickersAdapter extends ArrayAdapter<String> {
    private final Activity context;

    private final List<String> parent_stickers;
    private final List<String> name_stickers;
    private final List<String> link_stickers;
    private final List<String> sticker_image;

    Typeface face;
    /**
     * The parameter order is parent, name, image, link, which differs from the field order, so
     * callers must pass the image list before the link list.
     */
    public StickersAdapter(Activity context, List<String> parent_stickers, List<String> name_stickers, List<String> sticker_image, List<String> link_stickers) {
        super(context, R.layout.list_single_stickers, link_stickers);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/rmedium.ttf");
        this.context = context;
        this.parent_stickers = name_stickers;
        this.name_stickers = name_stickers;
        this.sticker_image = sticker_image;
        this.link_stickers = link_stickers;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated per call, and with a null root the attach flag does nothing.
        View rowView = inflater.inflate(R.layout.list_single_stickers, null, true);

        TextView txtName = (TextView) rowView.findViewById(R.id.name);
        txtName.setText(name_stickers.get(position));
        txtName.setTypeface(face);

        ImageView image = (ImageView) rowView.findViewById(R.id.image);
        // Picasso loads the image asynchronously.
        Picasso.with(context).load(sticker_image.get(position)).into(image);

        return rowView;
    }

}
