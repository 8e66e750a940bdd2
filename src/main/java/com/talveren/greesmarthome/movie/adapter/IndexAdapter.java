/*
 * Binds Video items to item_video rows, setting the title text and loading the cover image through
 * ImageLoadHelper.
 */
package com.talveren.greesmarthome.movie.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import shared.common.module.util.ImageLoadHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.movie.entity.Video;

import java.util.List;

/**
 * Video grid items; each item view's tag is its Video.
 */
public class IndexAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public IndexAdapter(List<Video> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Video video) {
        // Tagging the view lets a click handler recover the bound Video from the view alone. The
        // tag is reset on every bind, so a recycled view always carries its current item.
        holder.itemView.setTag(video);
        holder.setText(R.id.video_title, video.getTitle());
        ImageView cover = holder.getView(R.id.video_cover);
        ImageLoadHelper.getInstance().loadImage(cover, video.getImage());
    }
}
