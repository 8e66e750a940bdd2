/*
 * Result of one HttpUtil request: exactly one of the two methods is called, on the main thread.
 */
package app.movie.core.callback;

public interface RequestCallback {
    void onSuccess(Object obj);

    void onFailure(int errCode, String msg);
}
