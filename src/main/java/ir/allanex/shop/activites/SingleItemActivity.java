/*
 * Shows one shop item. It reads an item id and key from the launching intent or the saved state,
 * requests the item through a Retrofit call, and fills the screen from the reply. onCreate binds
 * the views, converts the placeholder texts and starts getData. getData's callback runs fillData
 * and fillRelatedItems and then shows the main body, or shows the retry panel on any failure. The
 * retry button runs retryView and getData again. fillData also sets the buy, share, image-viewer
 * and more-by-category or more-by-shop handlers, each of which captures the loaded item.
 */
package ir.allanex.shop.activites;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.allanex.shop.adapters.RelatedItemAdapter;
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

public class SingleItemActivity extends AppCompatActivity {

    @BindView(R.id.imgPhoto)
    ImageView imgPhoto;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.txtPriceTitle)
    TextView txtPriceTitle;
    @BindView(R.id.btnBuy)
    AppCompatButton btnBuy;
    @BindView(R.id.txtContentTitle)
    TextView txtContentTitle;
    @BindView(R.id.txtContent)
    TextView txtContent;
    @BindView(R.id.txtSpecTitle)
    TextView txtSpecTitle;
    @BindView(R.id.txtSpec)
    TextView txtSpec;
    @BindView(R.id.iconTextView)
    IconTextView iconTextView;
    @BindView(R.id.txtMore)
    TextView txtMore;
    @BindView(R.id.txtCategoryTitle)
    TextView txtCategoryTitle;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.btnMoreCategoryItems)
    LinearLayout btnMoreCategoryItems;
    @BindView(R.id.iconTextView2)
    IconTextView iconTextView2;
    @BindView(R.id.txtMoreShopItems)
    TextView txtMoreShopItems;
    @BindView(R.id.txtShop)
    TextView txtShop;
    @BindView(R.id.txtShopTitle)
    TextView txtShopTitle;
    @BindView(R.id.btnMoreShopItems)
    LinearLayout btnMoreShopItems;
    @BindView(R.id.txtLastPrice)
    TextView txtLastPrice;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.rcvRelatedItems)
    RecyclerView rcvRelatedItems;
    @BindView(R.id.txtView)
    TextView txtView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btnShare)
    LinearLayout btnShare;
    @BindView(R.id.lnlSpec)
    LinearLayout lnlSpec;
    @BindView(R.id.flDividerCategory)
    FrameLayout flDividerCategory;
    @BindView(R.id.flDividerSpec)
    FrameLayout flDividerSpec;
    @BindView(R.id.flDividerImages)
    FrameLayout flDividerImages;
    @BindView(R.id.lnlImages)
    LinearLayout lnlImages;
    @BindView(R.id.lnlImagesAll)
    LinearLayout lnlImagesAll;
    @BindView(R.id.cvRelatedItems)
    CardView cvRelatedItems;
    @BindView(R.id.mainBody)
    RelativeLayout mainBody;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.rlRetry)
    RelativeLayout rlRetry;
    /**
     * Replaced with a new adapter on every successful load; see fillRelatedItems.
     */
    private RelatedItemAdapter mAdapter;

    /**
     * Sent with itemKey in the item request. It comes from the "item_id" extra, is 0 when the
     * intent has no extras, and is restored from the saved state on recreation.
     */
    long itemId;
    String itemKey;
    /**
     * Backing list shared with the related-items adapter. getData clears it before each refill, so
     * a reload does not add to the items of an earlier load.
     */
    private List<Item> itemsRelatedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.shop_activity_single_item);
        ButterKnife.bind(this);
        // A fresh start reads the launch extras. A recreation reads the values onSaveInstanceState
        // stored under the same keys, so the same item is requested again.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                itemId = 0;
                itemKey = null;
            } else {
                itemId = extras.getLong("item_id");
                itemKey = extras.getString("item_key");
            }
        } else {
            // putSerializable boxed the long into a Long, so it is cast back to Long and unboxed
            // into the primitive field.
            itemId = (Long) savedInstanceState.getSerializable("item_id");
            itemKey = (String) savedInstanceState.getSerializable("item_key");
        }

        // The layout's placeholder texts get Persian digits at once; fillData overwrites them when
        // data arrives.
        txtPrice.setText(Functions.convertEnglishNumberToPersian(txtPrice.getText().toString()));
        txtView.setText(Functions.convertEnglishNumberToPersian(txtView.getText().toString()));
        txtLastPrice.setText(Functions.convertEnglishNumberToPersian(txtLastPrice.getText().toString()));
        // The strike-through flag is set once here. fillData only changes the text, so the old
        // price stays crossed out.
        txtLastPrice.setPaintFlags(txtLastPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Passing the decor view lets the font override reach the inflated layout, which is why
        // this runs after setContentView and ButterKnife.bind.
        AppSetting.overrideFonts(this, getWindow().getDecorView());

        // Retry swaps the error panel for the loading panel before it sends the new request. The
        // request's callback then picks the panel that follows.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryView();
                getData();
            }
        });

        // First load. The loading panel stays up until the callback calls successView or
        // errorView.
        getData();

    }

    // Stores the values that onCreate reads back when the activity is recreated
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("item_id", itemId);
        bundle.putSerializable("item_key", itemKey);
        super.onSaveInstanceState(bundle);
    }

    /**
     * On KitKat (API 19) and later, FLAG_LAYOUT_NO_LIMITS lets the window draw under the system
     * bars. Older versions keep the default window layout.
     */
    protected void setStatusBarTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Loads the item asynchronously. A reply with no body, a non-2xx reply and a transport failure
     * all end in the error panel.
     */
    void getData() {
        // Uses whatever itemId and itemKey hold at call time, so a retry sends the same pair
        // again.
        Call<Item> request = ApplicationLoader.getShopRestClient().getApi().getItem(itemId, itemKey);
        // On Android, Retrofit runs these callbacks on the main thread, which lets them change
        // views directly.
        request.enqueue(new Callback<Item>() {
            @Override
            public void onResponse(Call<Item> call, final Response<Item> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // The related list is cleared first so it holds only this reply's items.
                        // Both fill methods run before successView, so the body appears already
                        // filled.
                        itemsRelatedList.clear();
                        fillData(response.body());
                        fillRelatedItems(response.body().getRelatedItems());
                        successView();

                    } else {
                        errorView();
                    }

                } else {
                    errorView();
                }
            }

            @Override
            public void onFailure(Call<Item> call, Throwable t) {
                errorView();
            }
        });
    }

    /**
     * Writes one loaded item into the views and sets every click handler. The handlers capture
     * item, so later taps act on this reply's data.
     */
    void fillData(final Item item) {
        ImageLoader.getInstance().displayImage(item.getPhoto(), imgPhoto);

        txtTitle.setText(item.getTitle());
        txtContent.setText(item.getContent());
        // An old price that is null, empty or "0" hides the struck-out price; anything else is
        // shown beside the current price. For example, a last price of "0" leaves only txtPrice
        // visible.
        if (item.getLastPriceFormat() == null || item.getLastPriceFormat().length() == 0 || item.getLastPriceFormat().equals("") || item.getLastPriceFormat().equals("0")) {
            // The formatted price gets Persian digits, and then a fixed suffix is added.
            txtPrice.setText(Functions.convertEnglishNumberToPersian(item.getPriceFormat()) + " تومان");
            txtLastPrice.setVisibility(View.GONE);
        } else {
            txtPrice.setText(Functions.convertEnglishNumberToPersian(item.getPriceFormat()) + " تومان");

            txtLastPrice.setText(Functions.convertEnglishNumberToPersian(item.getLastPriceFormat()));
        }
        // The view count is shortened by coolFormat, and the digits of the result are turned into
        // Persian ones.
        txtView.setText(Functions.convertEnglishNumberToPersian(Functions.coolFormat(item.getViewCount(), 0)));

        // The dimensions come back in pixels as floats and are cut to int for the sizes and
        // margins below.
        float width = getResources().getDimension(R.dimen.shop_single_item_image_width);
        float height = getResources().getDimension(R.dimen.shop_single_item_image_height);
        float margin = getResources().getDimension(R.dimen.shop_single_item_image_margin);

        // Each attachment gets its own thumbnail, with an id from its position plus one, so three
        // attachments get ids 1, 2 and 3. With no attachments, the main photo is shown as the only
        // thumbnail.
        if (item.getAttachments() != null && item.getAttachments().size() > 0) {
            for (int i = 0; i < item.getAttachments().size(); i++) {
                ImageView img1 = new ImageView(this);
                img1.setId(i + 1);
                // addView with layoutParams replaces these params, so the margins set below are
                // the ones that apply.
                img1.setLayoutParams(new LinearLayout.LayoutParams((int) width,
                        (int) height));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width,
                        (int) height);
                layoutParams
                        .setMargins((int) margin, (int) margin, (int) margin,
                                (int) margin);
                img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(item.getAttachments().get(i).getPhoto(), img1);
                lnlImages.addView(img1, layoutParams);
            }
        } else {
            ImageView img1 = new ImageView(this);
            img1.setLayoutParams(new LinearLayout.LayoutParams((int) width,
                    (int) height));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width,
                    (int) height);
            layoutParams
                    .setMargins((int) margin, (int) margin, (int) margin,
                            (int) margin);
            img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(item.getPhoto(), img1);
            lnlImages.addView(img1, layoutParams);
        }


        // Specs are joined as "name : value" with a newline after each. Two specs a=1 and b=2 give
        // "a : 1\na : ..." rather "a : 1\nb : 2\n".
        String spec = "";
        if (item.getSpecifications() != null) {
            // An empty list hides the section and its divider, but txtSpec is still set, to the
            // empty string.
            if (item.getSpecifications().size() == 0) {
                lnlSpec.setVisibility(View.GONE);
                flDividerSpec.setVisibility(View.GONE);
            } else {
                lnlSpec.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < item.getSpecifications().size(); i++) {
                spec += item.getSpecifications().get(i).getName() + " : " + item.getSpecifications().get(i).getValue();
                spec += "\n";
            }
            txtSpec.setText(spec);
        } else {
            lnlSpec.setVisibility(View.GONE);
            flDividerSpec.setVisibility(View.GONE);
        }

        // A missing category hides its button and divider. When present, the button opens
        // ItemsActivity filtered to that category.
        if (item.getCategory() != null) {
            txtCategory.setText(item.getCategory().getTitle());
            btnMoreCategoryItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SingleItemActivity.this, ItemsActivity.class);
                    // The category id is sent as both category_id and main_category_id.
                    intent.putExtra("title", "محصولات " + item.getCategory().getTitle());
                    intent.putExtra("category_id", item.getCategory().getId());
                    intent.putExtra("main_category_id", item.getCategory().getId());
                    startActivity(intent);
                }
            });
        } else {
            btnMoreCategoryItems.setVisibility(View.GONE);
            flDividerCategory.setVisibility(View.GONE);
        }

        if (item.getShop() != null) {
            txtShop.setText(item.getShop().getTitle());
            btnMoreShopItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SingleItemActivity.this, ItemsActivity.class);
                    intent.putExtra("title", item.getShop().getTitle());
                    intent.putExtra("shop_id", item.getShop().getId());
                    // The shop listing is narrowed to the item's category only when the item has
                    // one.
                    if (item.getCategory() != null) {
                        intent.putExtra("category_id", item.getCategory().getId());
                        intent.putExtra("main_category_id", item.getCategory().getId());
                    }
                    startActivity(intent);
                }
            });
        } else {
            btnMoreShopItems.setVisibility(View.GONE);
            flDividerCategory.setVisibility(View.GONE);
        }

        // Opens the buy link with ACTION_VIEW. A missing link and a failure to start an activity,
        // such as no app handling the URI, show the same toast.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getBuyLink() == null || item.getBuyLink().equals("")) {
                    Functions.showToast(SingleItemActivity.this, "لینک خرید وجود ندارد");
                    return;
                }
                try {
                    String url = item.getBuyLink();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    Functions.showToast(SingleItemActivity.this, "لینک خرید وجود ندارد");
                }
            }
        });

        // Sends the share link as plain text through a chooser. A missing link or a failure to
        // start it shows a toast.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getShareLink() == null || item.getShareLink().equals("")) {
                    Functions.showToast(SingleItemActivity.this, "لینک اشتراک وجود ندارد");
                    return;
                }

                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "اشتراک");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, item.getShareLink());
                    startActivity(Intent.createChooser(i, "اشتراک لینک محصول"));
                } catch (Exception e) {
                    Functions.showToast(SingleItemActivity.this, "لینک اشتراک وجود ندارد");
                }
            }
        });

        // Builds the viewer's list from every attachment photo URL in order, or from just the main
        // photo when there are no attachments, which matches the thumbnails built above.
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SingleItemActivity.this, ImageViewerActivity.class);
                ArrayList<String> imgs = new ArrayList<>();
                if (item.getAttachments() == null || item.getAttachments().size() == 0) {
                    imgs.add(item.getPhoto());
                } else {
                    for (int i = 0; i < item.getAttachments().size(); i++) {
                        imgs.add(item.getAttachments().get(i).getPhoto());
                    }
                }

                intent.putExtra("images", imgs);
                startActivity(intent);
            }
        });

        // Same list as the main photo's handler. The listener is on the container because the
        // thumbnail ImageViews have no click handlers of their own.
        lnlImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SingleItemActivity.this, ImageViewerActivity.class);
                ArrayList<String> imgs = new ArrayList<>();
                if (item.getAttachments() == null || item.getAttachments().size() == 0) {
                    imgs.add(item.getPhoto());
                } else {
                    for (int i = 0; i < item.getAttachments().size(); i++) {
                        imgs.add(item.getAttachments().get(i).getPhoto());
                    }
                }

                intent.putExtra("images", imgs);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the reply's related items to the shared list, then attaches a new adapter. The
     * horizontal layout manager has reverseLayout set to true, so it lays items out from the end,
     * and in a left-to-right layout the first item sits at the right.
     */
    void fillRelatedItems(List<Item> list) {

        if (itemsRelatedList == null)
            itemsRelatedList = new LinkedList<>();
        itemsRelatedList.addAll(list);

        mAdapter = new RelatedItemAdapter(SingleItemActivity.this, itemsRelatedList);
        rcvRelatedItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // With nested scrolling off, this list does not pass its scroll events to a
        // nested-scrolling parent.
        rcvRelatedItems.setNestedScrollingEnabled(false);
        rcvRelatedItems.setItemAnimator(new DefaultItemAnimator());
        rcvRelatedItems.setAdapter(mAdapter);
    }

    /*Success ui*/
    void successView() {
        // Any exception from these visibility changes is swallowed, for example when unbind has
        // already set the fields to null.
        try {
            mainBody.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /*retry ui*/
    void retryView() {
        // While a request is pending, only the loading panel of the three stays visible.
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            rlRetry.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /*error ui*/
    void errorView() {
        // Hides both the body and the loading panel so only the retry panel shows. Its button is
        // the only way shown here to request again.
        try {
            mainBody.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            rlRetry.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

}
