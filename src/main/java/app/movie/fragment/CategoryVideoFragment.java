/*
 * Shows a two-column grid of videos for one category and drives its loading through
 * IndexPresenter, which reports back through showLoading, showVideos and showError. The presenter
 * is created and attached in onActivityCreated. A load starts right away there only if the page is
 * visible to the user; otherwise it waits for loadDataIfNeeded, the swipe gesture or the
 * LoadingView retry. Each of these requests page "1" of categoryId. The LoadingView is the
 * adapter's empty view and shows loading, error or message states while the list is empty. Once
 * items exist, the swipe spinner covers reloads instead.
 */
package app.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.core.base.BaseFragment;
import app.video.core.movie.contract.IndexContract;
import app.video.core.movie.presenter.IndexPresenter;
import app.video.core.util.AccessManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.base.BaseActivity;
import com.talveren.greesmarthome.movie.adapter.IndexAdapter;
import com.talveren.greesmarthome.movie.entity.HeaderData;
import com.talveren.greesmarthome.movie.entity.Video;
import com.talveren.greesmarthome.movie.ui.activity.VideoDetailsActivity;
import com.talveren.greesmarthome.view.LoadingView;

import java.util.List;

public class CategoryVideoFragment extends BaseFragment<IndexPresenter> implements IndexContract.IView {

    /**
     * Default used when no owner sets it; CategoryFragment assigns the real category right after
     * construction.
     */
    public String categoryId = "1";
    public IndexAdapter adapter;

    public SwipeRefreshLayout refreshLayout;
    public LoadingView loadingView;

    @Override
    public void showHeader(HeaderData d) {
    }

    @Override
    public void showVideos(List<Video> videos) {
        // The null checks make a callback that arrives before initViews has set these fields do
        // nothing for the missing views.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingView != null) {
            loadingView.showContent();
        }
        if (adapter != null) {
            // Replaces the whole list with the result, since every request asks for page "1".
            adapter.setNewData(videos);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the request when the presenter does not exist yet or a request is in
                // flight, so repeated pulls do not stack duplicate loads.
                if (presenter == null || presenter.isLoading()) return;
                presenter.loadVideos(categoryId, "1");
            }
        });
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        // Starts with no data so the empty view, the LoadingView, is what appears first.
        adapter = new IndexAdapter(null);
        loadingView = new LoadingView(getContext());
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The retry goes through loadDataIfNeeded, which loads only while the list is
                // still empty.
                loadDataIfNeeded();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null == getActivity()) {
                    return;
                }
                // Opening details requires canPlay; otherwise the host activity must be a
                // BaseActivity, because it is cast to show the ad dialog.
                if (AccessManager.getInstance().canPlay()) {
                    // The Video is read from the clicked view's tag, so the adapter must tag each
                    // item view with its Video.
                    Video v = (Video) view.getTag();
                    Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                    intent.putExtra("id", v.getId());
                    intent.putExtra("cover", v.getImage());
                    intent.putExtra("title", v.getTitle());
                    startActivity(intent);
                } else {
                    ((BaseActivity) getActivity()).showAdDialog();
                }
            }
        });
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(int flag, String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A flag of 2 selects the LoadingView message state, and any other value selects its error
        // state. The spinner is stopped in both cases.
        if (flag == 2) {
            if (loadingView != null) {
                loadingView.showMessage(msg);
            }
        } else {
            if (loadingView != null) {
                loadingView.showError(msg);
            }
        }
    }

    @Override
    public void showLoading() {
        if (adapter != null) {
            // An empty list shows the full-page loading state; a non-empty list keeps its items
            // visible and shows only the pull spinner.
            if (adapter.getData().size() == 0) {
                if (loadingView != null) {
                    loadingView.showLoading();
                }
            } else {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_categorys;
    }

    @Override
    public void loadDataIfNeeded() {
        super.loadDataIfNeeded();
        if (presenter != null && !presenter.isLoading()) {
            // The load runs only when the list is empty, so returning to a page that already has
            // videos does not fetch them again.
            if (adapter != null && adapter.getData().size() == 0) {
                presenter.loadVideos(categoryId, "1");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The visibility hint is read before the presenter exists, and only the page the user
        // currently sees starts loading here.
        boolean isVisibleToUser = getUserVisibleHint();
        presenter = new IndexPresenter();
        presenter.attachView(this);
        if (isVisibleToUser) {
            loadDataIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && !presenter.isLoading()) {
            // Turns off a spinner left running when no request is in progress, such as one started
            // by a pull that onRefresh skipped.
            if (refreshLayout != null && refreshLayout.isShown()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
