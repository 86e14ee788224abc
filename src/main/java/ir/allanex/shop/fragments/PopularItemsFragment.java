/*
 * Shows popular items in a grid that loads one page at a time. index holds the next page number,
 * starting at 1. Each successful response either replaces the list (page 1) or appends to it, and
 * then index advances. The first page builds an ItemAdapter whose load-more callback calls getData
 * for the next page; later pages push only their new entries into that adapter. Pull-to-refresh
 * resets index and the list, and failures show a retry panel whose button requests the same page
 * again.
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

public class PopularItemsFragment extends Fragment {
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
    Unbinder unbinder;
    /**
     * The page number sent with the next request; it increases only after a successful response,
     * so a retry repeats the failed page.
     */
    long index;
    private ItemAdapter mAdapter;
    /**
     * After page 1 this holds the response body list itself, and getData compares it by identity
     * to discard stale responses.
     */
    private List<Item> itemsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment_items, container, false);
        unbinder = ButterKnife.bind(this, view);
        AppSetting.overrideFonts(getContext(), view);

        // Starting at 1 makes the first response replace the list and build a new adapter.
        index = 1;
        GridLayoutManager lLayout = new GridLayoutManager(getContext(),
                Functions.getGridColumnsCount(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(lLayout);
        getData();

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryView();
                getData();
            }
        });

        return view;
    }

    void getData() {
        // refresh replaces itemsList, so a page asked for before it is dropped when it arrives.
        final List<Item> requestedFor = itemsList;
        Call<List<Item>> request = ApplicationLoader.getShopRestClient().getApi().getPopularItems(
                Functions.getAndroidId(getContext()), index);
        request.enqueue(new Callback<List<Item>>() {
            @Override
            public void onResponse(Call<List<Item>> call, Response<List<Item>> response) {
                if (requestedFor != itemsList) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        fillItems(response.body());
                        successView();
                        if (mAdapter != null) {
                            // Called after the new items have reached the adapter, letting it end
                            // its load-more state.
                            mAdapter.onLoadMoreComplete();
                        }
                        // The increment comes after fillItems because fillItems reads index. The
                        // first response at index 1 replaces the list, then index becomes 2, so
                        // the next load-more fetches page 2 and appends it.
                        index++;
                    } else {
                        errorView();
                    }
                }
                else {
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
     * A new list object makes in-flight responses fail the identity check in getData, and index 1
     * makes the fresh first page rebuild the adapter.
     */
    void refresh() {
        index = 1;
        itemsList = new LinkedList<>();
        getData();
    }

    void successView() {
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
     * Page 1 adopts the response list outright; a later page, for example 10 items arriving while
     * the list holds 20, grows it to 30.
     */
    void fillItems(List<Item> items) {
        if (itemsList == null) itemsList = new LinkedList<>();
        if (index > 1) itemsList.addAll(items);
        else itemsList = items;

        updateItems();
    }

    /**
     * Appends new entries to the existing adapter for later pages, or creates the adapter for page
     * 1. The empty catch absorbs failures, such as mAdapter being null for a later page or views
     * having been unbound.
     */
    public void updateItems() {
        if (itemsList == null) itemsList = new LinkedList<>();
        try {
            if (index > 1) {
                // an empty page ends the paging
                if (mAdapter.getItemCount() == itemsList.size()) {
                    mAdapter.setOnLoadMoreListener(null);
                }
                // Copies only the tail the adapter lacks: with 20 shown and 30 listed, indices 20
                // to 29 are added.
                for (int i = mAdapter.getItemCount(); i < itemsList.size(); i++)
                    mAdapter.add(itemsList.get(i));
            } else {
                // The adapter receives the RecyclerView and reports scroll-end through the
                // load-more listener set next, which fetches the following page.
                mAdapter = new ItemAdapter(getContext(), itemsList, recyclerView);
                mAdapter.setOnLoadMoreListener(new ItemAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        getData();
                    }
                });

                recyclerView.setAdapter(mAdapter);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; later callbacks then hit null views, and the view-state methods
        // absorb the resulting exceptions.
        unbinder.unbind();
    }

}
