/*
 * Shows up to nine videos as a centered, carousel-style ViewPager that seems endless and advances
 * on a timer. setData stores the list, sizes the pager, installs GalleryPagerAdapter and then
 * calls startAutoPlay. The adapter maps each of its Integer.MAX_VALUE positions back to a real
 * index with position % realCount. Auto-play is a Runnable that scrollToNext reposts on the shared
 * handler after every step, so it keeps running until stopAutoPlay removes it. Touches pause it
 * and resume it, refresh rebuilds the pager from the stored list, and taps reach the
 * OnItemClickListener with the tapped Video.
 */
package com.talveren.greesmarthome.movie.ui.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import shared.common.module.feature.ui.transform.GalleryTransformer;
import shared.common.module.util.ImageLoadHelper;
import shared.common.module.util.ScreenUtils;
import shared.common.module.util.UserManager;
import shared.common.module.widget.RoundOutlineProvider;

import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.movie.entity.Video;

import java.util.List;

public class GalleryViewPager extends RelativeLayout {

    public ViewPager viewPager;
    public OnItemClickListener itemClickListener;

    /**
     * 当前选中的下标
     */
    public int currentPosition = 0;

    /**
     * 开始的下标
     */
    public int startPosition = 200 * 10;

    /**
     * 真实的数量
     */
    public int realCount;

