/*
 * Declares the calls that screens and list rows make on their host: login changes, opening a
 * merchant's detail, choosing an offer, submitting a customer, and navigation. The two defaults
 * let a host skip the menu hook. The navigateBack default casts the host to Activity, so any host
 * that keeps it must be an Activity.
 */
package app.base;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import app.shop.CustomerWithConsent;
import app.shop.Merchant;
import app.shop.Offer;

/**
 * What the screens and list rows ask of the activity that hosts them.
 */
public interface MainActivityCallbacks {
    /** The user's login changed: true after a login, false after a logout. */
    void onLoginChanged(boolean loggedIn);

    void showItemDetail(View view, Merchant merchant);

    void onOfferSelected(Offer offer);

    void onCustomerSubmitted(CustomerWithConsent customer);

    /** Marks the given navigation item as the current one; the message may be null. */
    void selectNavigationItem(int navigationId, String message);

    /** Shows a screen's own menu in the action bar; with a null listener the host handles its items. */
    default void showToolbarMenu(int menuRes, MenuItem.OnMenuItemClickListener listener) {
    }

    /** Leaves the screen shown, as Back does. */
    default void navigateBack(boolean confirmed) {
        ((Activity) this).onBackPressed();
    }
}
