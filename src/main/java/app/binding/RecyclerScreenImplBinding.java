/*
 * Concrete binding for the list screen declared by RecyclerScreenBinding. The constructor maps six
 * slots, with the CoordinatorLayout root in slot 0 and five views found by id in slots 1 to 5, and
 * passes them to the parent in its own parameter order. Only the root's tag is cleared. With no
 * variables, executeBindings merely zeroes the flag set by invalidateAll, after which
 * hasPendingBindings returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class RecyclerScreenImplBinding extends RecyclerScreenBinding {
  // Maps view ids to their index in the bindings array.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362401, 1);
    sViewsWithIds.put(2131362094, 2);
    sViewsWithIds.put(2131362057, 3);
    sViewsWithIds.put(2131361793, 4);
    sViewsWithIds.put(2131361898, 5);
  }
  public long mDirtyFlags = -1;

  public RecyclerScreenImplBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  public RecyclerScreenImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map to fields as 4 appBar, 0 coordinatorLayout, 5 toolbar, 3 emptyView, 2 recyclerView
    // and 1 refreshLayout. Each cast must stay in step with the slot numbers in sViewsWithIds.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[4]
        , (CoordinatorLayout) bindings[0]
        , (Toolbar) bindings[5]
        , (TextView) bindings[3]
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        );
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
