/*
 * Returns UserManager's VIP answer unchanged, so a change in VIP state changes canPlay on the next
 * call.
 */
package app.video.core.util;

import shared.common.module.util.UserManager;

/**
 * Playing is for VIP users only.
 */
public class AccessManager {

    private static final AccessManager INSTANCE = new AccessManager();

    public static AccessManager getInstance() {
        return INSTANCE;
    }

    public boolean canPlay() {
        return UserManager.getInstance().isVip();
    }
}
