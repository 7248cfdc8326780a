/*
 * Abstract binding for a registration form with twenty-six views: an app bar with a toolbar, three
 * buttons, text fields and their layouts, a gender radio group, a country spinner, four checkboxes
 * and a progress bar. Beside the views it holds four bound variables, user, fullName, email and
 * fragment. Each variable is filled through an abstract setter that a subclass implements. The
 * constructor only stores the views it is given.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.category.RegisterFragment;
import app.shop.CustomerWithConsent;

public abstract class RegistrationFormBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * signOutButton, registerButton and saveButton share a type, so only their position in the
     * constructor keeps them apart.
     */
    public final com.google.android.material.button.MaterialButton signOutButton;
    public final com.google.android.material.button.MaterialButton registerButton;
    public final com.google.android.material.button.MaterialButton saveButton;
    public final com.google.android.material.textfield.TextInputEditText cardNumberField;
    public final com.google.android.material.textfield.TextInputEditText cardDonorField;
    public final android.widget.ProgressBar progressBar;
    public final RadioGroup genderGroup;
    public final RadioButton maleRadio;
    public final RadioButton femaleRadio;
    public final TextInputEditText emailField;
    public final Spinner countrySpinner;
    public final TextInputEditText nameField;
    public final TextInputEditText cityField;
    public final TextInputEditText passwordField;
    public final TextInputEditText passwordConfirmField;
    /**
     * passwordConfirmLayout comes before passwordLayout here and in the constructor, the reverse
     * of the order of the two password fields above.
     */
    public final TextInputLayout passwordConfirmLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText zipField;
    public final TextInputEditText birthYearField;
    /**
     * The four checkboxes share a type and are told apart only by field name and argument
     * position.
     */
    public final CheckBox vopCheck;
    public final CheckBox personalDataCheck;
    public final CheckBox emailConsentCheck;
    public final CheckBox marketingCheck;
    public final TextInputEditText streetField;
    /**
     * Assigning these fields directly bypasses the setters, so no rebind follows from that alone.
     */
    public CustomerWithConsent user;
    public String fullName;
    /**
     * email is a bound String, separate from the emailField view.
     */
    public String email;
    public RegisterFragment fragment;
    /**
     * The twenty-six views arrive by position, and many share a type: ten TextInputEditTexts, four
     * CheckBoxes, three MaterialButtons, two RadioButtons and two TextInputLayouts. Swapping two
     * of one type compiles but binds the wrong view.
     */
    public RegistrationFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.Toolbar toolbar
        , com.google.android.material.button.MaterialButton signOutButton
        , com.google.android.material.button.MaterialButton registerButton
        , com.google.android.material.button.MaterialButton saveButton
        , com.google.android.material.textfield.TextInputEditText cardNumberField
        , com.google.android.material.textfield.TextInputEditText cardDonorField
        , android.widget.ProgressBar progressBar
        , RadioGroup genderGroup
        , RadioButton maleRadio
        , RadioButton femaleRadio
        , TextInputEditText emailField
        , Spinner countrySpinner
        , TextInputEditText nameField
        , TextInputEditText cityField
        , TextInputEditText passwordField
        , TextInputEditText passwordConfirmField
        , TextInputLayout passwordConfirmLayout
        , TextInputLayout passwordLayout
        , TextInputEditText zipField
        , TextInputEditText birthYearField
        , CheckBox vopCheck
        , CheckBox personalDataCheck
        , CheckBox emailConsentCheck
        , CheckBox marketingCheck
        , TextInputEditText streetField
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.signOutButton = signOutButton;
        this.registerButton = registerButton;
        this.saveButton = saveButton;
        this.cardNumberField = cardNumberField;
        this.cardDonorField = cardDonorField;
        this.progressBar = progressBar;
        this.genderGroup = genderGroup;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.emailField = emailField;
        this.countrySpinner = countrySpinner;
        this.nameField = nameField;
        this.cityField = cityField;
        this.passwordField = passwordField;
        this.passwordConfirmField = passwordConfirmField;
        this.passwordConfirmLayout = passwordConfirmLayout;
        this.passwordLayout = passwordLayout;
        this.zipField = zipField;
        this.birthYearField = birthYearField;
        this.vopCheck = vopCheck;
        this.personalDataCheck = personalDataCheck;
        this.emailConsentCheck = emailConsentCheck;
        this.marketingCheck = marketingCheck;
        this.streetField = streetField;
    }
    /**
     * The four setters are abstract here; which views each variable reaches is decided by the
     * subclass that implements them.
     */
    public abstract void setUser(CustomerWithConsent user);
    public abstract void setFullName(String fullName);
    public abstract void setEmail(String email);
    public abstract void setFragment(RegisterFragment fragment);
}
