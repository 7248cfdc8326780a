/*
 * Checks that search queries reaching MainActivity as ACTION_SEARCH intents are saved as recent
 * suggestions. It also checks that the suggestions provider returns the ones matching the typed
 * text. The suggestions helper queries the provider's suggest URI with the typed text as the only
 * selection argument and sorts the texts, so their order does not matter. The static API service
 * fields are set to null after SERVER_URL points at the local server.
 */
package sk.belnovio.vipcard.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ProductSuggestionsProviderTest {
    /** What the search box shows for a typed text. */
    private static List<String> suggestions(Context context, String typed) {
        Uri uri = Uri.parse("content://sk.belnovio.vipcard.provider.ProductSuggestionsProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> texts = new ArrayList<>();
        // With typed null the query returns every saved entry, which the wait loop uses to count
        // all three.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[] {typed}, null)) {
            while (cursor.moveToNext()) {
                texts.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        }
        // A null comparator sorts the strings in their natural order.
        texts.sort(null);
        return texts;
    }

    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    @Test
    public void queriesSearchedInMainActivityComeBackForTheTypedText() throws Exception {
        ShopServer server = new ShopServer();
        AppConstants.SERVER_URL = server.url();
        VipcardApp.vipApiService = null;
        VipcardApp.vipApi2Service = null;
        // The first query arrives in the launch intent and the others through newIntent, so both
        // delivery paths are covered.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, search("pizza")).setup();
        main.newIntent(search("chlieb"));
        main.newIntent(search("pivo"));
        // SearchRecentSuggestions saves on its own thread
        for (int i = 0; i < 100 && suggestions(main.get(), null).size() < 3; i++) {
            Thread.sleep(20);
        }
        // "pi" matches "pivo" and "pizza" but not "chlieb".
        assertEquals(List.of("pivo", "pizza"), suggestions(main.get(), "pi"));
        server.stop();
    }
}
