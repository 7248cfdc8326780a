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

/**
 * Base class for a purchase list row. The view fields are fixed at construction. Subclasses change
 * mItem and mPresenter only through the abstract setters, which also schedule a rebind.
 */
public abstract class ItemTicketBinding extends ViewDataBinding {
  @NonNull
    public final LinearLayout container;

  @NonNull
    public final CardView cardView;

  @NonNull
    public final ImageView iconImage;

  @NonNull
    public final TextView statusText;

  @NonNull
    public final TextView subtitleText;

  @NonNull
    public final TextView titleText;

  @Nullable
    public PurchaseRecord mItem;

  /**
   * Either variable can be null when a row is tapped or bound. Subclasses check before use.
   */
  @Nullable
    public PurchaseClickHandler mPresenter;

  public ItemTicketBinding(Object _bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, LinearLayout container,
      CardView cardView, ImageView iconImage, TextView statusText) {
    super(_bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.statusText = statusText;
  }

  public abstract void setItem(@Nullable PurchaseRecord item);

  public abstract void setPresenter(@Nullable PurchaseClickHandler presenter);
}
