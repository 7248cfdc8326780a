/*
 * Loads the line items of one purchase in the current language from the table API. They are
 * published to purchaseResult tagged with the purchase id, or a failed ListResult is published if
 * the request errors.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiResource;

import app.result.ListResult;

import app.shop.PurchaseItem;

import java.util.Locale;

import sk.belnovio.vipcard.VipcardApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class PurchaseViewModel extends BaseViewModel {
    public MutableLiveData<ListResult<PurchaseItem>> purchaseResult = new MutableLiveData<>();

    public PurchaseViewModel(Application application) {
        super(application);
    }

    public void loadPurchase(final Integer idNakup) {
        // For example, idNakup 7 gives (id_nakup=7) AND (id_lang=L), where L is the app's current
        // language, inserted without quotes.
        String selection = String.format(Locale.GERMANY, "(id_nakup=%d) AND (id_lang=%s)", idNakup, VipcardApp.getLanguage());

        disposables.add(tableApi.fetchPurchaseItems(selection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(purchaseData -> onPurchaseLoaded(idNakup, purchaseData), this::onPurchaseError)
        );
    }

    private void onPurchaseLoaded(Integer idNakup, ApiResource<PurchaseItem> purchaseData) throws Exception {
        // The purchase id string goes out with the items so observers can tell which purchase they
        // belong to.
        purchaseResult.setValue(new ListResult<>(purchaseData, String.valueOf(idNakup)));
        Timber.d("onNext %s", purchaseData.toString());
    }

    private void onPurchaseError(Throwable throwable) throws Exception {
        purchaseResult.setValue(new ListResult<>(throwable));
        Timber.e(throwable);
    }

    public LiveData<ListResult<PurchaseItem>> getPurchaseResult() {
        // Recreates the holder if a caller has set the public field to null.
        if (purchaseResult == null) {
            purchaseResult = new MutableLiveData<>();
        }

        return purchaseResult;
    }
}
