package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiResource;

import app.result.ListResult;

import app.shop.Media;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class SellerViewModel extends BaseViewModel {
    public MutableLiveData<ListResult<Media>> sellerResult = new MutableLiveData<>();

    public SellerViewModel(Application application) {
        super(application);
    }

    public void loadSeller(final Integer merchantId) {
        String selection = String.format(Locale.GERMANY, "id_predajca=%d", merchantId);

        disposables.add(tableApi.fetchSellerMedia(selection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onSellerLoaded(merchantId, data), this::onSellerError)
        );
    }

    private void onSellerLoaded(Integer merchantId, ApiResource<Media> resource) throws Exception {
        sellerResult.setValue(new ListResult<>(resource, String.valueOf(merchantId)));
    }

    private void onSellerError(Throwable throwable) throws Exception {
        sellerResult.setValue(new ListResult<>(throwable));
        Timber.e(throwable);
    }

    public LiveData<ListResult<Media>> getSellerResult() {
        if (sellerResult == null) {
            sellerResult = new MutableLiveData<>();
        }

        return sellerResult;
    }
}
