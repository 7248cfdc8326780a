/*
 * Fetches remote configuration key–value pairs from the shop API, stores each one in Hawk under a
 * fixed prefix followed by its key, then publishes the list. Reads go through getConfigString,
 * which looks only in that storage. Values stored by an earlier fetch keep serving until a new
 * fetch changes them, and before any fetch the caller's default is returned.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.resource.Resource;

import app.shop.RemoteConfig;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;
import com.orhanobut.hawk.Hawk;

public class RemoteConfigViewModel extends BaseViewModel {
    public final MutableLiveData<Resource<List<RemoteConfig>>> configResult = new MutableLiveData<>();

    public RemoteConfigViewModel(Application application) {
        super(application);
    }

    public void fetchConfig() {
        disposables.add(shopApi.fetchRemoteConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigLoaded, this::onConfigError)
        );
    }

    private void onConfigLoaded(List<RemoteConfig> data) throws Exception {
        // Values are saved before publishing, so observers reacting to Success already read the
        // new values.
        saveConfig(data);
        configResult.setValue(new Resource.Success<>(data));
    }

    public final String configKey(String keyName) {
        // For example, the key banner becomes the fixed prefix with banner appended; saveConfig
        // and getConfigString both build keys this way, so they always agree.
        return String.format("%s%s", "sk.belnovio.vipcard.remoteconfig.", keyName);
    }

    public String getConfigString(String keyName, String defaultValue) {
        if (Hawk.contains(configKey(keyName))) {
            return Hawk.get(configKey(keyName));
        }

        return defaultValue;
    }

    public String getString(String keyName, String defaultValue) {
        return getConfigString(keyName, defaultValue);
    }

    public final void saveConfig(List<RemoteConfig> data) {
        if (data != null) {
            for (RemoteConfig config : data) {
                String key = configKey(config.getKey());
                // An empty or null value deletes the stored key, so getConfigString falls back to
                // the caller's default for it.
                if (TextUtils.isEmpty(config.getValue())) {
                    Timber.d("Ukladam remote config %s", config.getKey());
                    Hawk.delete(key);
                } else {
                    Timber.d("Ukladam remote config %s=%s", config.getKey(), config.getValue());
                    Hawk.put(key, config.getValue());
                }
            }
        }
    }

    private void onConfigError(Throwable throwable) throws Exception {
        // On failure previously stored values stay in place; only the Failure message is
        // published.
        configResult.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
    }
}
