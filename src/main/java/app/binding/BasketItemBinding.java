/*
 * Binds one basket entry's PurchaseItem to a card row. The item's name, description, image, total
 * and per-quantity price text are pushed into the views, and the price block is hidden when the
 * item's bezplatne flag is true. Setters record what changed as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and touches only the
 * views whose bits are set. Clicks on the details container go through a ClickDispatcher back to
 * onClick, which hands the current item to the presenter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import adapter.BasketAdapter.ProductClickHandler;
import app.shop.PurchaseItem;
import adapters.BindingAdapters;
import db.ClickDispatcher;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;
import sk.belnovio.vipcard.ui.ucet.BasketActivity;

public class BasketItemBinding extends AbstractBasketItemBinding implements ClickDispatcher.ClickHandler {
  @Nullable
    public static final SparseIntArray sViewsWithIds;

  @Nullable
    public final View.OnClickListener clickListener;

  /**
   * Bit 1 marks a new item, bit 2 a new presenter and bit 4 a full rebind; the constructor's
   * markDirtyAll replaces the starting value with 4 before the first binding runs.
   */
  public long mDirtyFlags = -1L;

  static  {
    sViewsWithIds = new SparseIntArray();
    // The one view found by id rather than by tag lands in slot 7, the CardView passed last to the
    // superclass.
    sViewsWithIds.put(2131362275, 7);
  }

  public BasketItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array passed on has 8 slots, indices 0 to 7, which covers the highest slot read in the
    // next constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  public BasketItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // detailsContainer is slot 0, the layout root, and gets the click listener. priceContainer is
    // slot 4 and is hidden for free items.
    super(bindingComponent, root, 0, (LinearLayout)bindings[4], (TextView)bindings[5], (LinearLayout)bindings[0], (TextView)bindings[2], (NetworkImageView)bindings[1], (TextView)bindings[6], (TextView)bindings[3], (CardView)bindings[7]);
    this.priceContainer.setTag(null);
    this.totalPriceText.setTag(null);
    this.detailsContainer.setTag(null);
    this.nameText.setTag(null);
    this.imageView.setTag(null);
    this.quantityPriceText.setTag(null);
    this.descriptionText.setTag(null);
    setRootTag(root);
    // Only one dispatcher is created, with source id 1, and onClick does not look at the id.
    this.clickListener = new ClickDispatcher(this, 1);
    // Sets the full-rebind bit so that the first executeBindings both attaches the listener and
    // fills every view.
    markDirtyAll();
  }

  @Override()
  public boolean hasPendingBindings() {
    synchronized(this) {
      return (this.mDirtyFlags != 0);
    }
  }

  public void markDirtyAll() {
    synchronized(this) {
      this.mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override()
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a setter that runs after this point sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean productBezplatne = null;
    Double productCenaSpolu = null;
    String productCesta = null;
    String productNazov = null;
    String productPopis = null;
    PurchaseItem product = mItem;
    double productCenaSpoluUnboxed = 0.0;
    boolean productBezplatneUnboxed = false;
    int priceVisibility = 0;

    // bit 1: item changed, bit 4: full rebind
    if ((dirtyFlags & 5) != 0) {
      if (product != null) {
        // read product.popis
        productPopis = product.getPopis();
        // read product.cenaSpolu
        productCenaSpolu = product.getCenaSpolu();
        // read product.bezplatne
        productBezplatne = product.getBezplatne();
        // read product.nazov
        productNazov = product.getNazov();
        // read product.cesta
        productCesta = product.getCesta();
      }
      // safeUnbox turns null into 0.0 and false, so a null item or null fields show a zero total
      // with the price block visible.
      productCenaSpoluUnboxed = ViewDataBinding.safeUnbox(productCenaSpolu);
      productBezplatneUnboxed = ViewDataBinding.safeUnbox(productBezplatne);
      if ((dirtyFlags & 5) != 0) {
        if (productBezplatneUnboxed) {
          dirtyFlags |= 16;
        } 
        else {
          dirtyFlags |= 8;
        }
      }
      // read productBezplatneUnboxed ? View.GONE : View.VISIBLE
      priceVisibility = (productBezplatneUnboxed) ? (View.GONE) : (View.VISIBLE);
    }
    // Only the full-rebind bit reattaches the listener. For example, setItem alone gives flags 1,
    // and 1 & 4 is 0, so the listener already set stays in place.
    if ((dirtyFlags & 4) != 0) {
      this.detailsContainer.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 5) != 0) {
      this.priceContainer.setVisibility(priceVisibility);
      ProduktDetailActivity.setPrice(this.totalPriceText, productCenaSpoluUnboxed);
      BindingAdapters.setText(this.nameText, productNazov);
      VipcardApp.loadImage(this.imageView, productCesta);
      BasketActivity.setPriceText(this.quantityPriceText, product);
      BindingAdapters.setText(this.descriptionText, productPopis);
    }
  }

  @Override()
  public final void onClick(int sourceId, View view) {
    // localize variables for thread safety
    PurchaseItem product = mItem;
    ProductClickHandler presenter = mPresenter;
    if (presenter != null) {
      // The item passed is whatever mItem holds at click time, which may be null if setItem was
      // never called.
      presenter.onProductClick(view, product);
    }
  }

  @Override()
  public void setItem(@Nullable PurchaseItem item) {
    // The field is written before the lock is taken, and the bit is set inside it, so the next
    // executeBindings reads the new item.
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override()
  public void setPresenter(@Nullable ProductClickHandler presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // Bit 2 falls outside masks 5 and 4, so a presenter change alone updates no views; onClick
      // reads mPresenter when the click happens.
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
}
