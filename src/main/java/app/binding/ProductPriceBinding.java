/*
 * Binds a CatalogItem to a product row with a name, a price and an image inside a LinearLayout.
 * The constructor maps four slots and passes the id-mapped ImageView in slot 3 up to
 * ProductImageBinding. It keeps the container, name and price views itself, clears their tags and
 * invalidates. executeBindings reads the inherited product field, then writes getNazov with
 * BindingAdapters.setText and getCenaZlava with ProduktDetailActivity.setPrice. setVariable
 * accepts no ids; product is a public field with no setter here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.shop.CatalogItem;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

public class ProductPriceBinding extends ProductImageBinding {
  // Maps view ids to their index in the bindings array.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362294, 3);
  }
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final TextView priceView;
  /**
   * invalidateAll overwrites the -1 start value with 0x2 during construction. executeBindings does
   * its work whenever any bit in 0x3 is set.
   */
  public long mDirtyFlags = -1;

  public ProductPriceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  public ProductPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameView = (TextView) bindings[1];
    this.nameView.setTag(null);
    this.priceView = (TextView) bindings[2];
    this.priceView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CatalogItem product = this.product;
    double productCenaZlavaUnboxed = 0;
    java.lang.String productNazov = null;
    java.lang.Double productCenaZlava = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (product != null) {
          productCenaZlava = product.getCenaZlava();
          productNazov = product.getNazov();
        }
        // A null product or a null price unboxes to 0, so setPrice receives 0 instead of throwing.
        productCenaZlavaUnboxed = ViewDataBinding.safeUnbox(productCenaZlava);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setText(this.nameView, productNazov);
        ProduktDetailActivity.setPrice(this.priceView, productCenaZlavaUnboxed);
    }
  }
}
