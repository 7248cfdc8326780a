/*
 * Abstract base binding holding one ImageView and a public CatalogItem product field that
 * ProductPriceBinding reads in executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.shop.CatalogItem;

public abstract class ProductImageBinding extends ViewDataBinding {
  public CatalogItem product;
  public final ImageView imageView;
  public ProductImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
