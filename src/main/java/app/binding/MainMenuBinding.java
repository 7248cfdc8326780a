/*
 * Concrete binding for a toolbar layout with no bound variables. The two-argument constructor has
 * mapBindings fill a five-slot array, with slots 1 to 4 located by the view IDs in idToIndex and
 * slot 0 holding the root. The array constructor casts each slot into ToolbarLayoutBinding's
 * constructor. executeBindings only clears the flag that markDirty sets when the binding is built.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class MainMenuBinding extends ToolbarLayoutBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags = -1;
    static {
        idToIndex = new SparseIntArray();

        idToIndex.put(2131361898, 1);
        idToIndex.put(2131362087, 2);
        idToIndex.put(2131362036, 3);
        idToIndex.put(2131362147, 4);
    }
    public MainMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, idToIndex));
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
    public MainMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's parameter order, not slot order, so slot 3 precedes slot 2;
        // each cast must match the view actually stored in its slot or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            );
        this.rootCoordinator.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
