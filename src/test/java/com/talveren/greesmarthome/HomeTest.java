/*
 * Drives the home tab, IndexFragment, inside IndexActivity or MainActivity. It covers the header
 * banner and gallery, the video grid, the change button, pull-to-refresh, the empty and failure
 * states, clicks gated on VIP that open VideoDetailsActivity, and the gallery's autoplay. openHome
 * logs in, builds the host, takes the fragment at main pager index 0 and waits for the grid count
 * and banner layout.
 */
package com.talveren.greesmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.movie.core.device.DeviceInfo;
import app.movie.core.page.adapter.FragmentAdapter;
import app.movie.fragment.IndexFragment;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.talveren.greesmarthome.base.BaseActivity;
import com.talveren.greesmarthome.entity.BannerInfo;
import com.talveren.greesmarthome.main.activity.IndexActivity;
import com.talveren.greesmarthome.main.activity.MainActivity;
import com.talveren.greesmarthome.movie.entity.Video;
import com.talveren.greesmarthome.movie.ui.activity.VideoDetailsActivity;
import com.talveren.greesmarthome.movie.ui.view.GalleryViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import shared.common.module.util.ScreenUtils;

public class HomeTest extends AppTest {

    private BaseActivity activity;
    private IndexFragment home;

    private void openHome(int videos) throws Exception {
        openHome(videos, IndexActivity.class);
    }

    private void openHome(int videos, Class<? extends BaseActivity> host) throws Exception {
        loadConfigAndLogin();
        activity = Robolectric.buildActivity(host).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        home = (IndexFragment) ((FragmentAdapter) pager.getAdapter()).getItem(0);
        // Waits for both the grid count and the banner layout, because tests read either one right
        // away.
        waitUntil(() -> home.adapter.getData().size() == videos && home.headerView.bannerLayout != null);
    }

