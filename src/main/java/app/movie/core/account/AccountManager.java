/*
 * Holds the two back end answers the rest of the app reads: the config, fetched by loadConfig, and
 * the login map, fetched by login with the device id. Both requests go through HttpUtil, so their
 * callbacks run on the main thread. Ad positions resolve only after loadConfig succeeds, because
 * it stores the config first and then rebuilds AdConfigManager from it.
 */
package app.movie.core.account;

import app.movie.core.ad.manager.AdConfigManager;
import app.movie.core.callback.RequestCallback;
import app.movie.core.device.DeviceInfo;
import app.movie.core.util.HttpUtil;

import com.google.gson.reflect.TypeToken;
import com.talveren.greesmarthome.entity.AppConfig;

import java.util.Map;

/**
 * Loads the app config and logs the device in; both answers are kept here.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Starts as an empty AppConfig so readers never see null, and keeps its old value when a load
     * fails.
     */
    public AppConfig config = new AppConfig();

    /**
     * The login answer: id and vip ("1" for a VIP user); null until logged in.
     */
    public Map<String, String> user;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void loadConfig(final RequestCallback callback) {
        HttpUtil.get("config", AppConfig.class, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A null body still counts as success and resets the config to an empty one. The
                // config is stored before AdConfigManager.init is called because init reads this
                // field back.
                config = obj == null ? new AppConfig() : (AppConfig) obj;
                AdConfigManager.getInstance().init();
                callback.onSuccess(config);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                callback.onFailure(errCode, msg);
            }
        });
    }

    public void login(final RequestCallback callback) {
        String path = "login?device_id=" + DeviceInfo.getInstance().getDeviceId();
        HttpUtil.get(path, new TypeToken<Map<String, String>>() { }.getType(), new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Only a successful answer sets user, so isReady stays false after a failure or a
                // null body.
                user = (Map<String, String>) obj;
                callback.onSuccess(obj);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                callback.onFailure(errCode, msg);
            }
        });
    }

    public AppConfig getConfig() {
        return config;
    }

    public boolean isReady() {
        return user != null;
    }

    public boolean isGameOnly() {
        return "1".equals(config.game_only);
    }
}
