/*
 * Holds the header answer that IndexHeaderPresenter hands to its view: a list of banners and the
 * viwePager list of videos. The getters return these lists unchanged.
 */
package com.talveren.greesmarthome.movie.entity;

import com.talveren.greesmarthome.entity.BannerInfo;

import java.util.List;

public class HeaderData {
    public List<BannerInfo> banner;
    public List<Video> viwePager;

    public List<BannerInfo> getBanner() {
        return banner;
    }

    public List<Video> getViwePager() {
        return viwePager;
    }
}
