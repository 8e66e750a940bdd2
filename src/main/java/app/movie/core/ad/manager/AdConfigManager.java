/*
 * Indexes the config's ad list by position so callers can ask which network and code serve a
 * position. init rebuilds the index, and AccountManager calls it after each successful config
 * load; before that, every lookup returns null.
 */
package app.movie.core.ad.manager;

import app.movie.core.account.AccountManager;
import app.movie.core.ad.constant.AdConstants;

import com.talveren.greesmarthome.adv.data.PostConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad of each position, from the loaded config's ads.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public Map<String, PostConfig> configs = new HashMap<>();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Clearing first means positions dropped from a newer config no longer resolve.
        configs.clear();
        List<PostConfig> ads = AccountManager.getInstance().getConfig().ads;
        if (ads != null) {
            for (PostConfig ad : ads) {
                // Keyed by position, so a later entry with the same position replaces an earlier
                // one.
                configs.put(ad.position, ad);
            }
        }
    }

    public PostConfig getConfig(String position) {
        return configs.get(position);
    }

    public PostConfig getSplashConfig() {
        return getConfig(AdConstants.TYPE_SPLASH);
    }
}
