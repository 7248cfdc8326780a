/*
 * Lets a user register a new customer account or edit the signed-in customer's profile from one
 * form. buildCustomer reads and validates every field. registerUser then either creates an
 * email-and-password account with FirebaseAuth or uses the Facebook profile's uid, and passes the
 * customer to customerViewModel.login; that result reaches onAuthResult, which finishes the
 * activity. submit handles the signed-in case: if the password confirmation is filled, it asks for
 * the current password, reauthenticates and updates the password before handing the customer to
 * mainListener.onCustomerSubmitted. The form is disabled while a request runs, and the failure and
 * cancel paths re-enable it.
 */
package app.category;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.base.BaseFragment;
import app.binding.RegistrationFormBinding;
import app.result.AsyncResult;
import app.shop.Customer;
import app.shop.CustomerWithConsent;
import app.storage.Preferences;
import app.log.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import com.google.android.gms.tasks.Task;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;

import com.facebook.login.LoginManager;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

import ui.info.HelpFragment;

public class RegisterFragment extends BaseFragment {

    public RegistrationFormBinding binding;

    /**
     * Vyhodnotí výsledok prihlasovacieho pokusu.
     */
    private void onAuthResult(AsyncResult<CustomerWithConsent> result) {
        // Results that arrive while the fragment is below STARTED are dropped, and the activity is
        // not finished then.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        // The activity finishes on both outcomes; only the result code tells the caller whether
        // registration succeeded.
        if (result.getError() == null) {
            mainViewModel.setCustomer(result.getValue());

            Toast.makeText(getActivity(), getString(R.string.registration_success), Toast.LENGTH_LONG).show();
            getActivity().setResult(Activity.RESULT_OK);

        } else {
            Toast.makeText(getActivity(), result.getError().getLocalizedMessage(), Toast.LENGTH_LONG).show();
            getActivity().setResult(Activity.RESULT_CANCELED);
        }

        getActivity().finish();
    }


    private void onExitConfirm(DialogInterface dialog, int which) {
        // Checks the view lifecycle, so a confirm tapped after the view is destroyed does nothing.
        if (getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mainListener.navigateBack(true);
        }
    }

    /**
     * Undoes what submit did before showing the password dialog. Consent stays disabled because
     * this path serves a signed-in customer, and onResume keeps consent off for such a customer
     * too.
     */
    private void onDialogCancel(DialogInterface dialog, int which) {
        binding.progressBar.setVisibility(View.GONE);
        setFormEnabled(true);
        setConsentEnabled(false);
    }

    /**
     * Final step of the password change. The customer is submitted only after the update succeeds;
     * on failure the profile changes are not sent and the form is unlocked for another try.
     */
    private void onPasswordUpdated(AppCompatActivity activity, CustomerWithConsent customer, Task result) {
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        if (result.isSuccessful()) {
            Toast.makeText(activity, "Heslo bolo aktualizovane.", Toast.LENGTH_LONG).show();
            mainListener.onCustomerSubmitted(customer);
        } else {
            Logger.logError(result.getException());
            String message = "Aktualizácia hesla sa nepodarila.";
            Toast.makeText(
                    activity, message + result.getException().getLocalizedMessage(),
                    Toast.LENGTH_SHORT).show();
        }
        // Runs on both outcomes, so the form is usable again whether or not the update worked.
        binding.progressBar.setVisibility(View.GONE);
        setFormEnabled(true);
        setConsentEnabled(false);
    }

