package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import app.api.ApiResource;

import app.result.ListResult;

import app.shop.PurchaseItem;

import java.util.Locale;

import sk.belnovio.vipcard.VipcardApp;

public class PurchaseViewModel extends BaseViewModel {
    public r_2<ListResult<PurchaseItem>> purchaseResult;

    public PurchaseViewModel(Application application) {
        super(application);
    }

    public void loadPurchase(final Integer idNakup) {
        String selection = String.format(Locale.GERMANY, "(id_nakup=%d) AND (id_lang=%s)", idNakup, VipcardApp.getLanguage());

        disposables.a(shopApi.fetchPurchaseItems(selection)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(purchaseData -> onPurchaseLoaded(idNakup, purchaseData), this::onPurchaseError)
        );
    }

    private void onPurchaseLoaded(Integer idNakup, ApiResource<PurchaseItem> purchaseData) throws Exception {
        purchaseResult.l(new ListResult<>(purchaseData, String.valueOf(idNakup)));
        nb.a_2.d("onNext %s", purchaseData.toString());
    }

    private void onPurchaseError(Throwable throwable) throws Exception {
        purchaseResult.l(new ListResult<>(throwable));
        nb.a_2.f(throwable);
    }

    public LiveData<ListResult<PurchaseItem>> getPurchaseResult() {
        if (purchaseResult == null) {
            purchaseResult = new r_2<>();
        }

        return purchaseResult;
    }
}
