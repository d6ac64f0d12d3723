/*
 * Hosts the app's main screen: a tab layout paired with a non-swipeable view pager that holds
 * either two fragments (home, me) or four (home page, health, map, me), as chosen by setupTabs.
 * Setup work in initMainPage uploads the push token, requests audio, Wi-Fi and storage permissions
 * through MainActivityPermissions, starts a repeating ad refresh and a device-change subscription,
 * and asks the presenter mAction to load authorization, push and device data. On each resume, the
 * videoCallRoomChecked flag and AQSHApplication.isSgActFinish decide whether the presenter checks
 * notifications and the video room. Health calls are forwarded to healthFragment, which only the
 * four-tab layout creates.
 */
package com.lanlerio.aqsh.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.push.TokenUploadProcessor;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.event.AdRefreshEvent;
import com.lanlerio.aqsh.event.AuthorChangeEvent;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.aqsh.main.aqshhome.HomeBasePresenter;
import com.lanlerio.aqsh.main.aqshhome.HomeFragment;
import com.lanlerio.aqsh.main.aqshhome.HomeView;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.main.home.HomePageFragment;
import com.lanlerio.aqsh.main.me.MeFragment;
import com.lanlerio.aqsh.map.MapFragment;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.BaseFragment;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.fun.health.NewHealthFragment;
import com.lanlerio.aqsh.ui.fun.member.MemberManager;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.aqsh.utils.AdConfig;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.aqsh.utils.BackPressHelper;
import com.lanlerio.util.DateUtils;
import com.lanlerio.aqsh.utils.PermissionUtils2;
import com.lanlerio.aqsh.utils.StringSplitUtils;
import com.lanlerio.common.tabLayout.CommonTabLayout;
import com.lanlerio.common.tabLayout.entity.TabItem;
import com.lanlerio.common.tabLayout.listener.OnTabSelectListener;
import com.lanlerio.common.tabLayout.listener.TabEntity;
import com.lanlerio.common.wiget.MyViewPager;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.AppUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

@RuntimePermissions
public class MainActivity<T extends HomeBasePresenter> extends BaseActivity<T> implements HomeView, OnTabSelectListener {


    /**
     * Static flag consumed by initMainPage: when true it is reset to false before the start ads
     * are shown, so they appear once for each time it is set.
     */
    public static boolean showAdOnStart = false;


    /**
     * Request code that onActivityResult uses to recognise the return from a settings screen.
     */
    public static int SETTINGS_REQUEST_CODE = 101;
    protected MyViewPager viewPager;
    protected CommonTabLayout tabLayout;
    private HomePageFragment homePageFragment;
    private NewHealthFragment healthFragment;
    private MapFragment mapFragment;

    /**
     * Records which layout setupTabs built: true means the four-fragment layout.
     */
    public boolean useNewLayout;
    /**
     * Pager pages in tab order; entry i must match tab i in tabEntities, because onTabSelect
     * passes the tab position straight to the pager.
     */
    private final List<BaseFragment> fragments = new ArrayList<>(4);
    private final ArrayList<TabEntity> tabEntities = new ArrayList<>(4);
    // 当前选择的页卡ID
    private int currentTab;
    /**
     * 是否已经检查过通话房间
     */
    protected boolean videoCallRoomChecked;

    @Override
    protected void setIsSgActFinish() {

    }

