package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.r_2;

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

public class MerchantViewModel extends BaseViewModel {
    public final r_2<AsyncResult<Merchant>> merchantResult = new r_2<>();
    public final r_2<ListResult<Merchant>> merchantListResult = new r_2<>();
    public final r_2<Boolean> openState = new r_2<>();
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
        disposables.a(productApi.fetchSeller(merchantId)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(merchant -> runIfOpen(openCallback, closedCallback, merchant),
                        MerchantViewModel::logError)
        );
    }

    public void loadMerchant(Integer merchantId) {
        disposables.a(productApi.fetchSeller(merchantId)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onMerchantLoaded, this::onMerchantError)
        );
    }

    /**
     * Load all merchants supporting pagination, @see PagingState
     */
    public void loadMerchants(String trade, String chain, boolean force) {
        // modify paging on fresh request
        if (paging == null || force) {
            paging = new PagingState();
        }
        // modify paging for next request
        int forPage = paging.getNext();

        HashMap<String, String> queryFilters = new HashMap<>();
        queryFilters.put("id_lang", VipcardApp.getLanguage());
        if (!TextUtils.isEmpty(trade)) {
            queryFilters.put("psc", trade);
        }
        if (!TextUtils.isEmpty(chain)) {
            queryFilters.put("query", chain);
        }
        disposables.a(productApi.searchSellers(queryBuilder.q(queryFilters), AppConstants.PAGE_SIZE, forPage, "nazov")
                .k(3L)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(mediaData -> onMerchantsPage(forPage, mediaData), this::onMerchantsError)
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
        nb.a_2.f(throwable);
    }

    private void onMerchantLoaded(Merchant data) throws Exception {
        merchantResult.l(new AsyncResult<>(data));
    }

    private void onMerchantError(Throwable throwable) throws Exception {
        merchantListResult.l(new ListResult<>(throwable));
    }

    /**
     * Called when paged results are ready
     *
     * @throws Exception error
     */
    private void onMerchantsPage(int forPage, ListResponse data) throws Exception {
        // set the result of merchant filter load
        merchantListResult.l(new ListResult<>(data, forPage));
    }

    /**
     * Called when list of merchants is not loaded
     */
    private void onMerchantsError(Throwable throwable) throws Exception {
        merchantListResult.l(new ListResult<>(throwable));
    }

    public PagingState getPaging() {
        return paging;
    }

    public void setPaging(PagingState paging) {
        if (paging == null) {
            this.paging = new PagingState();
        } else {
            this.paging = paging;
        }
    }

    public r_2<AsyncResult<Merchant>> getMerchantResult() {
        return merchantResult;
    }

    public r_2<ListResult<Merchant>> getMerchantListResult() {
        return merchantListResult;
    }

    public r_2<Boolean> getOpenState() {
        return openState;
    }
}
