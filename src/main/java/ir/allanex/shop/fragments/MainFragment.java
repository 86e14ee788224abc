/*
 * Runs the shop home screen: an auto-cycling image slider and two product grids, one for the
 * "selected" tag and one for the "offer" tag, all filled from a single home request. onCreateView
 * binds the views, sets up the slider and the listeners, then calls getData. Each successful
 * response clears the slide and item lists, refills them, rebuilds both adapters and shows the
 * body. Pull-to-refresh and the retry button call getData again, while successView, retryView and
 * errorView switch among the body, the loading layout and the retry panel. Tapping a slide opens
 * an item or a filtered list, chosen by the type stored in that slide's bundle.
 */
package ir.allanex.shop.fragments;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import ir.allanex.shop.activites.ItemsActivity;
import ir.allanex.shop.activites.SingleItemActivity;
import ir.allanex.shop.adapters.ItemAdapter;
import ir.allanex.shop.rest.model.HomeItem;
import ir.allanex.shop.rest.model.Item;
import ir.allanex.shop.rest.model.Slide;
import ir.allanex.shop.utility.AppSetting;
import ir.allanex.shop.utility.Functions;
import ir.allanex.telegram.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own slide-click and page-change listener, registered in fillSlides and onCreateView;
 * the three page callbacks do nothing.
 */
