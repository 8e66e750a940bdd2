/*
 * Base for pager pages: subclasses supply a layout and two setup steps, and the base runs them in
 * view-creation order. rootView is set in onCreateView, so findView works from initViews onward.
 */
package app.video.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(), then runs initViews and initData. In a pager, becoming visible calls
 * onShow and loadDataIfNeeded, and becoming hidden onHide.
 */
public abstract class BaseFragment<P> extends Fragment {

    /**
     * Not set here; a subclass assigns it.
     */
    public P presenter;
    public int position;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    public <T extends View> T findView(int id) {
        // Before onCreateView, rootView is null and this call throws.
        return rootView.findViewById(id);
    }

    public void loadDataIfNeeded() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the view exists, so onShow and loadDataIfNeeded overrides
        // cannot assume rootView is set.
        if (isVisibleToUser) {
            onShow();
            loadDataIfNeeded();
        } else {
            onHide();
        }
    }
}
