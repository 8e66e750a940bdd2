/*
 * Wraps a rounded, auto-looping image banner that is set up once and then fed lists of BannerInfo.
 * The first setBanners call finds the Banner and installs an IndexBannerLoader adapter whose
 * onLoaded callback resizes the banner to the loaded image's aspect ratio. It also sets a 5000 ms
 * loop and a centered circle indicator. Every call then shows the list, or clears and hides the
 * banner when the list is empty. refreshBanners reapplies the stored list, and the start and stop
 * methods forward to the Banner once it exists.
 */
package com.talveren.greesmarthome.movie.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shared.common.module.util.AppUtils;
import shared.common.module.util.ScreenUtils;
import shared.common.module.widget.RoundOutlineProvider;

import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.entity.BannerInfo;
import com.talveren.greesmarthome.persenter.IndexBannerLoader;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class IndexBannerLayout extends FrameLayout {

    public Banner banner;
    /**
     * Kept so refreshBanners can reapply the last list; it may be null.
     */
    public List<BannerInfo> bannerList;

    public IndexBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public IndexBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_index_banner_layout, this);
    }

    public void refreshBanners() {
        setBanners(bannerList);
    }

    public void startBannerAutoPlay() {
        // The banner is null until the first setBanners call, so this does nothing before then.
        if (banner != null) {
            banner.start();
        }
    }

    public void stopBannerAutoPlay() {
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * banner 轮播
     */
    public void setBanners(List<BannerInfo> bannerList) {

        this.bannerList = bannerList;

        // Setup runs only on the first call; later calls just swap the data.
        if (banner == null) {
            banner = findViewById(R.id.banner_view);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                banner.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dp2px(5f)));
            }

            // 设置图片加载器
            banner.setAdapter(new IndexBannerLoader(new IndexBannerLoader.OnLoadListener() {
                @Override
                public void onLoaded(BannerInfo info) {
                    if (banner != null) {
                        // The cast requires the banner's parent in the layout to be a
                        // LinearLayout, or it throws ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                        int imageWidth = AppUtils.getInstance().getImageWidth(info);
                        int imageHeight = AppUtils.getInstance().getImageHeight(info);
                        int width = ScreenUtils.getInstance().getScreenWidth() - ScreenUtils.getInstance().dp2px(32f);
                        // Keeps the image's aspect ratio: a 1080 px screen at density 3 gives
                        // width 1080 - 96 = 984, and a 750x300 image gives height 300 * 984 / 750
                        // = 393 after integer division.
                        int height = (imageHeight * width) / imageWidth;
                        layoutParams.width = width;
                        layoutParams.height = height;
                        banner.setLayoutParams(layoutParams);
                    }
                }
            })).setLoopTime(5000);
            banner.setIndicator(new CircleIndicator(getContext())).setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int i) {

                }
            });
        }

        if (bannerList != null && bannerList.size() > 0) {
            banner.setVisibility(VISIBLE);
            banner.setDatas(bannerList);
        } else {
            // Setting an empty list removes the old items before the banner is hidden, for both
            // null and empty input.
            banner.setDatas(new ArrayList<>());
            banner.setVisibility(GONE);
        }
    }
}
