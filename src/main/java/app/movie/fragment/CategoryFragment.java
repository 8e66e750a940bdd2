/*
 * Builds a tabbed category screen from the configured category list. initData sizes a status-bar
 * spacer and, only when the list is non-empty, creates one CategoryVideoFragment per category,
 * feeds them to a ViewPager through FragmentAdapter, and links that pager to a TabLayout.
 * setupTabs then gives each tab an inflated custom view with a selected or normal text and
 * indicator style, and the tab listener swaps those styles as the selection moves.
 * setupWithViewPager must create the tabs before setupTabs calls getTabAt, and setupTabs marks
 * index 0 as selected to match setCurrentItem(0).
 */
package app.movie.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.video.core.base.BaseFragment;
import app.movie.core.page.adapter.FragmentAdapter;
import app.video.core.config.ConfigManager;
import shared.common.module.util.ScreenUtils;

import com.google.android.material.tabs.TabLayout;
import com.talveren.greesmarthome.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment<Object> {
    /**
     * Assigned only when the category list is non-empty; otherwise it stays null.
     */
    public ViewPager viewPager;

    @Override
    public void initData() {
        View statusBar = findView(R.id.status_bar);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Sets the spacer to the device status-bar height so the tabs start below the system bar.
        params.height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        List<String> category = ConfigManager.getInstance().getConfig().getCategory();
        // A null or empty list builds no tabs or pages and leaves the screen with only the spacer.
        if (category != null && category.size() > 0) {
            TabLayout tabLayout = findView(R.id.tab_layout);
            viewPager = findView(R.id.view_pager);
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < category.size(); i++) {
                CategoryVideoFragment fragment = new CategoryVideoFragment();
                // Each category string becomes its page's categoryId and replaces the default "1".
                // For example, ["a","b"] gives two pages that load "a" and "b".
                fragment.categoryId = category.get(i);
                fragments.add(fragment);
            }
            // onTabSelected gives a tab's custom view the bold 16 style of the selected tab in
            // setupTabs, and onTabUnselected restores the normal 14 style. Keep these sizes in step
            // with setupTabs.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    // Tabs whose custom view has not yet been set by setupTabs are skipped.
                    if (view != null && view.findViewById(R.id.tab_text) != null) {
                        TextView tv = view.findViewById(R.id.tab_text);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().toPx(16));
                        tv.setSelected(true);
                        // tab_indicator is not null-checked, so every custom view must come from a
                        // layout that contains it.
                        view.findViewById(R.id.tab_indicator).setSelected(true);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view != null && view.findViewById(R.id.tab_text) != null) {
                        TextView tv = view.findViewById(R.id.tab_text);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().toPx(14));
                        tv.setSelected(false);
                        view.findViewById(R.id.tab_indicator).setSelected(false);
                    }
                }
            });
            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // A limit equal to the page count keeps every category page alive once it has been
            // created, so its loaded list survives swiping away and back.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // This creates one tab per adapter page, and setupTabs relies on that when it calls
            // getTabAt.
            tabLayout.setupWithViewPager(viewPager);
            // The tab titles are the raw category strings, in the same order as the pages.
            setupTabs(tabLayout, category, 0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * selectedPosition is the index styled as selected. title must not have more entries than the
     * tab layout has tabs, or getTabAt(i) returns null.
     */
    private void setupTabs(TabLayout tabLayout, List<String> title, int selectedPosition) {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < title.size(); i++) {
            // Inflated without a parent so the view can be handed to setCustomView.
            View view = inflater.inflate(R.layout.tab_home_item, null);
            View rootView = view.findViewById(R.id.tab_root_view);
            // The minimum width matches the 42 indicator width, so a short title never makes the
            // tab narrower than its indicator.
            rootView.setMinimumWidth(ScreenUtils.getInstance().toPx(42));

            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(title.get(i));
            View line = view.findViewById(R.id.tab_indicator);

            ViewGroup.LayoutParams lp = line.getLayoutParams();
            lp.width = ScreenUtils.getInstance().toPx(42);
            lp.height =ScreenUtils.getInstance().toPx(8);

            // The style chosen here must match what onTabSelected and onTabUnselected apply later,
            // or the first selection change would look inconsistent.
            if (i == selectedPosition) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().toPx(16));
                textView.setSelected(true);
                line.setSelected(true);
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().toPx(14));
                textView.setSelected(false);
                line.setSelected(false);
            }
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain status_bar, tab_layout and view_pager, which initData looks up
        // without null checks.
        return R.layout.fragment_class;
    }

    @Override
    public void initViews() {
    }
}
