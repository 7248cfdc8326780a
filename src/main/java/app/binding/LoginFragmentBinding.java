/*
 * Declares the view holder for the login screen: eleven view fields set once by the constructor,
 * plus a presenter slot. A subclass passes the views to the constructor by position and implements
 * setPresenter. This base class only stores what it is given and hands the binding component, root
 * view and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.category.LoginFragment;

/**
 * Base class for the login form. The presenter is its only variable and is set through
 * setPresenter.
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
    public final AppBarLayout appBar;

  @NonNull
    public final LoginButton facebookLoginButton;

  @NonNull
    public final TextInputEditText emailInput;

  @NonNull
    public final TextInputLayout emailLayout;

  @NonNull
    public final MaterialButton loginButton;

  @NonNull
    public final TextInputEditText passwordInput;

  @NonNull
    public final TextInputLayout passwordLayout;

  @NonNull
    public final MaterialButton registerButton;

  @NonNull
    public final ProgressBar progressBar;

  @NonNull
    public final TextView forgotPasswordText;

  @NonNull
    public final Toolbar toolbar;

  /**
   * Stays null until setPresenter runs. Until then, a tap in the shown subclass does nothing.
   */
  @Nullable
    public LoginFragment mPresenter;

  /**
   * Parameter order differs from field order, and subclasses pass views by position. Swapping
   * same-typed parameters, such as the two MaterialButtons or the two input fields, still compiles
   * but crosses the views.
   */
  public LoginFragmentBinding(Object _bindingComponent, View root, int localFieldCount, AppBarLayout appBar, Toolbar toolbar, LoginButton facebookLoginButton,
      MaterialButton loginButton, MaterialButton registerButton, ProgressBar progressBar, TextInputEditText emailInput, TextInputLayout emailLayout,
      TextInputEditText passwordInput, TextInputLayout passwordLayout, TextView forgotPasswordText) {
    super(_bindingComponent, root, localFieldCount);
    // Each field takes the parameter with the same name, so the mapping here is by name even
    // though the caller's is by position.
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.facebookLoginButton = facebookLoginButton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.progressBar = progressBar;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.forgotPasswordText = forgotPasswordText;
  }

  /**
   * The parameter is nullable, like the mPresenter field, so null is an accepted argument; what
   * the views then do is up to the subclass.
   */
  public abstract void setPresenter(@Nullable LoginFragment presenter);
}
