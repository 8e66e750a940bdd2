/*
 * Fetches the "header" resource as HeaderData and reports to the attached view. The view gets
 * onLoading before the request, then either onHeaderLoaded or onLoadFailed.
 */
package shared.common.module.feature.presenter;

import app.movie.core.callback.RequestCallback;
import app.movie.core.util.HttpUtil;

import shared.common.module.feature.contract.IndexHeaderContract;

import com.talveren.greesmarthome.movie.entity.HeaderData;

public class IndexHeaderPresenter {

    public IndexHeaderContract.HeaderView view;

    public void attachView(IndexHeaderContract.HeaderView view) {
        this.view = view;
    }

    public void requestHeaderData() {
        // attachView must have been called first, because view is used here without a null check.
        view.onLoading();
        HttpUtil.get("header", HeaderData.class, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A success that carries no object counts as a failure, with code -1 and the fixed
                // "暂无数据" message.
                if (obj == null) {
                    view.onLoadFailed(-1, "暂无数据");
                } else {
                    view.onHeaderLoaded((HeaderData) obj);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onLoadFailed(errCode, msg);
            }
        });
    }
}
