/*
 * Drives the shop activity's pages under Robolectric against the stub shop server and checks what
 * they show and which screens they open. page() builds a fresh ShopActivity and hands back the
 * requested fragment, waitFor polls a condition such as shown() until it holds, and started()
 * reads the intents the activity launched. StubServers.shopDown is flipped to make loads fail and
 * succeed again. The paged-list tests reach each fragment's index, getData and refresh, and the
 * refresh layout's listener, by reflection.
 */
package ir.allanex.shop.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.allanex.shop.activites.ItemsActivity;
import ir.allanex.shop.activites.ShopActivity;
import ir.allanex.shop.activites.SingleItemActivity;
import ir.allanex.stubs.AppHost;
import ir.allanex.stubs.StubServers;
import ir.allanex.telegram.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static ir.allanex.stubs.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's pages, as the launcher shows them, against the stub shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

    /**
     * Set by each page() call; started() reads this activity, so a test must call page() before
     * started().
     */
    ShopActivity shop;

    @Before
    public void start() throws Exception {
        AppHost.prepare();
    }

    <T extends Fragment> T page(Class<T> type) {
        // A new activity is built on every call, so calling page() again replaces shop and later
        // started() calls read the newer activity.
        shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The first fragment of the requested class wins; if none matches, the AssertionError
        // names the class and fails the test.
        for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Condition for waitFor that holds only for VISIBLE, not for INVISIBLE or GONE.
     */
    static Callable<Boolean> shown(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        };
    }

    Intent started() {
        // Each call takes the next launched intent off the shadow's queue, so consecutive calls
        // return successive launches and null once none are left.
        return shadowOf(shop).getNextStartedActivity();
    }

    @Test
    public void homeShowsSlidesAndGridsAndOpensWhatTheyPointAt() throws Exception {
        MainFragment home = page(MainFragment.class);
        // The main body becomes visible once the home data has loaded, so the grid counts are read
        // only after that.
        waitFor(shown(home.mainBody));
        assertEquals(3, home.recyclerViewSelected.getAdapter().getItemCount());
        assertEquals(3, home.recyclerViewOffer.getAdapter().getItemCount());

        home.btnShopSelected.performClick();
        Intent intent = started();
        assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("selected", intent.getStringExtra("tag"));
        // The default is true, so this passes only if the extra is present and explicitly false.
        assertFalse(intent.getBooleanExtra("show_sub_categories", true));
        home.btnShopOffer.performClick();
        assertEquals("offer", started().getStringExtra("tag"));

        // the slides in the data file: an item, a category and a tag
        home.slider.setCurrentPosition(0);
        // The click handler is called directly with the slider at the chosen position, rather than
        // by tapping the slider view.
        home.onSliderClick(home.slider.getCurrentSlider());
        intent = started();
        assertEquals(SingleItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("phone-alpha", intent.getStringExtra("item_key"));
        home.slider.setCurrentPosition(1);
        home.onSliderClick(home.slider.getCurrentSlider());
        intent = started();
        assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check against 1.
        assertEquals(1L, intent.getLongExtra("category_id", 0));
        home.slider.setCurrentPosition(2);
        home.onSliderClick(home.slider.getCurrentSlider());
        assertEquals("offer", started().getStringExtra("tag"));
    }

    @Test
    public void homeShowsRetryOnServerErrorAndLoadsAgain() throws Exception {
        // The flag is set before page() builds the activity, so the very first home load already
        // fails.
        StubServers.shopDown = true;
        MainFragment home = page(MainFragment.class);
        waitFor(shown(home.rlRetry));
        // While the retry panel shows, the content stays hidden.
        assertEquals(View.GONE, home.mainBody.getVisibility());

        StubServers.shopDown = false;
        home.btnRetry.performClick();
        waitFor(shown(home.mainBody));
        assertEquals(View.GONE, home.rlRetry.getVisibility());
        assertEquals(3, home.recyclerViewSelected.getAdapter().getItemCount());
    }

    @Test
    public void categoriesOpenTheirItems() throws Exception {
        final CategoriesFragment categories = page(CategoriesFragment.class);
        waitFor(shown(categories.mainBody));
        assertEquals(2, categories.recyclerViewCategories.getAdapter().getItemCount());
        assertEquals("کالای دیجیتال", AppHost.texts(categories.recyclerViewCategories).get(0));

        // getChildAt needs the rows to be laid out, which waiting for the main body above ensures.
        categories.recyclerViewCategories.getChildAt(0).performClick();
        Intent intent = started();
        assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("category_id", 0));
        // The first category carries 1 both as its own id and as its main category id.
        assertEquals(1L, intent.getLongExtra("main_category_id", 0));
    }

    @Test
    public void pagedListLoadsPagesToTheEndAndRefreshesToPageOne() throws Exception {
        final LastItemsFragment last = page(LastItemsFragment.class);
        final RecyclerView list = last.recyclerView;
        // nine items, four to a page: pages 1 to 3 fill the list, the empty page 4 ends the paging
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter stays null until the first page arrives; scrolling to the last row
                // is what asks for the next page.
                if (list.getAdapter() != null) {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                }
                // Polls until index reads 5, the value the test expects once the empty page 4 has
                // come back and paging has stopped.
                return last.index == 5;
            }
        });
        // 4 + 4 + 1 rows from pages 1 to 3, and none from page 4.
        assertEquals(9, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        waitFor(shown(last.mainBody));
        assertEquals("گوشی اپسیلون", AppHost.texts(list).get(0));
        // Hitting the end five more times, with a pause for any stray request, must not change
        // index, so no further page is requested once paging has ended.
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(8);
            waitFor(shown(last.mainBody));
            Thread.sleep(50);
        }
        assertEquals(5, last.index);

        // A refresh is detected by the list getting a new adapter instance, so the old one is kept
        // for comparison.
        final RecyclerView.Adapter before = list.getAdapter();
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection and calling onRefresh has the same effect as a pull-down gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(last.srlRefresh)).onRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != before;
            }
        });
        // An index between 2 and 4 shows that paging restarted from page 1 instead of keeping the
        // old end value of 5.
        assertTrue(last.index >= 2 && last.index < 5);
        assertEquals("گوشی اپسیلون", AppHost.texts(list).get(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refreshWhileALaterPageLoadsListsFromPageOne() throws Exception {
        // each page's first item, and the rows of an item without a discount and of one with it
        Object[][] pages = {{PopularItemsFragment.class, "گوشی اپسیلون", 0, 1}, {TopSellItemsFragment.class, "پیراهن آبی", 2, 0}};
        // Each row of the table gives the fragment class, its expected first title, the position
        // of an item without a discount and the position of an item with one.
        for (Object[] expected : pages) {
            final Class<?> type = (Class<?>) expected[0];
            final Fragment page = page(type.asSubclass(Fragment.class));
            // getDeclaredField looks only at the class itself, so each fragment must declare
            // recyclerView, index, getData and refresh, reachable from this package.
            final RecyclerView list = (RecyclerView) type.getDeclaredField("recyclerView").get(page);
            final Field index = type.getDeclaredField("index");
            Callable<Boolean> toTheEnd = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    if (list.getAdapter() != null) {
                        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    }
                    // index is read as a long; 5 again marks the end of paging.
                    return index.getLong(page) == 5;
                }
            };
            waitFor(toTheEnd);
            List<String> titles = titles(list);
            assertEquals(9, titles.size());
            assertEquals(expected[1], titles.get(0));
            // a row recycled from an item without a discount shows the next one's badge
            RecyclerView.Adapter adapter = list.getAdapter();
            // One view holder is bound twice: first to an item without a discount (badge GONE),
            // then to one with it; the badge must come back to VISIBLE, so binding has to set it
            // both ways.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, (Integer) expected[2]);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.lnlDiscount).getVisibility());
            adapter.bindViewHolder(row, (Integer) expected[3]);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.lnlDiscount).getVisibility());

            // page 3 is still on its way when the list is pulled to refresh
            index.setLong(page, 3);
            // getData with index set back to 3 starts another load of page 3, and refresh is then
            // called before that load comes back.
            type.getDeclaredMethod("getData").invoke(page);
            final RecyclerView.Adapter before = list.getAdapter();
            type.getDeclaredMethod("refresh").invoke(page);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return list.getAdapter() != before;
                }
            });
            waitFor(toTheEnd);
            // The titles after the refresh must match the first run exactly: the late page 3 must
            // leave no duplicated or out-of-order rows.
            assertEquals(titles, titles(list));
        }
    }

    /** The titles of the list's items, in its order. */
    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView list) {
        // Binds every position in turn into a single view-type-0 holder and reads txtTitle, so all
        // titles are collected without the rows needing to be laid out.
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void pagedListRetriesAfterAnError() throws Exception {
        // The server is down before the fragment is built, so its first page fails and the retry
        // panel appears.
        StubServers.shopDown = true;
        TopSellItemsFragment top = page(TopSellItemsFragment.class);
        waitFor(shown(top.rlRetry));

        StubServers.shopDown = false;
        top.btnRetry.performClick();
        waitFor(shown(top.mainBody));
        // After a retry with the server up, the list holds data again, starting with the same
        // first item as in the paging test.
        assertEquals("پیراهن آبی", AppHost.texts(top.recyclerView).get(0));
    }
}
