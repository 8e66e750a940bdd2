/*
 * Checks the account flow against BackendServer. It covers parsing the shipped config into
 * AppConfig and ad settings, a fresh device logging in without play rights, a device listed in
 * vips getting them, and a stopped server causing a connection failure that leaves the account not
 * ready.
 */
package com.talveren.greesmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.movie.core.account.AccountManager;
import app.movie.core.ad.manager.AdConfigManager;
import app.movie.core.callback.RequestCallback;
import app.movie.core.device.DeviceInfo;
import app.video.core.util.AccessManager;

import backend.BackendServer;

import com.talveren.greesmarthome.entity.AppConfig;

import org.junit.Test;

public class BackEndTest extends AppTest {

    @Test
    public void loadsTheConfigAndLogsInANonVipUser() throws Exception {
        loadConfigAndLogin();
        AppConfig config = AccountManager.getInstance().getConfig();
        // These are the shipped data file's values: the main entry route, three tabs and "ks" as
        // the splash ad source.
        assertEquals("movie://index", config.getMain_enter());
        assertEquals(3, config.getTabs().size());
        assertEquals("ks", AdConfigManager.getInstance().getSplashConfig().getAd_source());
        assertTrue(AccountManager.getInstance().isReady());
        // A device not listed in vips logs in as non-VIP, so playback is refused.
        assertFalse(AccessManager.getInstance().canPlay());
    }

    @Test
    public void onlyADeviceTheBackEndMarksVipMayPlay() throws Exception {
        // The device id is listed before login, so the login answer marks this user VIP.
        BackendServer.vips.add(DeviceInfo.getInstance().getDeviceId());
        loadConfigAndLogin();
        assertTrue(AccessManager.getInstance().canPlay());
    }

    @Test
    public void aStoppedServerGivesAFailureWithAMessage() throws Exception {
        BackendServer.stop();
        final String[] message = new String[1];
        AccountManager.getInstance().loadConfig(new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                message[0] = "succeeded";
            }

            @Override
            public void onFailure(int errCode, String msg) {
                message[0] = msg;
            }
        });
        waitUntil(() -> message[0] != null);
        assertNotNull(message[0]);
        // The failure message comes from the refused connection, so it contains "Connect". The
        // assert prints the message when it does not.
        assertTrue(message[0], message[0].contains("Connect"));
        // A failed config load leaves the account not ready.
        assertFalse(AccountManager.getInstance().isReady());
    }
}
