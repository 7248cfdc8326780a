/*
 * Concrete binding for a list screen with no bound variables. mapBindings fills four slots, 1 to 3
 * by view ID and 0 for the coordinator root, and the array constructor hands them to
 * ListScreenBinding. executeBindings only clears the bit that markDirty sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ProgressListBinding extends ListScreenBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags = -1;
    static {
        idToIndex = new SparseIntArray();

        // Slots 1 and 2 are both RecyclerViews: slot 1 becomes primaryList and slot 2 becomes
        // secondaryList.
        idToIndex.put(2131362096, 1);
        idToIndex.put(2131362097, 2);
        idToIndex.put(2131362060, 3);
    }
    public ProgressListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idToIndex));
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
    public ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // this.root is the coordinator field from slot 0; the bare root passed to setRootTag on
        // the next line is the constructor's View parameter.
        this.root.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
