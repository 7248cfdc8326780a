/*
 * Gives fragments the collaborators of their host. onCreateView takes the Firebase account, the
 * Facebook profile, the activity-scoped basket, customer and remote config view models, and the
 * host's callbacks when it implements them. It then calls initViews and initViewModels in that
 * order. Each onResume puts the fragment's title and showHomeUp back on the action bar, and
 * setupToolbar(Toolbar) first installs a fragment's own toolbar.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserInfo;

import app.viewmodel.BasketViewModel;
import app.viewmodel.CustomerViewModel;
import app.viewmodel.RemoteConfigViewModel;
import sk.belnovio.vipcard.VipcardApp;

/**
 * Base of the app's fragments. onCreateView hands the collaborators of the hosting activity over,
 * then calls initViews (which makes the subclass's binding) and initViewModels; the subclass
 * returns its binding's root.
 */
public class BaseFragment extends Fragment {
    public String title;
    public boolean showHomeUp;
    public String searchText;

    /** The Firebase account (also reached as authRepository) and the user's Facebook profile, if signed in with Facebook. */
    public FirebaseAuth auth;
    public FirebaseAuth authRepository;
    public UserInfo facebookProfile;
    /** The activity's basket and customer (also reached as session). */
    public BasketViewModel mainViewModel;
    public BasketViewModel session;
    /** Customer saving. */
    public CustomerViewModel customerViewModel;
    /** The remote settings (also reached as settingsViewModel). */
    public RemoteConfigViewModel remoteConfig;
    public RemoteConfigViewModel settingsViewModel;
    /** The hosting activity (also reached as screenController), when it takes the callbacks. */
    public MainActivityCallbacks mainListener;
    public MainActivityCallbacks screenController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping to the activity shares the same view model instances with the host activity and
        // its other fragments.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        auth = authRepository = FirebaseAuth.getInstance();
        facebookProfile = VipcardApp.getFacebookProvider();
        mainViewModel = session = provider.get(BasketViewModel.class);
        customerViewModel = provider.get(CustomerViewModel.class);
        remoteConfig = settingsViewModel = provider.get(RemoteConfigViewModel.class);
        // A host that does not implement the callbacks leaves both fields null.
        if (getActivity() instanceof MainActivityCallbacks) {
            mainListener = screenController = (MainActivityCallbacks) getActivity();
        }
        // initViews runs before initViewModels, so observers set up there can use the views made
        // in initViews.
        initViews(inflater, container);
        initViewModels();
        return null;
    }

    /** Inflates the subclass's binding; the base has no views of its own. */
    public void initViews(LayoutInflater inflater, ViewGroup container) {
    }

    /** Connects the subclass to its view models; the base ones are set by onCreateView. */
    public void initViewModels() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume because the action bar is the activity's and another screen may
        // have changed it in between.
        setupToolbar();
    }

    /** Makes the toolbar the activity's action bar with this screen's title and Up arrow. */
    public void setupToolbar(Toolbar toolbar) {
        // A null toolbar or a host that is not an AppCompatActivity leaves the action bar as it
        // was.
        if (toolbar != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            applyToolbar();
        }
    }

    /** Applies the title and the Up arrow to the current action bar again. */
    public void setupToolbar() {
        applyToolbar();
    }

    private void applyToolbar() {
        if (!(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeUp);
            // A null title keeps the bar's current title, while showHomeUp is always applied, so
            // false hides the arrow.
            if (title != null) {
                actionBar.setTitle(title);
            }
        }
    }
}
