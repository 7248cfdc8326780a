/*
 * Binds an Offer, an image URL and an ItemClickListener to a product card. Each setter raises a
 * bit in mDirtyFlags (1 image URL, 2 listener, 4 product, 8 initial pass) and requests a rebind.
 * executeBindings updates the image, the texts and price, and the container's click listener
 * according to which bits were raised. A click on the container goes through a ClickDispatcher to
 * onClick, which hands the current offer to the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import db.ClickDispatcher;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;
import xa.ItemClickListener;
import app.shop.Offer;

public class ProductCardBinding extends AbstractProductCardBinding implements ClickDispatcher.ClickHandler {
    /**
     * Only the card view, slot 5, is found by id; the constructor clears the tags of slots 0 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Held here rather than in the base class; it is filled from slot 1 and loaded by
     * VipcardApp.loadImage.
     */
    public final NetworkImageView image;
    public final View.OnClickListener mCallback;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362275, 5);
    }

    public ProductCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 to 5, matching the casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public ProductCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are 0 container, 1 image, 2 name, 3 price, 4 description and 5 card view.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (ConstraintLayout) bindings[0], (CardView) bindings[5]);
        this.image = (NetworkImageView) bindings[1];
        this.image.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.descriptionText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Source id 1; onClick ignores the id, since only the container is clickable.
        mCallback = new ClickDispatcher(this, 1);
        markDirty();
    }

    /**
     * Bit 1 reloads the image on the next pass without re-reading the product.
     */
    @Override
    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setProduct(Offer product) {
        this.mProduct = product;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Bit 2 updates no view, because onClick reads mListener when the click happens.
     */
    @Override
    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Overwrites pending bits with 8, so the first pass loads the image, binds the texts and
     * attaches the listener.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String nameProduct = null;
        String descriptionProduct = null;

        int priceVisibility = 0;

        Boolean bezplatny = null;
        // Snapshot and reset happen under the lock, so bits raised during this pass wait for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String imageUrl = mImageUrl;
        Offer product = mProduct;

        // Mask 0xc is product (4) or initial pass (8). Example: an offer whose getBezplatny
        // returns TRUE hides the price. A null offer or a null flag unboxes to false, so the price
        // shows and name and description are set to null.
        if ((dirtyFlags & 0x000000000000000cL) != 0) {
            if (product != null) {

                bezplatny = product.getBezplatny();
                descriptionProduct = product.getPopis();
                nameProduct = product.getNazov();
            }
            boolean bezplatnyUnboxed = ViewDataBinding.safeUnbox(bezplatny);
            if ((dirtyFlags & 0x000000000000000cL) != 0) {
                if (bezplatnyUnboxed) {
                    dirtyFlags |= 0x0000000000000020L;
                } else {
                    dirtyFlags |= 0x0000000000000010L;
                }
            }

            priceVisibility = bezplatnyUnboxed ? View.GONE : View.VISIBLE;
        }
        // Mask 9 is the URL bit or the initial-pass bit, so changing only the product does not
        // reload the image.
        if ((dirtyFlags & 0x0000000000000009L) != 0) {

            VipcardApp.loadImage(this.image, imageUrl);
        }
        if ((dirtyFlags & 0x000000000000000cL) != 0) {

            this.priceText.setVisibility(priceVisibility);
            // The price text comes from ProduktDetailActivity.setProductPrice, which receives the
            // whole offer, possibly null.
            ProduktDetailActivity.setProductPrice(this.priceText, product);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameProduct);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionProduct);
        }
        // The listener is attached only when bit 8 is set by markDirty.
        if ((dirtyFlags & 0x0000000000000008L) != 0) {

            this.container.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The offer is read at click time, so the listener gets whatever setProduct last stored,
        // possibly null.
        ItemClickListener listener = mListener;
        Offer product = mProduct;
        if (listener != null) {
            listener.onItemClick(view, product);
        }
    }
}
