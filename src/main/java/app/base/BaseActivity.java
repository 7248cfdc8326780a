/*
 * Sets up what every screen shares. onCreate marks the screen active and calls setupViewModels.
 * setupViewModels takes the Firebase account and this activity's BasketViewModel and
 * CustomerViewModel, then reloads the basket or restores the stored customer when either is empty.
 * A customer the server has saved is applied to the basket view model. The basket view model's
 * navigationVisible drives the bottom navigation's visibility. Any fragment view being destroyed
 * shows the navigation again. The options menu comes from menu_main, and the Up arrow acts as
 * Back.
 */
package app.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;

import app.result.AsyncResult;
import app.shop.Customer;
import app.shop.CustomerWithConsent;
import app.viewmodel.BasketViewModel;
import app.viewmodel.CustomerViewModel;
import sk.belnovio.vipcard.R;

/**
 * Base of the app's activities: the signed-in account, the basket and customer of this screen, the
 * common options menu (help, delivery postcode) and the toolbar helpers.
 */
public class BaseActivity extends AppCompatActivity {
    /** The Firebase account (also reached as userManager). */
    public FirebaseAuth auth;
    /**
     * The same instance as auth; both are assigned together in setupViewModels.
     */
    public FirebaseAuth userManager;
    /** The basket and the customer (also reached as basket and customerManager). */
    public BasketViewModel mainViewModel;
    public BasketViewModel basket;
    /**
     * basket and customerManager point at the same BasketViewModel instance as mainViewModel.
     */
    public BasketViewModel customerManager;
    /** Saves the customer on the server; what the server keeps becomes the current customer. */
    public CustomerViewModel customerViewModel;
    /** True from onCreate until onDestroy; detail screens show the Up arrow while it is set. */
    public boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setupViewModels, so subclass overrides of it already see the screen as
        // active.
        isActive = true;
        setupViewModels();
        // Only Help and About hide the bottom navigation; leaving a screen shows it again.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
                // mainViewModel is set by setupViewModels before this callback is registered.
                // Passing false below means only fragments directly in this activity's manager
                // trigger it, not nested ones.
                mainViewModel.setNavigationVisible(true);
            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so code running during the base teardown already sees
        // the screen as inactive.
        isActive = false;
        super.onDestroy();
    }

    /**
     * Makes the account and the basket view model; the basket and the customer are restored from
     * what the previous screens stored. Subclasses add theirs after calling this.
     */
    public void setupViewModels() {
        auth = userManager = FirebaseAuth.getInstance();
        // A ViewModelProvider on this activity keeps the same instances across configuration
        // changes of this screen. Each new activity gets its own, so the basket and customer are
        // restored below when empty.
        mainViewModel = basket = customerManager = new ViewModelProvider(this).get(BasketViewModel.class);
        customerViewModel = new ViewModelProvider(this).get(CustomerViewModel.class);
        // Removing earlier observers first keeps a repeated setupViewModels call from registering
        // onCustomerSaved twice.
        customerViewModel.getCustomerResult().removeObservers(this);
        customerViewModel.getCustomerResult().observe(this, this::onCustomerSaved);
        mainViewModel.navigationVisible.observe(this, this::setNavigationVisible);
        // Only an empty basket is reloaded, so a basket kept across a rotation is not replaced.
        if (mainViewModel.getBasket() == null) {
            mainViewModel.loadBasket();
        }
        if (mainViewModel.getCustomer() == null) {
            // Anything stored under this key that is not a CustomerWithConsent, including nothing,
            // leaves the customer unset.
            Object customer = Hawk.get("current_zakaznik");
            if (customer instanceof CustomerWithConsent) {
                mainViewModel.setCustomer((CustomerWithConsent) customer);
            }
        }
    }

    private void onCustomerSaved(AsyncResult<Customer> result) {
        // A failed save leaves the current customer unchanged.
        if (result.getError() == null) {
            mainViewModel.applyCustomer(result.getValue());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /** Shows or hides the delivery items (postcode, basket) of the options menu. */
    public void setMenuItemVisible(Menu menu, boolean visible) {
        menu.setGroupVisible(R.id.group_donaska, visible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /** Shows or hides the screen's bottom navigation, if it has one. */
    public void setNavigationVisible(boolean visible) {
        // Searches from the content root instead of by a fixed id, so any layout that holds a
        // BottomNavigationView works.
        View navigation = findNavigation(findViewById(android.R.id.content));
        if (navigation != null) {
            navigation.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Depth-first in child order; it returns the first BottomNavigationView found, or null when
     * there is none.
     */
    private static View findNavigation(View view) {
        if (view instanceof BottomNavigationView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findNavigation(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
