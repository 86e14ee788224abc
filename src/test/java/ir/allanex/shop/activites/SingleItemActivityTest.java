/*
 * Tests SingleItemActivity under Robolectric against the stub shop server. open() starts it with
 * an item id and key, and loaded() waits until its main body is visible. The first test checks the
 * fields of a full item and follows its category, shop, buy, share and image links by reading the
 * intents they start. It also opens ImageViewerActivity with the image list and recreates the
 * page. The second test uses an item without an old price, specs or links.
 */
package ir.allanex.shop.activites;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import ir.allanex.stubs.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static ir.allanex.stubs.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The item page, and the image viewer it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleItemActivityTest {

    SingleItemActivity activity;
    ActivityController<SingleItemActivity> controller;

    @Before
    public void start() throws Exception {
        AppHost.prepare();
    }

    void open(long id, String key) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleItemActivity.class);
        intent.putExtra("item_id", id);
        intent.putExtra("item_key", key);
        // The controller is kept so the test can recreate the activity later.
        controller = Robolectric.buildActivity(SingleItemActivity.class, intent).setup();
        loaded();
    }

    void loaded() throws Exception {
        // Read from the controller each time, because recreate replaces the activity instance.
        activity = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mainBody.getVisibility() == View.VISIBLE;
            }
        });
    }

    Intent started() {
        // Takes the next intent the activity started off the shadow's queue, or returns null if
        // there is none, so each call sees a new intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void itemPageShowsTheItemAndOpensItsLinks() throws Exception {
        open(1, "phone-alpha");
        assertEquals("گوشی آلفا", activity.txtTitle.getText().toString());
        assertEquals("گوشی با صفحه شش اینچ", activity.txtContent.getText().toString());
        // Prices use Persian digits with comma grouping, and only the current price carries the
        // currency word.
        assertEquals("۱۲,۵۰۰,۰۰۰ تومان", activity.txtPrice.getText().toString());
        assertEquals("۱۴,۰۰۰,۰۰۰", activity.txtLastPrice.getText().toString());
        assertEquals(View.VISIBLE, activity.txtLastPrice.getVisibility());
        // The old price is struck through with the paint flag.
        assertTrue((activity.txtLastPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The view count is shortened with a k suffix, one decimal and Persian digits.
        assertEquals("۱۵.۳k", activity.txtView.getText().toString());
        // Each spec becomes a "name : value" line ending in a newline.
        assertEquals("حافظه : 128GB\nرنگ : مشکی\n", activity.txtSpec.getText().toString());
        // One thumbnail per image, two here.
        assertEquals(2, activity.lnlImages.getChildCount());
        // the other phones of its category
        assertEquals(2, activity.rcvRelatedItems.getAdapter().getItemCount());

        // The more-items buttons open ItemsActivity with the item's category id, or with the shop
        // id and shop name as the title.
        activity.btnMoreCategoryItems.performClick();
        Intent intent = started();
        assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3L, intent.getLongExtra("category_id", 0));
        activity.btnMoreShopItems.performClick();
        intent = started();
        assertEquals(1L, intent.getLongExtra("shop_id", 0));
        assertEquals("فروشگاه آفتاب", intent.getStringExtra("title"));

        // Buy opens the item's buy link in a view intent.
        activity.btnBuy.performClick();
        assertEquals(Intent.ACTION_VIEW, (intent = started()).getAction());
        assertEquals("http://127.0.0.1:18080/buy/phone-alpha", intent.getDataString());
        activity.btnShare.performClick();
        // Share starts a chooser, so the shared link is in the text of the intent wrapped in its
        // EXTRA_INTENT.
        intent = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:18080/share/phone-alpha", intent.getStringExtra(Intent.EXTRA_TEXT));

        activity.imgPhoto.performClick();
        intent = started();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The image list travels as a serializable ArrayList of image URLs.
        @SuppressWarnings("unchecked")
        ArrayList<String> images = (ArrayList<String>) intent.getSerializableExtra("images");
        assertEquals(2, images.size());
        assertTrue(images.get(1).endsWith("/img/alpha2.png"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // Two levels below the content root sits a container with one child per image.
        ViewGroup shown = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, ((ViewGroup) shown.getChildAt(0)).getChildCount());

        // turned, the page loads the same item again
        controller.recreate();
        // After recreate, the new instance loads the same item again from the same intent.
        loaded();
        assertEquals("گوشی آلفا", activity.txtTitle.getText().toString());
    }

    @Test
    public void itemWithoutOldPriceSpecsOrLinksHidesThemAndToasts() throws Exception {
        // The price still shows with the currency word even though the other fields are missing.
        open(0, "phone-beta");
        assertEquals("۶,۲۰۰,۰۰۰ تومان", activity.txtPrice.getText().toString());
        // Without an old price the struck price is hidden, and without specs the whole spec
        // section is hidden.
        assertEquals(View.GONE, activity.txtLastPrice.getVisibility());
        assertEquals(View.GONE, activity.lnlSpec.getVisibility());

        // Without links, the buy and share buttons only show a toast and start no intent, so
        // started() finds nothing.
        activity.btnBuy.performClick();
        assertEquals("لینک خرید وجود ندارد", ShadowToast.getTextOfLatestToast());
        activity.btnShare.performClick();
        assertEquals("لینک اشتراک وجود ندارد", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
    }
}
