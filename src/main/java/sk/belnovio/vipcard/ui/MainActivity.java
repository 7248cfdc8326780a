/*
 * Shows the main bottom-navigation screen, with one fragment in R.id.main_container for each tab,
 * plus search results, help and push-message dialogs. The current tab id is kept in navigationId
 * and copied to Preferences under "last_navigation_id". That lets start() preselect a tab and lets
 * setupViewModels and onStart restore it. onCreate handles the launching intent, reads the saved
 * tab, fetches remote config and then inflates the bottom nav. onResume rebuilds the tab's
 * fragment whenever the back stack is empty. Tab switches, login and logoff clear the whole back
 * stack first, so the tab fragment is the only root.
 */
package sk.belnovio.vipcard.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.base.FcmActivity;
import app.base.MainActivityCallbacks;
import app.binding.BottomNavBinding;
import app.category.LoginFragment;
import app.category.PurchaseHistoryFragment;
import app.log.Logger;
import app.shop.CustomerWithConsent;
import app.shop.Merchant;
import app.shop.Offer;
import app.shop.Order;
import app.storage.Preferences;
import app.supplier.ProductListFragment;
import app.viewmodel.RemoteConfigViewModel;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.ucet.BasketActivity;
import ui.info.HelpFragment;

import java.util.List;

public class MainActivity extends FcmActivity implements MainActivityCallbacks {

    /**
     * Reference na aktualnu navigaciu.
     */
    public int navigationId;

    /**
     * Stays null until setupNavigation runs, which is the last step of onCreate.
     * selectNavigationItem checks for that.
     */
    public BottomNavBinding binding;

