/*
 * Runs a login screen with two routes: email and password through the auth repository, or a
 * Facebook access token turned into a Firebase credential. An email success loads the customer by
 * email into the session, and the observer on the session's customer state then reports the login
 * or shows a dialog. A Facebook success observes the customer result of a fragment-scoped
 * BasketViewModel; on failure it asks the backend by the Facebook email, and a null customer or an
 * HTTP 404 opens registration. Buttons are disabled while a request runs and re-enabled on failure
 * or cancel, and most async callbacks first check that the lifecycle is still at least STARTED.
 */
package app.category;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.BasketViewModel;

import app.binding.LoginFragmentBinding;

import com.facebook.FacebookException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

import app.base.BaseFragment;

import java.util.Arrays;
import java.util.Objects;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.UserInfo;

import com.facebook.FacebookSdk;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import app.log.Logger;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import retrofit2.adapter.rxjava2.HttpException;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.ucet.RegistraciaActivity;
import sk.belnovio.vipcard.ui.ucet.ResetPasswordActivity;

import app.resource.Resource;

import app.shop.Customer;
import app.shop.CustomerWithConsent;

public class LoginFragment extends BaseFragment {

    /**
     * Assigned in initViews and read by every method that touches views, including onCreateView
     * and setupToolbar.
     */
    public LoginFragmentBinding binding;
    /**
     * Created only in the enabled branch of setupFacebookLogin; onActivityResult passes Facebook
     * results through it.
     */
    public CallbackManager callbackManager;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setupToolbar();

