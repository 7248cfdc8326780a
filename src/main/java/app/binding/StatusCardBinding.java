/*
 * Binds the Merchant in the inherited mItem to a material card with a network logo, a name and a
 * status text, and attaches a click listener to the card. invalidateAll sets bit 0x4, which drives
 * both the listener branch and the view branch of executeBindings. executeBindings takes and
 * clears the flags under the lock, then reads mItem as it stands at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import db.ClickDispatcher;

public class StatusCardBinding extends CardItemBinding implements ClickDispatcher.ClickHandler {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final com.google.android.material.card.MaterialCardView cardView;
    // listeners
    public final android.view.View.OnClickListener clickListener;

    public StatusCardBinding(DataBindingComponent bindingComponent, View root) {
        // With sViewsWithIds null, all four views are found by binding tags: slot 0 is the card
        // root, 1 the logo, 2 the name and 3 the status text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public StatusCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.android.volley.toolbox.NetworkImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.logo.setTag(null);
        this.statusView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.shop.Merchant item = mItem;
        java.lang.String itemLogo = null;
        java.lang.String itemNazov = null;
        java.lang.String itemStavPopis = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null item leaves the logo URL and both texts null when they are passed on.
                if (item != null) {
                    // read item.nazov
                    itemNazov = item.getNazov();
                    // read item.logo
                    itemLogo = item.getLogo();
                    // read item.stavPopis
                    itemStavPopis = item.getStavPopis();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full invalidation, since the listener object never changes; taps then
            // reach onClick through the dispatcher with id 1, which does nothing with them.
            this.cardView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            sk.belnovio.vipcard.VipcardApp.loadImage(this.logo, itemLogo);
            adapters.BindingAdapters.setText(this.statusView, itemStavPopis);
            // bindOpenedState gets the whole item, possibly null, after the status text has been
            // set.
            ui.pricelist.StoreListFragment.bindOpenedState(this.statusView, item);
            adapters.BindingAdapters.setText(this.nameView, itemNazov);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View view) {
        // no callback impl
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
