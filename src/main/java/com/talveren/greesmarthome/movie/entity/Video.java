/*
 * Holds one video's id, title and image as plain fields. Each getter returns its field unchanged,
 * which may be null.
 */
package com.talveren.greesmarthome.movie.entity;

public class Video {
    public String id;
    public String title;
    public String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
