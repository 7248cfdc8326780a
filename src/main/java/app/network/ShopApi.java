/*
 * Retrofit interface whose relative paths resolve against the base set by ShopApiClient. Each
 * method returns a cold Observable, so the HTTP call runs on subscription and again on every
 * further subscription. Responses and bodies go through the Gson converter set up in
 * VipcardApiClient.build.
 */
package app.network;

import app.api.ListResponse;
import app.shop.CustomerAddress;
import app.shop.DeliveryZone;
import app.shop.Merchant;
import app.shop.Offer;
import app.shop.Order;
import app.shop.Purchase;
import app.shop.PurchaseRecord;
import app.shop.RemoteConfig;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The shop API: sellers with their open state, offers, purchases with their items, addresses,
 * delivery price lists and remote config. A search filter is a JSON object (id_lang, psc, query,
 * id_predajca); lists come a page at a time from offset.
 */
public interface ShopApi {
    @GET("predajca/{id}")
    Observable<Merchant> fetchSeller(@Path("id") Integer id);

    /**
     * limit and offset are primitives and are always sent; filter and order are left out when
     * null, since Retrofit skips null query values.
     */
    @GET("predajca")
    Observable<ListResponse<Merchant>> searchSellers(@Query("filter") String filter, @Query("limit") int limit,
            @Query("offset") int offset, @Query("order") String order);

    @GET("ponuka")
    Observable<ListResponse<Offer>> searchOffers(@Query("filter") String filter, @Query("limit") int limit,
            @Query("offset") int offset, @Query("order") String order);

    @GET("nakup/{id}")
    Observable<PurchaseRecord> fetchPurchase(@Path("id") int id);

    /**
     * A null customerId or state drops that filter from the query.
     */
    @GET("nakup")
    Observable<ListResponse<PurchaseRecord>> fetchPurchases(@Query("id_zakaznik") Integer customerId,
            @Query("id_nakup_stav") Integer state, @Query("limit") int limit, @Query("offset") int offset,
            @Query("order") String order);

    /**
     * The Purchase is sent as the JSON body, and the answer is read as an Order.
     */
    @POST("nakup")
    Observable<Order> createPurchase(@Body Purchase purchase);

    @GET("zakaznik/{id}/adresa")
    Observable<List<CustomerAddress>> fetchAddresses(@Path("id") Integer customerId);

    @POST("zakaznik/{id}/adresa")
    Observable<CustomerAddress> saveAddress(@Path("id") Integer customerId, @Body CustomerAddress address);

    /**
     * Either filter may be null and is then omitted; PriceListRepository passes both as null for
     * the default list.
     */
    @GET("cennik")
    Observable<List<DeliveryZone>> fetchPriceLists(@Query("id_predajca") Integer sellerId, @Query("psc") String psc);

    @GET("remote_config")
    Observable<List<RemoteConfig>> fetchRemoteConfig();
}
