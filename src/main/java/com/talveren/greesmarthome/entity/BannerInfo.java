/*
 * Banner entry; img_url is typed Object, so whatever JSON value that key holds is kept as parsed.
 */
package com.talveren.greesmarthome.entity;

public class BannerInfo {
    public String id;
    public Object img_url;
    public String text;
    public int width;
    public int height;

    public String getId() {
        return id;
    }

    public Object getImg_url() {
        return img_url;
    }

    public String getText() {
        return text;
    }
}
