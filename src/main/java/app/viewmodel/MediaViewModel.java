package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import app.api.ApiResource;
import app.api.PagingState;

import app.config.AppConstants;

import app.result.AsyncResult;
import app.result.ListResult;

import app.shop.MediaProfile;

import java.util.Locale;

import sk.belnovio.vipcard.VipcardApp;

public class MediaViewModel extends BaseViewModel {
    public r_2<AsyncResult<MediaProfile>> mediaResult;
    public r_2<ListResult<MediaProfile>> mediaListResult;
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
        StringBuilder filters = new StringBuilder(String.format(Locale.US, "(id_lang=%s) AND (id_media_typ=%d)",
                language, 3));
        if (!TextUtils.isEmpty(filter)) {
            filters.append(String.format(" AND ((nazov LIKE %%%s%%) OR (slogan LIKE %%%s%%) OR (kontakt LIKE %%%s%%) OR (email LIKE %%%s%%))",
                    filter, filter, filter, filter, filter));
        }
        disposables.a(shopApi.fetchSellerProductSummaries(filters.toString(), AppConstants.PAGE_SIZE, forPage, "id,nazov", "nazov ASC")
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onMediaListLoaded, this::onMediaListError)
        );
    }

    private void onMediaListLoaded(ApiResource<MediaProfile> resource) throws Exception {
        mediaListResult.l(new ListResult<>(resource));
    }

    private void onMediaListError(Throwable throwable) throws Exception {
        mediaListResult.l(new ListResult<>(throwable));
    }

    public void loadMedia(final Integer idMedia) {
        String selection = String.format("(id=%d) AND (id_lang=%s)", idMedia, VipcardApp.getLanguage());
        disposables.a(shopApi.fetchSellers(selection)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(data -> onMediaLoaded(idMedia, data), this::onMediaError)
        );
    }

    private void onMediaLoaded(Integer idMedia, ApiResource<MediaProfile> data) throws Exception {
        if (data != null && data.getResource() != null && data.getResource().size() > 0) {
            MediaProfile media = data.getResource().get(0);
            mediaResult.l(new AsyncResult<>(media, String.valueOf(idMedia)));
            nb.a_2.d(media.toString());
        } else {
            mediaResult.l(null);
        }
    }

    private void onMediaError(Throwable throwable) throws Exception {
        mediaResult.l(new AsyncResult<>(throwable));
        nb.a_2.f(throwable);
    }

    public r_2<AsyncResult<MediaProfile>> getMediaResult() {
        if (mediaResult == null) {
            mediaResult = new r_2<>();
        }

        return mediaResult;
    }

    public LiveData<ListResult<MediaProfile>> getMediaListResult() {
        if (mediaListResult == null) {
            mediaListResult = new r_2<>();
        }

        return mediaListResult;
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
}