    /**
     * 是否正在自动轮播
     */
    public boolean isAutoPlaying = false;
    /**
     * Only gates the touch pause and resume in dispatchTouchEvent; setData starts the timer
     * whether or not this is true.
     */
    public boolean autoPlayEnabled = true;
    /**
     * Delay in milliseconds before the first advance and between later ones.
     */
    public int interval = 5000;
    /**
     * Created by the first startAutoPlay call and null before then, which is why scrollToNext and
     * stopAutoPlay check it.
     */
    public Handler handler;
    public GalleryPagerAdapter adapter;
    /**
     * Set by the first setData call only; refresh and startAutoPlay read this stored list.
     */
    public List<Video> videos;

    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain R.id.viewPager, which setData looks up.
        View.inflate(context, R.layout.banner_view_layout, this);
    }

    /**
     * 播放下一条
     */
    private void scrollToNext() {

        // The pager is null until setData has run.
        if (viewPager == null) {
            return;
        }

        try {
            // The adapter count never runs out, so the next page is always one past the current
            // one with no wrap needed.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the pager falls back to page 0 and the loop continues.
            viewPager.setCurrentItem(0, true);
        } finally {
            // Reposting in finally keeps the chain going after both paths, until stopAutoPlay
            // removes the runnable.
            if (handler != null) {
                handler.postDelayed(autoPlayRunnable, interval);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A finger down stops the timer so it cannot scroll under the user, and up, cancel or
        // outside restarts it.
        if (autoPlayEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;

            }
        }
        // The event is always passed on, so swipes and taps still reach the pager.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Stopping resets isAutoPlaying so the startAutoPlay at the end of setData can post again;
        // the pager also returns to startPosition.
        stopAutoPlay();
        if (videos == null) {
            return;
        }
        setData(videos, true);
    }

    /**
     * 暂停
     */
    public void pause() {
        stopAutoPlay();
    }

    /**
     * 添加点击事件
     */
    public GalleryViewPager setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }


    /**
     * 设置自动播放
     */
    public GalleryViewPager setAutoPlay(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        return this;
    }

    public void setData(List<Video> videos, boolean transformer) {

        // Only the first list is kept; later calls rebuild from the stored list and ignore the
        // argument.
        if (this.videos == null) {
            this.videos = videos;

            // At most nine items take part: 12 videos give realCount 9, 4 give 4.
            if (videos.size() > 9) {
                realCount = 9;
            } else {
                realCount = videos.size();
            }
        }

        viewPager = findViewById(R.id.viewPager);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        // With a 1080 px wide screen, pageWidth is 360 and spaceWidth (1080 - 360) / 2 = 360, so
        // each side margin is 360 px plus 2 dp and the pager is about a third of the screen wide.
        int pageWidth = (ScreenUtils.getInstance().getScreenWidth() / 3);
        int spaceWidth = (ScreenUtils.getInstance().getScreenWidth() - pageWidth) / 2;
        layoutParams.setMargins(spaceWidth + ScreenUtils.getInstance().dp2px(2f), 0, spaceWidth + ScreenUtils.getInstance().dp2px(2f), 0);
        // startPosition 2000 sits deep inside the adapter's count so the user can swipe back as
        // far as forward; with 9 videos the first index is 2000 % 9 = 2.
        currentPosition = startPosition % realCount;
        adapter = new GalleryPagerAdapter(this.videos, getContext());
        viewPager.setAdapter(adapter);
        if (transformer) {
            viewPager.setPageTransformer(true, new GalleryTransformer());
        }
        viewPager.setCurrentItem(startPosition);
        // Keeps two pages on each side of the centered page alive.
        viewPager.setOffscreenPageLimit(2);

        // Clearing first keeps repeated setData calls from stacking listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page to a real index: with 9 videos, page 2005 gives 2005 % 9 =
                // 7.
                currentPosition = position % realCount;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        startAutoPlay();
    }

    /**
     * 设置自动播放间隔
     */
    public GalleryViewPager setInterval(int millis) {
        interval = millis;
        return this;
    }

    /**
     * 开始自动播放
     */

    public void startAutoPlay() {
        // The flag stops a second call from starting a second repost chain.
        if (isAutoPlaying) {
            return;
        }
        // No timer runs for a missing list or a single video.
        if (videos == null || videos.size() <= 1) {
            return;
        }
        isAutoPlaying = true;
        if (handler == null) {
            // Bound to the calling thread's Looper, so the first call must come from a thread that
            // has one, such as the main thread.
            handler = new Handler(Looper.myLooper());
        }
        // Removing before posting leaves at most one pending runnable.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, interval);
    }

    /**
     * 停止自动播放
     */

    public void stopAutoPlay() {

        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
            handler.removeMessages(0);
        }
        // Resetting the flag lets the next startAutoPlay post again.
        isAutoPlaying = false;
    }

    /**
     * 适配器
     */
    public class GalleryPagerAdapter extends PagerAdapter {

        public Context context;
        public List<Video> videos;
        public int realCount;

        public GalleryPagerAdapter(List<Video> videos, Context context) {
            this.context = context;
            if (this.videos == null) {
                this.videos = videos;
            }

            // Uses the same nine-item cap as the outer view, so both map positions with the same
            // modulus.
            if (videos.size() > 9) {
                realCount = 9;
            } else {
                realCount = videos.size();
            }

        }

        @Override
        public int getCount() {
            // Makes the pager effectively endless; instantiateItem folds positions back with the
            // modulus.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = LayoutInflater.from(context).inflate(R.layout.view_gallery_layout, container, false);
            // Rounded corners of 5 dp, only on API 21 and above where outlines exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                root.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dp2px(5f)));
            }
            // Position 2001 with 9 videos binds index 2001 % 9 = 3.
            int newPosition = position % realCount;
            update(root, videos.get(newPosition));
            container.addView(root);
            return root;
        }

        /**
         * 更新数据  和 UI
         */
        private void update(View root, Video video) {

            // A null entry leaves the page with its inflated defaults and no click handler.
            if (video == null) {
                return;
            }

            View view = root.findViewById(R.id.item_gallery_root);
            // The click handler reads the video back from this tag.
            view.setTag(video);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        if (v.getTag() instanceof Video) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick((Video) v.getTag());
                            }
                        }
                    }
                }
            });

            ImageView cover = root.findViewById(R.id.item_gallery_cover);
            ImageView vipStatusIV = root.findViewById(R.id.vip_status);

            // The badge reflects the VIP state when the page is created, so it changes only when
            // the page is rebuilt.
            boolean isVip = UserManager.getInstance().isVip();

            if (isVip) {
                vipStatusIV.setImageResource(R.mipmap.ic_ymvtj_movie_azl_success);
            } else {
                vipStatusIV.setImageResource(R.mipmap.ic_opxkle_movie_kjfav_locker);
            }
            ImageLoadHelper.getInstance().loadImage(cover, video.getImage());
        }
    }


    /**
     * Receives the Video behind the tapped gallery page.
     */
    public interface OnItemClickListener {
        void onItemClick(Video video);
    }

}