public class MainFragment extends Fragment implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.slider)
    SliderLayout slider;
    @BindView(R.id.custom_indicator)
    PagerIndicator customIndicator;
    @BindView(R.id.btnShopSelected)
    Button btnShopSelected;
    @BindView(R.id.txtShopSelected)
    TextView txtShopSelected;
    @BindView(R.id.recycler_view_selected)
    RecyclerView recyclerViewSelected;
    @BindView(R.id.btnShopOffer)
    Button btnShopOffer;
    @BindView(R.id.txtShopOffer)
    TextView txtShopOffer;
    @BindView(R.id.recycler_view_offer)
    RecyclerView recyclerViewOffer;
    @BindView(R.id.mainBody)
    RelativeLayout mainBody;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.rlRetry)
    RelativeLayout rlRetry;
    /**
     * Set in onCreateView and released in onDestroyView, which clears every bound view field back
     * to null.
     */
    Unbinder unbinder;
    List<Slide> slideList = new ArrayList<>();
    /**
     * Each list is passed to a new ItemAdapter in fillItems and refilled in place on every
     * successful fetch.
     */
    List<Item> selectedItemsList = new ArrayList<>();
    List<Item> offerItemsList = new ArrayList<>();
    private ItemAdapter selectedItemsAdapter, offerItemsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        // The slider advances automatically every 4000 ms.
        slider.setDuration(4000);
        slider.addOnPageChangeListener(this);
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        // The first fetch starts before the listeners below are attached; its result is posted
        // back later through the Retrofit callback.
        getData();

        // A pull re-runs the same full fetch; successView or errorView then stops the spinner.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        AppSetting.overrideFonts(getContext(), view);

        // Opens the full list for the "selected" tag under a fixed title, with sub-categories
        // hidden.
        btnShopSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ItemsActivity.class);
                intent.putExtra("title", "خرید هوشمندانه");
                intent.putExtra("show_sub_categories", false);
                intent.putExtra("tag", "selected");
                getActivity().startActivity(intent);
            }
        });

        // Same as the button above, but for the "offer" tag.
        btnShopOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ItemsActivity.class);
                intent.putExtra("title", "محصولات پیشنهادی");
                intent.putExtra("show_sub_categories", false);
                intent.putExtra("tag", "offer");
                getActivity().startActivity(intent);
            }
        });

        // retryView runs first so the loading layout replaces the retry panel while the new
        // request is in flight.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryView();
                getData();
            }
        });

        return view;
    }

    /**
     * Fetches slides and both item lists in one request keyed by the device's Android ID. A
     * successful response with no body, an HTTP error or a network failure shows the retry panel.
     */
    void getData() {
        Call<HomeItem> request = ApplicationLoader.getShopRestClient().getApi().getMainItems(
                Functions.getAndroidId(getContext()));
        request.enqueue(new Callback<HomeItem>() {
            @Override
            public void onResponse(Call<HomeItem> call, retrofit2.Response<HomeItem> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Clearing before filling keeps a refresh from doubling the slides and
                        // items; a failed fetch leaves the previous content untouched.
                        slideList.clear();
                        try {
                            // The slider field is null after onDestroyView, and the catch absorbs
                            // the exception from a late response.
                            slider.removeAllSliders();
                        } catch (Exception e) {
                        }
                        selectedItemsList.clear();
                        offerItemsList.clear();

                        fillSlides(response.body().getSlides());
                        try {
                            fillSelectedItems(response.body().getSelected_items());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        fillOfferItems(response.body().getOffer_items());
                        // Runs only after both lists are filled, because it hands those lists to
                        // brand-new adapters.
                        fillItems();
                        successView();
                    } else {
                        errorView();
                    }
                }
                else errorView();
            }
            @Override
            public void onFailure(Call<HomeItem> call, Throwable t) {
                errorView();
            }
        });
    }

    /**
     * A response that arrives after onDestroyView finds these fields null; the catch swallows the
     * resulting exception, and retryView and errorView work the same way.
     */
    void successView() {
        try {
            srlRefresh.setRefreshing(false);
            mainBody.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Shows only the loading layout; called just before a retry request.
     */
    void retryView() {
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            rlRetry.setVisibility(View.GONE);
            srlRefresh.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the body and the loading layout and shows the retry panel; also stops the
     * pull-to-refresh spinner.
     */
    void errorView() {
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            rlRetry.setVisibility(View.VISIBLE);
            srlRefresh.setRefreshing(false);
        } catch (Exception e) {
        }
    }

/* ------------------------------------ Main Data  -------------------------------------------- */

    // items
    void fillItems(){
        try {
            // Each RecyclerView gets its own GridLayoutManager, because a layout manager can be
            // attached to only one RecyclerView at a time.
            GridLayoutManager lLayout = new GridLayoutManager(getActivity(),
                    Functions.getGridColumnsCount(getActivity()));
            GridLayoutManager lLayout2 = new GridLayoutManager(getActivity(),
                    Functions.getGridColumnsCount(getActivity()));

            // New adapters are built on every fetch instead of notifying the old ones, so the
            // grids always reflect the freshly filled lists.
            selectedItemsAdapter = new ItemAdapter(getActivity(), selectedItemsList);
            offerItemsAdapter = new ItemAdapter(getActivity(), offerItemsList);

            recyclerViewSelected.setLayoutManager(lLayout);
            recyclerViewSelected.setItemAnimator(new DefaultItemAnimator());
            // Takes the grid out of nested scrolling with its parent.
            recyclerViewSelected.setNestedScrollingEnabled(false);
            recyclerViewSelected.setAdapter(selectedItemsAdapter);

            recyclerViewOffer.setLayoutManager(lLayout2);
            recyclerViewOffer.setItemAnimator(new DefaultItemAnimator());
            recyclerViewOffer.setNestedScrollingEnabled(false);
            recyclerViewOffer.setAdapter(offerItemsAdapter);
        } catch (Exception e){}
    }

    void fillOfferItems(List<Item> items) {
        // Both lists start as non-null ArrayLists and are only cleared, so the LinkedList branch
        // runs only if a list was set to null.
        if (offerItemsList == null) offerItemsList = new LinkedList<>();
        offerItemsList.addAll(items);
    }

    void fillSelectedItems(List<Item> items) throws UnsupportedEncodingException {
        if (selectedItemsList == null) selectedItemsList = new LinkedList<>();
        selectedItemsList.addAll(items);
    }

    /**
     * Builds one slider page per slide, showing its photo center-cropped. Any exception, for
     * example a null slides list, stops the loop, and the slides added so far stay.
     */
    void fillSlides(List<Slide> slides) {
        try {
            for (int i = 0; i < slides.size(); i++) {
                DefaultSliderView sliderView = new DefaultSliderView(getActivity());
                sliderView
                        .image(slides.get(i).getPhoto())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);

                // slide data read back in onSliderClick
                sliderView.bundle(new Bundle());
                sliderView.getBundle()
                        .putString("title", slides.get(i).getTitle());
                sliderView.getBundle()
                        .putString("type", slides.get(i).getType());
                sliderView.getBundle()
                        .putString("link", slides.get(i).getLink());

                // Slides are appended in response order, which sets their display order.
                slider.addSlider(sliderView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The parameter shadows the slider field. Type "item" opens one item with link as its key,
     * "category" opens a category list, and "tag" opens a tag list; any other type does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            if (slider.getBundle().get("type").toString().equals("item")) {
                Intent intent = new Intent(getActivity(), SingleItemActivity.class);
                intent.putExtra("title", slider.getBundle().get("title").toString());
                intent.putExtra("item_key", slider.getBundle().get("link").toString());
                getActivity().startActivity(intent);
            }
            else if (slider.getBundle().get("type").toString().equals("category")) {
                Intent intent = new Intent(getActivity(), ItemsActivity.class);
                // The title is a fixed prefix followed by the slide's title.
                intent.putExtra("title", "محصولات " + slider.getBundle().get("title").toString());
                // For a category slide, link must be a numeric id: "42" gives category_id 42L. A
                // non-numeric link throws, the catch swallows it, and nothing opens.
                intent.putExtra("category_id", Long.valueOf(slider.getBundle().get("link").toString()));
                intent.putExtra("show_sub_categories", false);
                getActivity().startActivity(intent);
            }
            else if (slider.getBundle().get("type").toString().equals("tag")) {
                Intent intent = new Intent(getActivity(), ItemsActivity.class);
                intent.putExtra("title", slider.getBundle().get("title").toString());
                intent.putExtra("tag", slider.getBundle().get("link").toString());
                intent.putExtra("show_sub_categories", false);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {}
    }

    /**
     * The page-change callbacks are required by the interface but have no behavior.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and the try/catch blocks above absorb any
        // later callbacks.
        unbinder.unbind();
    }

}
