/*
 * Binds a Seller to a list item: main image, name and slogan, plus a click listener on the
 * container that hands the tapped view and the current product to productActions. Three dirty bits
 * drive it: setActions raises 0x1, setProduct raises 0x2, and markDirty assigns 0x4 at
 * construction. executeBindings attaches the listener only on 0x4 and refreshes the image and
 * texts on 0x2 or 0x4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import adapter.ProductActions;
import db.ClickDispatcher;
import app.shop.Seller;

public class ProductItemImplBinding extends ProductItemBinding implements ClickDispatcher.ClickHandler {
    /**
     * cardView (slot 4) and iconView (slot 5) are found by view ID; the constructor does not clear
     * their tags.
     */
    public static final SparseIntArray idToIndex;
    public long dirtyFlags = -1;
    public final android.view.View.OnClickListener clickListener;
    static {
        idToIndex = new SparseIntArray();

        idToIndex.put(2131362275, 4);
        idToIndex.put(2131362284, 5);
    }
    public ProductItemImplBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, indexes 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, idToIndex));
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copy then clear under the lock, so a setter running mid-pass raises bits for the
            // next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String productGetMainMedia = null;
        java.lang.String productGetSlogan = null;
        java.lang.String productGetNazov = null;
        Seller product = this.product;

        // Example: setProduct before the first pass leaves the flags at 0x6, so the listener and
        // the product views are set in the same pass; a later setProduct alone gives 0x2 and skips
        // the listener.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null product leaves all three strings null, and they are still written below.
                if (product != null) {
                    // read product.mainMedia
                    productGetMainMedia = product.getMainMedia();
                    // read product.slogan
                    productGetSlogan = product.getSlogan();
                    // read product.nazov
                    productGetNazov = product.getNazov();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Taps are taken on the container, the slot 0 LinearLayout, not on cardView.
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            sk.belnovio.vipcard.VipcardApp.loadImage(imageView, productGetMainMedia);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sloganView, productGetSlogan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, productGetNazov);
        }
    }
    /**
     * Raises 0x1, which no branch of executeBindings() tests, so no view changes. The new handler takes effect
     * on the next click because onClick reads the field then.
     */
    @Override
    public void setActions(ProductActions.ProductClickHandler actions) {
        this.productActions = actions;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setProduct(Seller product) {
        // Stores the product before raising 0x2 so the scheduled pass sees it; id 8 matches the
        // detail binding's setProduct.
        this.product = product;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Assigns 0x4 rather than OR-ing; since 0x4 passes every test in executeBindings, any bits it
     * overwrites make no difference to what is bound.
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


        // A null handler drops the tap; the product is passed as read, even if null.
        if (productActions != null) {




            productActions.onItemClick(view, product);
        }
    }
    public ProductItemImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProductItemBinding's parameter order, so slot 4 (cardView) comes before
        // slots 2 and 3 (nameView, sloganView).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.volley.toolbox.NetworkImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.nameView.setTag(null);
        this.sloganView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickDispatcher(this, 1);
        markDirty();
    }
}
