package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.r_2;

import app.resource.Resource;

import app.shop.RemoteConfig;

import java.util.List;

public class RemoteConfigViewModel extends BaseViewModel {
    public final r_2<Resource<List<RemoteConfig>>> configResult = new r_2<>();

    public RemoteConfigViewModel(Application application) {
        super(application);
    }

    public void fetchConfig() {
        disposables.a(productApi.fetchRemoteConfig()
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onConfigLoaded, this::onConfigError)
        );
    }

    private void onConfigLoaded(List<RemoteConfig> data) throws Exception {
        saveConfig(data);
        configResult.l(new Resource.Success<>(data));
    }

    public final String configKey(String keyName) {
        return String.format("%s%s", "sk.belnovio.vipcard.remoteconfig.", keyName);
    }

    public String getConfigString(String keyName, String defaultValue) {
        if (n8.g_2.b(configKey(keyName))) {
            return (String) n8.g_2.d(configKey(keyName));
        }

        return defaultValue;
    }

    public final void saveConfig(List<RemoteConfig> data) {
        if (data != null) {
            for (RemoteConfig config : data) {
                String key = configKey(config.getKey());
                if (TextUtils.isEmpty(config.getValue())) {
                    nb.a_2.d("Ukladam remote config %s", config.getKey());
                    n8.g_2.c(key);
                } else {
                    nb.a_2.d("Ukladam remote config %s=%s", config.getKey(), config.getValue());
                    n8.g_2.g(key, config.getValue());
                }
            }
        }
    }

    private void onConfigError(Throwable throwable) throws Exception {
        configResult.l(new Resource.Failure(throwable.getLocalizedMessage()));
    }
}
