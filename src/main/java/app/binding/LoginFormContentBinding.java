/*
 * Wires the login screen's three clickable views to a LoginFragment presenter. The login and
 * register buttons and the forgot-password text each get their own ClickDispatcher, and onClick
 * routes by source id to attemptEmailLogin, onRegisterClick or openResetPassword. Only listeners
 * are bound; no data values reach the views. Listeners are attached during the first
 * executeBindings after markDirtyAll. The presenter is read at click time, so it can be set or
 * replaced afterwards.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.category.LoginFragment;
import db.ClickDispatcher;

public class LoginFormContentBinding extends LoginFragmentBinding implements ClickDispatcher.ClickHandler {
  @Nullable
    public static final SparseIntArray sViewsWithIds;

  @NonNull
    public final FrameLayout rootLayout;

  @Nullable
    public final View.OnClickListener forgotPasswordCallback;

  @Nullable
    public final View.OnClickListener loginCallback;

  @Nullable
    public final View.OnClickListener registerCallback;

  /**
   * Bit 1 marks a new presenter and bit 2 a full rebind; markDirtyAll sets the value to exactly 2.
   */
  public long mDirtyFlags = -1L;

  static  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361793, 4);
    sViewsWithIds.put(2131361898, 5);
    sViewsWithIds.put(2131362298, 6);
    sViewsWithIds.put(2131362297, 7);
    sViewsWithIds.put(2131362300, 8);
    sViewsWithIds.put(2131362299, 9);
    sViewsWithIds.put(2131361934, 10);
    // Eight views found by id fill slots 4 to 11. Slots 0 to 3 hold the root, the forgot-password
    // text and the two buttons, which are the only views given listeners.
    sViewsWithIds.put(2131362149, 11);
  }

  public LoginFormContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 12 slots cover indices 0 to 11.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  public LoginFormContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout)bindings[4], (Toolbar)bindings[5], (LoginButton)bindings[10], (MaterialButton)bindings[2], (MaterialButton)bindings[3], (ProgressBar)bindings[11], (TextInputEditText)bindings[7], (TextInputLayout)bindings[6], (TextInputEditText)bindings[9], (TextInputLayout)bindings[8], (TextView)bindings[1]);
    this.loginButton.setTag(null);
    this.registerButton.setTag(null);
    // Only this subclass keeps the root FrameLayout; the parent class receives the other eleven
    // views.
    this.rootLayout = (FrameLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.forgotPasswordText.setTag(null);
    setRootTag(root);
    this.loginCallback = new ClickDispatcher(this, 2);
    this.registerCallback = new ClickDispatcher(this, 3);
    // Each dispatcher's id matches one case in onClick: 1 resets the password, 2 starts email
    // login and 3 opens registration.
    this.forgotPasswordCallback = new ClickDispatcher(this, 1);
    markDirtyAll();
  }

  @Override()
  public boolean hasPendingBindings() {
    synchronized(this) {
      return (this.mDirtyFlags != 0);
    }
  }

  public void markDirtyAll() {
    synchronized(this) {
      this.mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override()
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // bit 2: full rebind
    if ((dirtyFlags & 2) != 0) {
      this.loginButton.setOnClickListener(loginCallback);
      this.registerButton.setOnClickListener(registerCallback);
      this.forgotPasswordText.setOnClickListener(forgotPasswordCallback);
    }
  }

  @Override()
  public final void onClick(int sourceId, View view) {
    // If the id has no matching case, or if the presenter is null, the click does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        LoginFragment presenter = mPresenter;
        if (presenter != null) {
          presenter.openResetPassword();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        LoginFragment presenter = mPresenter;
        if (presenter != null) {
          presenter.attemptEmailLogin();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        LoginFragment presenter = mPresenter;
        if (presenter != null) {
          presenter.onRegisterClick();
        }
        break;
      }
    }
  }

  @Override()
  public void setPresenter(@Nullable LoginFragment presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
}
