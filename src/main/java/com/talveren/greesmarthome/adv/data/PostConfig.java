/*
 * AdConfigManager keys these by position. The report calls send ad_source as the network and
 * ad_code as the report's ad_source value.
 */
package com.talveren.greesmarthome.adv.data;

/**
 * Which network (ad_source) and ad code serve an ad position.
 */
public class PostConfig {
    public String position;
    public String ad_source;
    public String ad_code;

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_code() {
        return ad_code;
    }
}
