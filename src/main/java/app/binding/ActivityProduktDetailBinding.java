/*
 * Builds the detail screen from a mapped view array. The constructor casts the slots into the base
 * fields, clears their binding tags, creates five ClickDispatcher listeners and marks a full
 * rebind. Setters store a value, set its dirty bit and request a rebind. executeBindings then
 * copies and clears the flags under the lock and rewrites only the views those bits cover. Taps
 * come back through onClick, which forwards them to the activity.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import me.relex.circleindicator.CircleIndicator;

import app.shop.Offer;
import db.ClickDispatcher;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

/**
 * Product detail screen. Shows the Offer and its seller's contacts, hides the contacts that are
 * empty, and passes the buy button (source id 0) and the four contact labels (1 to 4) to the activity.
 * Dirty bits: 1 product, 2 activity, 4 full rebind.
 */
public class ActivityProduktDetailBinding extends AbstractProduktDetailBinding implements ClickDispatcher.ClickHandler {
  /**
   * Maps layout view ids to slots in the bindings array, for views that carry no binding tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * The index is the source id: 0 is the buy button, and 1 to 4 are the email, address, phone and
   * web labels in that order.
   */
  public final View.OnClickListener[] mCallbacks = new View.OnClickListener[5];
  /**
   * All bits start set; the constructor's invalidateAll narrows them to 4.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots 0 to 12 are the root and the bound views, found by their tags.
    sViewsWithIds.put(R.id.toolbar, 13);
    sViewsWithIds.put(R.id.progressBar, 14);
    sViewsWithIds.put(R.id.imageContainer, 15);
    sViewsWithIds.put(R.id.pageIndicator, 16);
    sViewsWithIds.put(R.id.footerLayout, 17);
    sViewsWithIds.put(R.id.imagePager, 18);
  }

  public ActivityProduktDetailBinding(DataBindingComponent bindingComponent, View root) {
    // 19 slots: 0 to 12 are found by tag and 13 to 18 come from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  public ActivityProduktDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (RatingBar) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (Toolbar) bindings[13],
        (MaterialButton) bindings[7], (LinearLayout) bindings[8], (ProgressBar) bindings[14], (FrameLayout) bindings[15],
        (CircleIndicator) bindings[16], (LinearLayout) bindings[17], (ViewPager) bindings[18], (TextView) bindings[9],
        (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
    // The mapping tags are cleared on the root and the twelve bound views; setRootTag then ties
    // the root to this binding.
    for (int i = 0; i <= 12; i++) {
      ((View) bindings[i]).setTag(null);
    }
    setRootTag(root);
    for (int i = 0; i < mCallbacks.length; i++) {
      mCallbacks[i] = new ClickDispatcher(this, i);
    }
    // Schedules the first pass, so listeners attach and the views start in their no-product state
    // even if no setter is called.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setProduct(Offer product) {
    this.product = product;
    synchronized (this) {
      // Bit 1 is part of mask 5, so a new product rewrites every view that depends on the product.
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setActivity(ProduktDetailActivity activity) {
    // Read at click time only.
    this.activity = activity;
    synchronized (this) {
      // Bit 2 is in no mask in executeBindings, so this only schedules a pass that leaves the
      // views unchanged.
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TextView[] labels = {emailView, addressView, phoneView, webView};
    // Listeners attach only on a full rebind. They read activity at click time, so a later
    // setActivity needs no re-attach.
    if ((dirtyFlags & 4) != 0) {
      actionButton.setOnClickListener(mCallbacks[0]);
      for (int i = 0; i < labels.length; i++) {
        labels[i].setOnClickListener(mCallbacks[i + 1]);
      }
    }
    // Mask 5 means a product change (1) or a full rebind (4).
    if ((dirtyFlags & 5) != 0) {
      Offer product = this.product;
      // Without a product the content stays hidden; its texts are cleared and every contact is GONE.
      float rating = safeUnbox(product == null ? null : product.getHodnotenie());
      contentLayout.setVisibility(product == null ? View.GONE : View.VISIBLE);
      // The price shows only for a product whose getBezplatny is false. A null flag unboxes to
      // false, so it also counts as not free.
      priceView.setVisibility(product != null && !safeUnbox(product.getBezplatny()) ? View.VISIBLE : View.GONE);
      // With no product, setProductPrice is skipped and the old price text stays, but priceView is
      // GONE.
      if (product != null) {
        ProduktDetailActivity.setProductPrice(priceView, product);
      }
      RatingBarBindingAdapter.setRating(ratingBar, rating);
      TextViewBindingAdapter.setText(ratingText, String.valueOf(rating));
      TextViewBindingAdapter.setText(titleView, product == null ? null : product.getNazov());
      TextViewBindingAdapter.setText(subtitleView, product == null ? null : product.getPredajcaNazov());
      TextViewBindingAdapter.setText(descriptionView, product == null ? null : product.getPopis());
      ProduktDetailActivity.updateBuyButton(actionButton, product);
      String kontakt = product == null ? null : product.getPredajcaKontakt();
      // addressView shows the address read from the JSON contact, the others plain text.
      ProduktDetailActivity.setJsonText(addressView, kontakt);
      // Visibility tests the raw kontakt string, whatever setJsonText made of it.
      addressView.setVisibility(TextUtils.isEmpty(kontakt) ? View.GONE : View.VISIBLE);
      showContact(emailView, product == null ? null : product.getPredajcaEmail());
      showContact(phoneView, product == null ? null : product.getPredajcaTelefon());
      showContact(webView, product == null ? null : product.getPredajcaWeb());
    }
  }

  /**
   * Null or empty text hides the view, so missing contacts take no space.
   */
  private static void showContact(TextView view, String text) {
    TextViewBindingAdapter.setText(view, text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // The field is copied once, so the null check and the call see the same activity.
    ProduktDetailActivity activity = this.activity;
    if (activity == null) {
      return;
    }
    // Source 0 goes to onBuyClick. Ids 1 to 4 all go to the activity's onClick with the tapped
    // view, which tells the labels apart.
    if (sourceId == 0) {
      activity.onBuyClick();
    } else {
      activity.onClick(view);
    }
  }
}
