/*
 * Base class for the app's Robolectric tests. Before each test it restarts BackendServer from its
 * data file and resets the counters and app singletons. It also offers helpers that read the
 * config, drive the main looper, trigger a pull-to-refresh and run the config-then-login sequence.
 * Tests edit BackendServer.data or vips before the requests they mean to shape.
 */
package com.talveren.greesmarthome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.movie.core.account.AccountManager;
import app.movie.core.ad.manager.AdConfigManager;
import app.movie.core.ad.manager.InterstitialAdManager;
import app.movie.core.callback.RequestCallback;

import backend.BackendServer;

import com.anythink.natives.Native;
import com.google.gson.JsonObject;
import com.talveren.greesmarthome.entity.AppConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the back-end stand-in with its data file as shipped, and forgets what earlier tests
 * left in the app's singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() throws Exception {
        // The data is loaded before start, so the server answers from the freshly read file.
        BackendServer.load();
        BackendServer.start();
        // Clears the VIP device list and zeroes the counters, so every count a test asserts starts
        // from zero.
        BackendServer.vips.clear();
        BackendServer.reports.set(0);
        BackendServer.batch.set(0);
        // The user is set to null, so UserManager.isVip stays false until a login sets a user.
        AccountManager.getInstance().config = new AppConfig();
        AccountManager.getInstance().user = null;
        AdConfigManager.getInstance().configs.clear();
        // Resets the interstitial show time and the Native tag and shown count, so nothing from an
        // earlier test affects ad timing or native counts.
        InterstitialAdManager.getInstance().lastShowTime = 0;
        Native.getInstance().tag = null;
        Native.getInstance().shown = 0;
    }

    public static JsonObject config() {
        return BackendServer.data.getAsJsonObject("config");
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 rounds of 10 ms, about five seconds, idling the looper each time, then
        // idles once more. It returns quietly on timeout, so callers assert after it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the main looper's clock and runs tasks due within millis, without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What a pull on the layout does: its refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field, because the layout offers no getter for it. With no
        // listener set, the call throws a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Loads the config and logs in through the app's own AccountManager, as the splash does. */
    public static void loadConfigAndLogin() throws InterruptedException {
        final boolean[] done = new boolean[2];
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The first success sets done[0] and the second sets done[1], so the config answer
                // must come before the login answer.
                done[done[0] ? 1 : 0] = true;
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Any failure throws an AssertionError carrying the message.
                throw new AssertionError(msg);
            }
        };
        AccountManager.getInstance().loadConfig(callback);
        // Login starts only after the config has loaded, the same order the splash uses.
        waitUntil(() -> done[0]);
        AccountManager.getInstance().login(callback);
        waitUntil(() -> done[1]);
    }
}