    private View firstGridItem() {
        RecyclerView grid = home.getView().findViewById(R.id.recycler_view);
        // Position 0's holder exists only after the grid has laid out. Before that,
        // findViewHolderForAdapterPosition returns null.
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void showsTheHeaderAndTheVideoGrid() throws Exception {
        openHome(6);
        assertEquals("电影 1", home.adapter.getData().get(0).getTitle());
        assertEquals("电影 1", ((TextView) firstGridItem().findViewById(R.id.video_title)).getText().toString());
        // The data has three banners, and getRealCount counts data items rather than any pages
        // added for looping.
        assertEquals(3, home.headerView.bannerLayout.banner.getRealCount());
        LinearLayout.LayoutParams size = (LinearLayout.LayoutParams) home.headerView.bannerLayout.banner.getLayoutParams();
        // The banner width is the screen width minus 32dp. Its height must keep one image ratio,
        // 750:300, 750:375 or 640:320. For a width of 1000 the height is 400, 500 or 500, using
        // integer division.
        int width = ScreenUtils.getInstance().getScreenWidth() - ScreenUtils.getInstance().dp2px(32f);
        assertEquals(width, size.width);
        assertTrue("height follows a banner image's ratio", size.height == 300 * width / 750
                || size.height == 375 * width / 750 || size.height == 320 * width / 640);
        assertEquals(View.VISIBLE, home.headerView.galleryPager.getVisibility());
        // The gallery holds the header's nine videos, separate from the six-item grid.
        assertEquals(9, home.headerView.galleryPager.realCount);
    }

    @Test
    public void changeAsksForTheNextBatchAndPullReloads() throws Exception {
        openHome(6);
        // The change button asks for the next batch, so after the first six videos the first id
        // becomes "7".
        activity.findViewById(R.id.view_btn_change).performClick();
        waitUntil(() -> "7".equals(home.adapter.getData().get(0).getId()));
        assertEquals("7", home.adapter.getData().get(0).getId());
        // Index 6 is the first video of the second batch, so the new title after a pull shows the
        // pull reloads the current batch rather than the first one.
        BackendServer.data.getAsJsonArray("videos").get(6).getAsJsonObject().addProperty("title", "新片");
        pull(home.refreshLayout);
        waitUntil(() -> "新片".equals(home.adapter.getData().get(0).getTitle()));
        assertEquals("新片", home.adapter.getData().get(0).getTitle());
    }

    @Test
    public void anEmptyAnswerShowsAMessageAndAFailureARetryThatReloads() throws Exception {
        // An empty video list leaves the grid empty, shows the message and hides the gallery.
        BackendServer.data.add("videos", new JsonArray());
        openHome(0);
        waitUntil(() -> home.loadingView.messageView.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", home.loadingView.messageView.getText().toString());
        assertEquals(View.GONE, home.headerView.galleryPager.getVisibility());
        BackendServer.stop();
        // load restores the shipped data while the server stays stopped, so the first retry fails
        // with a connection message and keeps retry visible.
        BackendServer.load();
        home.loadingView.retryButton.performClick();
        waitUntil(() -> home.loadingView.messageView.getText().toString().contains("Connect"));
        assertEquals(View.VISIBLE, home.loadingView.retryButton.getVisibility());
        BackendServer.start();
        // Once the server is started, the same retry button reloads the full batch of six.
        home.loadingView.retryButton.performClick();
        waitUntil(() -> home.adapter.getData().size() == 6);
        assertEquals(6, home.adapter.getData().size());
    }

    @Test
    public void lockedClicksOnGridBannerAndGalleryShowTheAdDialogInEitherHost() throws Exception {
        // MainActivity is used as the host here, so the same gating is checked in the second host.
        openHome(6, MainActivity.class);
        int dialogs = ShadowDialog.getShownDialogs().size();
        firstGridItem().performClick();
        // view_root belongs to a banner page and item_gallery_root to a gallery page. findViewById
        // returns the first match in the view tree.
        activity.findViewById(R.id.view_root).performClick();
        activity.findViewById(R.id.item_gallery_root).performClick();
        // Three locked clicks give three new dialogs and start no activity.
        assertEquals(dialogs + 3, ShadowDialog.getShownDialogs().size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void vipClicksOpenTheDetailsWithIdCoverAndTitle() throws Exception {
        BackendServer.vips.add(DeviceInfo.getInstance().getDeviceId());
        openHome(6);
        // A grid item carries its Video as its tag. The details intent gets that video's id, its
        // image as "cover", and its title.
        Video video = (Video) firstGridItem().getTag();
        firstGridItem().performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(video.getId(), details.getStringExtra("id"));
        assertEquals(video.getImage(), details.getStringExtra("cover"));
        // Building VideoDetailsActivity from that same intent shows the title from the extras.
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        assertEquals(video.getTitle(), ((TextView) page.findViewById(R.id.details_title)).getText().toString());

        View bannerPage = activity.findViewById(R.id.view_root);
        bannerPage.performClick();
        // A banner click passes the BannerInfo text as "title", and a gallery click passes the
        // Video id as "id".
        assertEquals(((BannerInfo) bannerPage.getTag()).getText(), shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        View galleryPage = activity.findViewById(R.id.item_gallery_root);
        galleryPage.performClick();
        assertEquals(((Video) galleryPage.getTag()).getId(), shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theGalleryStartsMidwayAutoPlaysAndPausesWhileTouched() throws Exception {
        openHome(6);
        GalleryViewPager gallery = home.headerView.galleryPager;
        // The gallery's pager starts at item 2000. currentPosition is the item modulo the nine
        // videos: 2000 % 9 = 2.
        assertEquals(2000 % 9, gallery.currentPosition);
        // Five seconds of looper time advance one page, to item 2001, which is position 2001 % 9 =
        // 3.
        idleFor(5000);
        assertEquals(2001, gallery.viewPager.getCurrentItem());
        assertEquals(2001 % 9, gallery.currentPosition);
        // A touch held down stops autoplay, so five seconds later the item is still 2001. Lifting
        // the touch resumes it, giving 2002.
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(5000);
        assertEquals(2001, gallery.viewPager.getCurrentItem());
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(5000);
        assertEquals(2002, gallery.viewPager.getCurrentItem());

        GalleryViewPager single = new GalleryViewPager(activity);
        // A gallery with a single video does not autoplay.
        single.setData(Collections.singletonList(home.adapter.getData().get(0)), false);
        assertEquals(false, single.isAutoPlaying);
    }
}