    private void onPasswordReauthenticated(FirebaseUser user,  CustomerWithConsent customer, Task result) {
        // The same activity is passed on to onPasswordUpdated, which checks its lifecycle again
        // when the update completes.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        // The new password is read from passwordField, the same field buildCustomer checks as the
        // password.
        if (result.isSuccessful()) {
            // User re-authenticated.
            user.updatePassword(binding.passwordField.getText().toString())
                    .addOnCompleteListener(updateResult -> onPasswordUpdated(activity, customer, updateResult));
        } else {
            // A failed reauthentication ends the flow here, and updatePassword is never called.
            Logger.logException(result.getException());
            binding.progressBar.setVisibility(View.GONE);

            setFormEnabled(true);
            setConsentEnabled(false);


            String message = "Aktualizácia hesla sa nepodarila.";
            Toast.makeText(
                    activity, message + result.getException().getLocalizedMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Positive button of the password dialog. An empty entry aborts the change and unlocks the
     * form. Otherwise the credential is built from the stored customer's email and the typed
     * current password, and onPasswordReauthenticated handles the result asynchronously.
     */
    private void onReauthConfirm(EditText input, FirebaseUser user,
                                 CustomerWithConsent customer, DialogInterface dialog, int which) {

        final String password = input.getText().toString();
        if (TextUtils.isEmpty(password)) {
            binding.progressBar.setVisibility(View.GONE);
            setFormEnabled(true);
            setConsentEnabled(false);
            return;
        }

        // The email comes from the stored customer, not the form, since setFormEnabled keeps the
        // email field locked while a customer is signed in.
        user.reauthenticate(EmailAuthProvider.getCredential(mainViewModel.getCustomer().getEmail(), password))
                .addOnCompleteListener(result -> onPasswordReauthenticated(user, customer, result));

        dialog.dismiss();
    }


    /**
     * Completion of createUserWithEmailAndPassword. On success the new customer goes straight to
     * customerViewModel.login, and onAuthResult handles what follows.
     */
    private void onCreateUserResult(Customer customer, FragmentActivity activity,  Task result) {
        if (result.isSuccessful()) {
            Logger.logInfo("createUserWithEmail:success");
            customerViewModel.login(customer);
        } else {
            // If sign in fails, display a message to the user.
            String message = "Authentication failed.";

            Exception exception = result.getException();
            // Only the ERROR_EMAIL_ALREADY_IN_USE collision gets the dedicated localized text. Any
            // other failure shows "Authentication failed." followed directly by the exception's
            // message.
            if ( exception instanceof FirebaseAuthUserCollisionException && ((FirebaseAuthUserCollisionException) result.getException()).getErrorCode().equals("ERROR_EMAIL_ALREADY_IN_USE")) {
                message = getResources().getString(R.string.email_already_in_use);
            } else {
                message += exception.getLocalizedMessage();
            }

            Logger.logException(exception);

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            setFormEnabled(true);
        }

        // The progress bar hides on both outcomes, but the form is re-enabled only on failure,
        // because success continues into customerViewModel.login.
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setFormEnabled(true) also enables the consent boxes, so the next call must come after it
        // to lock them again for a signed-in customer.
        setFormEnabled(true);
        // Prihlásený user nemôže znova súhlasiť s podmienkami
        setConsentEnabled(mainViewModel.getCustomer() == null);

    }

    @Override
    public void initViewModels() {
        super.initViewModels();

        // Removing first keeps a single onAuthResult observer if initViewModels runs more than
        // once.
        customerViewModel.getResult().removeObservers(this);
        customerViewModel.getResult().observe(this, this::onAuthResult);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the title follows the current FirebaseAuth user.
        updateTitle();
        mainListener.showToolbarMenu(R.menu.menu_register_helper, null);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.registration_form, container, /*attachToParent*/false);
        // Hands this fragment and the signed-in customer, which may be null, to the layout's
        // bindings.
        binding.setFragment(this);
        binding.setUser(mainViewModel.getCustomer());

        // Prefills name and email from the profile; setFormEnabled later locks both fields to the
        // same values.
        if (this.facebookProfile != null) {
            binding.setFullName(this.facebookProfile.getDisplayName());
            binding.setEmail(this.facebookProfile.getEmail());
        }

        if (mainViewModel.getCustomer() != null) {

            // The loop leaves position at the index of the matching code, or at the array length
            // when no code matches. With five codes and no match, position is 5; since 5 + 1 <= 5
            // fails, entry 0 is chosen. A match at index 2 gives 2 + 1 <= 5, so entry 2 is chosen.
            // This relies on the spinner listing countries in the same order as
            // R.array.krajinyKod.
            String[] krajiny = getResources().getStringArray(R.array.krajinyKod);
            int position = 0;
            for (String krajina : krajiny) {
                if (krajina.equals(mainViewModel.getCustomer().getKrajinaKod())) {
                    break;
                }
                ++position;
            }

            // Neznámy kód krajiny vyberie prvú položku.
            binding.countrySpinner.setSelection(
                    position + 1 <= binding.countrySpinner.getCount() ? position : 0);

            // Only the exact value "Z" checks the woman button; every other value checks man.
            if (mainViewModel.getCustomer().getPohlavie().compareTo("Z") == 0) {
                binding.genderGroup.check(R.id.woman);
            } else {
                binding.genderGroup.check(R.id.man);
            }


        }

        // Hidden at start and shown only while a request runs.
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Reads and validates the whole form. Every check runs, so all failing fields are marked at
     * once, and the method returns null if any fails. Returns a CustomerWithConsent when a
     * customer is signed in, otherwise a plain Customer.
     */
    public final Customer buildCustomer(boolean validatePassword) {
        CharSequence meno = binding.nameField.getText().toString();

        CharSequence email = binding.emailField.getText().toString();

        CharSequence password = binding.passwordField.getText().toString();
        CharSequence passwordConfirm = binding.passwordConfirmField.getText().toString();

        CharSequence street = binding.streetField.getText().toString();
        CharSequence city = binding.cityField.getText().toString();
        CharSequence zip = binding.zipField.getText().toString();

        // The selected spinner position indexes R.array.krajinyKod directly, so the spinner
        // entries and that array must stay aligned.
        CharSequence countryKod = getResources().getStringArray(R.array.krajinyKod)
                [binding.countrySpinner.getSelectedItemPosition()];

        String cisloKarty = binding.cardNumberField.getText().toString();

        String darcaKarty = binding.cardDonorField.getText().toString();

        // Keeps 0 only when the year check fails, and in that case the method returns null anyway.
        int rokNarodenia = 0;

        // Falls back to "Z" whenever maleRadio is not checked.
        String pohlavie = binding.maleRadio.isChecked() ? "M" : "Z";

        boolean vopAccept = binding.vopCheck.isChecked();
        boolean osobneUdajeAccept = binding.personalDataCheck.isChecked();
        boolean emailsAccept = binding.emailConsentCheck.isChecked();
        boolean marketingUdajeAccept = binding.marketingCheck.isChecked();

        boolean valid = true;

        // Password rules apply only when the caller asks. registerUser skips them for Facebook
        // sign-ups, and submit applies them only when the confirmation is filled.
        if (validatePassword) {
            // Password must have at least 8 characters.
            binding.passwordLayout.setError(null);
            if (password.length() < 8) {
                binding.passwordLayout.setError(String.format(getString(R.string.invalid_password), 8));
                valid = false;
            }

            binding.passwordConfirmLayout.setError(null);
            // A mismatch overwrites any length error on passwordLayout. For example, "abc" and
            // "abd" show the mismatch text on both layouts, not the length message.
            if (password.toString().compareTo(passwordConfirm.toString()) != 0 ) {
                binding.passwordLayout.setError(getString(R.string.nomatching_passwords));
                binding.passwordConfirmLayout.setError(getString(R.string.nomatching_passwords));
                valid = false;
            }
        }

        binding.emailField.setError(null);
        // Rejects an empty value and any value that does not match Patterns.EMAIL_ADDRESS.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches() ) {
            binding.emailField.setError(getString(R.string.invalid_email_address));
            valid = false;
        }

        binding.birthYearField.setError(null);
        if (TextUtils.isEmpty(binding.birthYearField.getText())) {
            binding.birthYearField.setError(getString(R.string.error_year_missing));
            valid = false;
        } else {
            try {
                rokNarodenia = Integer.parseInt(binding.birthYearField.getText().toString());
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // Accepted years run from 1900 to the current year minus 18. With current year Y,
                // Y − 17 gets the underage error and Y − 18 passes.
                if (rokNarodenia < 1900) {
                    binding.birthYearField.setError(getString(R.string.error_invalid_year));
                    valid = false;
                } else if (rokNarodenia > (currentYear - 18)) {
                    binding.birthYearField.setError(getString(R.string.error_underage, 18));
                    valid = false;
                }
            } catch (NumberFormatException ex) {
                // Text that is not a whole number, such as "19x5", gets the same message as an
                // empty field.
                Logger.logException(ex);
                binding.birthYearField.setError(getString(R.string.error_year_missing));
                valid = false;
            }
        }

        // Street, city and zip only need to be non-empty.
        if (TextUtils.isEmpty(street)) {
            binding.streetField.setError(getString(R.string.error_field_required));
            valid = false;
        }

        if (TextUtils.isEmpty(city)) {
            binding.cityField.setError(getString(R.string.error_field_required));
            valid = false;
        }

        if (TextUtils.isEmpty(zip)) {
            binding.zipField.setError(getString(R.string.error_field_required));
            valid = false;
        }


        // All four consents are required; any unchecked box fails validation.
        binding.vopCheck.setError(null);
        if (! vopAccept) {
            binding.vopCheck.setError(getString(R.string.error_approval_required));
            valid = false;
        }

        binding.personalDataCheck.setError(null);
        if (! osobneUdajeAccept) {
            binding.personalDataCheck.setError(getString(R.string.error_approval_required));
            valid = false;
        }

        binding.emailConsentCheck.setError(null);
        if (! emailsAccept) {
            binding.emailConsentCheck.setError(getString(R.string.error_approval_required));
            valid = false;
        }

        binding.marketingCheck.setError(null);
        if (! marketingUdajeAccept) {
            binding.marketingCheck.setError(getString(R.string.error_approval_required));
            valid = false;
        }

        if (!valid) {
            return null;
        }

        // Return customer object.
        if (mainViewModel.getCustomer() != null) {
            CustomerWithConsent customer = new CustomerWithConsent(email.toString(), "");

            customer.setMeno(meno.toString());
            customer.setUlica(street.toString());
            customer.setMesto(city.toString());
            customer.setPsc(zip.toString());
            customer.setKrajinaKod(countryKod.toString());
            customer.setCisloKarty(cisloKarty);
            customer.setDarcaKarty(darcaKarty);
            customer.setRokNarodenia(rokNarodenia);
            customer.setPohlavie(pohlavie);

            // The signed-in customer's id goes to both the customer and its consent record, so
            // both refer to the existing customer.
            customer.setId(mainViewModel.getCustomer().getId());
            customer.getZakaznikSuhlasRecord().setIdZakaznik(mainViewModel.getCustomer().getId());

            // Sends whatever token was last stored in Preferences under this fixed key.
            customer.setFcmRegid(Preferences.get("sk.belnovio.vipcard.current_fcm_token"));

            customer.getZakaznikSuhlasRecord().setVop(vopAccept);
            customer.getZakaznikSuhlasRecord().setOsobneUdaje(osobneUdajeAccept);
            customer.getZakaznikSuhlasRecord().setEmail(emailsAccept);
            customer.getZakaznikSuhlasRecord().setMarketing(marketingUdajeAccept);

            if (this.facebookProfile != null) {
                customer.setUserId(this.facebookProfile.getUid());
            }

            return customer;
        }

        // Without a signed-in customer a plain Customer is returned; it carries no consent record,
        // but the consent checks above still had to pass.
        Customer customer = new Customer(email.toString());

        customer.setMeno(meno.toString());
        customer.setUlica(street.toString());
        customer.setMesto(city.toString());
        customer.setPsc(zip.toString());
        customer.setKrajinaKod(countryKod.toString());
        customer.setCisloKarty(cisloKarty);
        customer.setDarcaKarty(darcaKarty);
        customer.setRokNarodenia(rokNarodenia);
        customer.setPohlavie(pohlavie);
        customer.setFcmRegid(Preferences.get("sk.belnovio.vipcard.current_fcm_token"));
        if (this.facebookProfile != null) {
            customer.setUserId(this.facebookProfile.getUid());
        }

        return customer;
    }

    /**
     * The title suffix depends only on whether FirebaseAuth has a current user, not on
     * mainViewModel's customer.
     */
    public final void updateTitle() {
        // Check if user is signed in (non-null) and update the title accordingly.

        if (auth.getCurrentUser() != null) {
            title = getString(R.string.title_profile) + " " + getResources().getString(R.string.registration_title);
        } else {
            title = getString(R.string.title_profile) + " " + getResources().getString(R.string.activation_title);
        }

        super.setupToolbar(binding.toolbar);
    }

    public void signOut() {
        // Any fblogin value other than the exact string "false", including the default, triggers
        // the extra LoginManager call.
        if (!settingsViewModel.getString("fblogin", "false").equals("false")) {
            Logger.logWarning("FB login nieje povoleny v remote configu");
            LoginManager.getInstance().logOut();
        }

        // Clears the FirebaseAuth session and the stored customer before finishing, so the caller
        // gets RESULT_CANCELED with no signed-in customer.
        FirebaseAuth.getInstance().signOut();
        mainViewModel.setCustomer(null);

        FirebaseAuth.getInstance().signOut();

        Activity activity = getActivity();
        // finish is skipped when the fragment has no activity or the activity is already
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    /**
     * Replaces the main container with a progress overlay and puts it on the back stack, so Back
     * returns to the form.
     */
    public void showProgress() {
        HelpFragment overlayFragment =
                HelpFragment.newInstanceWithType(R.layout.overlay_registration_progress);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha, R.anim.alpha)
                .replace(R.id.container_main, overlayFragment)
                .addToBackStack(null)
                .commit();
        // Runs the transaction now rather than later, so the overlay is in place when this method
        // returns.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Only a signed-in customer is asked to confirm leaving; otherwise the activity finishes at
     * once.
     */
    public void showExitDialog() {
        // show confirmation dialog
        if (mainViewModel.getCustomer() != null) {
            new AlertDialog.Builder(getActivity(), R.style.App_Alert_Theme)
                    .setTitle(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.ok_sure),
                            (dialog, whichButton) -> onExitConfirm(dialog, whichButton) )
                    .setNegativeButton(getString(R.string.no_wait), null).show();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Submit path for a signed-in customer. The cast below needs buildCustomer to return a
     * CustomerWithConsent, which it does only when mainViewModel holds a customer.
     */
    public void submit() {

        // Vyplnené potvrdenie hesla znamená zmenu hesla vo Firebase.
        boolean needsResyncWithFirebase = !TextUtils.isEmpty(binding.passwordConfirmField.getText().toString());

        // Password rules are checked only when a password change is requested.
        CustomerWithConsent customer = (CustomerWithConsent) buildCustomer(needsResyncWithFirebase);
        if (customer == null) {
            setFormEnabled(true);
            return;
        }

        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            // Requires a FirebaseAuth user; without one, submit throws instead of continuing.
            throw new IllegalStateException("Chyba fcm user ");
        }

        // The offline check comes before the form is disabled, so nothing needs re-enabling on
        // this return.
        if (VipcardApp.isNotConnected(getActivity())) {
            VipcardApp.showInfoDialog(getActivity());
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        setFormEnabled(false);

        if (needsResyncWithFirebase) {
            // ask for password

            // Set up the input
            final EditText input = new EditText(getActivity());
            // Masks the typed current password.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            new AlertDialog.Builder(getActivity(), R.style.App_Alert_Theme)
                    .setTitle(R.string.alert_password_title)
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> onDialogCancel(dialog, which))
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> onReauthConfirm(input, user, customer, dialog, which))
            .show();

            input.requestFocus();
        } else {
            // With no password change, the customer goes to the listener at once, with no
            // reauthentication.
            mainListener.onCustomerSubmitted(customer);
        }
    }


    /**
     * Without facebookProfile, this validates the password and creates a Firebase account before logging
     * in. With facebookProfile, the password is not checked and login uses the profile's user id directly.
     */
    public void registerUser() {
        // The form is disabled up front, so each early return below re-enables it.
        setFormEnabled(false);

        FragmentActivity activity = getActivity();
        // Nothing runs when the fragment has no activity or the activity is finishing.
        if (activity != null && !activity.isFinishing()) {


            if (VipcardApp.isNotConnected(getActivity())) {
                VipcardApp.showInfoDialog(getActivity());
                setFormEnabled(true);
                return;
            }

            // Vytvor zákazník-a z údajov formulára.
            Customer customer = buildCustomer(facebookProfile == null);
            if (customer == null) {
                setFormEnabled(true);
                return;
            }

            // Shown only after validation has passed.
            binding.progressBar.setVisibility(View.VISIBLE);


            // Email sign-up takes the password from passwordField, the same value buildCustomer
            // just validated. The completion listener is tied to the activity, so the Tasks API
            // drops it if the activity stops first.
            if (facebookProfile == null) {

                auth.createUserWithEmailAndPassword(customer.getEmail(), binding.passwordField.getText().toString())
                        .addOnCompleteListener(activity, result -> onCreateUserResult(customer, activity, result));
            } else {
                // Facebook sign-up skips account creation and logs in with the profile's uid.
                customer.userId = facebookProfile.getUid();
                customerViewModel.login(customer);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9999 only unlocks the form and returns without calling the base
        // onActivityResult; every other code goes to the base.
        if (requestCode == 9999 ) {
            setFormEnabled(true);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With facebookProfile, the name and email fields are locked to the profile's values and both password
     * layouts are hidden, whatever enabled says. Without it, email is editable only when no
     * customer is signed in.
     */
    public final void setFormEnabled(boolean enabled) {
        if (this.facebookProfile == null) {
            binding.emailField.setEnabled(enabled && mainViewModel.getCustomer() == null);
            binding.nameField.setEnabled(enabled);
            binding.passwordField.setEnabled(enabled);
            binding.passwordConfirmField.setEnabled(enabled);

        } else {
            binding.nameField.setEnabled(false);
            binding.nameField.setText(this.facebookProfile.getDisplayName());

            binding.emailField.setEnabled(false);
            binding.emailField.setText(this.facebookProfile.getEmail());
            binding.passwordLayout.setVisibility(View.GONE);
            binding.passwordConfirmLayout.setVisibility(View.GONE);

        }

        // Buttons and address fields follow enabled in both branches.
        binding.saveButton.setEnabled(enabled);
        binding.registerButton.setEnabled(enabled);

        binding.streetField.setEnabled(enabled);

        binding.cityField.setEnabled(enabled);
        binding.zipField.setEnabled(enabled);
        binding.countrySpinner.setEnabled(enabled);

        // Consent follows enabled too, so callers that must keep consent locked call
        // setConsentEnabled(false) afterwards, as onDialogCancel and onPasswordUpdated do.
        setConsentEnabled(enabled);
    }

    /**
     * Toggles the four consent checkboxes together; buildCustomer requires all four to be checked.
     */
    public final void setConsentEnabled(boolean enabled) {

        binding.vopCheck.setEnabled(enabled);
        binding.personalDataCheck.setEnabled(enabled);
        binding.emailConsentCheck.setEnabled(enabled);
        binding.marketingCheck.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // binding must be set by the base onCreateView, since its root is returned here.
        super.onCreateView(inflater, container, savedInstanceState);
        return binding.getRoot();
    }


    public static Fragment newInstance() {
        return new RegisterFragment();
    }

}
