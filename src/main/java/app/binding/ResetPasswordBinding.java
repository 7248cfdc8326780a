/*
 * Abstract binding for a reset-password screen: a CoordinatorLayout with an app bar and toolbar, a
 * LinearLayout, a TextInputEditText, and submit and cancel buttons. It keeps those view references
 * and a public ResetPasswordActivity field, and concrete subclasses implement setActivity.
 * ResetPasswordFormBinding's click handling calls onSubmit or onCancel on whatever activity is
 * stored there.
 */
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

public abstract class ResetPasswordBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  public final CoordinatorLayout coordinatorLayout;
  public final Toolbar toolbar;
  public final MaterialButton submitButton;
  public final MaterialButton cancelButton;
  public final TextInputEditText emailField;
  public final LinearLayout formLayout;
  /**
   * In ResetPasswordFormBinding, button taps do nothing while this is null.
   */
  public ResetPasswordActivity activity;
  public ResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinatorLayout, Toolbar toolbar, MaterialButton submitButton,
      MaterialButton cancelButton, TextInputEditText emailField, LinearLayout formLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.emailField = emailField;
    this.formLayout = formLayout;
  }
  public abstract void setActivity(@Nullable ResetPasswordActivity activity);
}
