/*
 * Lists the callbacks IndexHeaderPresenter drives: onLoading first, then either onHeaderLoaded or
 * onLoadFailed. That presenter never calls onVideosLoaded.
 */
package shared.common.module.feature.contract;

import com.talveren.greesmarthome.movie.entity.HeaderData;
import com.talveren.greesmarthome.movie.entity.Video;

import java.util.List;

public interface IndexHeaderContract {

    interface HeaderView {
        void onLoadFailed(int code, String msg);

        void onLoading();

        void onHeaderLoaded(HeaderData headerData);

        void onVideosLoaded(List<Video> videoList);
    }
}
