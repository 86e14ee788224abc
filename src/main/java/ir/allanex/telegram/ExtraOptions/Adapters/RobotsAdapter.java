/*
 * Backs a list view with one row per entry, built from parallel string lists that share an index.
 * Each row shows the name, the short description and an image that Picasso loads from robot_image.
 * The row's info button opens a dialog with no title showing the full description at the same
 * position. The rows count from name, which the superclass holds.
 */
package ir.allanex.telegram.ExtraOptions.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.allanex.telegram.R;

import java.util.List;

public class RobotsAdapter extends ArrayAdapter<String> {
    private final Activity context;

    /**
     * The lists are matched by position. Each one read in getView needs an entry at every index
     * below name's size.
     */
    private final List<String> id;
    private final List<String> name;
    private final List<String> description;
    private final List<String> short_description;
    private final List<String> link;
    private final List<String> robot_image;

    Typeface face;
    public RobotsAdapter(Activity context, List<String> id, List<String> name, List<String> description, List<String> short_description, List<String> link, List<String> robot_image) {
        super(context, R.layout.list_single_robots, name);
        // A single font instance is reused for every row and info dialog of this adapter.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/rmedium.ttf");
        this.context = context;
        this.id = id;
        this.name = name;
        this.description = description;
        this.short_description = short_description;
        this.link = link;
        this.robot_image = robot_image;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a new row, and the attach flag is ignored because the root is null.
        View rowView = inflater.inflate(R.layout.list_single_robots, null, true);

        TextView txtName = (TextView) rowView.findViewById(R.id.name);
        txtName.setText(name.get(position));
        txtName.setTypeface(face);

        TextView txtDescription = (TextView) rowView.findViewById(R.id.description);
        txtDescription.setText(short_description.get(position));
        txtDescription.setTypeface(face);

        ImageView image = (ImageView) rowView.findViewById(R.id.image);
        // Picasso fetches the image off the calling thread and sets it when ready.
        Picasso.with(context).load(robot_image.get(position)).into(image);

        ImageView btnInfoRobot = (ImageView) rowView.findViewById(R.id.btnInfoRobot);
        btnInfoRobot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds and shows a new dialog, bound to the activity passed in.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.robot_info_dialog);

                TextView descFull = (TextView)dialog.findViewById(R.id.descFull);
                // The full description comes from the same index as the row's short one, through
                // the captured final position.
                descFull.setText(description.get(position));
                descFull.setTypeface(face);

                dialog.show();
            }
        });

        return rowView;
    }

}
