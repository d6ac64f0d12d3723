/*
 * Container page that builds one tab for each health feature the current device supports and
 * relays presenter results to those tabs. refreshPages rebuilds the parallel page and title lists
 * and either updates or replaces the pager adapter. It then posts the loads: combined Bpm and
 * blood pressure data, plus weekly and daily step data when a step or sleep page exists. Results
 * come back to this fragment, which forwards step results to the step and sleep pages and blood
 * pressure results to the Bpm and BP pages.
 */
package com.lanlerio.aqsh.ui.fun.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.data.entity.BpmBloodPressure;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseFragment;
import com.lanlerio.aqsh.ui.fun.health.bp.BPFragment;
import com.lanlerio.aqsh.ui.fun.health.bpm.BpmFragment;
import com.lanlerio.aqsh.ui.fun.health.healthO.HealthOFragment;
import com.lanlerio.aqsh.ui.fun.health.sleep.SleepFragment;
import com.lanlerio.aqsh.ui.fun.health.step.StepFragment;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.common.tabLayout.SlidingTabLayout;
import com.lanlerio.common.tabLayout.listener.OnTabSelectListener;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewHealthFragment extends BaseFragment<HealthDataPresenter> implements OnTabSelectListener, HealthFragmentView {
    ViewPager viewPager;
    SlidingTabLayout tabLayout;

    private HealthPagerAdapter pagerAdapter;

    /**
     * Parallel to pageTitles: index i in both lists is one tab. refreshPages clears and refills
     * both lists, and the adapter reads them live.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final List<String> pageTitles = new ArrayList<>();

    /**
     * Time of the last accepted refreshPages call; any call that follows within 500 ms is dropped.
     */
    private long lastRefreshTime;

    /**
     * Set from the device on every refresh. When true, the Bpm and BP pages are created in
     * combined mode and the combined data load runs.
     */
    private boolean supportsBpmBp;

    public boolean hideTitleBar;
    /**
     * True when a step or sleep page was added in the last rebuild; it gates the weekly and daily
     * step loads.
     */
    private boolean hasHealthData;

    public static NewHealthFragment newInstance(boolean hideTitleBar) {
        NewHealthFragment fragment = new NewHealthFragment();
        fragment.hideTitleBar = hideTitleBar;
        // kept in the arguments too, so a page that the system recreates keeps its title bar hidden
        Bundle args = new Bundle();
        args.putBoolean("hideTitleBar", hideTitleBar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads fragments and pageTitles on every call, so after they change the adapter must be
     * notified or replaced.
     */
    private class HealthPagerAdapter extends FragmentStatePagerAdapter {
        public HealthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    private void initViewPager() {
        pagerAdapter = new HealthPagerAdapter(getFragmentManager());
        // There are at most five pages (step, sleep, Bpm, BP and HealthO), so a limit of five
        // keeps every created page retained.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_newhealth;
    }

    @Override
    public String getTitle() {
        return getString(R.string.health);
    }

    @Override
    protected void initView(View fragmentView) {
        super.initView(fragmentView);
        // Read from the arguments rather than the field, because a fragment the system recreates
        // is not built through newInstance and only its arguments survive.
        hideTitleBar = getArguments() != null && getArguments().getBoolean("hideTitleBar");
        if (hideTitleBar) {
            fragmentView.findViewById(R.id.title_bar_content).setVisibility(View.GONE);
        }
        viewPager = fragmentView.findViewById(R.id.view_pager);
        tabLayout = fragmentView.findViewById(R.id.tab_layout);
    }

    @Override
    public HealthDataPresenter getAction() {
        return new HealthDataPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();

        tabLayout.setViewPager(viewPager);

        refreshPages(false);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onHealthDataList(List<HealthData> healthDatas) {
        // Forwards only to step and sleep pages; each of them must implement HealthDataView for
        // the cast to succeed.
        for (Fragment fragment : fragments) {
            if (fragment instanceof StepFragment || fragment instanceof SleepFragment) {
                ((HealthDataView) fragment).onHealthDataList(healthDatas);
            }
        }
    }

    /**
     * Reloads weekly and daily step data for the current device without rebuilding the pages. It
     * does nothing before the presenter exists.
     */
    public void refreshHealth() {
        if (presenter != null) {
            Logger.log("刷新健康计步数据");
            presenter.loadWeeklyData(getApp().getCurrentDevice());
            presenter.loadStepByDate(getApp().getCurrentDevice(), new Date());
        }
    }

    public void refreshPages(boolean initTabLayout) {
        // Math.abs also rejects a call made after the clock moved back by less than 500 ms. A
        // skipped call returns before the delayed loads, so nothing is fetched for it.
        if (Math.abs((System.currentTimeMillis() - lastRefreshTime)) < 500) {
            //当前距离上次刷新小于0.5s，直接跳过
            Logger.log("防止设备切换时收到更新事件重复刷新");
            return;
        } else {
            lastRefreshTime = System.currentTimeMillis();
        }
        Logger.log("更新健康页面");
        Device device = getApp().getCurrentDevice();
        supportsBpmBp = DeviceUtils.isBpmBpCombined(device);
        // Pages are rebuilt only once the adapter exists. Otherwise only the delayed loads run,
        // and hasHealthData keeps its previous value.
        if (pagerAdapter != null) {
            fragments.clear();
            pageTitles.clear();

            if (DeviceUtils.supportStep(device)) {
                pageTitles.add(getString(R.string.health_step_title));
                fragments.add(new StepFragment());
                hasHealthData = true;
            }
            if (DeviceUtils.supportSleep(device)) {
                pageTitles.add(getString(R.string.health_sleep_title));
                fragments.add(new SleepFragment());
                hasHealthData = true;
            }

            if (pageTitles.isEmpty()) {
                //没有看数据的page
                hasHealthData = false;
            }

            // In combined mode both pages are always added as a pair through newInstance(true);
            // the separate supportBpm and supportBp checks are not consulted.
            if (supportsBpmBp) {
                pageTitles.add(getString(R.string.health_bpm_title));
                fragments.add(BpmFragment.newInstance(true));
                pageTitles.add(getString(R.string.health_bp_title));
                fragments.add(BPFragment.newInstance(true));
            } else {
                if (DeviceUtils.supportBpm(device)) {
                    pageTitles.add(getString(R.string.health_bpm_title));
                    fragments.add(new BpmFragment());
                }
                if (DeviceUtils.supportBp(device)) {
                    pageTitles.add(getString(R.string.health_bp_title));
                    fragments.add(new BPFragment());
                }
            }
            if (DeviceUtils.supportHealthO(device)) {
                pageTitles.add(getString(R.string.health_o));
                fragments.add(new HealthOFragment());
            }

            // true replaces the adapter, so every page is created anew; false keeps the adapter
            // and tells it that the lists changed.
            if (initTabLayout) {
                pagerAdapter = null;
                initViewPager();
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            tabLayout.setViewPager(viewPager);
        }
        // The loads are posted to the current thread's queue, delayed 200 ms when the adapter was
        // replaced and with no delay otherwise.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (supportsBpmBp) {
                    Logger.log("查询健康心率血压一起的数据");
                    // Page "0" with no last date asks for the first page as a refresh, so the
                    // first record gets a day title.
                    loadHealthData("0", null);
                }

                if (hasHealthData) {
                    Logger.log("查询一周健康数据");
                    if (presenter != null) {
                        presenter.loadWeeklyData(getApp().getCurrentDevice());
                    }
                    if (presenter != null) {
                        presenter.loadStepByDate(getApp().getCurrentDevice(), new Date());
                    }
                }
            }
        }, initTabLayout ? 200 : 0);
    }


    @Override
    public void onBloodPressureList(List<BpmBloodPressure> result, boolean isRefresh) {
        // Forwards only to Bpm and BP pages; each of them must implement HealthDataView for the
        // cast to succeed.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BpmFragment || fragment instanceof BPFragment) {
                ((HealthDataView) fragment).onBloodPressureList(result, isRefresh);
            }
        }
    }

    /**
     * type is the page string, where "0" means the first page; date is the date of the last shown
     * record, or null.
     */
    public void loadHealthData(String type, Date date) {
        if (presenter != null) {
            presenter.loadBpmBloodPressure(getApp().getCurrentDevice(), type, date);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on only to step pages.
        for (Fragment fragment : fragments) {
            if (fragment instanceof StepFragment) {
                ((StepFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onHealthData(@Nullable HealthData healthData) {
        // The single-day record, or null after a failed load, goes to step and sleep pages.
        for (Fragment fragment : fragments) {
            if (fragment instanceof StepFragment || fragment instanceof SleepFragment) {
                ((HealthDataView) fragment).onHealthData(healthData);
            }
        }
    }
}
