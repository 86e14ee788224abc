/*
 * Shows the shop's categories as a grid. On view creation it asks the shop REST client for
 * categories, passing a fixed 0L and the device's Android id, and Retrofit calls back with the
 * outcome. A successful non-null body is copied into categoriesList, a new CategoriesAdapter is
 * attached, and the main body is shown; any other outcome shows the retry panel. The retry button
 * switches to the loading state and then asks again. ButterKnife binds the views in onCreateView,
 * and onDestroyView unbinds them.
 */
package ir.allanex.shop.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import ir.allanex.shop.adapters.CategoriesAdapter;
import ir.allanex.shop.rest.model.Category;
import ir.allanex.shop.utility.AppSetting;
import ir.allanex.shop.utility.Functions;
import ir.allanex.telegram.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment {

	@BindView(R.id.recycler_view_categories) RecyclerView recyclerViewCategories;
	@BindView(R.id.mainBody) RelativeLayout mainBody;
	@BindView(R.id.loadingLayout) RelativeLayout loadingLayout;
	@BindView(R.id.btnRetry) Button btnRetry;
	@BindView(R.id.rlRetry) RelativeLayout rlRetry;

	/**
	 * This fragment owns the list and hands it to each new adapter; it is cleared before every
	 * successful refill.
	 */
	private List<Category> categoriesList = new ArrayList<>();
	private CategoriesAdapter mAdapter;
	/**
	 * Holds the binding returned by ButterKnife.bind; unbinding it sets the bound view fields back
	 * to null.
	 */
	Unbinder unbinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_fragment_categoris, container, false);
		unbinder = ButterKnife.bind(this, view);
		AppSetting.overrideFonts(getContext(), view);

		// The request is asynchronous, so the callback can run after onDestroyView, when the bound
		// fields are null; the view-switching methods wrap their work in try/catch for that case.
		getData();

		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Loading stays visible until the callback picks either successView or errorView.
				retryView();
				getData();
			}
		});

		return view;
	}

	void getData(){
		Call<List<Category>> request = ApplicationLoader.getShopRestClient().getApi().getCategories(0L , Functions.getAndroidId(getContext()));
		request.enqueue(new Callback<List<Category>>() {
			@Override
			public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
				if(response.isSuccessful()){
					// A successful response with a null body shows the retry panel.
					if(response.body() != null) {
						// Without this clear, a second successful load, for example after a retry,
						// would append its categories to those from the first load.
						categoriesList.clear();
						fillCategories(response.body());
						successView();
					} else {
						errorView();
					}
				}else{
					errorView();
				}
			}

			@Override
			public void onFailure(Call<List<Category>> call, Throwable t) {
				errorView();
			}
		});
	}

	/**
	 * Shows the grid and hides both the loading and the retry layouts, so exactly one of the three
	 * layouts stays visible.
	 */
	void successView(){
		try {
			mainBody.setVisibility(View.VISIBLE);
			rlRetry.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		} catch (Exception e){}
	}

	void retryView(){
		try {
			mainBody.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			rlRetry.setVisibility(View.GONE);
		} catch (Exception e){}
	}

	void errorView(){
		try {
			mainBody.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			rlRetry.setVisibility(View.VISIBLE);
		} catch (Exception e){}
	}

	/**
	 * Copies id, title, description and photo from each server Category into a new object appended
	 * to categoriesList. It then builds a fresh grid manager, whose column count comes from
	 * Functions.getGridColumnsCount, and a new adapter over the same list. For example, a 5-item
	 * response after the clear leaves 5 entries and replaces the previous adapter.
	 */
	void fillCategories(List<Category> categories){
		for (int i = 0 ; i < categories.size() ; i++){
			Category category = new Category();
			category.setId(categories.get(i).getId());
			category.setTitle(categories.get(i).getTitle());
			category.setDescription(categories.get(i).getDescription());
			category.setPhoto(categories.get(i).getPhoto());
			categoriesList.add(category);
		}

		GridLayoutManager lLayout = new GridLayoutManager(getActivity(),  Functions.getGridColumnsCount(getActivity()));
		mAdapter = new CategoriesAdapter(getActivity(), categoriesList);
		try {
			recyclerViewCategories.setLayoutManager(lLayout);
			recyclerViewCategories.setItemAnimator(new DefaultItemAnimator());
			recyclerViewCategories.setNestedScrollingEnabled(false);
			recyclerViewCategories.setAdapter(mAdapter);
		} catch (Exception e){}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding throws IllegalStateException on a second unbind; this runs once for each
		// created view.
		unbinder.unbind();
	}
}
