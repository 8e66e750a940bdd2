/*
 * Binds one BannerInfo into an inflated card with a tappable root, a VIP or locked badge and a
 * cover image. Taps read the BannerInfo back from the root's tag, so they act on the most recent
 * bindBanner call. Non-VIP users get the host activity's ad dialog, and VIP users open
 * VideoDetailsActivity. VIP state is read once at bind time for the badge and again at tap time
 * for the gate.
 */
package com.talveren.greesmarthome.movie.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shared.common.module.util.AppUtils;
import shared.common.module.util.ImageLoadHelper;
import shared.common.module.util.UserManager;

import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.entity.BannerInfo;
import com.talveren.greesmarthome.base.BaseActivity;
import com.talveren.greesmarthome.movie.ui.activity.VideoDetailsActivity;

/**
 * 首页banner
 */
public class IndexBannerView extends FrameLayout {

    public IndexBannerView(@NonNull Context context) {
        this(context, null);
    }

    public IndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_index_banner_view, this);
    }

    /**
     * 绑定数据
     */
    public void bindBanner(BannerInfo bannerInfo) {

        // A null argument leaves any earlier binding in place.
        if (bannerInfo == null) {
            return;
        }


        View view = findViewById(R.id.view_root);
        // Each bind replaces the tag, so the shared click handler always sees the newest data.
        view.setTag(bannerInfo);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    if (v.getTag() instanceof BannerInfo) {
                        BannerInfo bannerInfo = (BannerInfo) v.getTag();
                        boolean isVip = UserManager.getInstance().isVip();
                        // Non-VIP users get the host's ad dialog. VIP users open the details screen
                        // with id, cover and title.
                        if (!isVip) {
                            // The context is unwrapped to its Activity; if the host is not a
                            // BaseActivity, a non-VIP tap does nothing.
                            Activity activity = AppUtils.getInstance().getActivity(getContext());
                            if (activity != null && activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showAdDialog();
                            }
                        } else {
                            Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                            intent.putExtra("id", bannerInfo.getId());
                            // The cast makes the extra a String, so the details screen reads it as
                            // a String.
                            intent.putExtra("cover", (String) bannerInfo.getImg_url());
                            intent.putExtra("title", bannerInfo.getText());
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        });

        ImageView vipStatusIV = findViewById(R.id.view_vip_status);

        // The badge shows the VIP state at bind time and does not change until bindBanner runs
        // again.
        boolean isVip = UserManager.getInstance().isVip();

        if (isVip) {
            vipStatusIV.setImageResource(R.mipmap.ic_ymvtj_movie_azl_success);
        } else {
            vipStatusIV.setImageResource(R.mipmap.ic_opxkle_movie_kjfav_locker);
        }

        ImageView imageIV = findViewById(R.id.view_ic_tag);
        ImageLoadHelper.getInstance().loadImage(imageIV, bannerInfo.getImg_url());
    }
}
