/*
 * Holds a basket product card's views, which are found once and kept in final fields, plus the
 * bound PurchaseItem and click handler. A subclass stores these two through the abstract setters.
 * The constructor hands the root and localFieldCount to ViewDataBinding and then copies each view
 * argument into its field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import adapter.BasketAdapter.ProductClickHandler;
import app.shop.PurchaseItem;

/**
 * Base class for a basket product card. mItem and mPresenter change only through the abstract
 * setters.
 */
public abstract class AbstractBasketItemBinding extends ViewDataBinding {
  @NonNull
    public final LinearLayout detailsContainer;

  @NonNull
    public final LinearLayout priceContainer;

  @NonNull
    public final CardView cardView;

  @NonNull
    public final TextView quantityPriceText;

  @NonNull
    public final NetworkImageView imageView;

  @NonNull
    public final TextView descriptionText;

  @NonNull
    public final TextView nameText;

  @NonNull
    public final TextView totalPriceText;

  /**
   * May be null, per its annotation, so code reading it must allow for a card with no item yet.
   */
  @Nullable
    public PurchaseItem mItem;

  /**
   * Receives the card's product clicks; it may also be null until setPresenter runs.
   */
  @Nullable
    public ProductClickHandler mPresenter;

  /**
   * Views are passed by position, and parameter order is not field order. With two LinearLayouts
   * and four TextViews, a mismatch still compiles but swaps views.
   */
  public AbstractBasketItemBinding(Object _bindingComponent, View root, int localFieldCount, LinearLayout priceContainer, TextView totalPriceText,
      LinearLayout detailsContainer, TextView nameText, NetworkImageView imageView, TextView quantityPriceText, TextView descriptionText,
      CardView cardView) {
    // localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
    // fields from it.
    super(_bindingComponent, root, localFieldCount);
    this.priceContainer = priceContainer;
    this.totalPriceText = totalPriceText;
    this.detailsContainer = detailsContainer;
    this.nameText = nameText;
    this.imageView = imageView;
    this.quantityPriceText = quantityPriceText;
    this.descriptionText = descriptionText;
    this.cardView = cardView;
  }

  public abstract void setItem(@Nullable PurchaseItem item);

  public abstract void setPresenter(@Nullable ProductClickHandler presenter);
}
