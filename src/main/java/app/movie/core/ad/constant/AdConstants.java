/*
 * String keys shared by the ad code. Network names and ad types are sent as report values, and
 * some ad types also serve as position keys for AdConfigManager lookups, such as "splash" and
 * "interstitial".
 */
package app.movie.core.ad.constant;

public class AdConstants {
    public static final String KEY_REWARD_COUNT = "reward_count";
    public static final String POSITION_MAIN_ENTER = "main_enter";
    public static final String SOURCE_KS = "ks";
    public static final String SOURCE_GDT = "gdt";
    public static final String SOURCE_TT = "tt";
    public static final String SOURCE_TOPON = "topon";
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARD = "reward";
    public static final String EVENT_SHOW = "show";
}
