/*
 * Registers a recent-search suggestions provider that records past search queries under this
 * authority string.
 */
package sk.belnovio.vipcard.provider;

import android.content.SearchRecentSuggestionsProvider;

public class ProductSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public ProductSuggestionsProvider() {
        setupSuggestions("sk.belnovio.vipcard.provider.ProductSuggestionsProvider", DATABASE_MODE_QUERIES);
    }
}
