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

/**
 * Holds the registration form's views and four bound values. The setters are abstract, so a
 * concrete subclass decides how each value reaches the views.
 */
public abstract class RegistrationFormBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final com.google.android.material.button.MaterialButton loginButton;
    public final com.google.android.material.button.MaterialButton registerButton;
    public final com.google.android.material.button.MaterialButton saveButton;
    public final com.google.android.material.textfield.TextInputEditText emailField;
    public final com.google.android.material.textfield.TextInputEditText passwordField;
    public final android.widget.ProgressBar progressBar;
    public final RadioGroup genderGroup;
    public final RadioButton maleRadio;
    public final RadioButton femaleRadio;
    public final TextInputEditText nameField;
    public final Spinner countrySpinner;
    public final TextInputEditText streetField;
    public final TextInputEditText cityField;
    public final TextInputEditText zipField;
    public final TextInputEditText phoneField;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout emailLayout;
    public final TextInputEditText noteField;
    public final TextInputEditText companyField;
    public final CheckBox vopCheck;
    public final CheckBox promoCheck;
    public final CheckBox termsCheck;
    public final CheckBox privacyCheck;
    public final TextInputEditText extraField;
    /**
     * Backing values for the four abstract setters below. They are public, so code can also assign
     * them directly.
     */
    public CustomerWithConsent user;
    public String fullName;
    public String phone;
    public RegisterFragment category;
    /**
     * Twenty-six views arrive by position. Many share a type: ten TextInputEditText, four
     * CheckBox, three MaterialButton, two RadioButton and two TextInputLayout. Swapping two
     * arguments of the same type compiles without complaint and stores the wrong view under a
     * field name. The fully qualified and imported spellings name the same classes.
     */
    public RegistrationFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.Toolbar toolbar
        , com.google.android.material.button.MaterialButton loginButton
        , com.google.android.material.button.MaterialButton registerButton
        , com.google.android.material.button.MaterialButton saveButton
        , com.google.android.material.textfield.TextInputEditText emailField
        , com.google.android.material.textfield.TextInputEditText passwordField
        , android.widget.ProgressBar progressBar
        , RadioGroup genderGroup
        , RadioButton maleRadio
        , RadioButton femaleRadio
        , TextInputEditText nameField
        , Spinner countrySpinner
        , TextInputEditText streetField
        , TextInputEditText cityField
        , TextInputEditText zipField
        , TextInputEditText phoneField
        , TextInputLayout phoneLayout
        , TextInputLayout emailLayout
        , TextInputEditText noteField
        , TextInputEditText companyField
        , CheckBox marketingCheck
        , CheckBox promoCheck
        , CheckBox termsCheck
        , CheckBox privacyCheck
        , TextInputEditText extraField
        ) {
        // The superclass constructor runs before any view field below is assigned. Anything it
        // calls back into sees these final fields as null.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.saveButton = saveButton;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.progressBar = progressBar;
        this.genderGroup = genderGroup;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.nameField = nameField;
        this.countrySpinner = countrySpinner;
        this.streetField = streetField;
        this.cityField = cityField;
        this.zipField = zipField;
        this.phoneField = phoneField;
        this.phoneLayout = phoneLayout;
        this.emailLayout = emailLayout;
        this.noteField = noteField;
        this.companyField = companyField;
        this.vopCheck = marketingCheck;
        this.promoCheck = promoCheck;
        this.termsCheck = termsCheck;
        this.privacyCheck = privacyCheck;
        this.extraField = extraField;
    }
    /**
     * Each setter is abstract, so whether null is accepted and what gets refreshed is decided by
     * the subclass.
     */
    public abstract void setUser(CustomerWithConsent user);
    public abstract void setFullName(String fullName);
    public abstract void setPhone(String phone);
    public abstract void setCategory(RegisterFragment category);
}
