/*
 * Drives SplashActivity under Robolectric through its start-up paths and checks which screen it
 * opens next. Each test edits the shared config first (the ad_source of the first ads entry, or
 * game_only), launches the activity, answers the phone-state permission request by hand, and then
 * reads the next started intent. The splash tests also check that an ad view landed in
 * ad_container and that exactly one report reached BackendServer. The checks of 1 and 0 reports
 * assume the static counter is zero when each test starts. The last test stops and starts
 * BackendServer around the config and login steps to reach both retry dialogs.
 */
package com.talveren.greesmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.movie.core.page.adapter.FragmentAdapter;
import app.movie.fragment.IndexFragment;

import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.talveren.greesmarthome.game.activity.FullGameActivity;
import com.talveren.greesmarthome.main.activity.MainActivity;
import com.talveren.greesmarthome.main.activity.SplashActivity;
import com.talveren.greesmarthome.movie.entity.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    private SplashActivity launch() throws Exception {
        final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Either a permission request or a dialog ends the wait. The dialog case is what lets
        // launch return when the config cannot be loaded, as in the retry test.
        waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private void answerPermission(SplashActivity activity, boolean grant) {
        // Pops and drops one queued intent, if there is one, so that nextScreen and showSplashOf
        // later see only what the activity starts after the answer.
        shadowOf(activity).getNextStartedActivity();
        if (grant) {
            // Granting on the application shadow makes later permission checks report it granted.
            // Delivering the callback alone would not change that.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // The result goes straight to the handler with one permission and a matching grant or deny
        // code, standing in for the system prompt.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static void splashSource(String source) {
        // Changes the config object in place, so the value applies to the next launch. The tests
        // pass an empty string when they want no ad network.
        config().getAsJsonArray("ads").get(0).getAsJsonObject().addProperty("ad_source", source);
    }

    /** The screen the splash opens next. */
    private static Intent nextScreen(SplashActivity activity) throws Exception {
        // Waits until an intent is queued, then pops it, so each call returns one new screen.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The splash of the given network shows in ad_container, is reported, then ends. */
    private Intent showSplashOf(String source, boolean grant) throws Exception {
        splashSource(source);
        final SplashActivity activity = launch();
        answerPermission(activity, grant);
        // One report, together with configLoaded, is the sign that the ad has been shown.
        waitUntil(() -> BackendServer.reports.get() == 1 && activity.configLoaded);
        ViewGroup container = activity.findViewById(R.id.ad_container);
        assertTrue(container.getChildCount() > 0);
        assertEquals(1, BackendServer.reports.get());
        // Nothing may have started yet: the splash must still be on screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // 3000 ms matches BlankSplash.SHOW_MILLIS. The blank ad posts its ended callback that long
        // after it is attached, and the activity then starts the next screen.
        idleFor(3000);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickRetry(String title) {
        // The cast and the appcompat alertTitle id only fit an androidx AlertDialog. The positive
        // button is expected to be the retry.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(title, titleView.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void startsThroughTheKsSplashToTheMainTabs() throws Exception {
        System.out.println("SplashActivity: config loaded, phone-state permission asked and granted, logged in");
        Intent next = showSplashOf("ks", true);
        System.out.println("SplashActivity: KS splash ad shown in ad_container, ended after 3 s");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the splash started, so any extras it set reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Reads tab_tv from each tab's custom view. A tab without a custom view would throw
            // here.
            names.append(i == 0 ? "" : ", ").append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_tv)).getText());
        }
        System.out.println("MainActivity: tabs " + names + "; startup dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        assertEquals("首页, 分类, 我的", names.toString());
        // Item 0 of the pager's adapter is expected to be the home IndexFragment.
        final IndexFragment home = (IndexFragment) ((FragmentAdapter) main.mainPager.getAdapter()).getItem(0);
        // Waits for both the grid data and the banner, which arrive from separate requests. The
        // summary printed below is not asserted.
        waitUntil(() -> home.adapter.getData().size() > 0 && home.headerView.bannerLayout != null);
        StringBuilder grid = new StringBuilder();
        for (Video video : home.adapter.getData()) {
            grid.append(grid.length() == 0 ? "" : ", ").append(video.getTitle());
        }
        System.out.println("MainActivity home tab: banner of " + home.headerView.bannerLayout.bannerList.size()
                + " images, gallery of " + home.headerView.galleryPager.realCount + " videos, grid: " + grid);
    }

    @Test
    public void showsTheGdtSplash() throws Exception {
        assertEquals(MainActivity.class.getName(), showSplashOf("gdt", true).getComponent().getClassName());
    }

    @Test
    public void showsTheTtSplashWhenThePermissionIsRefused() throws Exception {
        // A refused permission must still lead through the splash to MainActivity.
        assertEquals(MainActivity.class.getName(), showSplashOf("tt", false).getComponent().getClassName());
    }

    @Test
    public void showsTheTopOnSplash() throws Exception {
        assertEquals(MainActivity.class.getName(), showSplashOf("topon", true).getComponent().getClassName());
    }

    @Test
    public void goesOnWithoutAnAdForAnUnknownNetwork() throws Exception {
        splashSource("other");
        final SplashActivity activity = launch();
        answerPermission(activity, true);
        assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        // With an unknown network no ad is shown, so nothing is reported.
        assertEquals(0, BackendServer.reports.get());
    }

    @Test
    public void aGameOnlyConfigOpensTheGamePage() throws Exception {
        // game_only "1" with no ad network must send the app to the game page, which loads the
        // config's game_url with JavaScript on.
        config().addProperty("game_only", "1");
        splashSource("");
        final SplashActivity activity = launch();
        answerPermission(activity, true);
        Intent next = nextScreen(activity);
        assertEquals(FullGameActivity.class.getName(), next.getComponent().getClassName());
        FullGameActivity game = Robolectric.buildActivity(FullGameActivity.class, next).setup().get();
        assertEquals(config().get("game_url").getAsString(), shadowOf(game.webView).getLastLoadedUrl());
        assertTrue(game.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void configAndLoginFailuresShowARetryThatWorks() throws Exception {
        splashSource("");
        // With the server down at launch, the config request fails, so launch returns on the "失败"
        // dialog. The server is restarted before Retry is clicked.
        BackendServer.stop();
        final SplashActivity activity = launch();
        BackendServer.start();
        clickRetry("失败");
        // The permission request shows that the retried config load succeeded.
        waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Stopping the server again before the answer makes the login after it fail, which brings
        // up the "登录失败" dialog.
        BackendServer.stop();
        answerPermission(activity, true);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        BackendServer.start();
        // Once the server is back, retrying the login must lead to MainActivity.
        clickRetry("登录失败");
        assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }
}