    /**
     * Zobrazenie hlavnej aktivity.
     */
    public static void start(Context ctx, int navigation, boolean clear) {
        // The requested tab goes to Preferences, not into the intent, so it also applies when an
        // existing instance is reused. With clear, CLEAR_TOP plus SINGLE_TOP brings an existing
        // instance to the front and hands the intent to onNewIntent instead of creating a new one.
        Intent intent = new Intent(ctx, MainActivity.class);
        if (clear) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
        }
        Preferences.put("last_navigation_id", navigation);
        ctx.startActivity(intent);
    }

    /**
     * Vyhladanie produktov podla dotazu.
     */
    public final void performSearch(String query) {
        // Only two tabs support search. The produkt tab gets newPartnerSearch(query) and the
        // darceky tab gets newSearch(query). On any other tab the query is logged but nothing is
        // shown.
        Fragment fragment = null;

        Logger.debug("Hľadanie produktov podľa dotazu %s", query);
        if (navigationId == R.id.navigation_produkt) {
            fragment = ProductListFragment.newPartnerSearch(query);
        } else if (navigationId == R.id.navigation_darceky) {
            fragment = ProductListFragment.newSearch(query);
        }

        if (fragment != null) {
            getSupportFragmentManager()
               .beginTransaction()
               .replace(R.id.main_container, fragment)
               .addToBackStack(null)
               .commit();
            // Runs the queued replace right away, so the result fragment is attached before this
            // method returns.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public final void handleIntent(Intent intent) {
        // ACTION_SEARCH intents are stored as recent suggestions and then searched. Every other
        // intent is passed to onFcmMessage, which shows a dialog only if it carries a push
        // message.
        String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            // SearchRecentSuggestions needs the authority and mode value to match those the
            // suggestions provider is set up with. Otherwise saved queries do not show up as
            // suggestions.
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "sk.belnovio.vipcard.provider.ProductSuggestionsProvider", 1);
            suggestions.saveRecentQuery(query, null);

            performSearch(query);
        } else {
            onFcmMessage(intent);
        }
    }

    /**
     * Pokial je uzivatel prihlaseny, zobrazi sa v menu SETTINGS.
     */
    public void updateMenuVisibility() {
        // Exactly one of settings and login is visible, depending on whether auth has a current
        // user.
        binding.bottomNav.getMenu().findItem(R.id.navigation_settings).setVisible(auth.getCurrentUser() != null);
        binding.bottomNav.getMenu().findItem(R.id.navigation_login).setVisible(auth.getCurrentUser() == null);
    }

    public void setupNavigation() {
        // DataBindingUtil both inflates bottom_nav as the content view and returns its binding.
        // Menu visibility is set before the selection listener is attached.
        binding = DataBindingUtil.setContentView(this, R.layout.bottom_nav);
        updateMenuVisibility();
        binding.bottomNav.setOnNavigationItemSelectedListener(item -> handleNavigationItem(item));
    }

    /**
     * Reakcia na zmenu prihlasenia uzivatela.
     */
    @Override
    public void onLoginChanged(boolean on) {
        // After a login the menu is refreshed, all back stack entries are dropped and the produkt
        // tab becomes the root. A logoff goes through resetToHome instead.
        if (on) {
            updateMenuVisibility();
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            navigateTo(R.id.navigation_produkt, false);
        } else {
            resetToHome();
        }
    }

    public final void resetToHome() {
        // Hides the navigation and returns to the produkt tab with an empty back stack before
        // showing the logoff toast.
        setNavigationVisible(false);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        navigateTo(R.id.navigation_produkt, false);

        Toast.makeText(this, getString(R.string.message_account_logoff), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setupViewModels() {
        super.setupViewModels();
        // Falls back to the produkt tab when no tab has been saved yet.
        navigationId = Preferences.get("last_navigation_id", R.id.navigation_produkt).intValue();
    }

    @Override
    public void showItemDetail(View item, Merchant merchant) {}

    @Override
    public void onOfferSelected(Offer offer) {}

    @Override
    public void onCustomerSubmitted(CustomerWithConsent customer) {
        // When offline, only the info dialog is shown and the customer is not sent. When online,
        // the produkt tab is pushed onto the back stack before customerViewModel.update receives
        // the customer.
        if (VipcardApp.isNotConnected(this)) {
            VipcardApp.showInfoDialog(this);
        } else {
            navigateTo(R.id.navigation_produkt, true);
            customerViewModel.update(customer);
        }
    }

    private boolean handleNavigationItem(MenuItem item) {
        // Returning false rejects the selection, so the bottom nav keeps the previous item
        // checked. Reselecting the current tab returns true without rebuilding its fragment.
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (!state.isAtLeast(Lifecycle.State.CREATED)) {
            // ignore selection changes when not at CREATED state
            return false;
        }

        int id = item.getItemId();
        if (navigationId == id) {
            return true;
        }

        // Empties the back stack so the new tab's fragment is the only root.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        navigateTo(id, false);
        return true;
    }

    /**
     * Maps five menu ids to fragments. Any other id logs a warning and returns with navigationId
     * and the saved preference unchanged.
     */
    public void navigateTo(int id, boolean addToStack) {
        Fragment fragment;

        if (id == R.id.navigation_produkt) {
            fragment = ProductListFragment.newPartnerProducts();
        } else if (id == R.id.navigation_darceky) {
            fragment = ProductListFragment.newPartnerSearch(null);
        } else if (id == R.id.navigation_historia) {
            // Passes the activity's current intent, which onNewIntent replaces through setIntent.
            fragment = PurchaseHistoryFragment.newInstance(getIntent());
        } else if (id == R.id.navigation_settings) {
            fragment = HelpFragment.newInstance();
        } else {
            if (id != R.id.navigation_login) {
                Logger.warning("Neznamy prikaz!");
                return;
            }
            fragment = LoginFragment.newInstance();
        }

        // commit throws IllegalStateException once the activity state has been saved. In that case
        // the error is logged and the activity finishes. navigationId and the preference are
        // written only after a successful commit.
        try {
            FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, fragment);

            if (addToStack) {
                transaction.addToBackStack(null);
            }

            transaction.commit();
            navigationId = id;
            Preferences.put("last_navigation_id", id);
        } catch (IllegalStateException e) {
            Logger.exception(e);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as the one in navigateTo for
        // the history tab, see the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs before setupViewModels, so at this point navigationId has not yet been
        // read from Preferences.
        handleIntent(getIntent());
        setupViewModels();
        new ViewModelProvider(this).get(RemoteConfigViewModel.class).fetchConfig();
        // The binding is created last, after the saved tab and view models are ready.
        setupNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ok = super.onCreateOptionsMenu(menu);
        setMenuItemVisible(menu, false);
        return ok;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help pushes the settings fragment onto the back stack, so onResume does not rebuild the
        // tab over it while it is shown.
        if (item.getItemId() == R.id.action_help) {
            navigateTo(R.id.navigation_settings, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectNavigationItem(int navigationId, String message) {
        // The field is updated even when the binding is not ready. The menu item is checked only
        // if the binding exists and its menu contains this id. The message argument is not used.
        this.navigationId = navigationId;
        if (binding != null && binding.bottomNav.getMenu().findItem(navigationId) != null) {
            binding.bottomNav.getMenu().findItem(navigationId).setChecked(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the saved tab on every start. Example: start(ctx, navigation_historia, true) on
        // a stopped instance stores historia. onStart then checks historia, and onResume with an
        // empty back stack calls navigateTo(historia).
        selectNavigationItem(navigationId = Preferences.get("last_navigation_id", R.id.navigation_produkt).intValue(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the current tab's fragment on resume, without a back stack entry, unless a
        // screen put on the back stack (search results, help) is shown above the tab.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            navigateTo(navigationId, false);
        }
    }

    @Override
    public void onFcmMessage(Intent data) {
        Bundle bundle = data.getExtras();
        // Only extras containing the message key produce a dialog. The title falls back to the
        // brand_name string when the title extra is missing.
        if (bundle != null) {
            if (bundle.containsKey("sk.belnovio.vipcard.fcm_message")) {
                String title = bundle.getString("sk.belnovio.vipcard.fcm_title", getString(R.string.brand_name));
                String message = bundle.getString("sk.belnovio.vipcard.fcm_message");

                new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
            }
        }
    }

    @Override
    public List<String> getTopics() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are used as they stand. With RESULT_OK: 9999 pops the top entry and
        // rebuilds the current tab, 9998 reloads the first PurchaseHistoryFragment found, and 9995
        // opens BasketActivity for the Order in "rezervacia_data".
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK) {
                // popBackStackImmediate finishes the pop before navigateTo replaces the container.
                getSupportFragmentManager().popBackStackImmediate();
                navigateTo(navigationId, false);
            }
        } else if (requestCode == 9998) {
            if (resultCode == RESULT_OK) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof PurchaseHistoryFragment) {
                        ((PurchaseHistoryFragment)fragments.get(i)).loadPurchases();
                        break;
                    }
                }
            }
        } else if (requestCode == 9995 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("rezervacia_data")) {
                Order order = (Order)data.getSerializableExtra("rezervacia_data");
                if (order != null) {
                    BasketActivity.start(this, order.getId(), order.getIdNakupStav());
                }
            }
        }

        // zavola pre potreby fragmentov
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Runs for every request code, including those handled above. Each fragment returned by
        // getFragments receives the same arguments.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}
