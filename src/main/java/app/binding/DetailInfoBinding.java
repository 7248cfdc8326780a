/*
 * Abstract binding for a purchase-item detail layout that keeps a root LinearLayout, a price
 * container and TextViews for name, quantity price, total price and description, all fixed at
 * construction. The PurchaseItem variable lives in the public info field, and a concrete subclass
 * supplies setInfo.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.shop.PurchaseItem;

public abstract class DetailInfoBinding extends ViewDataBinding {
  public final LinearLayout priceContainer;
  public final TextView totalPriceText;
  public final LinearLayout rootLayout;
  public final TextView nameText;
  public final TextView quantityPriceText;
  public final TextView descriptionText;
  /**
   * The constructor does not set this, so it is null until assigned.
   */
  public PurchaseItem info;
  public DetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout priceContainer, TextView totalPriceText, LinearLayout rootLayout, TextView nameText, TextView quantityPriceText,
      TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceContainer = priceContainer;
    this.totalPriceText = totalPriceText;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.quantityPriceText = quantityPriceText;
    this.descriptionText = descriptionText;
  }
  public abstract void setInfo(@Nullable PurchaseItem info);
}
