/*
 * Concrete reset-password binding that wires the cancel and submit buttons to the stored
 * ResetPasswordActivity. The constructor maps seven slots, clears the tags of the root and both
 * buttons, and builds two ClickDispatcher listeners that call onClick with their source ids.
 * setActivity, also reached via setVariable id 10, only stores the activity and marks bit 0x1.
 * executeBindings attaches the listeners only under the invalidate bit 0x2, so a new activity
 * needs no reattachment: each click looks up the current activity when it happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import db.ClickDispatcher;
import sk.belnovio.vipcard.ui.ucet.ResetPasswordActivity;

public class ResetPasswordFormBinding extends ResetPasswordBinding implements ClickDispatcher.ClickHandler {
  // Maps view ids to their index in the bindings array.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362323, 3);
    sViewsWithIds.put(2131362055, 4);
    sViewsWithIds.put(2131361793, 5);
    sViewsWithIds.put(2131361898, 6);
  }
  public final View.OnClickListener submitClickListener;
  public final View.OnClickListener cancelClickListener;
  /**
   * Bit 0x1 means the activity changed and 0x2 means a full invalidate. The -1 start value is
   * replaced by 0x2 in the constructor.
   */
  public long mDirtyFlags = -1;

  public ResetPasswordFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  public ResetPasswordFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[5]
        , (CoordinatorLayout) bindings[0]
        , (Toolbar) bindings[6]
        , (MaterialButton) bindings[2]
        , (MaterialButton) bindings[1]
        , (TextInputEditText) bindings[4]
        , (LinearLayout) bindings[3]
        );
    this.coordinatorLayout.setTag(null);
    this.submitButton.setTag(null);
    this.cancelButton.setTag(null);
    setRootTag(root);
    // Source id 2 submits the form, source id 1 cancels it.
    submitClickListener = new ClickDispatcher(this, 2);
    cancelClickListener = new ClickDispatcher(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Any id other than 10 is rejected with false and leaves the activity unchanged.
    if (10 == variableId) {
      setActivity((ResetPasswordActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }


  @Override
  public void setActivity(@Nullable ResetPasswordActivity activity) {
    this.activity = activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Source ids other than 1 and 2 match no case and are ignored.
    switch(sourceId) {
      case 1: {
        ResetPasswordActivity activity = this.activity;
        if (activity != null) {
          activity.onCancel();
        }
        break;
      }
      case 2: {
        ResetPasswordActivity activity = this.activity;
        if (activity != null) {
          activity.onSubmit();
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // For example, after setActivity alone the flags are 0x1, and 0x1 & 0x2 is 0, so nothing is
    // reapplied and the listeners set on the first pass stay attached.
    if ((dirtyFlags & 0x2L) != 0) {
        this.cancelButton.setOnClickListener(cancelClickListener);
        this.submitButton.setOnClickListener(submitClickListener);
    }
  }
}
