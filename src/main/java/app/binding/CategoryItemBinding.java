/*
 * Binds a Seller to a category list item: a LinearLayout container holding a name TextView, plus
 * an ImageView and a TextView passed up to ImageItemBinding. The constructor maps the root into a
 * four-slot array, gives slot 3 (ImageView) and slot 2 (TextView) to the parent, clears the bound
 * views' tags and marks everything dirty. executeBindings reads the inherited product field and
 * writes its getNazov and getSlogan values into the name and slogan views through
 * BindingAdapters.setText. setVariable accepts no ids.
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

import adapters.BindingAdapters;
import app.shop.Seller;

public class CategoryItemBinding extends ImageItemBinding {
  // Maps view ids to their index in the bindings array.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362278, 3);
  }
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView nameView;
  /**
   * Pending-change bits, read and written only under synchronized(this). The -1 start value is
   * replaced with 0x2 by invalidateAll before the constructor returns.
   */
  public long mDirtyFlags = -1;

  public CategoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  public CategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameView = (TextView) bindings[1];
    this.nameView.setTag(null);
    this.sloganView.setTag(null);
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
    Seller product = this.product;
    java.lang.String productNazov = null;
    java.lang.String productSlogan = null;

    // Mask 0x3 includes the invalidate bit 0x2. For example, after invalidateAll the flags are
    // 0x2, and 0x2 & 0x3 is 0x2, so both views are rewritten. With a null product both strings
    // stay null, and setText receives null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (product != null) {
          productNazov = product.getNazov();
          productSlogan = product.getSlogan();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setText(this.nameView, productNazov);
        BindingAdapters.setText(this.sloganView, productSlogan);
    }
  }
}
