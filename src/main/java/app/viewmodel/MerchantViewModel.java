/*
 * Loads merchants through the shop API in three ways: one merchant into merchantResult, a paged
 * and filtered list into merchantListResult, and a one-off open or closed check that calls the
 * caller's callbacks instead of publishing anything. The list filter is a map serialized to JSON
 * with the shared Gson; it always holds the language and holds psc and query only when they are
 * given. paging keeps the list position across calls, and force starts it over.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.api.ListResponse;
import app.api.PagingState;

import app.config.AppConstants;

import app.result.AsyncResult;
import app.result.ListResult;

import app.shop.Merchant;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;

import sk.belnovio.vipcard.VipcardApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class MerchantViewModel extends BaseViewModel {
    public final MutableLiveData<AsyncResult<Merchant>> merchantResult = new MutableLiveData<>();
    public final MutableLiveData<ListResult<Merchant>> merchantListResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> openState = new MutableLiveData<>();
    public PagingState paging;

    public MerchantViewModel(Application application) {
        super(application);

        paging = new PagingState();
    }

    public void checkOpenState(
            Integer merchantId,
            final Callable<Void> openCallback,
            final Callable<Void> closedCallback
    ) {
        // When the fetch fails the error is only logged, and neither callback runs.
        disposables.add(shopApi.fetchSeller(merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(merchant -> runIfOpen(openCallback, closedCallback, merchant),
                        MerchantViewModel::logError)
        );
    }

    public void loadMerchant(Integer merchantId) {
        disposables.add(shopApi.fetchSeller(merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMerchantLoaded, this::onMerchantError)
        );
    }

    /**
     * Load all merchants supporting pagination, @see PagingState
     */
    public void loadMerchants(String psc, String query, boolean force) {
        // modify paging on fresh request
        if (paging == null || force) {
            paging = new PagingState();
        }
        // modify paging for next request
        int forPage = paging.getNext();

        HashMap<String, String> queryFilters = new HashMap<>();
        // Only non-empty psc and query values enter the map. For example, an empty psc with the
        // query pizza gives JSON with just the id_lang and query keys.
        queryFilters.put("id_lang", VipcardApp.getLanguage());
        if (!TextUtils.isEmpty(psc)) {
            queryFilters.put("psc", psc);
        }
        if (!TextUtils.isEmpty(query)) {
            queryFilters.put("query", query);
        }
        disposables.add(shopApi.searchSellers(gson.toJson(queryFilters), AppConstants.PAGE_SIZE, forPage, "nazov")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> onMerchantsPage(forPage, page), this::onMerchantsError)
        );
    }

    public static void runIfOpen(final Callable openCallback,
                                 final Callable closedCallback,
                                 Merchant merchant) throws Exception {
        // check open state
        if (Objects.equals(merchant.otvorene, Merchant.PREDAJCA_STAV_OTVORENE)) {
            openCallback.call();
        } else {
            closedCallback.call();
        }
    }

    public static void logError(Throwable throwable) throws Exception {
        Timber.e(throwable);
    }

    private void onMerchantLoaded(Merchant data) throws Exception {
        merchantResult.setValue(new AsyncResult<>(data));
    }

    private void onMerchantError(Throwable throwable) throws Exception {
        merchantResult.setValue(new AsyncResult<>(throwable));
    }

    /**
     * Called when paged results are ready
     *
     * @throws Exception error
     */
    private void onMerchantsPage(int forPage, ListResponse data) throws Exception {
        // set the result of merchant filter load
        merchantListResult.setValue(new ListResult<>(data, forPage));
    }

    /**
     * Called when list of merchants is not loaded
     */
    private void onMerchantsError(Throwable throwable) throws Exception {
        merchantListResult.setValue(new ListResult<>(throwable));
    }

    public PagingState getPaging() {
        return paging;
    }

    public void setPaging(PagingState paging) {
        // Null is replaced with a fresh state, so paging is never null after this call.
        if (paging == null) {
            this.paging = new PagingState();
        } else {
            this.paging = paging;
        }
    }

    public MutableLiveData<AsyncResult<Merchant>> getMerchantResult() {
        return merchantResult;
    }

    public MutableLiveData<ListResult<Merchant>> getMerchantListResult() {
        return merchantListResult;
    }

    public MutableLiveData<Boolean> getOpenState() {
        return openState;
    }
}
