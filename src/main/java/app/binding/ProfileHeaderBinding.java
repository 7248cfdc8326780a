/*
 * Binding for a header layout: a ConstraintLayout root holding a toolbar and four TextViews, all
 * passed to ToolbarTextBinding except the root. Five views are found by id into slots 1 to 5, the
 * root sits in slot 0, and the constructor clears the root's tag and schedules a first binding
 * pass. With no variables or expressions, setVariable always returns false and executeBindings
 * just resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ProfileHeaderBinding extends ToolbarTextBinding {
  // Maps view ids to their index in the bindings array.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361898, 1);
    sViewsWithIds.put(2131361826, 2);
    sViewsWithIds.put(2131361827, 3);
    sViewsWithIds.put(2131361825, 4);
    sViewsWithIds.put(2131362477, 5);
  }
  @NonNull
  public final ConstraintLayout rootLayout;
  public long mDirtyFlags = -1;

  public ProfileHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  public ProfileHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the parent constructor, not the slot order. Slot 4 becomes
    // titleView, 2 becomes subtitleView, 3 becomes versionView, 1 becomes toolbar and 5 becomes
    // labelView.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (Toolbar) bindings[1]
        , (TextView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
