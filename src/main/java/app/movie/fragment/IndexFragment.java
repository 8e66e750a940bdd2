/*
 * Home screen with a header carousel inside an AppBarLayout above a two-column grid of videos, fed
 * by IndexPresenter through the IndexContract callbacks. refreshIndex is the shared reload path:
 * it asks the presenter for index "0" unless a load is running and reloads the header's own data.
 * Swipe, LoadingView retry, initial display at position 0 and loadDataIfNeeded all go through it,
 * while a header change requests "1". The fragment listens to the bar's offset between initViews
 * and onDestroyView, so swipe refresh works only at full expansion. Carousel autoplay starts in
 * loadDataIfNeeded and onResume, resumes in onShow, and pauses in onHide and onPause.
 */
package app.movie.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.core.base.BaseFragment;
import app.video.core.movie.contract.IndexContract;
import app.video.core.movie.presenter.IndexPresenter;
import app.video.core.util.AccessManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.base.BaseActivity;
import com.talveren.greesmarthome.movie.adapter.IndexAdapter;
import com.talveren.greesmarthome.movie.entity.HeaderData;
import com.talveren.greesmarthome.movie.entity.Video;
import com.talveren.greesmarthome.movie.ui.activity.VideoDetailsActivity;
import com.talveren.greesmarthome.movie.ui.view.IndexHeaderView;
import com.talveren.greesmarthome.view.LoadingView;

import java.util.List;

public class IndexFragment extends BaseFragment<IndexPresenter>
        implements IndexContract.IView, AppBarLayout.OnOffsetChangedListener {

    public SwipeRefreshLayout refreshLayout;
    public IndexHeaderView headerView;
    public IndexAdapter adapter;
    public LoadingView loadingView;

    private void refreshIndex() {
        // The header reload below still runs when this request is skipped because one is already
        // in flight.
        if (presenter!= null && !presenter.isLoading()) {
            // Passes "0" here, while the header change listener passes "1".
            presenter.loadIndex("0");
        }
        if (headerView != null) {
            headerView.loadData();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A verticalOffset of 0 means the bar is fully expanded; any scroll into the carousel
        // gives a negative offset and disables the pull gesture.
        if (refreshLayout != null) {
            // Swipe refresh is allowed only while the bar is fully expanded.
            refreshLayout.setEnabled(verticalOffset == 0);
        }
    }

    @Override
    public void showHeader(HeaderData d) {

    }

    @Override
    public void showVideos(List<Video> videos) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingView != null) {
            loadingView.showContent();
        }
        if (adapter != null) {
            adapter.setNewData(videos);
        }
    }

    @Override
    public void initData() {
        presenter = new IndexPresenter();
        presenter.attachView(this);
        // position is inherited; only the page at position 0 loads immediately from initData, and
        // other positions wait for loadDataIfNeeded.
        if (position == 0) {
            refreshIndex();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.swiper_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Scales the spinner in and lets it travel from 0 to 150 pixels from the top.
        refreshLayout.setProgressViewOffset(true, 0, 150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshIndex();
            }
        });
        loadingView = new LoadingView(getContext());
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshIndex();
            }
        });
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new IndexAdapter(null);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null == getActivity()) {
                    return;
                }
                if (AccessManager.getInstance().canPlay()) {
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
        // The header is a view in this layout, not an adapter header, which is why showHeader has
        // nothing to do.
        headerView = findView(R.id.index_header);
        headerView.setOnChangeListener(new IndexHeaderView.OnChangeListener() {
            @Override
            public void onChange() {
                // The same in-flight guard as refreshIndex, but this path leaves the header's own
                // data alone.
                if (presenter == null || presenter.isLoading()) return;
                presenter.loadIndex("1");
            }
        });
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
        //解决轮播和下来刷新冲突
        AppBarLayout appBarLayout = findView(R.id.bar_layout);
        // The fragment itself is the listener, so the same object must be passed to the removal in
        // onDestroyView.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (adapter != null) {
            // Rebinds every item whenever the page is shown again, without fetching new data.
            adapter.notifyDataSetChanged();
        }
        if (headerView != null) {
            // Pairs with pause in onHide, so the carousel runs only while this page is shown.
            headerView.resume();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (headerView != null) {
            headerView.pause();
        }
    }

    @Override
    public void showError(int flag, String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A flag of 2 selects the LoadingView message state, and any other value selects its error
        // state.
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
            // An empty list shows the full-page loading view; otherwise existing items stay
            // visible under the pull spinner.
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
    public void loadDataIfNeeded() {
        super.loadDataIfNeeded();
        if (headerView != null) {
            // Autoplay starts on every call, even when the list already has data and no reload
            // follows.
            headerView.startAutoPlay();
        }
        if (adapter != null) {
            if (adapter.getData().size() == 0) {
                // Returning here also skips the header reload that refreshIndex would have done.
                if (presenter == null || presenter.isLoading()) return;
                refreshIndex();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppBarLayout appBarLayout = findView(R.id.bar_layout);
        // Called with this on the same bar_layout view that received addOnOffsetChangedListener(this)
        // in initViews.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerView != null) {
            // The carousel stops while the host is paused; onResume restarts it.
            headerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts autoplay only for the page the user can see, so a hidden page in a pager keeps
        // its carousel still.
        if (headerView != null && getUserVisibleHint()) {
            headerView.startAutoPlay();
        }
    }
}
