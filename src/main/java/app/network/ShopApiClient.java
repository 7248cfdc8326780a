/*
 * Builds a new Retrofit instance on each call, reusing VipcardApiClient's setup with a different
 * path.
 */
package app.network;

/**
 * Builds the shop API (ShopApi) on AppConstants.SERVER_URL.
 */
public class ShopApiClient {
    public static <T> T create(Class<T> service) {
        return VipcardApiClient.build("/api/shop/").create(service);
    }
}
