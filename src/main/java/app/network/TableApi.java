/*
 * Retrofit interface resolved against the base set by VipcardApiClient.create, returning cold
 * Observables that run the call on each subscription. Reads under _table take a filter string and,
 * where declared, limit, offset and order. POSTs send an ApiResource list as the body and get one
 * back. PATCHes send a single record to the row named by the path id.
 */
package app.network;

import app.api.ApiResource;
import app.shop.Consent;
import app.shop.Customer;
import app.shop.CustomerWithConsent;
import app.shop.Media;
import app.shop.MediaProfile;
import app.shop.Offer;
import app.shop.Order;
import app.shop.PurchaseItem;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The table API: filtered, paged reads of a table, inserts of {"resource": [...]} lists and patches
 * of one record.
 */
public interface TableApi {
    /**
     * The email is placed in the path, URL-encoded by Retrofit.
     */
    @GET("zakaznik/email/{email}")
    Observable<CustomerWithConsent> fetchCustomerByEmail(@Path("email") String email);

    /**
     * A default method, so the Retrofit proxy serves it by calling fetchCustomerByEmail.
     */
    default Observable<CustomerWithConsent> fetchCustomer(String email) {
        return fetchCustomerByEmail(email);
    }

    @GET("zakaznik/user/{userId}")
    Observable<CustomerWithConsent> fetchCustomerByUserId(@Path("userId") String userId);

    @PATCH("_table/zakaznik/{id}")
    Observable<Customer> patchCustomer(@Path("id") Integer id, @Body Customer customer);

    @POST("_table/zakaznik")
    Observable<ApiResource<Customer>> updateCustomers(@Body ApiResource<Customer> customers);

    @POST("_table/zakaznik_suhlas")
    Observable<ApiResource<Consent>> updateCustomerConsents(@Body ApiResource<Consent> consents);

    /**
     * fields limits the returned columns; a null filter, fields or order is left out of the query.
     */
    @GET("_table/predajca")
    Observable<ApiResource<MediaProfile>> fetchSellerProductSummaries(@Query("filter") String filter, @Query("limit") int limit,
            @Query("offset") int offset, @Query("fields") String fields, @Query("order") String order);

    /**
     * Sends only a filter, with no limit or offset.
     */
    @GET("_table/predajca")
    Observable<ApiResource<MediaProfile>> fetchSellers(@Query("filter") String filter);

    @GET("_table/produkt")
    Observable<ApiResource<Offer>> fetchCategoryProducts(@Query("filter") String filter, @Query("limit") int limit,
            @Query("offset") int offset, @Query("order") String order);

    /**
     * The Order is serialized by Gson with the yyyy-MM-dd HH:mm:ss date format set in
     * VipcardApiClient.
     */
    @PATCH("_table/nakup/{id}")
    Observable<Order> patchPurchase(@Path("id") Integer id, @Body Order order);

    @POST("_table/nakup")
    Observable<ApiResource<Order>> updatePurchases(@Body ApiResource<Order> orders);

    @POST("_table/nakup_polozka")
    Observable<ApiResource<PurchaseItem>> updatePurchaseItems(@Body ApiResource<PurchaseItem> items);

    @GET("_table/nakup_polozka")
    Observable<ApiResource<PurchaseItem>> fetchPurchaseItems(@Query("filter") String filter);

    @GET("_table/produkt_media")
    Observable<ApiResource<Media>> fetchProductMedia(@Query("filter") String filter);

    @GET("_table/predajca_media")
    Observable<ApiResource<Media>> fetchSellerMedia(@Query("filter") String filter);
}
