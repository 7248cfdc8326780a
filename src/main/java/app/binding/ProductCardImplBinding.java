/*
 * Binds a Seller to a card that shows its main image, name and slogan, and forwards taps on the
 * card to productActions along with the current product. The constructor wraps this binding, as a
 * ClickDispatcher.ClickHandler, in the ClickDispatcher kept as clickListener. markDirty then sets
 * 0x4, so the first executeBindings attaches the listener and fills every view. The view updates
 * test 0x6, the 0x4 bit together with 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import adapter.ProductActions;
import db.ClickDispatcher;
import app.shop.Seller;

public class ProductCardImplBinding extends PartnerCardBinding implements ClickDispatcher.ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1;
    public final android.view.View.OnClickListener clickListener;
    static {
        // Null map: no slot is located by view ID.
        sViewsWithIds = null;
    }
    public ProductCardImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change made while binding sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String productGetMainMedia = null;
        java.lang.String productGetNazov = null;
        java.lang.String productGetSlogan = null;
        Seller product = this.product;

        if ((dirtyFlags & 0x6L) != 0) {



            // A null product leaves all three strings null, and they are still written to the
            // views below.
            if (product != null) {
                productGetMainMedia = product.getMainMedia();
                productGetNazov = product.getNazov();
                productGetSlogan = product.getSlogan();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener never changes, so it is attached only on the full pass raised by
            // markDirty.
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            sk.belnovio.vipcard.VipcardApp.loadImage(imageView, productGetMainMedia);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, productGetNazov);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, productGetSlogan);
        }
    }
    /**
     * Replaces rather than ORs the flags. The single 0x4 bit already drives every branch in executeBindings().
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View view) {
        // localize variables for thread safety
        // productActions
        ProductActions.ProductClickHandler productActions = this.productActions;
        // product
        Seller product = this.product;


        // With no handler set, the tap is dropped; a null product is passed through as it is.
        if (productActions != null) {




            productActions.onItemClick(view, product);
        }
    }
    public ProductCardImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.android.volley.toolbox.NetworkImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickDispatcher(this, 1);
        // Runs last so clickListener is already built when the first pass reads it.
        markDirty();
    }
}
