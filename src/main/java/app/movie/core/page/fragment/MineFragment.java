/*
 * Shows the device id and the user's VIP state as text once the view exists. The values are read
 * only when initData runs and are not refreshed later.
 */
package app.movie.core.page.fragment;

import android.widget.TextView;

import app.movie.core.device.DeviceInfo;
import app.video.core.base.BaseFragment;

import shared.common.module.util.UserManager;

import com.talveren.greesmarthome.R;

/**
 * The "mine" tab: the device id and the VIP state.
 */
public class MineFragment extends BaseFragment<Object> {

    /**
     * For the fragment manager when it restores the page.
     */
    public MineFragment() {
    }

    public MineFragment(int position) {
        // position is the page's index among the kept tabs, as set by MainPageManager.
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        TextView info = findView(R.id.mine_info);
        // Calling getDeviceId here creates and stores the id if none exists yet.
        info.setText("设备ID: " + DeviceInfo.getInstance().getDeviceId()
                + "\nVIP: " + (UserManager.getInstance().isVip() ? "是" : "否"));
    }
}
