/*
 * Shows a paged grid of top-selling items fetched over REST, loading the next page when the
 * adapter asks for more and starting over on swipe-to-refresh. onCreateView binds the views, sets
 * up the grid and requests page 1. Each successful response goes through fillItems into
 * updateItems, which either builds a new ItemAdapter for page 1 or appends to the existing one,
 * and then index moves to the next page. index, itemsList and mAdapter are shared by the request
 * callbacks, refresh and the load-more listener. successView, retryView and errorView switch
 * between the content, loading and retry states.
 */
package ir.allanex.shop.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.allanex.shop.adapters.ItemAdapter;
import ir.allanex.shop.rest.model.Item;
import ir.allanex.shop.utility.AppSetting;
import ir.allanex.shop.utility.Functions;
import ir.allanex.telegram.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopSellItemsFragment extends Fragment {
    Unbinder unbinder;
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


    private ItemAdapter mAdapter;
    /**
     * Page number sent with the next request. It is set to 1 on view creation and on refresh, and
     * raised by one only after a response with a body; above 1 it means the next page is appended
     * rather than starting a new adapter.
     */
    long index;
    /**
     * Items received since the last refresh. Its identity also marks which generation a pending
     * request belongs to, because both refresh and the first page replace it.
     */
    private List<Item> itemsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment_items, container, false);
        // Fills the @BindView fields, which stay set until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        AppSetting.overrideFonts(getContext(), view);
        index = 1;
        // The column count comes from Functions for the current context, so the grid shape is
        // fixed once per view creation.
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), Functions.getGridColumnsCount(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(lLayout);

        // The first page is requested before the listeners are attached; its result arrives later
        // through the callback.
        getData();


        srlRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh();
                    }
                }
        );

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry row and shows the loading layout before asking again. index is
                // not advanced on failure, so the same page is requested.
                retryView();
                getData();
            }
        });

        return view;
    }

    void getData() {
        // refresh replaces itemsList, so a page asked for before it is dropped when it arrives.
        final List<Item> requestedFor = itemsList;
        // The device's Android id and the current page number go with the request. enqueue returns
        // at once and the callback runs when the call finishes.
        Call<List<Item>> request = ApplicationLoader.getShopRestClient().getApi().getTopSellItems(Functions.getAndroidId(getContext()), index);
        request.enqueue(new Callback<List<Item>>() {
            @Override
            public void onResponse(Call<List<Item>> call, Response<List<Item>> response) {
                // fillItems on page 1 swaps itemsList for the response body, so any other request
                // still pending from before the first page landed is ignored here too.
                if (requestedFor != itemsList) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        fillItems(response.body());
                        successView();
                        // onLoadMoreComplete is called only when an adapter exists. The increment
                        // that follows makes the next getData ask for the following page.
                        if (mAdapter != null)
                            mAdapter.onLoadMoreComplete();
                        index++;
                    } else {
                        // A null body leaves index unchanged and shows the retry row, the same as
                        // an unsuccessful status.
                        errorView();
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

    void refresh() {
        index = 1;
        // The new list object both clears the old items and makes pending callbacks ignore their
        // results. When this index-1 request succeeds, a fresh adapter is built.
        itemsList = new LinkedList<>();
        getData();
    }

    void successView() {
        // The bound views are null after onDestroyView, but a callback can still arrive then; the
        // catch keeps these view updates from throwing.
        try {
            srlRefresh.setRefreshing(false);
            mainBody.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {

        }

    }

    void retryView() {
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            rlRetry.setVisibility(View.GONE);
            srlRefresh.setRefreshing(false);
        } catch (Exception e) {

        }

    }

    void errorView() {
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            rlRetry.setVisibility(View.VISIBLE);
            srlRefresh.setRefreshing(false);
        } catch (Exception e) {

        }

    }

    /**
     * Page 1 replaces the list with the response body itself, and later pages are added to its
     * end.
     */
    void fillItems(List<Item> items) {
        if (this.itemsList == null) {
            this.itemsList = new LinkedList<>();
        }
        if (index > 1) {
            this.itemsList.addAll(items);
        } else {
            this.itemsList = items;
        }
        updateItems();
    }

    public void updateItems() {

        if (this.itemsList == null) {
            this.itemsList = new LinkedList<>();
        }
        // Any exception from the adapter or view calls below is caught and ignored.
        try {
            // On later pages, if the adapter already holds as many items as the list, nothing is
            // left to append and auto-load is switched off. Otherwise items from the adapter's
            // count up to the end of the list are added; for example, an adapter of 20 and a list
            // of 40 adds positions 20 through 39.
            if (index > 1) {

                if (mAdapter.getItemCount() == this.itemsList.size()) {
                    mAdapter.setOnLoadMoreListener(null);//to disable 'auto load'
                }
                for (int i = mAdapter.getItemCount(); i < this.itemsList.size(); i++) {
                    mAdapter.add(this.itemsList.get(i));
                }

            } else {

                // Page 1 builds a new adapter over itemsList. Its load-more hook calls getData,
                // which by then asks for page 2 because index is raised after this returns.
                mAdapter = new ItemAdapter(getContext(), this.itemsList, recyclerView);
                mAdapter.setOnLoadMoreListener(new ItemAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        getData();
                    }
                });

                recyclerView.setAdapter(mAdapter);


            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. Calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
