/*
 * Loads media profiles from the table API: a paged, text-filtered list, or a single profile by
 * seller id. Both build a filter string that always pins the app's current language, run the
 * request on the io scheduler, and publish the result or the error to LiveData on the main thread.
 * paging holds the list position between loads; passing force, or having a null paging, starts it
 * over.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiResource;
import app.api.PagingState;

import app.config.AppConstants;

import app.result.AsyncResult;
import app.result.ListResult;

import app.shop.MediaFile;
import app.shop.MediaProfile;

import java.util.Locale;

import sk.belnovio.vipcard.VipcardApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class MediaViewModel extends BaseViewModel {
    public MutableLiveData<AsyncResult<MediaProfile>> mediaResult = new MutableLiveData<>();
    public MutableLiveData<ListResult<MediaProfile>> mediaListResult = new MutableLiveData<>();
    public PagingState paging;

    public MediaViewModel(Application application) {
        super(application);

        paging = new PagingState();
    }

    public void loadMediaList(String filter, boolean force) {
        // modify paging on fresh request
        if (paging == null || force) {
            paging = new PagingState();
        }
        // modify paging for next request
        int forPage = paging.getNext();

        String language = VipcardApp.getLanguage();
        // Locale.US keeps the number in plain ASCII digits whatever the device locale is.
        StringBuilder filters = new StringBuilder(String.format(Locale.US, "(id_lang=%s) AND (id_media_typ=%d)",
                language, MediaFile.TYP_APP_LOGO));
        if (!TextUtils.isEmpty(filter)) {
            // The text is a quoted value, its quotes doubled, so it stays text in the filter.
            filter = filter.replace("'", "''");
            // The text is wrapped in % on both sides. For example, the filter pizza matches any
            // nazov, slogan, kontakt or email that contains pizza anywhere.
            filters.append(String.format(" AND ((nazov LIKE '%%%s%%') OR (slogan LIKE '%%%s%%') OR (kontakt LIKE '%%%s%%') OR (email LIKE '%%%s%%'))",
                    filter, filter, filter, filter, filter));
        }
        // Requests PAGE_SIZE rows of the chosen page, with only the id and nazov columns, sorted
        // by nazov ascending.
        disposables.add(tableApi.fetchSellerProductSummaries(filters.toString(), AppConstants.PAGE_SIZE, forPage, "id,nazov", "nazov ASC")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMediaListLoaded, this::onMediaListError)
        );
    }

    private void onMediaListLoaded(ApiResource<MediaProfile> resource) throws Exception {
        mediaListResult.setValue(new ListResult<>(resource));
    }

    private void onMediaListError(Throwable throwable) throws Exception {
        mediaListResult.setValue(new ListResult<>(throwable));
    }

    public void loadMedia(final Integer sellerId) {
        // Selects one id in the current language; only the first returned row is used.
        String selection = String.format("(id=%d) AND (id_lang=%s)", sellerId, VipcardApp.getLanguage());
        disposables.add(tableApi.fetchSellers(selection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onMediaLoaded(sellerId, data), this::onMediaError)
        );
    }

    private void onMediaLoaded(Integer sellerId, ApiResource<MediaProfile> data) throws Exception {
        // An empty or missing response publishes null rather than an error, so observers must read
        // null as "not found".
        if (data != null && data.getResource() != null && data.getResource().size() > 0) {
            MediaProfile media = data.getResource().get(0);
            // The seller id goes out with the profile as a string, so observers can tell which
            // request the result answers.
            mediaResult.setValue(new AsyncResult<>(media, String.valueOf(sellerId)));
            Timber.d(media.toString());
        } else {
            mediaResult.setValue(null);
        }
    }

    private void onMediaError(Throwable throwable) throws Exception {
        mediaResult.setValue(new AsyncResult<>(throwable));
        Timber.e(throwable);
    }

    public MutableLiveData<AsyncResult<MediaProfile>> getMediaResult() {
        // Recreates the holder if a caller has set the public field to null.
        if (mediaResult == null) {
            mediaResult = new MutableLiveData<>();
        }

        return mediaResult;
    }

    public LiveData<ListResult<MediaProfile>> getMediaListResult() {
        if (mediaListResult == null) {
            mediaListResult = new MutableLiveData<>();
        }

        return mediaListResult;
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
}
