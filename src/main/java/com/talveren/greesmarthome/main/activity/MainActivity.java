package com.talveren.greesmarthome.main.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.movie.core.account.AccountManager;
import app.movie.core.ad.constant.AdConstants;
import app.movie.core.ad.manager.AdConfigManager;
import app.movie.core.ad.manager.InterstitialAdManager;
import app.movie.core.ad.manager.RewardAdManager;
import app.movie.core.module.main.dialog.StartupDialog;
import app.movie.core.page.adapter.FragmentAdapter;
import app.movie.core.util.MainPageManager;
import app.movie.core.util.PreferenceUtil;
import app.movie.core.util.ReviewManager;
import app.movie.core.util.RouterUtil;

import com.anythink.natives.Native;
import com.google.android.material.tabs.TabLayout;
import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.base.BaseActivity;
import com.talveren.greesmarthome.entity.Tabs;

import java.util.List;

public class MainActivity extends BaseActivity {

    public ViewPager mainPager;

    public int showCount = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(true);
        super.onCreate(savedInstanceState);
        AdConfigManager.getInstance().init();
        initWindow();
        setContentView(R.layout.activity_main);
        if (!ReviewManager.getInstance().isInReview()){
            showAdDialog();
        }else{
            InterstitialAdManager.getInstance().showAfter(2L);
        }
    }

    /**
     * 添加tab
     */
    private void addTabs(TabLayout mainTab, LayoutInflater layoutInflater, List<Tabs> tabsList) {
        if (tabsList != null && tabsList.size() > 0) {
            for (int i=0;i<tabsList.size();i++){
                TabLayout.Tab tab = mainTab.newTab();
                View view = layoutInflater.inflate(R.layout.view_main_tab, null);
                ImageView tab_iv = view.findViewById(R.id.tab_iv);
                tab_iv.setImageResource(getTabIcon(tabsList.get(i)));
                TextView tab_tv = view.findViewById(R.id.tab_tv);
                tab_tv.setText(tabsList.get(i).getText());
                tab.setCustomView(view);
                mainTab.addTab(tab);
            }
        }
    }

    private int getTabIcon(Tabs tabs) {
        switch(tabs.getTarget_id()){
            case "4":
                return R.drawable.tab_mine_selector;
        }
        return R.drawable.tab_video_selector;
    }


    @Override
    public void initData() {
        MainPageManager.getInstance().loadTabs(AccountManager.getInstance().getConfig().getTabs(), new MainPageManager.TabsCallback() {
            @Override
            public void onTabsLoaded(List<Fragment> tabFragments, List<Tabs> tabModels) {
                TabLayout mainTab = findViewById(R.id.main_tab);
                mainPager = findViewById(R.id.main_pager);
                addTabs(mainTab, getLayoutInflater(), tabModels);
                FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), tabFragments);
                mainPager.setAdapter(fragmentAdapter);
                mainPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTab) );
                mainPager.setOffscreenPageLimit(tabFragments.size());
                mainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        if (mainPager != null) {
                            mainPager.setCurrentItem(position,false);
                        }

                        InterstitialAdManager.getInstance().tryShow(2.0);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }
                });
            }
        });
    }

    public void showAdDialog(){
        final StartupDialog startupDialog = StartupDialog.newInstance(getContext());
        startupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showCount = showCount+1;
                if ("0".equals(AccountManager.getInstance().getConfig().getClose_reward()) && showCount % 2 == 0){
                    if (Native.getInstance().isReday()){
                        Native.getInstance().execute();
                    }
                }
                if(ReviewManager.getInstance().isInReview()){
                    return;
                }
                int rewardCount = PreferenceUtil.getInstance().getInt(AdConstants.KEY_REWARD_COUNT, 0);
                if (rewardCount == 0){
                    if ("1".equals(AccountManager.getInstance().getConfig().getClose_reward())){
                        PreferenceUtil.getInstance().putInt(AdConstants.KEY_REWARD_COUNT, 10);
                    }
                    return;
                }
                RouterUtil.open(MainPageManager.getInstance().getConfig().getMain_enter());
                RewardAdManager.getInstance().show(AdConstants.POSITION_MAIN_ENTER, "0", new RewardAdManager.Callback() {
                    @Override
                    public void onResult(boolean result) {
                    }
                });
            }
        });
        startupDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ReviewManager.getInstance().isInReview()){
            showCount = showCount+1;
            if (Native.getInstance().isReday() && showCount % 2 ==0){
                Native.getInstance().execute();
            }
        }
    }
}
