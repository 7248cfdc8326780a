/*
 * Passes price-list requests to one ShopApi, kept in a singleton that is rebuilt whenever
 * getInstance receives a different api object.
 */
package app.network;

import app.shop.DeliveryZone;

import io.reactivex.Observable;

import java.util.List;

/**
 * Delivery price lists (zones by postcode) from the shop API.
 */
public class PriceListRepository {
    private static PriceListRepository instance;
    private final ShopApi api;

    private PriceListRepository(ShopApi api) {
        this.api = api;
    }

    public static synchronized PriceListRepository getInstance(ShopApi api) {
        // Compares api by reference, so two distinct api objects always create a new repository
        // even if they are alike.
        if (instance == null || instance.api != api) {
            instance = new PriceListRepository(api);
        }
        return instance;
    }

    /** The seller's zones that deliver to the postcode. */
    public Observable<List<DeliveryZone>> fetchPriceList(Integer sellerId, String psc) {
        return api.fetchPriceLists(sellerId, psc);
    }

    /** All zones of all sellers. */
    public Observable<List<DeliveryZone>> fetchDefaultPriceList() {
        // Passes null for both filters; Retrofit leaves null query parameters out, so the request
        // carries neither id_predajca nor psc.
        return api.fetchPriceLists(null, null);
    }
}
