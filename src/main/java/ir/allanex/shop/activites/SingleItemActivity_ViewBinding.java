/*
 * Looks up each view that SingleItemActivity declares with @BindView and stores it in the matching
 * field, then clears those fields on unbind. The constructor asks the Finder for each id in the
 * source, which must exist and match the field's type. The description string names the field in
 * any error. unbind sets all 36 fields to null and then drops target, so a second call throws. The
 * fields are assigned directly, so they cannot be private in SingleItemActivity.
 */
package ir.allanex.shop.activites;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.joanzapata.iconify.widget.IconTextView;

import ir.allanex.telegram.R;

public class SingleItemActivity_ViewBinding<T extends ir.allanex.shop.activites.SingleItemActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the activity. It is set to null at the end of unbind, and that null
   * marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs every lookup at once, so an id missing from the layout fails during binding rather than
   * on first use. ButterKnife.bind in onCreate comes after setContentView because these views must
   * already exist.
   */
  public SingleItemActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call passes the field's name, so a missing or wrongly typed view reports which field
    // failed. The class argument gives back the view as the field's type.
    target.imgPhoto = finder.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPrice = finder.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtPriceTitle = finder.findRequiredViewAsType(source, R.id.txtPriceTitle, "field 'txtPriceTitle'", TextView.class);
    // btnBuy is looked up as AppCompatButton, so the layout element must be that class or a
    // subclass of it.
    target.btnBuy = finder.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", AppCompatButton.class);
    target.txtContentTitle = finder.findRequiredViewAsType(source, R.id.txtContentTitle, "field 'txtContentTitle'", TextView.class);
    target.txtContent = finder.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.txtSpecTitle = finder.findRequiredViewAsType(source, R.id.txtSpecTitle, "field 'txtSpecTitle'", TextView.class);
    target.txtSpec = finder.findRequiredViewAsType(source, R.id.txtSpec, "field 'txtSpec'", TextView.class);
    target.iconTextView = finder.findRequiredViewAsType(source, R.id.iconTextView, "field 'iconTextView'", IconTextView.class);
    target.txtMore = finder.findRequiredViewAsType(source, R.id.txtMore, "field 'txtMore'", TextView.class);
    target.txtCategoryTitle = finder.findRequiredViewAsType(source, R.id.txtCategoryTitle, "field 'txtCategoryTitle'", TextView.class);
    target.txtCategory = finder.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.btnMoreCategoryItems = finder.findRequiredViewAsType(source, R.id.btnMoreCategoryItems, "field 'btnMoreCategoryItems'", LinearLayout.class);
    target.iconTextView2 = finder.findRequiredViewAsType(source, R.id.iconTextView2, "field 'iconTextView2'", IconTextView.class);
    target.txtMoreShopItems = finder.findRequiredViewAsType(source, R.id.txtMoreShopItems, "field 'txtMoreShopItems'", TextView.class);
    target.txtShop = finder.findRequiredViewAsType(source, R.id.txtShop, "field 'txtShop'", TextView.class);
    target.txtShopTitle = finder.findRequiredViewAsType(source, R.id.txtShopTitle, "field 'txtShopTitle'", TextView.class);
    target.btnMoreShopItems = finder.findRequiredViewAsType(source, R.id.btnMoreShopItems, "field 'btnMoreShopItems'", LinearLayout.class);
    target.txtLastPrice = finder.findRequiredViewAsType(source, R.id.txtLastPrice, "field 'txtLastPrice'", TextView.class);
    target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // The RecyclerView found here is the one fillRelatedItems later gives a layout manager and an
    // adapter.
    target.rcvRelatedItems = finder.findRequiredViewAsType(source, R.id.rcvRelatedItems, "field 'rcvRelatedItems'", RecyclerView.class);
    target.txtView = finder.findRequiredViewAsType(source, R.id.txtView, "field 'txtView'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.btnShare = finder.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    target.lnlSpec = finder.findRequiredViewAsType(source, R.id.lnlSpec, "field 'lnlSpec'", LinearLayout.class);
    target.flDividerCategory = finder.findRequiredViewAsType(source, R.id.flDividerCategory, "field 'flDividerCategory'", FrameLayout.class);
    target.flDividerSpec = finder.findRequiredViewAsType(source, R.id.flDividerSpec, "field 'flDividerSpec'", FrameLayout.class);
    target.flDividerImages = finder.findRequiredViewAsType(source, R.id.flDividerImages, "field 'flDividerImages'", FrameLayout.class);
    target.lnlImages = finder.findRequiredViewAsType(source, R.id.lnlImages, "field 'lnlImages'", LinearLayout.class);
    target.lnlImagesAll = finder.findRequiredViewAsType(source, R.id.lnlImagesAll, "field 'lnlImagesAll'", LinearLayout.class);
    target.cvRelatedItems = finder.findRequiredViewAsType(source, R.id.cvRelatedItems, "field 'cvRelatedItems'", CardView.class);
    // mainBody, loadingLayout and rlRetry are the three panels that successView, retryView and
    // errorView switch between.
    target.mainBody = finder.findRequiredViewAsType(source, R.id.mainBody, "field 'mainBody'", RelativeLayout.class);
    target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.btnRetry = finder.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.rlRetry = finder.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
  }

  /**
   * Meant to run once. After it runs, any use of these fields in SingleItemActivity finds null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is the bound flag: null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference lets the view hierarchy be freed even if the activity object lives
    // on.
    target.imgPhoto = null;
    target.txtTitle = null;
    target.txtPrice = null;
    target.txtPriceTitle = null;
    target.btnBuy = null;
    target.txtContentTitle = null;
    target.txtContent = null;
    target.txtSpecTitle = null;
    target.txtSpec = null;
    target.iconTextView = null;
    target.txtMore = null;
    target.txtCategoryTitle = null;
    target.txtCategory = null;
    target.btnMoreCategoryItems = null;
    target.iconTextView2 = null;
    target.txtMoreShopItems = null;
    target.txtShop = null;
    target.txtShopTitle = null;
    target.btnMoreShopItems = null;
    target.txtLastPrice = null;
    target.textView2 = null;
    target.rcvRelatedItems = null;
    target.txtView = null;
    target.imageView = null;
    target.btnShare = null;
    target.lnlSpec = null;
    target.flDividerCategory = null;
    target.flDividerSpec = null;
    target.flDividerImages = null;
    target.lnlImages = null;
    target.lnlImagesAll = null;
    target.cvRelatedItems = null;
    target.mainBody = null;
    target.loadingLayout = null;
    target.btnRetry = null;
    target.rlRetry = null;

    // Cleared last, so the check above catches a repeated call.
    this.target = null;
  }
}
