/*
 * Filled by Gson from the config answer, so field names must match the JSON keys, and absent keys
 * stay null. Flags are strings where "1" means on. ads feeds AdConfigManager, tabs feeds
 * MainPageManager and game_url feeds the game page.
 */
package com.talveren.greesmarthome.entity;

import com.talveren.greesmarthome.adv.data.PostConfig;

import java.util.List;

/**
 * The back end's config answer.
 */
public class AppConfig {
    public String mob_sdk;
    public String close_reward;
    public String is_majia;
    public String game_only;
    public String game_url;
    public String review;
    public List<Tabs> tabs;
    public String main_tabs;
    public String main_enter;
    public List<String> category;
    public List<PostConfig> ads;

    public String getMob_sdk() {
        return mob_sdk;
    }

    public String getClose_reward() {
        return close_reward;
    }

    public String getIs_majia() {
        return is_majia;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    public String getMain_tabs() {
        return main_tabs;
    }

    public String getMain_enter() {
        return main_enter;
    }

    public List<String> getCategory() {
        return category;
    }
}
