/*
 * Loads video lists for the attached view. Both public loads build a path and share one request
 * routine that marks loading, shows progress, and on the main thread delivers either the videos or
 * an error flag. attachView must be called first, since load uses the view at once.
 */
package app.video.core.movie.presenter;

import android.net.Uri;

import app.movie.core.callback.RequestCallback;
import app.movie.core.util.HttpUtil;
import app.video.core.movie.contract.IndexContract;

import com.google.gson.reflect.TypeToken;
import com.talveren.greesmarthome.movie.entity.Video;

import java.util.List;

public class IndexPresenter {

    public IndexContract.IView view;
    /**
     * True from the start of a request until either of its callbacks runs.
     */
    public boolean loading;

    public void attachView(IndexContract.IView view) {
        this.view = view;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * change "1" asks for the next batch of the home videos.
     */
    public void loadIndex(String change) {
        // For example, loadIndex("1") requests index?change=1.
        load("index?change=" + change);
    }

    public void loadVideos(String categoryId, String page) {
        // The category id is URL-encoded, so ids with spaces or symbols reach the back end intact;
        // page is used as given.
        load("videos?category=" + Uri.encode(categoryId) + "&page=" + page);
    }

    private void load(String path) {
        loading = true;
        view.showLoading();
        HttpUtil.get(path, new TypeToken<List<Video>>() { }.getType(), new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                loading = false;
                List<Video> videos = (List<Video>) obj;
                // An empty or null list is shown as the no-data case, flag 2, not as a failure.
                if (videos == null || videos.isEmpty()) {
                    view.showError(2, "暂无数据");
                } else {
                    view.showVideos(videos);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                loading = false;
                view.showError(1, msg);
            }
        });
    }
}
