/*
 * Binds a Merchant to a card layout with a network logo, a name and a status text, and routes taps
 * on the root layout to a MainActivityCallbacks handler. Setters record a dirty bit under the
 * object lock and request a rebind; executeBindings later takes and clears those bits in one step
 * and pushes the item fields into the views. The listener captures neither handler nor item but
 * reads both when a tap arrives, so the latest values set are the ones used.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import db.ClickDispatcher;
import sk.belnovio.vipcard.R;

public class ItemCardImageBinding extends ItemCardBinding implements ClickDispatcher.ClickHandler {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // cardView and imageView are found by id and receive no bindings. The logo goes to
        // logoView instead.
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.imageView, 5);
    }
    // views
    public final com.android.volley.toolbox.NetworkImageView logoView;
    // listeners
    public final android.view.View.OnClickListener clickListener;

    public ItemCardImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots: tagged views land at 0 to 3 (root layout, logo, name,
        // status) and the two ids from sViewsWithIds at 4 and 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public ItemCardImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.logoView = (com.android.volley.toolbox.NetworkImageView) bindings[1];
        this.logoView.setTag(null);
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickDispatcher(this, 1);
        // Replaces the all-ones start value with 0x4, so the first pass sets the click listener
        // and, because 0x6 includes 0x4, also fills the views.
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
    public void setHandler(app.base.MainActivityCallbacks handler) {
        // No branch in executeBindings tests 0x1, so a new handler changes no view; onClick reads
        // mHandler at tap time.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setItem(app.shop.Merchant item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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

        // Example: after setItem alone the bits are 0x2, so 0x2 & 0x6 refreshes the views while
        // 0x2 & 0x4 is zero and the listener is not set again. A null item leaves all three
        // strings null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.nazov
                    itemNazov = item.getNazov();
                    // read item.logo
                    itemLogo = item.getLogo();
                    // read item.stavPopis
                    itemStavPopis = item.getStavPopis();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            sk.belnovio.vipcard.VipcardApp.loadImage(this.logoView, itemLogo);
            adapters.BindingAdapters.setText(this.statusView, itemStavPopis);
            // bindOpenedState runs after the status text has been set and receives the whole item,
            // which may be null.
            ui.pricelist.StoreListFragment.bindOpenedState(this.statusView, item);
            adapters.BindingAdapters.setText(this.nameView, itemNazov);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View view) {
        // handler
        app.base.MainActivityCallbacks handler = mHandler;
        // item
        app.shop.Merchant item = mItem;



        // A tap with no handler set is dropped; sourceId is ignored because the only dispatcher
        // has id 1, and item may be null when passed on.
        if (handler != null) {

            handler.showItemDetail(view, item);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
