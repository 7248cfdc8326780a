/*
 * Binds an Offer and an ItemClickListener to a product row. Each setter raises a bit in
 * mDirtyFlags (1 listener, 2 product, 4 initial pass) and requests a rebind. executeBindings then
 * updates the texts, price visibility and click listener. A click on the container reaches onClick
 * through a ClickDispatcher, which hands the current offer to the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import db.ClickDispatcher;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;
import xa.ItemClickListener;
import app.shop.Offer;

public class ProductDetailBinding extends AbstractProductBinding implements ClickDispatcher.ClickHandler {

    /**
     * Null because no view is found by id; the constructor clears the tags on all four slots.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener mCallback;
    public long mDirtyFlags = -1L;

    public ProductDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 container, 1 name, 2 price and 3 description, as the casts below show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public ProductDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.descriptionText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        mCallback = new ClickDispatcher(this, 1);
        markDirty();
    }

    /**
     * Bit 1 updates no view, because onClick reads mListener when the click happens.
     */
    @Override
    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 2 makes the next pass re-read the offer's texts and free flag.
     */
    @Override
    public void setProduct(Offer product) {
        this.mProduct = product;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Overwrites pending bits with 4, so the first pass binds the texts and attaches the listener.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 4;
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
        Boolean bezplatny = null;
        int priceVisibility = 0;

        // Snapshot and reset happen under the lock, so a setter during this pass raises bits for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Offer product = mProduct;

        // Mask 6 is product (2) or initial pass (4). Example: an offer whose getBezplatny returns
        // TRUE hides the price. A null offer leaves the flag null, which safeUnbox turns into
        // false, so the price shows.
        if ((dirtyFlags & 6) != 0) {

            if (product != null) {
                bezplatny = product.getBezplatny();
                descriptionProduct = product.getPopis();
                nameProduct = product.getNazov();
            }
            boolean bezplatnyUnboxed = ViewDataBinding.safeUnbox(bezplatny);
            if ((dirtyFlags & 6) != 0) {
                if (bezplatnyUnboxed) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }

            priceVisibility = bezplatnyUnboxed ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 6) != 0) {

            this.priceText.setVisibility(priceVisibility);
            // The price text comes from ProduktDetailActivity.setProductPrice, which receives the
            // whole offer, possibly null.
            ProduktDetailActivity.setProductPrice(this.priceText, product);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameProduct);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionProduct);
        }
        // The listener is attached only when bit 4 is set by markDirty.
        if ((dirtyFlags & 4) != 0) {

            this.container.setOnClickListener(mCallback);
        }
    }

    /**
     * The offer is read at click time, so the listener gets whatever setProduct last stored.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        ItemClickListener listener = mListener;
        Offer product = mProduct;
        if (listener != null) {
            listener.onItemClick(view, product);
        }
    }
}
