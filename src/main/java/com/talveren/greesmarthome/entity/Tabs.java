/*
 * A main tab: its target_id picks the page MainPageManager builds, and its text goes with that
 * page.
 */
package com.talveren.greesmarthome.entity;

public class Tabs {
    public String target_id;
    public String text;

    public Tabs(String target_id, String text) {
        this.target_id = target_id;
        this.text = text;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }
}
