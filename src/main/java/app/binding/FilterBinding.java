/*
 * Builds the filter screen's binding from an inflated root. mapBindings fills six slots, the
 * constructor casts them into the base fields and then calls markDirty, and executeBindings has no
 * views to update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;

/**
 * No bound variables. The dirty flag only covers the initial pass, and executeBindings() just clears it.
 */
public class FilterBinding extends AbstractFilterBinding {
    /**
     * Keys are view ids for slots 1 to 5. Slot 0, the coordinator, is the root, and its tag is
     * cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362151, 1);
        sViewsWithIds.put(2131361793, 2);
        sViewsWithIds.put(2131361803, 3);
        sViewsWithIds.put(2131361973, 4);
        sViewsWithIds.put(2131361898, 5);
    }

    public FilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the highest index the next constructor reads is 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public FilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are 0 coordinator, 1 fragment container, 2 app bar, 3 collapsing toolbar, 4 chip
        // group and 5 toolbar.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (CollapsingToolbarLayout) bindings[3], (CoordinatorLayout) bindings[0], (Toolbar) bindings[5], (ChipGroup) bindings[4], (FragmentContainerView) bindings[1]);
        this.coordinator.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        markDirty();
    }

    /**
     * Overwrites pending bits with 1, then requests a rebind that only clears them.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True until the first executeBindings resets the flag to 0.
     */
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
