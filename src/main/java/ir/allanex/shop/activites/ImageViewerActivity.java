/*
 * Shows a scrollable column of images whose URLs come in the intent's "images" extra, each loaded
 * by the shared ImageLoader instance.
 */
package ir.allanex.shop.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows the photos in the "images" extra, one under another.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout images = new LinearLayout(this);
        images.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one child, so the images go in a single vertical LinearLayout inside
        // it.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(images);
        setContentView(scrollView);

        // The extra must be present and hold a serializable list of strings, such as an ArrayList;
        // this cast does not check the element type.
        @SuppressWarnings("unchecked")
        List<String> urls = (List<String>) getIntent().getSerializableExtra("images");
        for (String url : urls) {
            ImageView image = new ImageView(this);
            // With full width and wrap-content height, each image's height follows its own aspect
            // ratio.
            image.setAdjustViewBounds(true);
            images.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstance().displayImage(url, image);
        }
    }
}