    /**
     * Shows a confirm dialog only when a stored login password exists and StringSplitUtils rates
     * it weak; confirming opens the modify-password route. An empty or missing password shows
     * nothing.
     */
    protected void showModifyPasswordDialog() {
        String pwd = AdValidator.getLoginPassword(SharedPrefs.getInstance(getContext()));
        if (!TextUtils.isEmpty(pwd) && StringSplitUtils.isWeakPassword(pwd)) {
            SgAlertDialog dialog = SgAlertDialog.newInstance(getString(R.string.tips_modify_pwd), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open(MainActivity.this.getContext(), "SecurityGuard://account/modifyPassword");
                }
            });
            dialog.setCancelText(R.string.cancel);
            dialog.setEnsureText(R.string.ok);
            dialog.show(getSupportFragmentManager(), null);
        }

    }


    @Override
    protected void initTheme() {
    }

    /**
     * Runs the notification and video-room check on the first resume, skipped while no presenter
     * is attached.
     */
    @Override
    protected void onFirstOnResume() {
        super.onFirstOnResume();
        if (null != mAction) {
            mAction.checkNotifyAndVideoRoom();
        }

    }

    /**
     * Initialises AdValidator once, guarded by its static initialized flag, so
     * showModifyPasswordDialog can read the stored password.
     */
    protected void initSecurityCache() {
        if (!AdValidator.initialized) {
            AdValidator.init(AQSHApplication.getInstance());
        }
    }

    /**
     * Each resume rechecks login state, marks the home page visible (homePageFragment exists only
     * in the four-tab layout) and runs the video-room check, whose flags decide whether the
     * presenter is called.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AccountUtils.checkLoginState(this);
        if (null != homePageFragment) {
            homePageFragment.setPageVisible(true);
        }

        checkVideoCallRoom();

    }

    /**
     *  检查视频通话房间
     */
    private void checkVideoCallRoom() {
        Logger.info("zmk 已经检查过视频通话房间：" + videoCallRoomChecked + ",mSgActFinish:" + AQSHApplication.isSgActFinish);
        // The check is skipped when isSgActFinish was set elsewhere, or when initMainPage has just
        // set videoCallRoomChecked. Example: the first resume after initMainPage finds
        // videoCallRoomChecked true and skips; the flag is then cleared, so the next resume calls
        // the presenter.
        if (!AQSHApplication.isSgActFinish) {
            if (!videoCallRoomChecked) {//未检测房间
                if (null != mAction) {
                    mAction.checkNotifyAndVideoRoom();
                }
            }
        }
        // Both flags are cleared after every check, so each one suppresses only the single resume
        // that follows the code setting it.
        videoCallRoomChecked = false;
        AQSHApplication.isSgActFinish = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume so the home page knows it is hidden while the activity is paused.
        if (null != homePageFragment) {
            homePageFragment.setPageVisible(false);
        }

    }

    private void showAd() {
    }

    /**
     * Proceeds straight to the system request without showing any explanation; the same four
     * permissions appear in every annotation here and in REQUIRED_PERMISSIONS.
     */
    @OnShowRationale({Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForRecord(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Ordinary denial and never-ask-again both end in the same short message.
     */
    @OnPermissionDenied({Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    @OnNeverAskAgain({Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionDeniedForever() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    /**
     * Called by MainActivityPermissions once all four permissions are granted, either already or
     * after the system request returns.
     */
    @NeedsPermission({Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to MainActivityPermissions, which acts only on request code 0, the code
        // it uses for its own request.
        MainActivityPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Calls mAction without a null check, so the presenter must be attached before this runs.
     */
    protected void initMainPage() {
        TokenUploadProcessor.getInstance(getApplicationContext()).upload();
        MainActivityPermissions.requestPermissionWithCheck(this);
        startAdRefresh();
        mAction.initAuthorization();
        // Marks the video room as handled so the next checkVideoCallRoom skips the presenter and
        // then clears the flag.
        videoCallRoomChecked = true;

        mAction.bindPush();
        mAction.registerDeviceEvents();
        mAction.loadPositionChargeInfo();
        MemberManager.getInstance().refresh();

        // Subscribed before the phones load so that later device changes of type 103 reload them
        // again.
        subscribeDeviceChange();

        mAction.loadAllDevicePhones();

        // showAdOnStart is cleared first so the ads run once per setting; AdConfig.adEnabled gates
        // only showAd, while showCpAd runs either way with the "newqdygg" preference.
        if (showAdOnStart) {
            showAdOnStart = false;
            if (AdConfig.adEnabled) {
                showAd();
            } else {
                Logger.info("禁止显示谷歌广告");
            }
            showCpAd(SharedPrefs.getInstance(getContext()).getString("newqdygg"), this,
                    false
            );
        }


    }

    /**
     * Rebuilds pages and tab entries for the chosen layout: false gives home and me, true gives
     * home page, health, map and me. Both lists are cleared first so a repeated call does not
     * append duplicates. An offscreen limit of 4 keeps every page of either layout alive, and tab
     * 0 is selected at the end.
     */
    protected void setupTabs(boolean showNew) {
        useNewLayout = showNew;
        SharedPrefs.getInstance(getContext());
        fragments.clear();
        if (!useNewLayout) {
            HomeFragment tabHomeFragment = new HomeFragment();

            MeFragment tabMeFragment = new MeFragment();
            fragments.add(tabHomeFragment);
            fragments.add(tabMeFragment);
            tabEntities.clear();
            tabEntities.add(createTabEntity(R.string.main_home_page, R.drawable.main_icon_tab_home_selected, R.drawable.main_icon_tab_home_unselected));
            tabEntities.add(createTabEntity(R.string.main_myself, R.drawable.main_icon_tab_my_selected, R.drawable.main_icon_tab_my_unselected));
        } else {
            // Only this branch creates homePageFragment, healthFragment and mapFragment, the
            // fields that the null checks elsewhere test.
            homePageFragment = new HomePageFragment();
            healthFragment = NewHealthFragment.newInstance(true);
            mapFragment = MapFragment.newInstance(true);
            fragments.add(homePageFragment);
            fragments.add(healthFragment);
            fragments.add(mapFragment);
            MeFragment tabMeFragment = new MeFragment();
            fragments.add(tabMeFragment);
            tabEntities.clear();
            tabEntities.add(createTabEntity(R.string.main_home_page, R.drawable.ic_homepage_selected, R.drawable.ic_homepage_normal));
            tabEntities.add(createTabEntity(R.string.health, R.drawable.ic_health_selected, R.drawable.ic_health_normal));
            tabEntities.add(createTabEntity(R.string.location, R.drawable.ic_location_selected, R.drawable.ic_location_normal));
            tabEntities.add(createTabEntity(R.string.main_myself, R.drawable.ic_my_selected, R.drawable.ic_my_normal));
        }

        // Swiping is disabled, so pages change only through the tab layout and onTabSelect.
        viewPager.setNoScroll(true);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setCurrentTab(0);

    }


    /**
     * A title id of 0 gives an empty title instead of a resource lookup.
     */
    private TabItem createTabEntity(int titleId, int selectedIcon, int unselectedIcon) {
        String title = titleId != 0 ? getString(titleId) : "";
        return new TabItem(title, selectedIcon, unselectedIcon);
    }

    public void onHomeRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings (which never set RESULT_OK), the presenter is told if
        // permission is still missing.
        if (SETTINGS_REQUEST_CODE == requestCode) {
            if (!PermissionUtils2.hasPermission(getApplicationContext())) {
                mAction.startVideoRoomCheck();
            }
        } else if (requestCode == 1001) {
            // Results for request code 1001 go to the health fragment when the four-tab layout has
            // created one.
            if (null != healthFragment) {
                healthFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Index 2 is the map tab only in the four-tab layout; the mapFragment check keeps the call out
     * of the two-tab layout, which has no index 2.
     */
    public void selectMapTab() {
        if (null != mapFragment) {
            tabLayout.setCurrentTab(2);

        }
    }

    /**
     * 定时重新查询广告
     */
    private void startAdRefresh() {
        // Overseas builds skip the ad refresh entirely.
        if (AppUtils.isOverseas(getContext())) {
            return;
        }
        // Default period of 300 seconds, kept when the "sybnone" preference is empty, has fewer
        // than four fields or gives under 15.
        int delay = 300;//秒

        String refreshConfig = SharedPrefs.getInstance(getContext()).getString("sybnone");
        if (!TextUtils.isEmpty(refreshConfig)) {
            // The preference is split on underscores; with at least four fields the second becomes
            // the period. Example: fields a_60_b_c give 60 seconds, while a_10_b_c fall back to
            // 300 because 10 is under 15.
            String[] configFields = refreshConfig.split("_");
            if (configFields.length >= 4) {
                delay = DateUtils.toInt(configFields[1]);
                if (delay < 15) {
                    delay = 300;//秒
                    Logger.info("配置时间小于15秒");
                }
            } else {
                Logger.info("广告配置格式错误");
            }
        }
        // An initial delay of 0 posts an AdRefreshEvent at once and then every delay seconds,
        // delivered on the main thread.
        Observable<Long> adObservable = Observable.interval(0, delay
                , TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = adObservable.subscribe(new ApiSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                Logger.debug("--------------广告重新查询-----------------");
                AdRefreshEvent.post();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                Logger.info("e=" + e.toString());

            }
        });
        registerSubscription("reFindAdv", subscription);

    }


    /**
     * Only when device events are enabled, this listens on the EventBus for DeviceStore events,
     * keeps those whose type equals 103 and reloads all device phones for each one.
     */
    private void subscribeDeviceChange() {
        if (AppUtils.isDeviceEventEnabled(getContext())) {
            Observable<DeviceStore> deviceObservable = EventBus.getInstance().toObservable(DeviceStore.class);
            Subscription subscription = deviceObservable.filter(new Func1<DeviceStore, Boolean>() {
                @Override
                public Boolean call(DeviceStore deviceStore) {
                    return deviceStore.type == 103;
                }
            }).subscribe(new ApiSubscriber<DeviceStore>() {
                @Override
                public void onNext(DeviceStore deviceStore) {
                    super.onNext(deviceStore);
                    Logger.info("------------设备改变-------------");
                    if (null != mAction) {
                        mAction.loadAllDevicePhones();

                    }
                }
            });
            registerSubscription("DeviceEvent", subscription);
        }
    }


    public void refreshHealthFragment() {
        if (null != healthFragment) {
            healthFragment.refreshHealth();
        }
    }

    /**
     * Stores the position for getCurrentTab and switches the pager without animation; the position
     * indexes fragments directly.
     */
    @Override
    public void onTabSelect(int position) {
        currentTab = position;
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {
    }

    public void updateHealthDate(String type, Date date) {
        if (null != healthFragment) {
            healthFragment.loadHealthData(type, date);
        }
    }

    @Override
    public void refreshHealthPage() {
        if (null != healthFragment) {
            healthFragment.refreshPages(true);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }


    /**
     * Back handling goes to BackPressHelper instead of the default super call.
     */
    @Override
    public void onBackPressed() {
        BackPressHelper.onBackPressed(this);
    }

    /**
     * Clears the singleton HomeDevicePhoneCache when this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeDevicePhoneCache.getInstance().clear();
    }

    @Override
    public void onAuthorEvent(AuthorChangeEvent event) {
    }

    /**
     * The presenter's request for a face-unlock tip is answered with findAllFaceLockRequest.
     */
    @Override
    public void showFaceUnlockTip() {
        findAllFaceLockRequest();
    }

    /**
     * 引导设置自动启动
     */
    protected void showAutoStartDialog() {
        // Shown at most once per day and three times in total, and never again after the user
        // accepts; the three preference keys keep this state across launches.
        final SharedPrefs sharedPrefs = SharedPrefs.getInstance(getContext());
        if (sharedPrefs.getFlag("HAVE_SET_AUTO_START")) {
            return;
        }
        if (sharedPrefs.getInt("AUTO_START_TIP_TIME") >= 3) {//最多提示三次
            Logger.info("提示超过3次");
            return;
        }
        // Example: the dialog was dismissed this morning and the activity is opened this
        // afternoon, so the same-day test returns early.
        if (DateUtils.isSameDay(new Date(sharedPrefs.getLong("CLOSE_AUTO_START_DIALOG_TIME")), new Date())) {
            Logger.info("当天已提示");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.auto_start_title))
                .setMessage(getString(R.string.auto_start_msg))
                .setNegativeButton(getString(R.string.auto_start_cancel)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining stores the time and increments the count; after the
                                // third decline the count is 3 and the dialog stops appearing.
                                sharedPrefs.putLong("CLOSE_AUTO_START_DIALOG_TIME", System.currentTimeMillis());
                                int times = sharedPrefs.getInt("AUTO_START_TIP_TIME");
                                sharedPrefs.putInt("AUTO_START_TIP_TIME"
                                        , ++times);
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.auto_start_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before settings open, so the dialog never returns even
                        // if the user changes nothing there.
                        sharedPrefs.putBoolean("HAVE_SET_AUTO_START", true);
                        dialog.dismiss();
                        AccountUtils.openAutoStartSettings(MainActivity.this.getContext());
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Opens the buy-member route when IS_CLICK_MEMBER is set, then clears the flag so later calls
     * do nothing until it is set again.
     */
    protected void openBuyMemberIfClicked() {
        if (SharedPrefs.getInstance(getContext()).getBoolean("IS_CLICK_MEMBER", false)) {
            open("SecurityGuard://buyMember");
            SharedPrefs.getInstance(getContext()).putBoolean("IS_CLICK_MEMBER", false);
        }
    }
}
