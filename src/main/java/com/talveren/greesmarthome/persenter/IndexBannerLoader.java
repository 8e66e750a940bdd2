/*
 * Turns BannerInfo items into banner pages. Each holder gets its own full-size IndexBannerView.
 * Binding a page fills that view and then tells the optional listener which item it just showed.
 */
package com.talveren.greesmarthome.persenter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talveren.greesmarthome.entity.BannerInfo;
import com.talveren.greesmarthome.movie.ui.view.IndexBannerView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

/**
 * The banner's pages: one IndexBannerView each, reported to the listener when bound.
 */
public class IndexBannerLoader extends BannerAdapter<BannerInfo, RecyclerView.ViewHolder> {

    public OnLoadListener loadListener;

    public IndexBannerLoader(OnLoadListener loadListener) {
        // The data starts as an empty list, so no page exists until the banner is given items.
        super(new ArrayList<BannerInfo>());
        this.loadListener = loadListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        IndexBannerView view = new IndexBannerView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract. All
        // page state lives in the IndexBannerView itself.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindView(@NonNull RecyclerView.ViewHolder holder, BannerInfo data, int position, int size) {
        ((IndexBannerView) holder.itemView).bindBanner(data);
        // The listener may be null. It runs on every bind, so a page that is bound again reports
        // again.
        if (loadListener != null) {
            loadListener.onLoaded(data);
        }
    }

    public interface OnLoadListener {
        void onLoaded(BannerInfo info);
    }
}
