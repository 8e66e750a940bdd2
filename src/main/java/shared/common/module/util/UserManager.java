/*
 * Singleton that decides whether the logged-in user is VIP from the user map that AccountManager
 * holds.
 */
package shared.common.module.util;

import app.movie.core.account.AccountManager;

import java.util.Map;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * VIP as the back end's login answer says; nobody is VIP before logging in.
     */
    public boolean isVip() {
        Map<String, String> user = AccountManager.getInstance().user;
        // Only the exact string "1" counts. A missing key or any other value means not VIP.
        return user != null && "1".equals(user.get("vip"));
    }
}
