/*
 * Looks up the position's ad config and tells the callback whether the reward counts. With a
 * config, the answer waits for the show report and arrives later on the main thread. Without one,
 * it comes at once, inside the show call.
 */
package app.movie.core.ad.manager;

import app.movie.core.ad.constant.AdConstants;
import app.movie.core.callback.RequestCallback;

import com.talveren.greesmarthome.adv.data.PostConfig;

/**
 * Reward ads of a position. The networks are stand-ins: the ad is played and earned once its
 * show has reached the back end.
 */
public class RewardAdManager {

    private static final RewardAdManager INSTANCE = new RewardAdManager();

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    public void show(String position, String extra, final Callback callback) {
        PostConfig config = AdConfigManager.getInstance().getConfig(position);
        if (config == null) {
            // No ad configured for the position means no reward.
            callback.onResult(false);
            return;
        }
        AdReportManager.getInstance().report(config.getAd_source(), AdConstants.TYPE_REWARD, AdConstants.EVENT_SHOW,
                config.getAd_code(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Any response that reaches onSuccess counts, whatever its body. A failed
                        // report, including a non-200 status, gives false.
                        callback.onResult(true);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        callback.onResult(false);
                    }
                });
    }

    public interface Callback {
        void onResult(boolean result);
    }
}
