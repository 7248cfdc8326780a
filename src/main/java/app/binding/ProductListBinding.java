/*
 * Concrete binding for a product list screen with no bound variables. mapBindings fills seven
 * slots, 1 to 6 by the IDs in idToIndex and 0 for the root coordinator. The array constructor
 * casts these slots into AbstractProductListBinding's parameters. executeBindings only clears the
 * bit that markDirty sets at construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ProductListBinding extends AbstractProductListBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags = -1;
    static {
        idToIndex = new SparseIntArray();

        idToIndex.put(2131362401, 1);
        idToIndex.put(2131362291, 2);
        idToIndex.put(2131362060, 3);
        idToIndex.put(2131361793, 4);
        idToIndex.put(2131361898, 5);
        idToIndex.put(2131362351, 6);
    }
    public ProductListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, idToIndex));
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
    public ProductListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order takes slots 4, 0, 5, 3, 2, 6 and then 1, so each cast must
        // match the view in its own slot or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // coordinator is the parent's field from slot 0, cleared before setRootTag links the root
        // view to this binding.
        this.coordinator.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
