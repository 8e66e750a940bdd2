/*
 * Gives the video code the config held by AccountManager. That object is replaced on each
 * successful load, so callers should read it again rather than keep it.
 */
package app.video.core.config;

import app.movie.core.account.AccountManager;

import com.talveren.greesmarthome.entity.AppConfig;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return AccountManager.getInstance().getConfig();
    }
}
