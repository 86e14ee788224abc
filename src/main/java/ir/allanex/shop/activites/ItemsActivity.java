/*
 * Shows a paged grid of shop items fetched from the shop REST client, filtered by category, main
 * category, shop, search text, tag and sort order. onCreate reads these filters from the intent
 * extras or from saved state, sets up a two-column drop-down menu, then starts two requests:
 * getSubCategories fills the menu's category and sort columns through fillFilters, and getData
 * asks for page index. Each page reply passes through fillItems and updateItems into an
 * ItemAdapter, whose load-more callback calls getData for the next page. Picking a menu row,
 * pulling to refresh or tapping retry repeats or restarts the load, and the four view-state
 * methods switch which layout is visible.
 */
package ir.allanex.shop.activites;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jayfang.dropdownmenu.OnMenuSelectedListener;

import ir.allanex.shop.adapters.ItemAdapter;
import ir.allanex.shop.rest.model.Category;
import ir.allanex.shop.rest.model.Filter;
import ir.allanex.shop.rest.model.Item;
import ir.allanex.shop.utility.AppSetting;
import ir.allanex.shop.utility.DropDownMenu;
import ir.allanex.shop.utility.Functions;
import ir.allanex.telegram.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Response;

public class ItemsActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.mainBody)
    RelativeLayout mainBody;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.rlRetry)
    RelativeLayout rlRetry;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    private Toolbar toolbar;
    private ItemAdapter mAdapter;
    /**
     * Holds every item loaded so far. refresh and the first page's reply replace the object, and
     * getData uses that identity to drop replies that belong to an older list.
     */
    private List<Item> itemsList = new ArrayList<>();
    /**
     * Page number that the next getData call asks for. It starts at 1 and goes up by one only
     * after a successful reply with a non-null body.
     */
    int index;
    /**
     * Stays null until getSubCategories succeeds. Once set, position 0 holds the category entries
     * and position 1 holds the sort entries, so the menu's column index is also the position in
     * this list.
     */
    List<Filter[]> filters;
    /**
     * When false, the category column lists only the current category and no subcategories.
     */
    boolean showSubCateories = true;
    long categoryId;
    long mainCategoryId;
    long shopId;
    String search;
    String tag;
    String sort;
    String toolbarTitle = "فروشگاه";
    private DropDownMenu mMenu;
    /**
     * Column indices that the menu listener compares with ColumnIndex. They match the order of
     * menuTitles and the order in which fillFilters adds its two arrays.
     */
    long FILTER_CATEGORIES = 0;
    int FILTER_SORT = 1;
    final String[] menuTitles = {"دسته", "ترتیب"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_items);

        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                toolbarTitle = "فروشگاه";
                showSubCateories = true;
                categoryId = 0;
                mainCategoryId = 0;
                shopId = 0;
                search = null;
                tag = null;
            } else {
                // Missing long extras read as 0 and a missing flag reads as true, so a partial
                // intent falls back to the same defaults as the no-extras branch.
                showSubCateories = extras.getBoolean("show_sub_categories", true);
                toolbarTitle = extras.getString("title");
                categoryId = extras.getLong("category_id");
                mainCategoryId = extras.getLong("main_category_id");
                shopId = extras.getLong("shop_id");
                search = extras.getString("search");
                tag = extras.getString("tag");
            }
        } else {
            // Each key is always written by onSaveInstanceState, so these casts and unboxings find
            // a value. A null title or search comes back as null.
            showSubCateories = (Boolean) savedInstanceState.getSerializable("show_sub_categories");
            toolbarTitle = (String) savedInstanceState.getSerializable("title");
            categoryId = (Long) savedInstanceState.getSerializable("category_id");
            mainCategoryId = (Long) savedInstanceState.getSerializable("main_category_id");
            shopId = (Long) savedInstanceState.getSerializable("shop_id");
            search = (String) savedInstanceState.getSerializable("search");
            tag = (String) savedInstanceState.getSerializable("tag");
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(toolbarTitle);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        ////////////DropDrown Menu Config//////////////////
        mMenu = (DropDownMenu) findViewById(R.id.menu);
        // Two columns, matching the two titles in menuTitles and the two arrays that fillFilters
        // adds.
        mMenu.setmMenuCount(2);
        mMenu.setmShowCount(6); //each column show count;
        mMenu.setShowCheck(true);
        mMenu.setmMenuTitleTextSize(16);
        mMenu.setmMenuTitleTextColor(Color.parseColor("#777777"));
        mMenu.setmMenuListTextSize(16);
        mMenu.setmMenuListTextColor(Color.BLACK);
        mMenu.setmMenuBackColor(Color.parseColor("#ffffff"));
        mMenu.setmMenuPressedBackColor(Color.parseColor("#FFF3F3F3"));
        mMenu.setmMenuPressedTitleTextColor(Color.BLACK);
        mMenu.setmCheckIcon(R.drawable.ico_make);
        mMenu.setmUpArrow(R.drawable.arrow_up);
        mMenu.setmDownArrow(R.drawable.arrow_down);
        mMenu.setDefaultMenuTitle(menuTitles);
        mMenu.setShowDivider(false);
        mMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
        mMenu.setmMenuListSelectorRes(R.color.white);
        mMenu.setmArrowMarginTitle(20); //set arrow margin title
        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View listview, int RowIndex, int ColumnIndex) {
                Log.i("MainActivity", "select " + ColumnIndex + " column and " + RowIndex + " row");
                // Category rows keep their id as text in the sort field, so it is parsed back into
                // a number. For example, with subcategories 12 and 15, row 2 yields "15", and both
                // ids become 15 before page 1 is reloaded. A bad row or an unparsable value is
                // ignored and nothing reloads.
                if (ColumnIndex == FILTER_CATEGORIES) {

                    if (filters != null) {
                        try {
                            categoryId = Long.valueOf(filters.get(ColumnIndex)[RowIndex].getSort());
                            mainCategoryId = Long.valueOf(filters.get(ColumnIndex)[RowIndex].getSort());

                            refresh();
                        } catch (Exception ex) {
                        }
                    }
                }

                //////////////SORT/////////////////
                else if (ColumnIndex == FILTER_SORT) {
                    if (filters != null) {
                        try {
                            // The sort key, such as "popular", is sent with every later page
                            // request until another sort row is picked.
                            sort = filters.get(ColumnIndex)[RowIndex].getSort();
                            refresh();
                        } catch (Exception ex) {
                        }
                    }
                }

            }
        });
        mMenu.setIsDebug(true);

        // The reply arrives after onCreate has finished, so the menu stays without entries until
        // then. A failed reply switches to the retry panel.
        getSubCategories();
        ////////////DropDrown Menu Config//////////////////


        index = 1;

        // The grid's column count comes from Functions for this activity.
        GridLayoutManager lLayout = new GridLayoutManager(ItemsActivity.this, Functions.getGridColumnsCount(ItemsActivity.this));


        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // First request for page 1, with index set just above.
        getData();

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down starts again from page 1 with the current filters.
                refresh();
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loading layout and hides the retry panel, then asks for the same page
                // again, because the failed call did not advance index. A menu that never got its
                // entries asks for them again too.
                retryView();
                if (filters == null) getSubCategories();
                getData();
            }
        });

        AppSetting.overrideFonts(this, getWindow().getDecorView());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true. Only the toolbar's up arrow has an effect, and it closes the
        // activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
        }
        return true;
    }

    // Stores the values that onCreate reads back when the activity is recreated
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("show_sub_categories", showSubCateories);
        bundle.putSerializable("title", toolbarTitle);
        bundle.putSerializable("category_id", categoryId);
        bundle.putSerializable("main_category_id", mainCategoryId);
        bundle.putSerializable("shop_id", shopId);
        bundle.putSerializable("search", search);
        bundle.putSerializable("tag", tag);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Starts a fresh list object before the request, so replies to requests made earlier no longer
     * match itemsList and are ignored.
     */
    void refresh() {
        index = 1;
        itemsList = new LinkedList<>();
        getData();
    }

    /**
     * Each of the four view-state methods stops the swipe spinner and shows a different mix of
     * layouts. Any exception they raise is ignored.
     */
    void successView() {
        try {
            srlRefresh.setRefreshing(false);
            mainBody.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
    }

    /**
     * Hides the retry panel and the body and shows the loading layout while the same page is
     * requested again.
     */
    void retryView() {
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            rlRetry.setVisibility(View.GONE);
            srlRefresh.setRefreshing(false);
        } catch (Exception ex) {
        }
    }

    /**
     * Hides the body, the loading layout and the retry panel. Whether rlEmpty shows is decided
     * separately by updateItems.
     */
    void emptyView() {
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            rlRetry.setVisibility(View.GONE);
            srlRefresh.setRefreshing(false);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows only the retry panel. rlEmpty is hidden so it does not appear together with the retry
     * panel.
     */
    void errorView() {
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            rlRetry.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            srlRefresh.setRefreshing(false);
        } catch (Exception ex) {
        }
    }

    void getData() {
        // refresh replaces itemsList, so a page asked for before it is dropped when it arrives.
        final List<Item> requestedFor = itemsList;
        // Every active filter is sent with the page number and the device id. Null search, tag or
        // sort values are passed as they are.
        retrofit2.Call<List<Item>> request = ApplicationLoader.getShopRestClient().getApi().getItems(
                categoryId,
                mainCategoryId,
                shopId,
                search,
                tag,
                sort,
                index,
                Functions.getAndroidId(this));
        request.enqueue(new retrofit2.Callback<List<Item>>() {
            @Override
            public void onResponse(Call<List<Item>> call, Response<List<Item>> response) {
                // fillItems also swaps in the reply's own list for page 1, so any request made
                // against the list that existed before is dropped in the same way.
                if (requestedFor != itemsList) return;
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        emptyView();
                    } else {
                        // index is still the page just received while fillItems runs, and it goes
                        // up only afterwards. For example, the first reply is handled with index
                        // 1, which replaces the list and builds the adapter, then index becomes 2,
                        // so the next load-more asks for page 2.
                        fillItems(response.body());
                        successView();
                        if (mAdapter != null) mAdapter.onLoadMoreComplete();
                        index++;
                    }

                } else {
                    errorView();
                }
            }

            @Override
            public void onFailure(Call<List<Item>> call, Throwable t) {
                if (requestedFor != itemsList) return;
                errorView();
            }

        });
    }

    /**
     * For page 1 the reply's list itself becomes itemsList. Later pages are appended to it, which
     * keeps the same list object so that later replies still pass the identity check.
     */
    void fillItems(List<Item> items) {
        if (itemsList == null) {
            itemsList = new LinkedList<>();
        }

        if (index > 1) {
            itemsList.addAll(items);
        } else {
            itemsList = items;
        }
        updateItems();
    }

    /**
     * Builds the fixed sort column of five entries with negative ids, whose sort values are the
     * keys sent to the API. The column is paired with the given category entries and handed to the
     * menu.
     */
    void fillFilters(Filter[] catFilters) {


        Filter filter = new Filter();
        filter.setId(-1L);
        filter.setTitle("جدیدترین");
        filter.setIcon("{md-sort}");
        filter.setSort("last");
        filter.setType("sort");

        Filter filter2 = new Filter();
        filter2.setId(-2L);
        filter2.setTitle("محبوب ترین");
        filter2.setIcon("{md-favorite-border}");
        filter2.setSort("popular");
        filter2.setType("sort");

        Filter filter3 = new Filter();
        filter3.setId(-3L);
        filter3.setTitle("پربازدید ترین");
        filter3.setIcon("{md-visibility}");
        filter3.setSort("most_visited");
        filter3.setType("sort");

        Filter filter4 = new Filter();
        filter4.setId(-4L);
        filter4.setTitle("قیمت از کم به زیاد");
        filter4.setIcon("{md-trending-up}");
        filter4.setSort("price_down_to_top");
        filter4.setType("sort");

        Filter filter5 = new Filter();
        filter5.setId(-5L);
        filter5.setTitle("قیمت از زیاد به کم");
        filter5.setIcon("{md-trending-down}");
        filter5.setSort("price_up_to_down");
        filter5.setType("sort");


        Filter[] sorts = {filter, filter2, filter3, filter4, filter5};


        // A new list is built each time, so a repeated category load replaces the menu's entries
        // instead of adding to them.
        filters = new ArrayList<>();
        filters.add(catFilters);
        filters.add(sorts);
        mMenu.setmMenuItems(filters);

    }

    void getSubCategories() {
        retrofit2.Call<List<Category>> request = ApplicationLoader.getShopRestClient().getApi().getCategories(mainCategoryId, Functions.getAndroidId(this));
        request.enqueue(new retrofit2.Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // An unsuccessful reply or an empty body leaves filters null, which makes the
                // retry button ask for categories again.
                if (response.isSuccessful() && response.body() != null) {
                    Filter[] catFilters;
                    if (showSubCateories) {
                        // Slot 0 is kept for the current category, so three subcategories give an
                        // array of four entries.
                        catFilters = new Filter[response.body().size() + 1];
                    } else {
                        catFilters = new Filter[1];
                    }

                    Filter catFilter = new Filter();
                    catFilter.setId(categoryId);
                    catFilter.setTitle(toolbarTitle);
                    catFilter.setIcon("");
                    // The id is stored as text in the sort field, because the menu listener reads
                    // category choices back from it with Long.valueOf.
                    catFilter.setSort(String.valueOf(categoryId));
                    catFilter.setType("category");
                    catFilters[0] = catFilter;
                    //////////////Categories/////////////////

                    if (showSubCateories) {
                        for (int i = 0; i < response.body().size(); i++) {
                            Filter catFilter2 = new Filter();
                            catFilter2.setId(response.body().get(i).getId());
                            catFilter2.setTitle(response.body().get(i).getTitle());
                            catFilter2.setIcon("");
                            catFilter2.setSort(String.valueOf(response.body().get(i).getId()));
                            catFilter2.setType("category");
                            // The offset of one keeps slot 0 for the current category.
                            catFilters[i + 1] = catFilter2;
                        }
                    }

                    fillFilters(catFilters);


                }

            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                errorView();
            }

        });
    }


    /**
     * For page 1 this builds a new adapter over itemsList. For later pages it copies over only the
     * items the adapter does not have yet. For example, with 20 items shown and 35 in the list,
     * items 20 to 34 are added.
     */
    public void updateItems() {

        if (itemsList == null)
            itemsList = new LinkedList<>();

        try {
            if (index > 1) {
                // If the adapter already has as many items as the list, which happens when the
                // last page came back empty, the load-more listener is removed and paging stops.
                if (mAdapter.getItemCount() == itemsList.size())
                    mAdapter.setOnLoadMoreListener(null);
                for (int i = mAdapter.getItemCount(); i < itemsList.size(); i++) {
                    mAdapter.add(itemsList.get(i));
                }
            } else {

                mAdapter = new ItemAdapter(this, itemsList, recyclerView);
                mAdapter.setOnLoadMoreListener(new ItemAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Requests the page that index points to, which onResponse has already
                        // advanced past the page just shown.
                        getData();
                    }
                });
                recyclerView.setAdapter(mAdapter);
            }

        } catch (Exception ex) {

        }

        // A page 1 reply with no items shows rlEmpty, and any later non-empty state hides it.
        if (itemsList.size() == 0)
            rlEmpty.setVisibility(View.VISIBLE);
        else
            rlEmpty.setVisibility(View.GONE);
    }
}
