/*
 * Shows the latest shop items as a paged grid that loads further pages on request and reloads on
 * swipe. getData asks for page index for this device's Android id. fillItems merges a successful
 * non-null page into itemsList, updateItems renders it, and then index moves on. Page 1 replaces
 * the list and builds a new ItemAdapter whose load-more listener calls getData again, while later
 * pages are appended to that adapter. refresh resets index and installs a new list object, which
 * pending callbacks compare against; failures and null bodies show the retry panel.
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

public class LastItemsFragment extends Fragment {

	@BindView(R.id.srlRefresh) SwipeRefreshLayout srlRefresh;
	@BindView(R.id.recycler_view) RecyclerView recyclerView;
	@BindView(R.id.mainBody) RelativeLayout mainBody;
	@BindView(R.id.loadingLayout) RelativeLayout loadingLayout;
	@BindView(R.id.btnRetry) Button btnRetry;
	@BindView(R.id.rlRetry) RelativeLayout rlRetry;

	private List<Item> itemsList = new ArrayList<>();
	private ItemAdapter mAdapter;
	// next page to request, starting at 1
	long index;
	Unbinder unbinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_fragment_items, container, false);
		unbinder = ButterKnife.bind(this, view);
		AppSetting.overrideFonts(getContext(), view);

		// Reset with every new view, so a recreated view starts again from page 1.
		index = 1;
		GridLayoutManager lLayout = new GridLayoutManager(getContext(), Functions.getGridColumnsCount(getContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setNestedScrollingEnabled(false);
		// The grid is configured before any data arrives; the adapter is attached only once page 1
		// reaches updateItems.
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
			public void onClick(View v) {
				retryView();
				getData();
			}
		});

		return view;
	}

	void getData(){
		// refresh replaces itemsList, so a page asked for before it is dropped when it arrives.
		final List<Item> requestedFor = itemsList;

		Call<List<Item>> request = ApplicationLoader.getShopRestClient().getApi().getLastItems(Functions.getAndroidId(getContext()) , index);
		request.enqueue(new Callback<List<Item>>() {
			@Override
			public void onResponse(Call<List<Item>> call, Response<List<Item>> response) {
				// The check is by identity. Once refresh has assigned a new LinkedList, a stale
				// callback returns here without touching the views or advancing index.
				if (requestedFor != itemsList) return;
				if(response.isSuccessful()){
					if(response.body() != null) {
						fillItems(response.body());
						successView();
						// This runs after fillItems, so for page 1 this is the adapter that
						// updateItems has just created.
						if (mAdapter != null)
							mAdapter.onLoadMoreComplete();
						// Advanced only after filling, because fillItems and updateItems read
						// index to choose between replacing and appending. For example, the first
						// response sees 1 and replaces the list, and then index becomes 2.
						index += 1;
					} else {
						errorView();
					}
				}else{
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

	void refresh(){
		index = 1;
		// The new list object empties the items and also marks in-flight callbacks as stale. With
		// index at 1, the next response replaces the list and builds a new adapter.
		itemsList = new LinkedList<>();
		getData();
	}

	/**
	 * Stops the swipe spinner and swaps loading for the main body.
	 */
	void successView(){
		try {
			srlRefresh.setRefreshing(false);
			mainBody.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} catch (Exception e){}
	}

	void retryView(){
		try {
			mainBody.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			rlRetry.setVisibility(View.GONE);
			srlRefresh.setRefreshing(false);
		} catch (Exception e){}
	}

	void errorView(){
		try {
			mainBody.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			rlRetry.setVisibility(View.VISIBLE);
			srlRefresh.setRefreshing(false);
		} catch (Exception e){}
	}

	/**
	 * At index 1 itemsList becomes the response list object itself; at a later index, for example
	 * 3, the page's items are appended to the current list.
	 */
	void fillItems(List<Item> items){
		if(itemsList == null){
			itemsList = new LinkedList<>();
		}

		if(index > 1){
			itemsList.addAll(items);
		} else {
			itemsList = items;
		}
		updateItems();
	}


	public void updateItems() {
		if(itemsList == null){
			itemsList = new LinkedList<>();
		}
		try {
			// later pages append to the existing adapter, the first page creates it
			if (index > 1) {
				// fillItems has already appended the page, so equal counts mean it brought no new
				// items; the load-more listener is then cleared and no longer calls getData.
				if (mAdapter.getItemCount() == itemsList.size())
					mAdapter.setOnLoadMoreListener(null);
				// Adds only the tail beyond the adapter's count. For example, with 10 held and 20
				// in the list, positions 10 to 19 are added.
				for (int i = mAdapter.getItemCount(); i < itemsList.size(); i++) {
					mAdapter.add(itemsList.get(i));
				}
			} else {
				// The adapter also receives recyclerView, and its load-more callback calls getData
				// again with the current index.
				mAdapter = new ItemAdapter(getContext(), itemsList, recyclerView);
				mAdapter.setOnLoadMoreListener(new ItemAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						getData();
					}
				});
				recyclerView.setAdapter(mAdapter);
			}
		} catch (Exception e){}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbind the bound fields are null, and later callbacks fall into the try/catch
		// blocks.
		unbinder.unbind();
	}


}
