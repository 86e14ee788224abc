/*
 * Exercises ItemsActivity under Robolectric against the stub shop server, opening it with an
 * Intent extra that names what to list. open() starts the activity and waits until loading ends.
 * pick() works the two-column menu, with categories in column 0 and sort orders in column 1, and
 * waits for a new adapter and for activity.index to equal 3. The tests then check item counts, row
 * texts, the chosen category id, the menu entries in activity.filters and which of the empty,
 * retry and main panels is shown.
 */
package ir.allanex.shop.activites;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ir.allanex.stubs.AppHost;
import ir.allanex.stubs.StubServers;
import ir.allanex.telegram.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static ir.allanex.stubs.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Item lists by category, tag or search, with the category and sort menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest {

    ItemsActivity activity;

    @Before
    public void start() throws Exception {
        AppHost.prepare();
    }

    /**
     * Long values go in as long extras and anything else as a String, so ids and text reach the
     * activity with their own types. A value that is neither throws ClassCastException at the
     * cast.
     */
    void open(String key, Object value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemsActivity.class);
        intent.putExtra("title", "فهرست");
        if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        activity = Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
        // The loading layout hides once the first load has ended, whether it succeeded or failed;
        // the retry test relies on the failure case.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.loadingLayout.getVisibility() == View.GONE;
            }
        });
    }

    List<String> texts() {
        return AppHost.texts(activity.recyclerView);
    }

    /** Opens a column of the menu and picks a row, then waits for the list it asks for: two items, and the empty page 2 that ends it. */
    void pick(int column, int row) throws Exception {
        // The menu's first child holds the column headers and its second child is the drop-down
        // list.
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(column).performClick();
        ListView list = (ListView) menu.getChildAt(1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The adapter is captured before the pick, because a new list replaces it and that change
        // is what the wait below looks for.
        final Object before = activity.recyclerView.getAdapter();
        // performItemClick needs a row view, built here from the list's own adapter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Picking a row closes the drop-down at once.
        assertEquals(View.GONE, list.getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.recyclerView.getAdapter() != before && activity.index == 3;
            }
        });
    }

    /**
     * A column header shows the name of the current choice in that column.
     */
    String title(int column) {
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu);
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(column)).getText().toString();
    }

    @Test
    public void categoryListIsFilteredAndSortedFromTheMenu() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemsActivity.class);
        intent.putExtra("title", "محصولات کالای دیجیتال");
        intent.putExtra("category_id", 1L);
        intent.putExtra("main_category_id", 1L);
        activity = Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
        // the category and its subcategories hold five items: a page of four, then one
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // filters holds the menu's entries, which load separately from the list, so both
                // are awaited.
                return activity.filters != null && activity.index == 3;
            }
        });
        // The adapter holds all five items from the two pages.
        assertEquals(5, activity.recyclerView.getAdapter().getItemCount());
        // the category column: the category itself, then its two subcategories
        assertEquals(3, activity.filters.get(0).length);
        // The second column offers five sort orders.
        assertEquals(5, activity.filters.get(1).length);

        // Row 2 is the second subcategory, id 4, which holds two items.
        pick(0, 2);
        assertEquals("لپ تاپ", title(0));
        assertEquals(4L, activity.categoryId);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("لپ تاپ گاما", texts().get(0));

        // Sort rows 3 and 4 order by price in opposite directions, so the first item switches
        // between the two laptops.
        pick(1, 3);
        assertEquals("قیمت از کم به زیاد", title(1));
        assertEquals("لپ تاپ دلتا", texts().get(0));
        pick(1, 4);
        assertEquals("لپ تاپ گاما", texts().get(0));
    }

    @Test
    public void tagListsItsItemsAndSearchWithoutMatchShowsTheEmptyPanel() throws Exception {
        // The offer tag has three items, so the empty panel stays hidden.
        open("tag", "offer");
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.rlEmpty.getVisibility());

        // A search that matches nothing leaves an empty adapter and shows the empty panel instead.
        open("search", "ناموجود");
        assertEquals(View.VISIBLE, activity.rlEmpty.getVisibility());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void errorShowsRetryWhichLoadsAgain() throws Exception {
        // With the stub shop failing, the first load ends on the retry panel.
        StubServers.shopDown = true;
        open("shop_id", 2L);
        assertEquals(View.VISIBLE, activity.rlRetry.getVisibility());

        StubServers.shopDown = false;
        // Retry loads the list again and, as the check further down shows, the menu entries too.
        activity.btnRetry.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The main body becomes visible once the retried load succeeds.
                return activity.mainBody.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.rlRetry.getVisibility());
        // Shop 2 has four items, all on the first page.
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        // the menu's entries failed with the list, and come with the retry
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.filters != null;
            }
        });
        assertEquals(5, activity.filters.get(1).length);
    }
}
