/*
 * Abstract base for a purchase-record row binding. It holds the row's container, card, icon and
 * three text views, plus the current PurchaseRecord and click handler that subclasses read when
 * binding and on click. Subclasses supply setItem and setPresenter.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.adapter.PurchaseAdapter.PurchaseClickHandler;
import app.shop.PurchaseRecord;

public abstract class ItemTicketBinding extends ViewDataBinding {
  @NonNull
    public final LinearLayout container;

  @NonNull
    public final CardView cardView;

  @NonNull
    public final ImageView iconImage;

  @NonNull
    public final TextView merchantNameText;

  @NonNull
    public final TextView sumText;

  @NonNull
    public final TextView dateText;

  @Nullable
    public PurchaseRecord mItem;

  @Nullable
    public PurchaseClickHandler mPresenter;

  /**
   * Views arrive already cast from the subclass's binding array. The argument order differs from
   * the field order, so callers must pass date, sum, container, card, icon and merchant name in
   * that sequence.
   */
  public ItemTicketBinding(Object _bindingComponent, View root, int localFieldCount, TextView dateText, TextView sumText, LinearLayout container,
      CardView cardView, ImageView iconImage, TextView merchantNameText) {
    super(_bindingComponent, root, localFieldCount);
    this.dateText = dateText;
    this.sumText = sumText;
    this.container = container;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.merchantNameText = merchantNameText;
  }

  public abstract void setItem(@Nullable PurchaseRecord item);

  public abstract void setPresenter(@Nullable PurchaseClickHandler presenter);
}
