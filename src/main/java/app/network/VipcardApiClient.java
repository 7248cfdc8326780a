/*
 * Builds a Retrofit instance from AppConstants.SERVER_URL plus a path, with Gson conversion and
 * RxJava 2 call adapters. create uses the table path, and ShopApiClient reuses build with its own
 * path.
 */
package app.network;

import app.config.AppConstants;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the table API (TableApi) on AppConstants.SERVER_URL.
 */
public class VipcardApiClient {
    public static <T> T create(Class<T> service) {
        return build("/api/v2/").create(service);
    }

    /**
     * Package-private and builds a new Retrofit on each call. Both callers' paths end in a slash,
     * which Retrofit requires of a base URL.
     */
    static Retrofit build(String path) {
        return new Retrofit.Builder()
                .baseUrl(AppConstants.SERVER_URL + path)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
