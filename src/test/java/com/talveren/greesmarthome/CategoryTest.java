/*
 * Drives the category tab of IndexActivity. It checks one styled tab and one CategoryVideoFragment
 * page per configured category, each loading its own videos. It also covers pull-to-refresh, the
 * empty and failure states with retry, item clicks gated on VIP, and a config with no categories.
 * openCategories must run first: it loads the config, logs in, builds the activity and takes the
 * CategoryFragment at main pager index 1.
 */
package com.talveren.greesmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.movie.core.device.DeviceInfo;
import app.movie.core.page.adapter.FragmentAdapter;
import app.movie.fragment.CategoryFragment;
import app.movie.fragment.CategoryVideoFragment;

import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.talveren.greesmarthome.main.activity.IndexActivity;
import com.talveren.greesmarthome.movie.entity.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import shared.common.module.util.ScreenUtils;

public class CategoryTest extends AppTest {

    private IndexActivity activity;
    private CategoryFragment categories;
    private TabLayout tabs;

    private void openCategories() throws Exception {
        loadConfigAndLogin();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        categories = (CategoryFragment) ((FragmentAdapter) activity.mainPager.getAdapter()).getItem(1);
        tabs = categories.getView().findViewById(R.id.tab_layout);
    }

    private CategoryVideoFragment page(int i) throws Exception {
        final CategoryVideoFragment page = (CategoryVideoFragment) ((FragmentAdapter) categories.viewPager.getAdapter()).getItem(i);
        // The wait covers both the presenter not existing yet and a load still in flight, so the
        // page's data is final when it returns.
        tabs.getTabAt(i).select();
        waitUntil(() -> page.presenter != null && !page.presenter.isLoading());
        return page;
    }

    private void assertStyle(int tab, boolean selected) {
        TextView text = tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_text);
        // A selected tab is bold and any other is not. The typeface may be null, which counts as
        // not bold.
        assertEquals(selected, text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD);
        // Text sizes are compared in pixels, within 0.1: 16dp when selected and 14dp otherwise.
        assertEquals(ScreenUtils.getInstance().toPx(selected ? 16 : 14), text.getTextSize(), 0.1f);
    }

    @Test
    public void oneStyledTabAndOnePagePerCategoryEachLoadingItsOwnVideos() throws Exception {
        openCategories();
        assertEquals(3, tabs.getTabCount());
        assertStyle(0, true);
        assertStyle(1, false);
        for (int i = 0; i < 3; i++) {
            String category = config().getAsJsonArray("category").get(i).getAsString();
            CategoryVideoFragment page = page(i);
            assertEquals(i, categories.viewPager.getCurrentItem());
            assertStyle(i, true);
            assertStyle((i + 1) % 3, false);
            // The shipped data has four videos in each category, and every title starts with its
            // category name.
            assertEquals(4, page.adapter.getData().size());
            for (Video video : page.adapter.getData()) {
                assertTrue(video.getTitle(), video.getTitle().startsWith(category));
            }
        }
    }

    @Test
    public void pullReloadsAndEmptyOrFailedPagesShowTheirStateWithRetry() throws Exception {
        // Adds a fourth category that has no videos in the data, so page 3 comes back empty.
        config().getAsJsonArray("category").add("综艺");
        openCategories();
        CategoryVideoFragment page = page(0);
        // The server data is edited after the first load, so only a real refetch on pull can show
        // the new title.
        BackendServer.data.getAsJsonArray("videos").get(0).getAsJsonObject().addProperty("title", "电影 新");
        pull(page.refreshLayout);
        waitUntil(() -> "电影 新".equals(page.adapter.getData().get(0).getTitle()));
        assertEquals("电影 新", page.adapter.getData().get(0).getTitle());

        CategoryVideoFragment empty = page(3);
        assertEquals("暂无数据", empty.loadingView.messageView.getText().toString());
        // With the server stopped, retry replaces the empty message with a connection failure.
        BackendServer.stop();
        empty.loadingView.retryButton.performClick();
        waitUntil(() -> !empty.presenter.isLoading());
        assertTrue(empty.loadingView.messageView.getText().toString().contains("Connect"));
        // Moving one video into the new category and restarting the server makes the next retry
        // return exactly that one video.
        BackendServer.data.getAsJsonArray("videos").get(0).getAsJsonObject().addProperty("category", "综艺");
        BackendServer.start();
        empty.loadingView.retryButton.performClick();
        waitUntil(() -> empty.adapter.getData().size() == 1);
        assertEquals(1, empty.adapter.getData().size());
    }

    @Test
    public void itemClicksShowTheAdDialogUntilTheUserIsVip() throws Exception {
        openCategories();
        CategoryVideoFragment page = page(1);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        View item = grid.findViewHolderForAdapterPosition(0).itemView;
        // The dialog count is taken first, since earlier dialogs may already be recorded.
        int dialogs = ShadowDialog.getShownDialogs().size();
        item.performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        BackendServer.vips.add(DeviceInfo.getInstance().getDeviceId());
        // A second login after listing the device gives VIP without rebuilding the page. The next
        // click then starts an activity that carries the clicked video's title, read from the
        // item's tag.
        loadConfigAndLogin();
        item.performClick();
        assertEquals(((Video) item.getTag()).getTitle(), shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void withoutCategoriesNothingIsBuilt() throws Exception {
        // With an empty category array, the fragment builds no inner pager and no tabs.
        config().add("category", new JsonArray());
        openCategories();
        assertNull(categories.viewPager);
        assertEquals(0, tabs.getTabCount());
    }
}
