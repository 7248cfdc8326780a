/*
 * Drives MainActivity under Robolectric to check which fragment ends up in R.id.main_container
 * after bottom navigation taps, the help menu item, search intents, launch extras and activity
 * results. The helpers shown and tap are shared with the other screen tests. tap only changes the
 * selection. shown idles the main looper before reading the container, so a fragment put in place
 * by a posted transaction is already there. Each test builds its own activity. The first test also
 * checks that the last chosen tab is still selected when a second, separate activity instance is
 * built.
 */
package sk.belnovio.vipcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.category.LoginFragment;
import app.category.PurchaseHistoryFragment;
import app.shop.Order;
import app.supplier.ProductListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.ucet.BasketActivity;
import ui.info.HelpFragment;

public class MainActivityTest extends ScreenTest {
    /**
     * Returns the fragment that fills main_container once every task queued on the main looper has
     * run. It is static and package-visible because PartnerScreensTest reaches fragments through
     * it too.
     */
    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Changes the selection through the binding rather than by clicking a view. Nothing is idled
     * here, so callers read the outcome through shown.
     */
    static void tap(MainActivity activity, int tab) {
        activity.binding.bottomNav.setSelectedItemId(tab);
    }

    @Test
    public void tabsShowTheirFragmentsKeepTheLastOneAndClearTheBackStack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A first launch with nothing remembered opens on the product list.
        assertTrue(shown(activity) instanceof ProductListFragment);
        tap(activity, R.id.navigation_historia);
        Fragment history = shown(activity);
        assertTrue(history instanceof PurchaseHistoryFragment);
        // Tapping the tab that is already shown must keep the very same fragment instance.
        // assertSame checks identity, not just the type.
        tap(activity, R.id.navigation_historia);
        assertSame(history, shown(activity));

        // Help comes from the options menu and is the one step here that adds a back stack entry,
        // so the count becomes 1.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        assertTrue(shown(activity) instanceof HelpFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Switching tabs afterwards must pop that entry, which the count dropping back to 0
        // proves.
        tap(activity, R.id.navigation_darceky);
        assertTrue(shown(activity) instanceof ProductListFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        tap(activity, R.id.navigation_login);
        assertTrue(shown(activity) instanceof LoginFragment);

        // The first activity is torn down fully and a new one is built. Both the fragment and the
        // checked menu item must follow the login tab, so the choice has to outlive the destroyed
        // instance.
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(again) instanceof LoginFragment);
        assertTrue(again.binding.bottomNav.getMenu().findItem(R.id.navigation_login).isChecked());
    }

    @Test
    public void searchSavesTheQueryAndListsItsPartners() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The search reaches the running activity as a new intent. pause and resume bracket it the
        // way Android calls onNewIntent on a paused activity.
        controller.pause().newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Lipa")).resume();
        ProductListFragment list = (ProductListFragment) shown(activity);
        assertEquals("Lipa", list.searchText);
        // The adapter exists only after the partner search has returned, so the count is read
        // after it appears. Exactly one partner matches this query.
        waitFor(() -> list.adapter != null);
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("Bistro Lipa", list.adapter.items.get(0).getNazov());

        // The suggestions provider is queried directly, with the prefix "Li" as the selection
        // argument, to prove the query was stored as a suggestion.
        Uri uri = Uri.parse("content://sk.belnovio.vipcard.provider.ProductSuggestionsProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        boolean saved = false;
        // Storing the suggestion is not immediate, so the query is retried up to 100 times, 20 ms
        // apart, about two seconds in all. try-with-resources closes each cursor.
        for (int i = 0; i < 100 && !saved; i++) {
            try (Cursor cursor = activity.getContentResolver().query(uri, null, null, new String[] {"Li"}, null)) {
                // moveToFirst guards against an empty cursor before the first row's text column is
                // compared.
                saved = cursor.moveToFirst() && "Lipa".equals(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
            Thread.sleep(20);
        }
        assertTrue(saved);

        // After tapping navigation_darceky, a second search must still switch the shown list into
        // ListMode.search.
        tap(activity, R.id.navigation_darceky);
        controller.pause().newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Roma")).resume();
        assertEquals(ProductListFragment.ListMode.search, ((ProductListFragment) shown(activity)).mode);
    }

    @Test
    public void pushMessageShowsItsDialog() {
        // The title and message arrive as launch-intent extras. Only the message is asserted, read
        // from the dialog's standard android.R.id.message view.
        Intent push = new Intent().putExtra("sk.belnovio.vipcard.fcm_title", "Akcia")
                .putExtra("sk.belnovio.vipcard.fcm_message", "Dnes zľava 20 %");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Dnes zľava 20 %", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void resultsOpenTheBookingAndReloadTheTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Order order = new Order();
        order.id = 2;
        order.idNakupStav = 3;
        // A RESULT_OK for request 9995 that carries an Order under rezervacia_data must start
        // BasketActivity.
        activity.onActivityResult(9995, Activity.RESULT_OK, new Intent().putExtra("rezervacia_data", order));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasketActivity.class.getName(), started.getComponent().getClassName());

        Fragment before = shown(activity);
        // Request 9999 reloads the current tab: the container must hold a different
        // ProductListFragment instance from the one shown before.
        activity.onActivityResult(9999, Activity.RESULT_OK, null);
        assertNotSame(before, shown(activity));
        assertTrue(shown(activity) instanceof ProductListFragment);

        tap(activity, R.id.navigation_historia);
        PurchaseHistoryFragment history = (PurchaseHistoryFragment) shown(activity);
        // No user is signed in here, so request 9998 leaves the history fragment showing the
        // unauthorized text. isShown also requires every parent view to be visible.
        activity.onActivityResult(9998, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.unauthorized), history.binding.statusText.getText().toString());
        assertTrue(history.binding.statusText.isShown());
    }
}
