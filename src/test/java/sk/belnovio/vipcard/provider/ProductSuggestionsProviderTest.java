package sk.belnovio.vipcard.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductSuggestionsProviderTest {
    private static final String AUTHORITY = "sk.belnovio.vipcard.provider.ProductSuggestionsProvider";

    /** What the search box shows for a typed text. */
    private static List<String> suggestions(Context context, String typed) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> texts = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[] {typed}, null)) {
            while (cursor.moveToNext()) {
                texts.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        }
        return texts;
    }

    @Test
    public void savedQueriesComeBackForTypedPrefix() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SearchRecentSuggestions recent = new SearchRecentSuggestions(context, AUTHORITY, 1);
        for (String query : new String[] {"pizza", "chlieb", "pivo"}) {
            recent.saveRecentQuery(query, null);
        }
        for (int i = 0; i < 100 && suggestions(context, null).size() < 3; i++) {
            Thread.sleep(20);
        }
        List<String> found = suggestions(context, "pi");
        found.sort(null);
        assertEquals(List.of("pivo", "pizza"), found);
    }
}
