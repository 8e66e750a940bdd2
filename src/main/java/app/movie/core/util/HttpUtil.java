/*
 * Runs each request on a shared cached thread pool and posts the outcome back through a
 * main-looper Handler. The URL is the api_base string plus the caller's path, which must already
 * carry its query. The HTTP status alone picks the branch: 200 leads to onSuccess with the parsed
 * object, and any other status or a thrown exception leads to onFailure.
 */
package app.movie.core.util;

import android.os.Handler;
import android.os.Looper;

import app.movie.core.callback.RequestCallback;

import com.google.gson.Gson;
import com.talveren.greesmarthome.MovieApplication;
import com.talveren.greesmarthome.R;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's only network access: a GET against the back end (string api_base) on a background
 * thread, the JSON answer parsed into type and handed to the callback on the main thread.
 */
public class HttpUtil {

    /**
     * A cached pool gives each request an idle or new thread, so parallel calls do not wait for
     * each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void get(final String path, final Type type, final RequestCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = MovieApplication.getInstance().getString(R.string.api_base) + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // -1 remains when the connection throws before a status arrives, so onFailure gets
                // -1 and the exception text.
                int code = -1;
                String msg;
                Object result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Allows up to 5 s to connect and 10 s between reads; a timeout throws and
                    // ends in onFailure.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    code = conn.getResponseCode();
                    msg = conn.getResponseMessage();
                    // Only a 200 body is parsed; any other status leaves result null and passes on
                    // the server's status message.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
                        result = new Gson().fromJson(reader, type);
                        reader.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // If parsing throws after a 200, code is still 200, so the caller gets
                    // onSuccess with null data.
                    msg = e.toString();
                }
                final int errCode = code;
                final String errMsg = msg;
                final Object data = result;
                // Without a callback the request is still made and its outcome is dropped;
                // AdReportManager's short form depends on this.
                if (callback == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errCode == HttpURLConnection.HTTP_OK) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(errCode, errMsg);
                        }
                    }
                });
            }
        });
    }
}
