/*
 * Connects a Purchase and a BasketActivity to the basket screen's views. Each setter stores a
 * value, raises a bit in mDirtyFlags (1 basket, 2 activity, 4 initial pass) and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views they
 * concern. The three buttons share one ClickHandler: each ClickDispatcher carries a source id that
 * onClick uses to choose the activity action.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import db.ClickDispatcher;
import sk.belnovio.vipcard.ui.ucet.BasketActivity;
import app.shop.Purchase;

public class BasketBinding extends AbstractBasketBinding implements ClickDispatcher.ClickHandler {
    /**
     * Keys are view ids and values are the bindings-array slots the constructor casts. mapBindings
     * uses this map to place views found by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View.OnClickListener mPayCallback;
    public final View.OnClickListener mCancelCallback;
    public final View.OnClickListener mDeleteCallback;
    /**
     * Pending work bits; -1 until markDirty in the constructor narrows them to the initial-pass
     * bit 4.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362134, 4);
        sViewsWithIds.put(2131362058, 5);
        sViewsWithIds.put(2131361913, 6);
        sViewsWithIds.put(2131362478, 7);
        sViewsWithIds.put(2131361793, 8);
        sViewsWithIds.put(2131361898, 9);
    }

    public BasketBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots, 0 to 9, matching the highest index the next constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    public BasketBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 3 hold the coordinator and the three buttons, whose tags are cleared below.
        // Slots 4 to 9 come from sViewsWithIds.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[8], (CoordinatorLayout) bindings[0], (Toolbar) bindings[9], (RecyclerView) bindings[6], (MaterialButton) bindings[1], (MaterialButton) bindings[3], (MaterialButton) bindings[2], (TextView) bindings[5], (ProgressBar) bindings[4], (WebView) bindings[7]);
        this.coordinator.setTag(null);
        this.payButton.setTag(null);
        this.deleteButton.setTag(null);
        this.cancelReservationButton.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Source ids 1, 2 and 3 send pay, cancel and delete clicks through onClick.
        mPayCallback = new ClickDispatcher(this, 1);
        mCancelCallback = new ClickDispatcher(this, 2);
        mDeleteCallback = new ClickDispatcher(this, 3);
        markDirty();
    }

    /**
     * Bit 1 makes the next executeBindings recompute button visibility. notifyPropertyChanged
     * informs anything observing this binding.
     */
    @Override
    public void setBasket(Purchase basket) {
        this.mBasket = basket;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 2 drives no view update in executeBindings, because onClick reads mBasketActivity when
     * the click happens.
     */
    @Override
    public void setBasketActivity(BasketActivity basketActivity) {
        this.mBasketActivity = basketActivity;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Overwrites any pending bits with 4 instead of OR-ing them in, then requests a rebind.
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
        boolean basketReadonly = false;
        int payButtonVisibility = 0;

        // Snapshot and reset happen under the lock, so a setter that runs during this pass raises
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Purchase basket = mBasket;
        // Mask 5 is the basket bit or the initial-pass bit. Example: setBasket with a read-only
        // basket raises bit 1, so basketReadonly becomes true and pay and delete become GONE. A
        // null basket leaves basketReadonly false, so both buttons show.
        if ((dirtyFlags & 5) != 0) {

            if (basket != null) {
                basketReadonly = basket.isReadonly();
            }
            if ((dirtyFlags & 5) != 0) {
                if (basketReadonly) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }

            payButtonVisibility = basketReadonly ? View.GONE : View.VISIBLE;
        }
        // Listeners are attached only when bit 4 is set, which markDirty raises; later basket
        // changes keep them.
        if ((dirtyFlags & 4) != 0) {

            this.payButton.setOnClickListener(mPayCallback);
            this.deleteButton.setOnClickListener(mDeleteCallback);
            this.cancelReservationButton.setOnClickListener(mCancelCallback);
        }
        if ((dirtyFlags & 5) != 0) {

            this.payButton.setVisibility(payButtonVisibility);
            // The delete button shares the pay button's visibility.
            this.deleteButton.setVisibility(payButtonVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // An unknown source id does nothing, and a null activity swallows the click.
        switch (sourceId) {
            case 1: {
                BasketActivity basketActivity = mBasketActivity;
                if (basketActivity != null) {
                    basketActivity.actionZaplatit(view);
                }
                break;
            }
            case 2: {
                BasketActivity basketActivity = mBasketActivity;
                if (basketActivity != null) {
                    basketActivity.actionZrusitRezervaciu(view);
                }
                break;
            }
            case 3: {
                BasketActivity basketActivity = mBasketActivity;
                if (basketActivity != null) {
                    basketActivity.actionZmazatKosik(view);
                }
                break;
            }
        }
    }
}
