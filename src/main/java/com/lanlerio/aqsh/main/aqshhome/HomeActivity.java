/*
 * Home screen for non-elder devices, built on MainActivity with HomeActivityPresenter and a
 * day-mode theme. On create and on each new intent it reads a Notify parcelable from the "data"
 * extra. If the last login is 12 hours old or more, it caches that notify in AQSHApplication,
 * flags redirectToLogin, opens the login route and finishes. A later launch without a notify puts
 * the cached one back into its intent. Elder devices have the intent forwarded to HomeOldActivity
 * with skipOldActivity set; otherwise the presenter handles the notification. Startup dialogs and
 * main page setup run only when no redirect happened.
 */
package com.lanlerio.aqsh.main.aqshhome;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.config.DeviceModelUtils;
import com.lanlerio.aqsh.main.MainActivity;
import com.lanlerio.aqsh.ui.model.Notify;
import com.lanlerio.common.tabLayout.CommonTabLayout;
import com.lanlerio.common.wiget.MyViewPager;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

@Router("home")
public class HomeActivity extends MainActivity<HomeActivityPresenter> implements HomeView {

    public static int REDIRECT_LIMIT = 100;
    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (MyViewPager) findViewById(R.id.main_view_pager);
        tabLayout = (CommonTabLayout) findViewById(R.id.main_tab_layout);
        setupTabs(false);
    }

    @Override
    public HomeActivityPresenter getAction() {
        return new HomeActivityPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme and local night mode are set before super.onCreate so they apply while the base
        // activity builds its views.
        setDefaultTheme(0);
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);

        initSecurityCache();

        Logger.i("ZhangSan -----------MainActivity oncCreate()------------");

        showAdOnStart = true;

        boolean redirectToElderHome = handleNotifyIntent();
        if (!redirectToElderHome) {
            Logger.i("ZhangSan 登录未超时，并且未跳转老人界面，执行后续操作");
            // A null bundle means a fresh start, so the dialogs are not shown again after the
            // activity is recreated.
            if (savedInstanceState == null) {
                showModifyPasswordDialog();
                showAutoStartDialog();
            }

            initMainPage();
        } else {
            Logger.d("ZhangSan 登录超时或跳转到老人界面");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        videoCallRoomChecked = true;
        super.onNewIntent(intent);
        // handleNotifyIntent reads getIntent(), so the new intent must be stored first or the
        // previous one would be processed again.
        setIntent(intent);
        Logger.v("ZhangSan HomeActivity --------------onNewIntent-------------");
        // The return value is not needed here because each redirect path already finishes this
        // activity itself.
        handleNotifyIntent();
    }

    /**
     * 处理通知推送
     * @return 跳转到登录页或老人界面时返回true
     */
    private boolean handleNotifyIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Notify notify = intent.getParcelableExtra("data");
            if (notify != null) {
                // 有推送消息，第一步先判断是否登录超时
                Logger.d("ZhangSan 推送消息不为空，解析推送 notify = " + notify.toString());
                if (isLoginExpired()) {
                    Logger.d("ZhangSan 登录超时，跳转登录页、缓存推送数据、结束当前页");
                    AQSHApplication.redirectToLogin = true;
                    AQSHApplication.cachedNotify = notify;
                    open("SecurityGuard://login");
                    finish();
                    return true;
                } else {
                    // 推送消息未登录超时，后续继续判断是否跳转老人界面
                    Logger.d("ZhangSan 登录未超时，后续判断是否跳转老人界面或者解析推送");
                }
            } else if (AQSHApplication.cachedNotify != null) {
                // 推送消息为空，但是缓存存在，将缓存数据存入intent中然后设置为空
                Logger.i("ZhangSan 存在缓存推送数据，缓存数据存入intent中");
                // The cached notify is moved into this intent and cleared, so it reaches the
                // presenter once, through redirectToOldHomeIfNeeded.
                intent.putExtra("data", AQSHApplication.cachedNotify);
                AQSHApplication.cachedNotify = null;
            } else {
                Logger.d("ZhangSan 通知消息为空，并且缓存通知为空，普通启动APP");
            }
        } else {
            Logger.d("ZhangSan HomeActivity getIntent为空");
        }

        // Every path except an expired login ends here, including a null intent.
        return redirectToOldHomeIfNeeded(intent);
    }

    /**
     * 判断是否需要跳转到老人界面
     */
    private boolean redirectToOldHomeIfNeeded(Intent intent) {
        // A blank intent stands in so the elder redirect can still set a target class, and the
        // presenter still gets a non-null intent.
        if (intent == null) {
            intent = new Intent();
        }

        boolean redirectToElderHome = false;
        if (DeviceModelUtils.isElderDevice(getApp().getCurrentDevice().model)) {
            Logger.d("ZhangSan 此设备为老人设备，跳转老人界面，并且把isSkipOldActivity标志位true");
            redirectToElderHome = true;
            // This flag is what lets HomeOldActivity.onNewIntent pass the forwarded intent on to
            // its presenter.
            AQSHApplication.skipOldActivity = redirectToElderHome;
            intent.setClass(getContext(), HomeOldActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (mAction != null) {
                mAction.handleNotifyIntent(intent);
            }
        }
        return redirectToElderHome;
    }

    /**
     * 判断距上次登录是否已超过12小时
     */
    private boolean isLoginExpired() {
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(getContext());
        long loginTime = sharedPrefs.getLong("LAST_LOGIN_TIME");
        // Math.abs treats a stored time in the future by its distance from now, the same as a past
        // one.
        long timeDiff = Math.abs(System.currentTimeMillis()- loginTime);
        // 1000 * 60 * 60 * 12 = 43,200,000 ms, which is 12 hours and fits in an int, so the
        // constant does not overflow before widening.
        return timeDiff >= 1000 * 60 * 60 * 12;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i("ZhangSan HomeActivity onStart");

        // The elder check is repeated on every start, so a device change made while this screen
        // was stopped also moves to HomeOldActivity, this time with a fresh intent that carries no
        // notify.
        if (DeviceModelUtils.isElderDevice(getApp().getCurrentDevice().model)) {
            AQSHApplication.skipOldActivity = true;
            startActivity(new Intent(getContext(), HomeOldActivity.class));
            finish();
        } else {
            openBuyMemberIfClicked();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main_home;
    }
}
