/*
 * The fragment side of the home page: it holds the title and content views that
 * HomeFunctionPresenter fills through HomeLayoutView. initViews shows the nickname and starts the
 * first alarm load, and setPageVisible reloads the count. showDeviceName and showTitle both write
 * to the same TextView, so the later call wins.
 */
package com.lanlerio.aqsh.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerio.aqsh.main.aqshhome.HomeFunctionPresenter;
import com.lanlerio.aqsh.main.aqshhome.HomeLayoutView;
import com.lanlerio.aqsh.ui.common.core.BaseFragment;
import com.lanlerio.digmakids2.R;

/**
 * The home page of the four-tab home: the watch's name over its functions; the badge is loaded
 * when the page is first shown and reloaded whenever the home comes to the front.
 */
public class HomePageFragment extends BaseFragment<HomeFunctionPresenter> implements HomeLayoutView {
    private TextView titleView;
    private ViewGroup contentView;

    @Override
    public int getLayoutId() {
        return R.layout.frag_home_page;
    }

    @Override
    public HomeFunctionPresenter getAction() {
        return new HomeFunctionPresenter(this);
    }

    @Override
    protected void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_home_title);
        contentView = rootView.findViewById(R.id.content);
        // Assumes a current device exists when the views are built.
        showDeviceName(getApp().getCurrentDevice().nickname);
        presenter.loadNewAlarmMessages();
    }

    public void setPageVisible(boolean visible) {
        // Skipped when the presenter is not there yet; hiding the page does nothing, and only
        // becoming visible reloads.
        if (visible && presenter != null) {
            presenter.loadNewAlarmMessages();
        }
    }

    @Override
    public void showDeviceName(String deviceName) {
        titleView.setText(deviceName);
    }

    @Override
    public void showTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTabIndex(int index) {
    }

    @Override
    public ViewGroup getContentContainer() {
        return contentView;
    }

    @Override
    public void setContentAlpha(float alpha) {
        contentView.setAlpha(alpha);
    }
}
