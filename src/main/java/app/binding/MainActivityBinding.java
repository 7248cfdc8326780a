/*
 * Binding for a layout with a root ConstraintLayout, a FrameLayout container and a bottom
 * navigation view, the last two found by id into slots 1 and 2 of a three-slot array. It binds no
 * data. The dirty flag is only a pending marker, set by markDirtyAll and cleared by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivityBinding extends MainNavBinding {
  @Nullable
    public static final SparseIntArray sViewsWithIds;

  @NonNull
    public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  static  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362084, 1);
    sViewsWithIds.put(2131361801, 2);
  }

  public MainActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (BottomNavigationView)bindings[2], (FrameLayout)bindings[1]);
    // Slot 0 is the root view; the parent class holds the other two.
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    markDirtyAll();
  }

  public void markDirtyAll() {
    synchronized(this) {
      // This value stays nonzero until executeBindings runs, so hasPendingBindings reports true
      // until then.
      this.mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override()
  public boolean hasPendingBindings() {
    synchronized(this) {
      return (this.mDirtyFlags != 0);
    }
  }

  @Override()
  public void executeBindings() {
    // nothing is bound in this layout, only the dirty state is cleared
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
