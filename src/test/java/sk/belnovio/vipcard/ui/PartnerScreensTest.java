/*
 * Checks the partner list on the main screen and the partner detail screen against rows placed on
 * the test server through addRows. The list test pages, refreshes, opens a partner, searches, and
 * finally refreshes with no active network. The detail test reads media, contacts and products,
 * and follows each click to the intent or permission request it produces. Fragments are reached
 * through MainActivityTest's shown and tap helpers.
 */
package sk.belnovio.vipcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.ProductActions;
import app.supplier.ProductListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.partneri.PartnerDetailActivity;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

public class PartnerScreensTest extends ScreenTest {
    /**
     * Fires the SwipeRefreshLayout's listener without a swipe gesture by reading it from the
     * private field mListener. This depends on the library keeping that field name.
     */
    static void refresh(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    @Test
    public void partnerListPagesRefreshesSearchesAndOpensThePartner() throws Exception {
        // rows replaces # with 1 to 22. So the template "10#" gives id 101 for the first row, 1010
        // for the tenth and 1022 for the last, and names run from Partner 1 to Partner 22.
        addRows("predajca", rows(22, "{\"id\": 10#, \"nazov\": \"Partner #\", \"id_lang\": \"sk\", \"id_media_typ\": 3}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductListFragment list = (ProductListFragment) MainActivityTest.shown(activity);
        // The first load shows 20 items. Scrolling far past the end below must bring in the next
        // page, raising the count to 25.
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 20);
        RecyclerView rows = list.binding.recyclerView;
        ProductActions.CardHolder first = (ProductActions.CardHolder) rows.findViewHolderForAdapterPosition(0);
        // The first card's drawable is waited for so that image loading is exercised before the
        // list is scrolled.
        waitFor(() -> first.binding.imageView.getDrawable() != null);
        rows.scrollBy(0, 100000);
        waitFor(() -> list.adapter.getItemCount() == 25);

        // A refresh drops the loaded pages and loads only the first page again, so the count falls
        // back to 20.
        refresh(list.swipeRefresh);
        waitFor(() -> list.adapter.getItemCount() == 20);
        ((ProductActions.CardHolder) rows.findViewHolderForAdapterPosition(0)).binding.cardView.performClick();
        // Clicking the first card starts PartnerDetailActivity with that partner's name in
        // predajca_nazov.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(list.adapter.items.get(0).getNazov(), opened.getStringExtra("predajca_nazov"));

        // The list shown on this tab has a search field. IME_ACTION_SEARCH submits it as the
        // keyboard's search key would.
        MainActivityTest.tap(activity, R.id.navigation_darceky);
        ProductListFragment search = (ProductListFragment) MainActivityTest.shown(activity);
        search.binding.searchEdit.setText("Partner");
        search.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Every added name contains "Partner", so the first page is full at 20. The second query
        // narrows the list to a single known partner.
        waitFor(() -> search.adapter != null && search.adapter.getItemCount() == 20);
        search.binding.searchEdit.setText("Roma");
        search.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.adapter.getItemCount() == 1);
        assertEquals("Pizzeria Roma", search.adapter.items.get(0).getNazov());

        // ACCESS_NETWORK_STATE is granted so the network state can be read. With a null active
        // network, a refresh must show a dialog with the offer_is_not_valid text.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(network).setActiveNetworkInfo(null);
        refresh(search.swipeRefresh);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals(activity.getString(R.string.offer_is_not_valid), ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * The tall h1000dp screen lets the product list below the header lay out its rows.
     * findViewHolderForAdapterPosition only finds rows that are laid out.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void partnerDetailShowsMediaContactsAndProducts() {
        Intent intent = new Intent().putExtra("predajca_id", 1).putExtra("predajca_nazov", "Pizzeria Roma");
        PartnerDetailActivity activity = Robolectric.buildActivity(PartnerDetailActivity.class, intent).setup().get();
        // Media, products and supplier detail arrive separately, so all three are waited for
        // before anything is asserted.
        waitFor(() -> activity.mediaItems != null && activity.binding.productList.getAdapter() != null && activity.supplierDetail != null);
        // The media list starts with the type 5 item. The pager and its page indicator both have
        // two pages.
        assertEquals(5, (int) activity.mediaItems.get(0).getMedia().getMediaTyp());
        assertEquals(2, activity.binding.imagePager.getAdapter().getCount());
        assertEquals(2, activity.binding.pageIndicator.getChildCount());
        assertEquals("Pizzeria Roma", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, activity.binding.productList.getAdapter().getItemCount());

        // The address opens a map search URL, the e-mail goes through a chooser, and the web link
        // opens an http address.
        activity.binding.addressView.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://www.google.com/maps/search/?api=1&query="));
        activity.binding.emailView.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.binding.webView.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http"));
        // Calling needs CALL_PHONE. The first click only requests the permission, and the dial
        // intent starts once onRequestPermissionsResult reports it granted for request 11111.
        activity.binding.phoneView.performClick();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(11111, new String[] {"android.permission.CALL_PHONE"}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+421 900 000 001", shadowOf(activity).getNextStartedActivity().getDataString());
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // With the rationale flag set, a second click must record a new permission request object.
        // assertNotSame compares identity.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CALL_PHONE", true);
        activity.binding.phoneView.performClick();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());

        RecyclerView products = activity.binding.productList;
        // A product row opens ProduktDetailActivity with the product passed in the product_gson
        // extra.
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProduktDetailActivity.class.getName(), product.getComponent().getClassName());
        assertTrue(product.hasExtra("product_gson"));
    }
}