        return binding.getRoot();
    }

    @Override
    public void initViewModels() {
        super.initViewModels();

        // Removing earlier observers for this owner first keeps a repeated initViewModels from
        // registering onUserStateChanged twice.
        session.getCustomerState().removeObservers(this);
        session.getCustomerState().observe(this, this::onUserStateChanged);
    }

    /**
     * Initialize views and connect them to field variables.
     * Initialize listeners for editor actions.
     */
    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; onCreateView returns its root.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, 2131558484, container, false);
        binding.setPresenter(this);

        // The Done action on the password field starts the same email login as the login button.
        binding.passwordInput.setOnEditorActionListener(this::onEditorSubmit);


        binding.progressBar.setVisibility(View.GONE);

        setupFacebookLogin(binding);

        binding.emailInput.requestFocus();
        setFormEnabled(true);
    }

    /**
     * Validates inputs and sets error messages.
     *
     * @return true if inputs are valid, false otherwise
     */
    public final boolean validateInputs() {
        // Both fields are read and checked independently, so both can show an error at once: an
        // empty email with password "x" marks only the email field and returns false.
        String email = binding.emailInput.getText().toString();
        String password = binding.passwordInput.getText().toString();
        boolean valid = true;

        if (TextUtils.isEmpty(email)) {
            binding.emailInput.setError(getString(2131886246));
            valid = false;
        }


        if (TextUtils.isEmpty(password)) {
            binding.passwordInput.setError(getString(2131886246));
            valid = false;
        }

        return valid;
    }

    public final void signInWithFacebookToken(com.facebook.AccessToken token) {
        Logger.d("handleFacebookAccessToken:%s", token);
        // The Facebook token string becomes a Firebase credential; the listener is tied to the
        // activity.
        AuthCredential credential = com.google.firebase.auth.FacebookAuthProvider.getCredential(token.getToken());
        authRepository.signInWithCredential(credential).addOnCompleteListener(getActivity(), this::onFirebaseSignInComplete);
    }


    public final void setupFacebookLogin(LoginFragmentBinding binding) {
        // Any value other than exactly "false", the default, enables Facebook login.
        String fbLoginEnabled = remoteConfig.getString("fblogin", "false");
        
        if (fbLoginEnabled.equals("false")) {
            Logger.d("FB login nieje povoleny v remote configu");
            binding.facebookLoginButton.setEnabled(false);
            binding.facebookLoginButton.setVisibility(View.GONE);
        } else {
            // Clicking disables the form until a callback or the activity result re-enables it.
            binding.facebookLoginButton.setOnClickListener(view -> onFacebookLoginClick(binding, view));

            // Initialize Facebook Login button
            callbackManager = CallbackManager.Factory.create();

            binding.facebookLoginButton.setPermissions(Arrays.asList("email", "public_profile"));

            binding.facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {
                    Logger.d("facebook:onCancel");
                    // Cancel and error both hide progress and re-enable the form, since no sign-in
                    // follows.
                    binding.progressBar.setVisibility(View.GONE);
                    setFormEnabled(true);
                }

                @Override
                public void onError(FacebookException error) {
                    Logger.e("facebook:onError %s", error.getLocalizedMessage());
                    binding.progressBar.setVisibility(View.GONE);
                    setFormEnabled(true);
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    Logger.d("facebook:onSuccess: %s", loginResult);
                    // The form stays disabled here; onFirebaseSignInComplete re-enables it only on
                    // failure.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    signInWithFacebookToken(loginResult.getAccessToken());
                }
            });
        }
    }

    public void setupToolbar() {
        // Title and up-navigation flags are set before the base toolbar setup; binding must
        // already be inflated.
        title = getString(2131886531);
        showHomeUp = true;
        super.setupToolbar(binding.toolbar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Pass the activity result to the Facebook SDK
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            // Facebook request codes disable the form, then the result is dispatched to the
            // registered FacebookCallback.
            setFormEnabled(false);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if(requestCode == 9999){
            // When request 9999 ends without RESULT_OK, the user is signed out of Facebook (only
            // if the flag enables it) and Firebase, and the session customer is cleared.
            if(resultCode != Activity.RESULT_OK) {
                if (!remoteConfig.getString("fblogin", "false").equals("false")) {
                    LoginManager.getInstance().logOut();
                }

                FirebaseAuth.getInstance().signOut();
                session.setCustomer(null);
                binding.progressBar.setVisibility(View.GONE);
            }
        }
        // A finished registration goes on as an email sign-in: the server's customer is loaded.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            session.loadCustomerByEmail(authRepository.getCurrentUser().getEmail());
        }
    }

    public void attemptEmailLogin(){
        androidx.fragment.app.FragmentActivity owner = getActivity();
        // Returns without action unless the activity is at least STARTED.
        if(!owner.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return;

        // Check our connection status

        if(VipcardApp.isNotConnected(getActivity())){
            // When offline only the info dialog appears and no sign-in is attempted.
            VipcardApp.showInfoDialog(getActivity());
        } else {
            if (validateInputs()) {
                // The form is disabled before the request; the completion listener is bound to the
                // owner activity.
                setFormEnabled(false);
                // Firebase sign in
                authRepository.signInWithEmailAndPassword(binding.emailInput.getText().toString(), binding.passwordInput.getText().toString())
                        .addOnCompleteListener(owner, task -> onEmailSignInComplete(owner, task));
                binding.progressBar.setVisibility(View.VISIBLE);
                setFormEnabled(false);
            }
        }
    }

    public void onRegisterClick(){
        // Buttons are disabled before registration opens; onActivityResult handles what comes
        // back.
        setFormEnabled(false);
        // open registarcny formular
        RegistraciaActivity.start(getActivity());
    }


    /**
     * Set the login buttons enabled or disabled.
     *
     * @param enabled whether the buttons accept clicks
     */
    public final void setFormEnabled(boolean enabled) {
        binding.facebookLoginButton.setEnabled(enabled);
        binding.registerButton.setEnabled(enabled);
        binding.loginButton.setEnabled(enabled);
    }


    private boolean onEditorSubmit(TextView v, int actionId, KeyEvent event) {
        // Any other action is ignored; returning false in every case lets the editor keep its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            attemptEmailLogin();
        }

        return false;
    }

    public void openResetPassword() {
        startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
    }

    private void onEmailSignInComplete(final androidx.fragment.app.FragmentActivity owner, com.google.android.gms.tasks.Task task) {
        if(!owner.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return;

        if (task.isSuccessful()) {
            // The email is read from the field at completion time, not from the value that was
            // submitted.
            session.loadCustomerByEmail(binding.emailInput.getText().toString());
            Logger.i("signInWithEmail:success");
        } else {
            Exception exception = task.getException();

            String message;

            if (exception instanceof FirebaseAuthInvalidUserException) {
                FirebaseAuthInvalidUserException e = (FirebaseAuthInvalidUserException) exception;

                // Only the listed error codes map to app strings; any other code shows the
                // exception's own localized message.
                message = "ERROR_USER_NOT_FOUND".equals(e.getErrorCode())
                        ? getResources().getString(2131886222)
                        : e.getLocalizedMessage();
            } else if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                FirebaseAuthInvalidCredentialsException invalidCredentialsException = (FirebaseAuthInvalidCredentialsException) exception;

                message = "ERROR_WRONG_PASSWORD".equals(invalidCredentialsException.getErrorCode())
                        ? getResources().getString(2131886223)
                        : invalidCredentialsException.getLocalizedMessage();
            } else {
                // The text is appended with no separator: a message "X" gives "Authentication
                // failed.X".
                message = "Authentication failed." + task.getException().getLocalizedMessage();
            }
            new androidx.appcompat.app.AlertDialog.Builder(getActivity(), 2131952243)
                    .setTitle(message)
                    .setPositiveButton("OK", null)
                    .create()
                    .show();

            Logger.reportException(task.getException());
            binding.progressBar.setVisibility(View.GONE);
            // Only the failure path re-enables the form; on success onUserStateChanged decides
            // what follows.
            setFormEnabled(true);
        }
    }

    private void onFirebaseSignInComplete(com.google.android.gms.tasks.Task taskResult) {
        if(!getActivity().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            //fragment not started
            return;
        }

        if (taskResult.isSuccessful()) {
            Logger.d("signInWithCredential:success");

            // ViewModelProvider(this) returns the same fragment-scoped instance each time, so
            // removing observers first leaves one observer bound to the latest task.
            BasketViewModel basketViewModel = new ViewModelProvider(this)
                    .get(BasketViewModel.class);
            // drop earlier observers so only the current state is delivered
            basketViewModel.getCustomerResult().removeObservers(this);
            basketViewModel.getCustomerResult().observe(this, result -> onAuthStateResult(taskResult, result));

            UserInfo user = VipcardApp.getFacebookProvider();
            // Without a Facebook provider no customer load is started here.
            if (user != null) {
                session.loadCustomerByUserId(user.getUid());
            }
        } else {
            Logger.w("signInWithCredential:failure %s", taskResult.getException().getLocalizedMessage());
            Toast.makeText(getActivity(), taskResult.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            // A failed credential sign-in also logs out of Facebook, so the next attempt starts
            // fresh.
            LoginManager.getInstance().logOut();
            binding.progressBar.setVisibility(View.GONE);
            setFormEnabled(true);
        }
    }

    private void onBackendSignIn(com.google.android.gms.tasks.Task task, CustomerWithConsent customer) throws Exception {
        // no customer record yet, open the registration
        if (customer == null) {
            RegistraciaActivity.start(getActivity());
        } else {
            Logger.logException(task.getException());
            // With a non-null customer the error is logged, a toast shown, the form re-enabled and
            // the login reported as not done.
            Toast.makeText(getActivity(), getString(2131886238), Toast.LENGTH_SHORT).show();
            setFormEnabled(true);
            screenController.onLoginChanged(false);
        }
    }

    private void onBackendError(Throwable error) throws Exception {
        Logger.logException(error);
        if (error instanceof HttpException) {
            retrofit2.HttpException httpException = ((HttpException) error);
            // Each level of the response is null-checked; only a 404 opens registration, and every
            // other error is only logged.
            if(httpException.response() != null && httpException.response().raw() != null && httpException.response().raw().code() == 404) {
                RegistraciaActivity.start(getActivity());
            }
        }
    }

    private void onAuthStateResult(com.google.android.gms.tasks.Task task, Resource result) {
        if(!getActivity().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return;

        // Every result that is not a Failure is treated as a Success; the cast would fail on
        // another Resource type.
        if (!(result instanceof Resource.Failure)) {
            CustomerWithConsent customer = ((Resource.Success<CustomerWithConsent>) result).getData();
            session.setCustomer(customer);

            // A successful customer is stored in the session before the settings item is selected.
            screenController.selectNavigationItem(R.id.navigation_settings, null);

            Logger.i( "signInWithFb:success");
        } else {

            UserInfo user = VipcardApp.getFacebookProvider();
            if(user == null){
                // With no Facebook provider the failure is dropped and the progress bar stays as
                // it was.
                return;
            }

            binding.progressBar.setVisibility(View.GONE);
            // The customer fetch runs on the io scheduler and its result or error is delivered on
            // the main thread.
            new io.reactivex.disposables.CompositeDisposable().add(session.getApi().fetchCustomer(user.getEmail())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customer ->
                            onBackendSignIn(task, customer),
                            error -> onBackendError(error)));
        }
    }

    private void onDialogOkClicked(DialogInterface dialog, int which) {
        // Only acts while the activity is at least STARTED, then reports the login as not done.
        if(!getActivity().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return;

        screenController.onLoginChanged(false);
    }

    private void onUserStateChanged(Resource result) {
        // Unlike the other callbacks this only requires CREATED, so it also runs while the
        // fragment is stopped.
        if(!getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return;

        // The form is reset only when the result is null and no customer is stored. Every other
        // combination ends in onLoginChanged or the dialog.
        if (result == null && session.getCustomer() == null ){
            binding.progressBar.setVisibility(View.GONE);
            setFormEnabled(true);
        } else {
            if (result instanceof Resource.Success) {
                Customer customer = ((Resource.Success<CustomerWithConsent>) result).getData();
                // Only a non-null customer whose isPovoleny is true counts as logged in; a null
                // result with a stored customer, a Failure or a refused customer all reach the
                // dialog.
                if(customer != null && customer.isPovoleny()) {
                    // The stored FCM id is replaced only when the view model's id is non-empty and
                    // differs: customer "a", current "b" updates to "b", while an empty current id
                    // changes nothing.
                    if(!TextUtils.isEmpty(customerViewModel.getFcmRegid()) && !Objects.equals(customer.getFcmRegid(), customerViewModel.getFcmRegid())) {
                        Customer current = session.getCustomer();
                        // The id is written to the session's customer, not to the result's
                        // customer, and then sent through updateCustomer.
                        current.fcmRegid = customerViewModel.getFcmRegid();
                        customerViewModel.updateCustomer(current);
                    }

                    screenController.onLoginChanged(true);
                    return;
                }
            }

            new androidx.appcompat.app.AlertDialog.Builder(getActivity(), 2131952242)
                    .setMessage(2131886231)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onDialogOkClicked(dialog, which))
                    .show();
        }
    }

    private void onFacebookLoginClick(LoginFragmentBinding binding, View view) {
        // Disables the Facebook button, then every form button, while the Facebook flow runs.
        binding.facebookLoginButton.setEnabled(false);
        setFormEnabled(false);
    }

}
