/*
 * Builds the home header: a status-bar spacer, a loading view, an image banner and a video
 * gallery, all filled from one presenter request. The constructor wires the loading view's retry
 * and the change button, then calls loadData, which attaches a new IndexHeaderPresenter and asks
 * it for header data. The presenter reports back through onLoading, onLoadFailed and
 * onHeaderLoaded. onHeaderLoaded hides the loading view and passes the banner list to
 * IndexBannerLayout and the video list to setGallerys. resume, pause and startAutoPlay forward to
 * both child views once a load has assigned them.
 */
package com.talveren.greesmarthome.movie.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import shared.common.module.feature.contract.IndexHeaderContract;
import shared.common.module.feature.presenter.IndexHeaderPresenter;
import shared.common.module.util.AppUtils;
import shared.common.module.util.ScreenUtils;
import shared.common.module.util.UserManager;

import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.base.BaseActivity;
import com.talveren.greesmarthome.movie.entity.HeaderData;
import com.talveren.greesmarthome.movie.entity.Video;
import com.talveren.greesmarthome.movie.ui.activity.VideoDetailsActivity;
import com.talveren.greesmarthome.view.LoadingView;

import java.util.List;

public class IndexHeaderView extends LinearLayout implements IndexHeaderContract.HeaderView {

    /**
     * Assigned only in onHeaderLoaded, so it stays null until the first successful load.
     */
    public IndexBannerLayout bannerLayout;
    public LoadingView loadingView;
    public GalleryViewPager galleryPager;
    public IndexHeaderPresenter presenter;
    /**
     * Set through setOnChangeListener; until then, the change button ignores taps.
     */
    public OnChangeListener changeListener;

    public IndexHeaderView(Context context) {
        this(context, null);
    }

    public IndexHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public IndexHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_index_header_layout, this);
        // Sizes the spacer to the status bar height so the content starts below it.
        findViewById(R.id.view_status_bar).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        loadingView = findViewById(R.id.loading_view);
        // The loading view's retry runs the same request as the first load.
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // fetch data
                loadData();
            }
        });

        findViewById(R.id.view_btn_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.onChange();
                }
            }
        });
        // The request starts as soon as the view is built, so no separate call is needed.
        loadData();
    }

    /**
     * 重新加载数据
     */
    public void loadData() {
        // Each call builds and attaches a fresh presenter before requesting.
        presenter = new IndexHeaderPresenter();
        presenter.attachView(this);
        presenter.requestHeaderData();
    }


    /**
     * 推荐视频
     */
    private void setGallerys(List<Video> videos) {
        // Looked up on every call, so galleryPager is non-null after the first loaded result, even
        // when the list is empty.
        galleryPager = findViewById(R.id.view_banner_view);
        if (videos != null && videos.size() > 0) {
            galleryPager.setVisibility(VISIBLE);
            int pageWidth = (ScreenUtils.getInstance().getScreenWidth() / 3);
            int spaceWidth = (ScreenUtils.getInstance().getScreenWidth() - pageWidth) / 2;
            int width = spaceWidth + ScreenUtils.getInstance().dp2px(4f);
            // Gives a 128:160 page shape: on a 1080 px screen at density 3, width is 360 + 12 =
            // 372 and height is 372 / 128 * 160 = 465.
            int height = (int) ((width / 128f) * 160f);
            galleryPager.getLayoutParams().height = height;
            // The listener and interval are set before setData, because setData starts the timer.
            galleryPager.setAutoPlay(true).setInterval(5000).setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(Video video) {

                    if (video == null) {
                        return;
                    }
                    boolean isVip = UserManager.getInstance().isVip();
                    // Same VIP gate as the banner: non-VIP users get the host's ad dialog, and VIP
                    // users open the details screen.
                    if (!isVip) {
                        Activity activity = AppUtils.getInstance().getActivity(getContext());
                        if (activity != null && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).showAdDialog();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                        intent.putExtra("id", video.getId());
                        intent.putExtra("cover", video.getImage());
                        intent.putExtra("title", video.getTitle());
                        getContext().startActivity(intent);
                    }
                }
            }).setData(videos,true);
        } else {
            // An empty or null list hides the gallery and leaves it without new data.
            galleryPager.setVisibility(GONE);
        }
    }

    @Override
    public void onLoadFailed(int code, String msg) {

        if (loadingView != null) {
            // Shows the presenter's message in the loading view; the code is not used.
            loadingView.showError(msg);
        }
    }

    @Override
    public void onLoading() {
        if (loadingView != null) {
            // Made visible here because onHeaderLoaded hides it after each success.
            loadingView.setVisibility(VISIBLE);
            loadingView.showLoading();
        }

    }

    @Override
    public void onHeaderLoaded(HeaderData headerData) {

        if (loadingView != null) {

            // 隐藏加载布局
            loadingView.setVisibility(GONE);
            loadingView.hideLoading();
        }

        // banner 轮播
        bannerLayout = findViewById(R.id.view_banner);
        // A null or empty banner list makes setBanners hide the banner.
        bannerLayout.setBanners(headerData.getBanner());

        // gallery
        setGallerys(headerData.getViwePager());
    }

    @Override
    public void onVideosLoaded(List<Video> videoList) { }

    /**
     * 重新加载数据
     */
    public void resume() {
        // resume reapplies the stored banner list and rebuilds the gallery, which returns to its
        // start page and restarts its timer.
        if (bannerLayout != null) {
            bannerLayout.refreshBanners();
        }

        if (galleryPager != null) {
            galleryPager.refresh();
        }
    }

    public void pause() {
        if (bannerLayout != null) {
            // Stops both carousels so nothing scrolls while the screen is paused.
            bannerLayout.stopBannerAutoPlay();
        }

        if (galleryPager != null) {
            galleryPager.pause();
        }
    }

    public void startAutoPlay() {
        if (bannerLayout != null) {
            bannerLayout.startBannerAutoPlay();
        }

        if (galleryPager != null) {
            // Does nothing if the gallery timer is already running or it has one video or fewer.
            galleryPager.startAutoPlay();
        }
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called when the change button is tapped.
     */
    public interface OnChangeListener {
        void onChange();
    }
}
