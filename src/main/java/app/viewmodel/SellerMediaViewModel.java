/*
 * Fetches the media rows of one seller on an io thread and posts either the list or the error to
 * sellerMediaResult on the main thread.
 */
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

public class SellerMediaViewModel extends BaseViewModel {
    public MutableLiveData<ListResult<Media>> sellerMediaResult = new MutableLiveData<>();

    public SellerMediaViewModel(Application application) {
        super(application);
    }

    public void loadSellerMedia(final Integer sellerId) {
        // The selection is a text filter on id_predajca; sellerId 5 gives id_predajca=5.
        String selection = String.format(Locale.GERMANY, "id_predajca=%d", sellerId);

        disposables.add(tableApi.fetchSellerMedia(selection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onSellerMediaLoaded(sellerId, data), this::onSellerMediaError)
        );
    }

    private void onSellerMediaLoaded(Integer sellerId, ApiResource<Media> resource) throws Exception {
        // Wraps the resource together with the seller id as a string.
        sellerMediaResult.setValue(new ListResult<>(resource, String.valueOf(sellerId)));
    }

    private void onSellerMediaError(Throwable throwable) throws Exception {
        sellerMediaResult.setValue(new ListResult<>(throwable));
        Timber.e(throwable);
    }

    public LiveData<ListResult<Media>> getSellerMediaResult() {
        // The field is public and not final, so it can be set to null from outside; the getter
        // then replaces it with a fresh LiveData holding no value.
        if (sellerMediaResult == null) {
            sellerMediaResult = new MutableLiveData<>();
        }

        return sellerMediaResult;
    }
}
