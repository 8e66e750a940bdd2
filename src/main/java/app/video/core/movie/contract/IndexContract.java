/*
 * Screen methods the video list presenter calls: showLoading when a request starts, then
 * showVideos or showError with a flag when it ends.
 */
package app.video.core.movie.contract;

import com.talveren.greesmarthome.movie.entity.HeaderData;
import com.talveren.greesmarthome.movie.entity.Video;

import java.util.List;

public interface IndexContract {

    interface IView {
        void showHeader(HeaderData d);

        void showVideos(List<Video> videos);

        /**
         * flag 2: the answer was empty; 1: the request failed.
         */
        void showError(int flag, String msg);

        void showLoading();
    }
}
