/*
 * Runs the account screens end to end: e-mail and Facebook sign-in on MainActivity's login tab,
 * registration and profile editing through RegisterFragment, the RegistraciaActivity cancel dialog
 * and logout, and the password reset screen. Every test starts from setUpAccounts, which signs
 * out, wipes Hawk and makes sure two accounts exist. State moves between FirebaseAuth, the
 * current_zakaznik record in Hawk, the shop server reached through VipcardApp.getVipApiService()
 * and the view model. The helpers open screens, fill forms, cut the network and read dialogs, and
 * they run the main looper before a test asserts.
 */
package app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.shop.CustomerWithConsent;
import app.storage.Preferences;

import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import sk.belnovio.vipcard.ui.DeliveryTest;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.MainActivity;
import sk.belnovio.vipcard.ui.ucet.RegistraciaActivity;
import sk.belnovio.vipcard.ui.ucet.ResetPasswordActivity;

/** Sign-in, registration, profile and sign-out, on the Firebase Auth stand-in and the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends DeliveryTest {
    public static final Application APP = RuntimeEnvironment.getApplication();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void setUpAccounts() {
        // The screens' network checks query ConnectivityManager, which requires this permission,
        // and offline() depends on those checks.
        shadowOf(APP).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE); // granted at install on a device
        auth.signOut();
        // Clearing Hawk removes any stored customer or remote-config value a previous test left
        // behind.
        Hawk.deleteAll();
        account("jana@mail.example");
        account("peter@mail.example");
    }

    /** Makes sure the Firebase account exists (password heslo123), signed out. */
    private static void account(String email) {
        // Creating an account signs it in, so the sign-out that follows leaves every test starting
        // signed out.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "heslo123");
        FirebaseAuth.getInstance().signOut();
    }

    /** Signs jana in and stores her customer record as the app does after a sign-in. */
    private static void signInJana() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("jana@mail.example", "heslo123");
        // The record is fetched from the shop server by address and waited for, so it is stored
        // before the method returns.
        Hawk.put("current_zakaznik", VipcardApp.getVipApiService().fetchCustomerByEmail("jana@mail.example").blockingFirst());
    }

    /** The main activity on the given tab, as its launcher opens it. */
    public static MainActivity open(int tab) {
        // The start tab is handed over through the last_navigation_id preference, which must be
        // set before the activity is built.
        Preferences.put("last_navigation_id", tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity activity, int container) {
        // The cast is unchecked, so a fragment of another type surfaces as a ClassCastException
        // where the result is assigned.
        return (T) activity.getSupportFragmentManager().findFragmentById(container);
    }

    public static void idle() {
        // Runs everything queued on the main looper, such as task callbacks and dialogs, so
        // assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void offline() {
        // With no active network the screens take their offline path. The second test puts a
        // connected Wi-Fi network back afterwards.
        shadowOf(APP.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static String dialogText(int viewId) {
        // Reads a text view, such as the title or the message, of the dialog that dialog()
        // returns.
        return ((TextView) dialog().findViewById(viewId)).getText().toString();
    }

    private static void press(int button) {
        // Idling after the click lets the button's handler and anything it posts finish.
        dialog().getButton(button).performClick();
        idle();
    }

    private static String error(TextView view) {
        // Returns null when the view has no error, so callers can assert that a field is clear.
        return view.getError() == null ? null : view.getError().toString();
    }

    private static LoginFragment login(MainActivity main, String email, String password) {
        // The login form is whatever fragment fills main_container, so MainActivity must be on its
        // login tab.
        LoginFragment login = shown(main, R.id.main_container);
        login.binding.emailInput.setText(email);
        login.binding.passwordInput.setText(password);
        login.binding.loginButton.performClick();
        idle();
        return login;
    }

    @Test
    public void emailSignInLoadsTheCustomerUpdatesItsPushTokenAndShowsTheSignedInMenu() {
        // The push token is in preferences before sign-in, so a successful sign-in can send it to
        // the customer's server record.
        Preferences.put("sk.belnovio.vipcard.current_fcm_token", "token-jana");
        MainActivity main = open(R.id.navigation_login);
        login(main, "jana@mail.example", "heslo123");

        // Sign-in finishes asynchronously, and the switch to the product tab marks that the
        // customer has loaded.
        waitFor(() -> main.navigationId == R.id.navigation_produkt);
        assertTrue(main.binding.bottomNav.getMenu().findItem(R.id.navigation_settings).isVisible());
        assertFalse(main.binding.bottomNav.getMenu().findItem(R.id.navigation_login).isVisible());
        assertEquals(1, main.mainViewModel.getCustomer().getId().intValue());
        assertEquals("jana@mail.example", ((CustomerWithConsent) Hawk.get("current_zakaznik")).getEmail());
        // The token reaches the server later than the navigation, so the test waits for it on a
        // fresh fetch each time.
        waitFor(() -> "token-jana".equals(VipcardApp.getVipApiService().fetchCustomerByEmail("jana@mail.example").blockingFirst().getFcmRegid()));
    }

    @Test
    public void emailSignInFailuresAreShownAndTheFormStaysUsable() {
        MainActivity main = open(R.id.navigation_login);
        LoginFragment form = login(main, "", "");
        // Empty inputs are caught on the form before any sign-in request, so no dialog appears.
        assertEquals(APP.getString(R.string.error_field_required), error(form.binding.emailInput));
        assertEquals(APP.getString(R.string.error_field_required), error(form.binding.passwordInput));
        assertNull(ShadowDialog.getLatestDialog());

        login(main, "nikto@mail.example", "heslo123");
        assertEquals(APP.getString(R.string.error_user_not_found), dialogText(androidx.appcompat.R.id.alertTitle));
        login(main, "jana@mail.example", "zleheslo");
        assertEquals(APP.getString(R.string.error_wrong_password), dialogText(androidx.appcompat.R.id.alertTitle));
        // After each failed attempt the login button is enabled again, so the same form is reused.
        assertTrue(form.binding.loginButton.isEnabled());
        offline();
        login(main, "jana@mail.example", "heslo123");
        assertEquals(APP.getString(R.string.attention), dialogText(androidx.appcompat.R.id.alertTitle));
        assertNull(auth.getCurrentUser());
        // The network comes back as connected Wi-Fi before the next attempt.
        shadowOf(APP.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // peter's account exists, but the shop has not allowed his card yet
        AlertDialog shownBefore = dialog();
        login(main, "peter@mail.example", "heslo123");
        // The refusal comes only after the account signs in and its customer is fetched. The test
        // therefore waits until a dialog other than the previous one appears.
        waitFor(() -> dialog() != shownBefore);
        assertEquals(APP.getString(R.string.error_customer_not_allowed), dialogText(android.R.id.message));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the refusal signs the account off, as the toast reports.
        assertEquals(APP.getString(R.string.message_account_logoff), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookSignInFollowsTheServersSettingsAndAFailureGivesTheFormBack() throws Exception {
        LoginFragment login = shown(open(R.id.navigation_login), R.id.main_container);
        assertEquals(View.GONE, login.binding.facebookLoginButton.getVisibility());
        // The remote config reaches Hawk in the background, and its first fblogin value is false,
        // matching the hidden button.
        waitFor(() -> "false".equals(Hawk.get("sk.belnovio.vipcard.remoteconfig.fblogin")));

        // Row 1 of remote_config is switched to true on the server. Reopening the product tab
        // fetches it again, and a fresh login tab then shows the button.
        call("PATCH", "/api/v2/_table/remote_config/1", "{\"value\": \"true\"}");
        open(R.id.navigation_produkt);
        waitFor(() -> "true".equals(Hawk.get("sk.belnovio.vipcard.remoteconfig.fblogin")));
        login = shown(open(R.id.navigation_login), R.id.main_container);
        assertEquals(View.VISIBLE, login.binding.facebookLoginButton.getVisibility());
        login.binding.facebookLoginButton.performClick(); // the stand-in never signs in: it reports an error
        // After the reported error the form is usable again and nobody is signed in.
        assertTrue(login.binding.loginButton.isEnabled());
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void linksOpenRegistrationAndPasswordResetAndACancelledRegistrationSignsOut() {
        MainActivity main = open(R.id.navigation_login);
        LoginFragment login = shown(main, R.id.main_container);
        login.binding.forgotPasswordText.performClick();
        // The reset link starts a plain activity, while registration is started for a result, read
        // with the matching getter.
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login.binding.registerButton.performClick();
        Intent registration = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RegistraciaActivity.class.getName(), registration.getComponent().getClassName());

        signInJana();
        // A signed-in customer is set up first, so the cancelled result has someone to sign out
        // and clear.
        main.mainViewModel.setCustomer(Hawk.get("current_zakaznik"));
        // RESULT_CANCELED from registration signs out, clears the view model's customer and gives
        // the login button back.
        shadowOf(main).receiveResult(registration, Activity.RESULT_CANCELED, null);
        assertNull(auth.getCurrentUser());
        assertNull(main.mainViewModel.getCustomer());
        assertTrue(login.binding.loginButton.isEnabled());
    }

    private static RegisterFragment fill(RegisterFragment form, String email, String password, String confirm, String year) {
        // Fills every field and ticks all four consents, so each test changes only the values
        // under test.
        form.binding.nameField.setText("Eva Malá");
        form.binding.emailField.setText(email);
        form.binding.passwordField.setText(password);
        form.binding.passwordConfirmField.setText(confirm);
        form.binding.streetField.setText("Hlavná 1");
        form.binding.cityField.setText("Košice");
        form.binding.zipField.setText("04001");
        form.binding.birthYearField.setText(year);
        form.binding.vopCheck.setChecked(true);
        form.binding.personalDataCheck.setChecked(true);
        form.binding.emailConsentCheck.setChecked(true);
        form.binding.marketingCheck.setChecked(true);
        return form;
    }

    private static RegistraciaActivity registration() {
        RegistraciaActivity activity = Robolectric.buildActivity(RegistraciaActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void registrationCreatesTheAccountAndTheCustomerWithItsConsentsAndSignsIn() {
        MainActivity main = open(R.id.navigation_login);
        ((LoginFragment) shown(main, R.id.main_container)).binding.registerButton.performClick();
        // Peeking leaves the intent queued for next, which builds the activity from it. The intent
        // is kept for the result fed back to MainActivity later.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        RegistraciaActivity activity = next(main, RegistraciaActivity.class).get();
        RegisterFragment form = fill(shown(activity, R.id.container_main), "eva@mail.example", "tajneheslo", "tajneheslo", "1990");
        form.binding.registerButton.performClick();

        // Registration runs several asynchronous steps and ends by finishing the activity, which
        // is what the test waits for.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(APP.getString(R.string.registration_success), ShadowToast.getTextOfLatestToast());
        assertEquals("eva@mail.example", auth.getCurrentUser().getEmail());
        // The server now holds a customer for the new address with the typed city, the typed name
        // and the terms consent.
        CustomerWithConsent saved = VipcardApp.getVipApiService().fetchCustomerByEmail("eva@mail.example").blockingFirst();
        assertEquals("Košice", saved.getMesto());
        assertEquals("Eva Malá", saved.getMeno());
        assertTrue(saved.getZakaznikSuhlasRecord().getVop());
        // Feeding RESULT_OK back makes MainActivity load the new customer and switch to the
        // product tab. The gender value must then match across the server, the view model and
        // Hawk.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> main.navigationId == R.id.navigation_produkt);
        assertTrue(main.binding.bottomNav.getMenu().findItem(R.id.navigation_settings).isVisible());
        assertEquals(saved.getPohlavie(), main.mainViewModel.getCustomer().getPohlavie());
        assertEquals(saved.getPohlavie(), ((CustomerWithConsent) Hawk.get("current_zakaznik")).getPohlavie());
    }

    @Test
    public void registrationRulesMarkEachFailingField() {
        RegistraciaActivity activity = registration();
        RegisterFragment form = shown(activity, R.id.container_main);
        // An empty submit marks every required field and every unticked consent at once.
        form.binding.registerButton.performClick();
        for (TextView field : new TextView[] {form.binding.streetField, form.binding.cityField, form.binding.zipField}) {
            assertEquals(APP.getString(R.string.error_field_required), error(field));
        }
        for (TextView consent : new TextView[] {form.binding.vopCheck, form.binding.personalDataCheck, form.binding.emailConsentCheck, form.binding.marketingCheck}) {
            assertEquals(APP.getString(R.string.error_approval_required), error(consent));
        }
        assertEquals(APP.getString(R.string.invalid_email_address), error(form.binding.emailField));
        assertEquals(APP.getString(R.string.error_year_missing), error(form.binding.birthYearField));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // This try breaks three rules at once: an address the form rejects, a 7-character password
        // under the minimum of 8, and the year 1899. The matching confirmation leaves its layout
        // without an error.
        fill(form, "eva@mail", "kratke1", "kratke1", "1899").binding.registerButton.performClick();
        assertEquals(String.format(APP.getString(R.string.invalid_password), 8), form.binding.passwordLayout.getError().toString());
        assertNull(form.binding.passwordConfirmLayout.getError());
        assertEquals(APP.getString(R.string.invalid_email_address), error(form.binding.emailField));
        assertEquals(APP.getString(R.string.error_invalid_year), error(form.binding.birthYearField));
        // A difference in letter case counts as a mismatch, and a birth year 17 years before the
        // current one is under the age of 18.
        fill(form, "eva@mail.example", "tajneheslo", "tajneHeslo", String.valueOf(year - 17)).binding.registerButton.performClick();
        assertEquals(APP.getString(R.string.nomatching_passwords), form.binding.passwordConfirmLayout.getError().toString());
        assertEquals(APP.getString(R.string.error_underage, 18), error(form.binding.birthYearField));
        assertNull(auth.getCurrentUser());

        // an address that already has an account: the errors of the earlier tries are gone
        fill(form, "jana@mail.example", "tajneheslo", "tajneheslo", String.valueOf(year - 18)).binding.registerButton.performClick();
        // Passing validation clears the password errors of earlier tries before the request
        // completes.
        assertNull(form.binding.passwordLayout.getError());
        assertNull(form.binding.passwordConfirmLayout.getError());
        // The taken address is reported by a toast once the request completes, and the form stays
        // open and usable.
        idle();
        assertEquals(APP.getString(R.string.email_already_in_use), ShadowToast.getTextOfLatestToast());
        assertTrue(form.binding.registerButton.isEnabled());
        assertFalse(activity.isFinishing());
        offline();
        form.binding.registerButton.performClick();
        // With the network gone, the same valid form shows the attention dialog instead.
        assertEquals(APP.getString(R.string.attention), dialogText(androidx.appcompat.R.id.alertTitle));
        assertTrue(form.binding.registerButton.isEnabled());
    }

    @Test
    public void signedInCustomerEditsDataAndPasswordFromTheHelpMenu() {
        signInJana();
        // The stored record is edited and written back before MainActivity is built, so the screen
        // starts from it.
        CustomerWithConsent jana = Hawk.get("current_zakaznik");
        jana.getZakaznikSuhlasRecord().setMarketing(true); // the form keeps a signed-in customer's consents locked; all four must be given
        Hawk.put("current_zakaznik", jana);
        MainActivity main = open(R.id.navigation_settings);
        ui.info.HelpFragment help = shown(main, R.id.main_container);
        // The fifth help button opens the profile form in the same container, prefilled from the
        // stored customer.
        help.listBinding.button5.performClick();
        idle();
        RegisterFragment form = shown(main, R.id.main_container);
        assertEquals("Jana", form.binding.nameField.getText().toString());
        assertEquals("Bratislava", form.binding.cityField.getText().toString());

        form.binding.cityField.setText("Trnava");
        form.binding.passwordField.setText("noveheslo1");
        form.binding.passwordConfirmField.setText("noveheslo1");
        // Saving with a new password first asks for the current one, in a dialog whose custom view
        // holds an EditText.
        form.binding.saveButton.performClick();
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("heslo123");
        // Confirming changes the password and saves the city. The customer stays allowed and the
        // app returns to the product tab.
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Heslo bolo aktualizovane.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Trnava".equals(main.mainViewModel.getCustomer().getMesto()));
        CustomerWithConsent saved = VipcardApp.getVipApiService().fetchCustomerByEmail("jana@mail.example").blockingFirst();
        assertEquals("Trnava", saved.getMesto());
        assertTrue(saved.isPovoleny() && main.mainViewModel.getCustomer().isPovoleny());
        assertEquals(R.id.navigation_produkt, main.navigationId);
        // The new password now signs in. It is then set back so the account again matches
        // setUpAccounts and signInJana.
        assertTrue(auth.signInWithEmailAndPassword("jana@mail.example", "noveheslo1").isSuccessful());
        auth.getCurrentUser().updatePassword("heslo123");
    }

    @Test
    public void signOutAndTheExitDialogCloseTheForm() {
        signInJana();
        RegistraciaActivity activity = registration();
        // Back asks for confirmation: the negative button keeps the form, and the positive one
        // finishes it.
        activity.onBackPressed();
        assertEquals(APP.getString(R.string.cancel), dialogText(androidx.appcompat.R.id.alertTitle));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        activity = registration();
        // The logout action signs out, removes the stored customer and finishes with
        // RESULT_CANCELED.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        assertNull(auth.getCurrentUser());
        assertFalse(Hawk.contains("current_zakaznik"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordResetNeedsAKnownAddress() {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // Follows ResetPasswordActivity.onSubmit through three cases. Empty input fails on the
        // form, an unknown address leaves the screen open with a field error, and a known one
        // shows a toast and finishes.
        activity.binding.submitButton.performClick();
        assertEquals(APP.getString(R.string.error_field_required), error(activity.binding.emailField));
        activity.binding.emailField.setText("nikto@mail.example");
        activity.binding.submitButton.performClick();
        // Idling lets the reset task's completion listener run.
        idle();
        assertTrue(error(activity.binding.emailField).contains("nikto@mail.example"));
        assertFalse(activity.isFinishing());

        activity.binding.emailField.setText("jana@mail.example");
        activity.binding.submitButton.performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("jana@mail.example"));
        assertTrue(activity.isFinishing());
    }
}
