/*
 * Shows one video's details from the extras of the intent that started it. The "title" extra fills
 * the title text, the "cover" extra is loaded into the cover image through ImageLoadHelper, and
 * the "id" extra is kept in videoId.
 */
package com.talveren.greesmarthome.movie.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import shared.common.module.util.ImageLoadHelper;

import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.base.BaseActivity;

/**
 * A video's details: its cover and title.
 */
public class VideoDetailsActivity extends BaseActivity {

    /**
     * Holds the "id" extra, or null when the intent has none.
     */
    public String videoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before either findViewById call, or both lookups return null.
        setContentView(R.layout.activity_details);
        videoId = getIntent().getStringExtra("id");
        TextView title = findViewById(R.id.details_title);
        title.setText(getIntent().getStringExtra("title"));
        ImageView cover = findViewById(R.id.details_cover);
        ImageLoadHelper.getInstance().loadImage(cover, getIntent().getStringExtra("cover"));
    }
}
