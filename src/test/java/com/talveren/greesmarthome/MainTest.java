/*
 * Drives MainActivity and IndexActivity after the config load and login. It checks the configured
 * bottom tabs and pager, an interstitial on switching tabs, the mine tab's device and VIP text,
 * and the startup dialog. Closing that dialog sets the reward count, opens the main entry with a
 * reward ad, or shows native ads, and review mode shows no dialog. Each test waits for
 * BackendServer.reports to reach 1 as the sign that an ad played.
 */
package com.talveren.greesmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import app.movie.core.ad.constant.AdConstants;
import app.movie.core.ad.manager.InterstitialAdManager;
import app.movie.core.device.DeviceInfo;
import app.movie.core.module.main.dialog.StartupDialog;
import app.movie.core.page.adapter.FragmentAdapter;
import app.movie.core.page.fragment.MineFragment;
import app.movie.core.util.PreferenceUtil;
import app.movie.fragment.CategoryFragment;
import app.movie.fragment.IndexFragment;

import backend.BackendServer;

import com.anythink.natives.Native;
import com.google.android.material.tabs.TabLayout;
import com.talveren.greesmarthome.main.activity.IndexActivity;
import com.talveren.greesmarthome.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTest {

    /**
     * Logs in before building the activity, so it starts with the loaded config and user.
     */
    private static MainActivity main() throws Exception {
        loadConfigAndLogin();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Expects the newest dialog to be a StartupDialog that is showing. It then closes it with the
     * close button and waits until it is gone.
     */
    private static void closeStartupDialog() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StartupDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void showsTheConfiguredTabsAndSwitchesPagesWithAnInterstitialTry() throws Exception {
        MainActivity activity = main();
        TabLayout tabs = activity.findViewById(R.id.main_tab);
        assertEquals(3, tabs.getTabCount());
        TextView text = tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_tv);
        ImageView icon = tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_iv);
        assertEquals("我的", text.getText().toString());
        assertNotNull(icon.getDrawable());
        // Selecting a tab moves the pager, and the first switch plays an interstitial, seen as one
        // report.
        tabs.getTabAt(2).select();
        assertEquals(2, activity.mainPager.getCurrentItem());
        waitUntil(() -> BackendServer.reports.get() == 1);
        assertEquals(1, BackendServer.reports.get());
        // The show time is captured here so the next switch can be checked against it.
        long shownAt = InterstitialAdManager.getInstance().lastShowTime;
        tabs.getTabAt(1).select();
        assertEquals(1, activity.mainPager.getCurrentItem());
        assertEquals("no second interstitial within two minutes", shownAt, InterstitialAdManager.getInstance().lastShowTime);
    }

    @Test
    public void theMineTabShowsTheDeviceIdAndVipState() throws Exception {
        MainActivity activity = main();
        TextView info = activity.findViewById(R.id.mine_info);
        assertTrue(info.getText().toString().contains(DeviceInfo.getInstance().getDeviceId()));
        // A fresh login is not VIP, so the text carries the not-VIP value.
        assertTrue(info.getText().toString().contains("VIP: 否"));
    }

    @Test
    public void dismissalsSetTheRewardCountThenOpenTheMainEntryWithARewardAd() throws Exception {
        MainActivity activity = main();
        // The dialog opens with the activity. Its first close sets the reward count to 10 and
        // starts nothing.
        closeStartupDialog();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(10, PreferenceUtil.getInstance().getInt(AdConstants.KEY_REWARD_COUNT, 0));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The second dialog's close opens the config's main entry, which resolves to
        // IndexActivity, and plays a reward ad.
        activity.showAdDialog();
        closeStartupDialog();
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals("movie://index", route.getDataString());
        assertEquals(IndexActivity.class.getName(), route.resolveActivity(app.getPackageManager()).getClassName());
        waitUntil(() -> BackendServer.reports.get() == 1);
        assertEquals("the reward ad was played", 1, BackendServer.reports.get());
    }

    @Test
    public void withCloseRewardOffANativeAdShowsOnEverySecondDismissal() throws Exception {
        // With close_reward "0" and a Native tag set, the first and third closes show a native ad
        // and the second does not. The reward count stays 0 throughout.
        config().addProperty("close_reward", "0");
        Native.getInstance().setTag("test");
        MainActivity activity = main();
        closeStartupDialog();
        assertEquals(1, Native.getInstance().shown);
        activity.showAdDialog();
        closeStartupDialog();
        assertEquals(1, Native.getInstance().shown);
        activity.showAdDialog();
        closeStartupDialog();
        assertEquals(2, Native.getInstance().shown);
        assertEquals(0, PreferenceUtil.getInstance().getInt(AdConstants.KEY_REWARD_COUNT, 0));
    }

    @Test
    public void inReviewNoDialogShowsButAnInterstitialFollowsAfterTwoSeconds() throws Exception {
        // In review mode no dialog shows at start. After 2 s of looper time an interstitial is
        // reported.
        config().addProperty("review", "1");
        main();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(2000);
        waitUntil(() -> BackendServer.reports.get() == 1);
        assertEquals(1, BackendServer.reports.get());
    }

    @Test
    public void theIndexScreenBuildsItsThreeTabsFromMainTabs() throws Exception {
        loadConfigAndLogin();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tab);
        assertEquals(3, tabs.getTabCount());
        // Tab 1's label comes from the config's main tabs, and the pager holds the home, category
        // and mine fragments in that order.
        assertEquals("分类", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        FragmentAdapter adapter = (FragmentAdapter) activity.mainPager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof IndexFragment);
        assertTrue(adapter.getItem(1) instanceof CategoryFragment);
        assertTrue(adapter.getItem(2) instanceof MineFragment);
        tabs.getTabAt(1).select();
        assertEquals(1, activity.mainPager.getCurrentItem());
        // IndexActivity also shows the startup dialog, and closing it sets the same reward count
        // of 10.
        closeStartupDialog();
        assertEquals(10, PreferenceUtil.getInstance().getInt(AdConstants.KEY_REWARD_COUNT, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
