/*
 * Checks the purchase history tab and the offer search fragment in MainActivity, after seeding
 * extra rows on the server through ScreenTest's addRows and rows. The history tab is tested for
 * paging, pull-to-refresh, in-place updates and opening a purchase. The search fragment is tested
 * for paging and text search. Tab switching and refresh come from helpers in MainActivityTest and
 * PartnerScreensTest.
 */
package sk.belnovio.vipcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseListAdapter;
import app.adapter.PurchaseAdapter;
import app.binding.PaymentItemBinding;
import app.category.PurchaseHistoryFragment;
import app.viewmodel.OrderViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.ucet.BasketActivity;
import ui.search.SearchFragment;

public class HistoryAndSearchTest extends ScreenTest {
    /**
     * Reads a history row's state text through its data binding. The row must already be laid out,
     * or the holder is null.
     */
    static String state(RecyclerView list, int row) {
        BaseListAdapter.BindingHolder holder = (BaseListAdapter.BindingHolder) list.findViewHolderForAdapterPosition(row);
        return ((PaymentItemBinding) holder.binding).stateText.getText().toString();
    }

    @Test
    public void historyPagesRefreshesUpdatesInPlaceAndOpensAPurchase() throws Exception {
        // Adds 20 purchases for customer 1. The first page holds 20, and scrolling to the end
        // brings the count to 23.
        addRows("nakup", rows(20, "{\"id_zakaznik\": 1, \"id_nakup_stav\": 3, \"id_predajca\": 1, \"suma\": 2.#, \"datum_platba\": \"2024-04-01 12:00:00\"}"));
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tap(activity, R.id.navigation_historia);
        PurchaseHistoryFragment history = (PurchaseHistoryFragment) MainActivityTest.shown(activity);
        waitFor(() -> history.adapter != null && history.adapter.getItemCount() == 20);
        RecyclerView list = history.binding.recycler;
        assertEquals("Uhradený", state(list, 0));
        list.scrollBy(0, 100000);
        waitFor(() -> history.adapter.getItemCount() == 23);

        // A refresh reloads only the first page, so the count drops back to 20.
        PartnerScreensTest.refresh(history.refreshLayout);
        waitFor(() -> history.adapter.getItemCount() == 20);
        PurchaseAdapter adapter = history.adapter;
        // After purchase 24 changes on the server, loadPurchase must update row 0's state in place
        // while the adapter stays the same object.
        addRows("nakup", "[{\"id\": 24, \"id_nakup_stav\": 6}]");
        new ViewModelProvider(activity).get(OrderViewModel.class).loadPurchase(24);
        waitFor(() -> state(list, 0).equals("Prevzatý"));
        assertSame(adapter, history.adapter);

        // Tapping a purchase opens BasketActivity.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasketActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void offerSearchLoadsMoreAtTheEnd() throws Exception {
        addRows("produkt", rows(20, "{\"nazov\": \"Ponuka #\", \"id_predajca\": 1, \"id_lang\": \"sk\", \"cena\": 1.#, \"cesta\": \"/media/produkt/#.png\"}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = new SearchFragment();
        // The search fragment is put straight into main_container rather than reached through a
        // tab.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, search).addToBackStack(null).commit();
        waitFor(() -> search.adapter != null && search.adapter.getItemCount() == 20);
        search.binding.recyclerView.scrollBy(0, 100000);
        // Scrolling to the end pages in more offers, taking the count from 20 to 27.
        waitFor(() -> search.adapter.getItemCount() == 27);

        // Switching to search mode and submitting a text replaces the list with the 11 matches.
        search.mode = SearchFragment.SearchMode.search;
        search.binding.searchInput.setText("Ponuka 1");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.adapter.getItemCount() == 11);
    }
}
