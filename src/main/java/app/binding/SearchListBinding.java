/*
 * Wraps the search list screen. mapBindings collects seven views, the constructor casts them into
 * the base fields and requests one pass through markDirty, and executeBindings has no views to
 * update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * No bound variables. The dirty flag only covers the initial pass, and executeBindings() just clears it.
 */
public class SearchListBinding extends AbstractSearchListBinding {
    /**
     * Slots 1 to 6 are found by view id. The coordinator, slot 0, is the root, and its tag is
     * cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362401, 1);
        sViewsWithIds.put(2131362094, 2);
        sViewsWithIds.put(2131362057, 3);
        sViewsWithIds.put(2131361793, 4);
        sViewsWithIds.put(2131361898, 5);
        sViewsWithIds.put(2131362349, 6);
    }

    public SearchListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 coordinator, 1 swipe refresh, 2 list, 3 empty text, 4 app bar, 5 toolbar, 6
        // search field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * The casts follow the base constructor's order, so the app bar comes from slot 4 and the
     * search field from slot 6.
     */
    public SearchListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[4], (CoordinatorLayout) bindings[0], (Toolbar) bindings[5], (TextView) bindings[3], (RecyclerView) bindings[2], (EditText) bindings[6], (SwipeRefreshLayout) bindings[1]);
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
