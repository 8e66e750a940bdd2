/*
 * Reports review mode from the current config. Only the string "1" counts, so a missing value
 * means false.
 */
package app.movie.core.util;

import app.movie.core.account.AccountManager;

public class ReviewManager {

    private static final ReviewManager INSTANCE = new ReviewManager();

    public static ReviewManager getInstance() {
        return INSTANCE;
    }

    public boolean isInReview() {
        return "1".equals(AccountManager.getInstance().getConfig().review);
    }
}
