package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import sk.belnovio.vipcard.ui.ucet.ResetPasswordActivity;

/**
 * Holds the password reset form's views and the activity that handles its two buttons.
 */
public abstract class ResetPasswordBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  public final CoordinatorLayout coordinatorLayout;
  public final Toolbar toolbar;
  public final MaterialButton submitButton;
  public final MaterialButton cancelButton;
  public final TextInputEditText emailField;
  public final LinearLayout formLayout;
  /**
   * Read by the form subclass at click time. While it is null, clicks do nothing.
   */
  public ResetPasswordActivity activity;
  public ResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout layout, CoordinatorLayout coordinator, Toolbar toolbar1, MaterialButton button,
      MaterialButton button2, TextInputEditText text, LinearLayout layout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = layout;
    this.coordinatorLayout = coordinator;
    this.toolbar = toolbar1;
    this.submitButton = button;
    this.cancelButton = button2;
    this.emailField = text;
    this.formLayout = layout2;
  }
  /**
   * Accepts null, per its annotation.
   */
  public abstract void setActivity(@Nullable ResetPasswordActivity activity);
}
