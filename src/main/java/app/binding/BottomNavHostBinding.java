/*
 * Concrete binding for the bottom-navigation layout, with no bound variables. The two-argument
 * constructor has mapBindings collect the view tree into a three-slot array using idToIndex. The
 * array constructor then casts slot 0 to the root, slot 1 to the frame and slot 2 to the
 * navigation bar. Because nothing is bound, executeBindings only clears the flag that markDirty
 * raises at construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class BottomNavHostBinding extends BottomNavBinding {
    public static final SparseIntArray idToIndex;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings
     * clears it.
     */
    public long dirtyFlags = -1;

    public final androidx.constraintlayout.widget.ConstraintLayout root; static {
        idToIndex = new SparseIntArray();

        idToIndex.put(2131362084, 1);
        idToIndex.put(2131361801, 2);
    }
    public BottomNavHostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, idToIndex));
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
    public BottomNavHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // The bare root here is the constructor's View parameter, not the root field assigned
        // above.
        setRootTag(root);
        markDirty();
    }
}
