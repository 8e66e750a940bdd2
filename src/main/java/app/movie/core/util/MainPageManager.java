/*
 * Turns the config's tab list into two parallel lists, the pages and the tabs they belong to, and
 * hands both to the callback before loadTabs returns.
 */
package app.movie.core.util;

import androidx.fragment.app.Fragment;

import app.movie.core.account.AccountManager;
import app.movie.core.page.fragment.MineFragment;
import app.movie.fragment.CategoryFragment;
import app.movie.fragment.IndexFragment;

import com.talveren.greesmarthome.entity.AppConfig;
import com.talveren.greesmarthome.entity.Tabs;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the main pages from the configured tabs.
 */
public class MainPageManager {

    private static final MainPageManager INSTANCE = new MainPageManager();

    public static MainPageManager getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return AccountManager.getInstance().getConfig();
    }

    /**
     * One page per tab: "1" home, "2" categories, "4" mine; tabs of other ids are left out.
     */
    public void loadTabs(List<Tabs> tabs, TabsCallback callback) {
        List<Fragment> fragments = new ArrayList<>();
        // Kept in step with fragments, so index i of each list describes the same page.
        List<Tabs> models = new ArrayList<>();
        if (tabs != null) {
            for (Tabs tab : tabs) {
                Fragment fragment;
                // A tab with a null target_id makes this switch throw a NullPointerException.
                switch (tab.getTarget_id()) {
                    case "1":
                        fragment = new IndexFragment();
                        break;
                    case "2":
                        fragment = new CategoryFragment();
                        break;
                    case "4":
                        // fragments.size() is this page's index once it is added. For tab ids 1, 3
                        // and 4, the 3 is skipped and Mine gets position 1.
                        fragment = new MineFragment(fragments.size());
                        break;
                    default:
                        continue;
                }
                fragments.add(fragment);
                models.add(tab);
            }
        }
        // Called even for null or all-unknown tabs, with two empty lists.
        callback.onTabsLoaded(fragments, models);
    }

    public interface TabsCallback {
        void onTabsLoaded(List<Fragment> tabFragments, List<Tabs> tabModels);
    }
}
