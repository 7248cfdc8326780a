/*
 * Binds one purchase row. From the item it reads the transaction status, payment date and seller,
 * then the seller's name and logo. It pushes these, plus the state and sum texts built from the
 * order, into the row's views. Presenter, item and full-rebind changes are kept as bits in
 * mDirtyFlags. executeBindings takes and clears them under the lock and refreshes the content when
 * the item or full bit is set. A click on the container reaches onClick through a ClickDispatcher
 * and is passed with the current item to the presenter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import java.util.Date;

import app.adapter.PurchaseAdapter.PurchaseClickHandler;
import app.shop.Seller;
import app.shop.Order;
import app.shop.PurchaseRecord;
import adapters.BindingAdapters;
import db.ClickDispatcher;
import sk.belnovio.vipcard.VipcardApp;

public class PaymentItemBinding extends ItemTicketBinding implements ClickDispatcher.ClickHandler {
  @Nullable
    public static final SparseIntArray sViewsWithIds;

  @NonNull
    public final NetworkImageView logoView;

  @NonNull
    public final TextView stateText;

  @NonNull
    public final TextView transactionStatusText;

  @NonNull
    public final View.OnClickListener clickListener;

  /**
   * Bit 1 marks a new presenter, bit 2 a new item and bit 4 a full rebind; markDirtyAll sets the
   * value to 4.
   */
  public long mDirtyFlags = -1L;

  static  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362275, 7);
    // The two views found by id go to slots 7 and 8, the card and the icon image; slots 0 to 6
    // hold the rest of the row.
    sViewsWithIds.put(2131362284, 8);
  }

  public PaymentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots cover indices 0 to 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  public PaymentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The same-typed TextViews are told apart only by slot: date 4, sum 3, merchant 2.
    super(bindingComponent, root, 0, (TextView)bindings[4], (TextView)bindings[3], (LinearLayout)bindings[0], (CardView)bindings[7], (ImageView)bindings[8], (TextView)bindings[2]);
    this.logoView = (NetworkImageView)bindings[1];
    this.logoView.setTag(null);
    this.stateText = (TextView)bindings[5];
    this.stateText.setTag(null);
    this.transactionStatusText = (TextView)bindings[6];
    this.transactionStatusText.setTag(null);
    this.dateText.setTag(null);
    this.sumText.setTag(null);
    this.container.setTag(null);
    this.merchantNameText.setTag(null);
    setRootTag(root);
    this.clickListener = new ClickDispatcher(this, 1);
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Date payment = null;
    String transactionStatus = null;
    String merchantNazov = null;
    String merchantLogo = null;
    Order order = mItem;
    Seller merchant = null;

    // bit 2: item changed, bit 4: full rebind
    if ((dirtyFlags & 6) != 0) {
      if (order != null) {
        // read order.transakciaStav
        transactionStatus = order.getTransakciaStav();
        // read order.datumPlatba
        payment = order.getDatumPlatba();
        // read order.predajca
        merchant = order.getPredajca();
      }
      // When the order is null, merchant stays null, so the name and logo stay null too; a
      // non-null order without a seller gives the same result.
      if (merchant != null) {
        // read order.predajca.nazov
        merchantNazov = merchant.getNazov();
        // read order.predajca.logo
        merchantLogo = merchant.getLogo();
      }
    }
    if ((dirtyFlags & 6) != 0) {
      VipcardApp.loadImage(this.logoView, merchantLogo);
      // The state and sum texts take the whole order, so they receive null when no item is set.
      VipcardApp.showPurchaseStateText(this.stateText, order);
      BindingAdapters.setText(this.transactionStatusText, transactionStatus);
      VipcardApp.showDate(this.dateText, payment);
      VipcardApp.showPurchaseSum(this.sumText, order);
      BindingAdapters.setText(this.merchantNameText, merchantNazov);
    }
    // The listener is attached only on a full rebind, which is the first pass after markDirtyAll.
    if ((dirtyFlags & 4) != 0) {
      this.container.setOnClickListener(clickListener);
    }
  }

  @Override()
  public final void onClick(int sourceId, View view) {
    // localize variables for thread safety
    PurchaseClickHandler presenter = mPresenter;
    PurchaseRecord order = mItem;
    if (presenter != null) {
      // The order may be null if no item was set; a null presenter makes the click do nothing.
      presenter.onPurchaseClick(view, order);
    }
  }

  @Override()
  public void setItem(@Nullable PurchaseRecord item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override()
  public void setPresenter(@Nullable PurchaseClickHandler presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
}
