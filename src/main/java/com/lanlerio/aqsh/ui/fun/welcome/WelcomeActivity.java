/*
 * Runs the launch screen: on first run with language "zh_CN" it asks for consent to the usage
 * protocol and privacy policy, then decides whether to fetch and show a splash ad, and finally
 * opens LoginActivity. Control flows from onCreate to checkAdAndStart, which either skips straight
 * to navigation or loads the ad list and starts a 3-second fallback timer; a loaded list passes
 * through onAdsLoaded, shouldShowAd and showThirdPartyAds to showAd, onAdDisplayed and the display
 * countdown, while loadNextAd retries after failures. Every path ends in navigateRunnable on one
 * Handler. tryNavigateToMain holds back while an ad is showing or the page is not visible, and
 * openLoginPage's loginStarted flag lets LoginActivity start once. The flags adShowing, adWaiting,
 * paused and gdtAdClicked are shared by these callbacks, the timers and the lifecycle methods.
 */
package com.lanlerio.aqsh.ui.fun.welcome;

import app.server.net.callback.ErrorHandler;
import app.core.stats.AdTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.core.rx.AdCallback;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.data.entity.Advertise2;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.events.RemoveAdEvent;
import com.lanlerio.aqsh.helper.image.loader.ImageAdLoader;
import com.lanlerio.aqsh.main.MainActivity;
import com.lanlerio.aqsh.net.ad.AdLoader;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.common.dialog.SgDialog;
import com.lanlerio.aqsh.ui.fun.guide.GuideActivity;
import com.lanlerio.aqsh.ui.fun.member.LinkColorSpan;
import com.lanlerio.aqsh.utils.AdConfig;
import com.lanlerio.aqsh.utils.AdStatistics;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.util.DateUtils;
import com.lanlerio.aqsh.utils.ProtocolDialogs;
import com.lanlerio.aqsh.utils.SpUtils;
import com.lanlerio.aqsh.utils.popupad.AdPopupManager;
import com.lanlerio.aqsh.utils.release.AdReleaser;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.AppUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 欢迎界面，展示广点通广告
 */
public class WelcomeActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Bound to the thread that builds the activity, the main thread. Every navigation delay is
     * posted here, and onDestroy clears all of them at once.
     */
    private Handler handler = new Handler();
    AppCompatImageButton skipButton;
    ImageView adImage;
    TextView memberPriceView;
    private String videoPath;
    private SurfaceHolder surfaceHolder;
    /**
     * Counts loadNextAd attempts. At 4 the retries stop and the screen moves on.
     */
    private int adRetryCount;
    /**
     * Assigned in onCreate. checkAdAndStart reads it, so it must not be called before onCreate has
     * set it.
     */
    private SharedPrefs settings;
    /**
     * 登录界面等待跳转
     */
    private boolean loginStarted = false;
    /**
     * True from onAdDisplayed until a skip click, the display timer, a load failure or a code-104
     * RemoveAdEvent clears it. While it is true, tryNavigateToMain refuses to leave the screen.
     */
    private boolean adShowing;
    /**
     * 是否在广告页面等待跳转下个界面
     */
    private boolean adWaiting;
    /**
     * Set in onPause and cleared in onResume. While it is true, openLoginPage and
     * openGuideAfterDelay do nothing, so no screen is started from the background.
     */
    private boolean paused = false;
    /**
     * When true, scheduleNavigate returns at once, and onResume reopens the guide instead of
     * skipping the ad.
     */
    private boolean showGuide = true;
    /**
     * onResume only resumes the launch flow once this is true, so coming back while the consent
     * dialog is up changes nothing.
     */
    private boolean protocolAccepted;
    /**
     * When true with ad type 4, the display countdown ends without navigating. onResume then
     * treats the return to the app as a reason to skip ahead.
     */
    private boolean gdtAdClicked;
    /**
     * The local ad being shown. onAdClicked reports clicks against it.
     */
    private Advertise2 currentAd;
    /**
     * Replaced by onAdsLoaded, which stores null when loading failed. Ad indices from AdLoader are
     * resolved against it.
     */
    private List<Advertise2> adList = new ArrayList<>();
    /**
     * A single shared instance, so that cancelPendingJump's removeCallbacks can cancel it.
     * scheduleNavigate posts it with a delay, while the ad and no-ad timers call run() on it
     * directly.
     */
    private Runnable navigateRunnable = new Runnable() {
        @Override
        public synchronized void run() {
            tryNavigateToMain();
        }
    };
    MediaPlayer mediaPlayer;

    @Override
    protected void initLanguage() {
        // Sets the app-wide language type to 1 for this screen.
        AQSHApplication.languageType = 1;
    }

    @Override
    protected void initViews() {
        // Runs the base setup first, then caches the views that bindSkipButton and showAd use
        // later.
        super.initViews();
        skipButton = (AppCompatImageButton) findViewById(R.id.skip);
        adImage = (ImageView) findViewById(R.id.welcome_adv);
        memberPriceView = (TextView) findViewById(R.id.tv_member_price);
    }

    /**
     * Turns memberPriceView into a second skip control. A click clears the waiting flags,
     * schedules navigation in 500 ms and records through SpUtils that the ad was skipped.
     */
    private void bindSkipButton() {
        memberPriceView.setVisibility(View.VISIBLE);
        memberPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adWaiting = false;

                adShowing = false;
                scheduleNavigate();
                SpUtils.getInstance().setAdSkipped(true);
            }
        });
    }

    /**
     * Replaces any pending navigation with a countdown of "appadshow" seconds, default 5, so 5000
     * ms. When it ends, the flags are cleared and navigateRunnable runs directly, with no extra
     * 500 ms delay. The only exception is a clicked type-4 ad, which keeps the user here.
     */
    private void waitAdDuration(SharedPrefs prefs, int adType) {
        Logger.i("广告倒计时");
        cancelPendingJump();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("-------------广告展示完成-----------");
                adWaiting = false;
                adShowing = false;

                if (adType == 4 && gdtAdClicked) {
                    Logger.i("显示腾讯广告且点击");
                    return;
                }

                navigateRunnable.run();
            }
        }, prefs.getInt("appadshow", 5) * 1000);
    }

    /**
     * Stops, then releases the player and nulls the field, so a second call does nothing.
     * Exceptions, such as stop() on a player that never started, are only printed so that
     * onDestroy carries on.
     */
    private void releasePlayer() {
        Logger.i("closePlayer");
        try {
            if (mediaPlayer != null) {
                Logger.i("关闭音频");
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 500 ms on the computation scheduler and delivers the tick on the main thread. If the
     * screen is paused by then, it does nothing, and onResume calls this again while showGuide is
     * set.
     */
    private void openGuideAfterDelay() {
        registerSubscription("checkFirstStartApp", Observable.timer(500,
                TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (paused) {
                            Logger.i("mPause=true");
                            return;
                        }
                        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                        finish();// 关闭当前页面
                    }
                }, new ErrorHandler()));
    }

    /**
     * Returns without setting loginStarted while paused, so a later attempt after onResume can
     * still go through. Once the flag is set, repeated calls from the various timers start
     * LoginActivity only once.
     */
    private void openLoginPage() {

        Logger.i("跳转登录页面：mFinished=" + loginStarted + "mPause=" + paused);
        if (loginStarted || paused) {
            return;
        }

        loginStarted = true;
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }

    /**
     * Fallback for when no ad appears. After 3000 ms it runs navigateRunnable. cancelPendingJump
     * cannot remove this anonymous runnable, so if an ad is on screen by then, the adShowing check
     * in tryNavigateToMain is what holds the navigation back.
     */
    private void waitNoAdThenNavigate() {
        Logger.i("没有广告，3秒后进入下个界面");
        cancelPendingJump();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("没有广告，进入下个界面");
                adWaiting = false;
                navigateRunnable.run();
            }
        }, 3000);
    }

    /**
     * Resets the rating-prompt state when there is no stored timestamp or
     * HAVE_GIVE_FIVE_STAR_VERSION is below 2. This method never writes that key, so that reset
     * repeats on each call while the key stays below 2. The auto-start tip state is reset only
     * while CACHE_VERSION_CODE is below 2, and the closing write of 2 makes that happen once.
     */
    private void initPreferenceDefaults() {
        AdValidator.init(AQSHApplication.getInstance());
        SharedPrefs prefs = SharedPrefs.getInstance(this);
        long showScoreTime = prefs.getLong("SHOW_SCORE_TIME", 0);
        int cacheCodeforScore = prefs.getInt("HAVE_GIVE_FIVE_STAR_VERSION", 0);
        if (showScoreTime == 0 || cacheCodeforScore < 2) {
            prefs.putLong("SHOW_SCORE_TIME", System.currentTimeMillis());
            prefs.putBoolean("HAS_SCORED", false);
            prefs.putBoolean("HAS_REFUSED", false);
        }
        int cacheCode = prefs.getInt("CACHE_VERSION_CODE", 0);
        if (cacheCode < 2) {
            prefs.putInt("AUTO_START_TIP_TIME", 0);
            prefs.putLong("CLOSE_AUTO_START_DIALOG_TIME", 0);
            prefs.putBoolean("HAVE_SET_AUTO_START", false);
        }
        //添加当前版本标记
        prefs.putInt("CACHE_VERSION_CODE", 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task already has another root activity, this instance is closed before any
        // dialog, ad or timer is set up.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Clears the static splash-ad flag in AdConfig before the ad flow starts.
        AdConfig.splashAdEnabled = false;
        // Subscribed first, so a RemoveAdEvent is handled in any later phase of this screen.
        subscribeRemoveAdEvent();

        DisplayMetrics screenDisplay = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenDisplay);

        // Keeps lock-while-screen-on allowed and hides the status bar for the full-screen splash.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 获取首选项设置对象
        settings = SharedPrefs.getInstance(getApplicationContext());
        // The consent dialog appears only when CHECKED_USE_PROTOCOL has not been stored as true
        // and the language is exactly "zh_CN". Any other case goes straight on to the ad flow.
        boolean showDialog = !settings.getBoolean("CHECKED_USE_PROTOCOL");
        String language = SpUtils.getInstance().getLanguage();
        Logger.i("当前语言：" + language);
        if ("zh_CN".equals(language) && showDialog) {
            // The dialog text joins five string resources. Parts 2 and 4 are then located inside
            // the joined text so that they can be made clickable.
            String readUseProtocol = getString(R.string.welReadUseProtocol)
                    + getString(R.string.text_login_loginReadUseProtocol_2)
                    + getString(R.string.text_login_loginReadUseProtocol_3)
                    + getString(R.string.text_login_loginReadUseProtocol_4)
                    + getString(R.string.welReadUseProtocol2);

            SpannableStringBuilder builder = new SpannableStringBuilder(readUseProtocol);
            // 使用协议
            final String useProtocol = getString(R.string.text_login_loginReadUseProtocol_2);
            // indexOf finds the first occurrence. If the text does not contain the part, the
            // result is -1 and no span is added.
            final int useProtocolIndex = readUseProtocol.indexOf(useProtocol);
            if (useProtocolIndex >= 0) {
                // The span covers the part's index up to index plus its length, exclusive at both
                // ends. A click opens the protocol dialog with true, for the usage protocol.
                builder.setSpan(new LinkColorSpan(ResourcesCompat.getColor(getResources(), R.color.login_use_protocol, getTheme())) {
                            @Override
                            public void onClick(View view) {
                                Logger.i("----------点击事件-----------");
                                ProtocolDialogs.show(WelcomeActivity.this, true, getString(R.string.text_login_loginReadUseProtocol_2), getContext());
                            }
                        },
                        useProtocolIndex,
                        useProtocolIndex + useProtocol.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 隐私政策
            final String privacyPolicy = getString(R.string.text_login_loginReadUseProtocol_4);
            final int privacyPolicyIndex = readUseProtocol.indexOf(privacyPolicy);
            if (privacyPolicyIndex >= 0) {
                // Same as the span above, but for the privacy-policy part, with false passed to
                // the protocol dialog.
                builder.setSpan(new LinkColorSpan(ResourcesCompat.getColor(getResources(), R.color.login_use_protocol, getTheme())) {
                            @Override
                            public void onClick(View view) {
                                Logger.i("----------点击事件-----------");
                                ProtocolDialogs.show(WelcomeActivity.this, false, getString(R.string.text_login_loginReadUseProtocol_4), getContext());
                            }
                        },
                        privacyPolicyIndex,
                        privacyPolicyIndex + privacyPolicy.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // Accepting stores the consent, sets the preference defaults and continues the launch.
            // Refusing finishes the activity, so nothing past this point runs.
            SgDialog dialog = SgAlertDialog.newInstance("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            protocolAccepted = true;
                            settings.putBoolean("CHECKED_USE_PROTOCOL", true);
                            initPreferenceDefaults();
                            checkAdAndStart();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setTitle(getString(R.string.pro_title))
                    .setEnsureText(R.string.pro_ensure)
                    .setCancelText(R.string.pro_refuse);
            // Not cancelable, so back or an outside tap cannot dismiss it without a choice.
            dialog.setCancelable(false);
            dialog.setTipBuild(builder);
            dialog.show(getSupportFragmentManager(), null);
        } else {
            // Same steps as accepting the dialog, except that nothing is stored, since the dialog
            // was never needed.
            protocolAccepted = true;
            initPreferenceDefaults();
            checkAdAndStart();
        }

    }

    private void checkAdAndStart() {
        int lastVersionCode = settings.getInt("LAST_VERSION_SHOW_GUIDER", 0);
        showGuide = lastVersionCode <= 1;
        showGuide = false;

        if (showGuide) {
            openGuideAfterDelay();
        } else {
            // With an account present, a mainland-China device flags MainActivity to show its ad
            // and leaves at once. Other regions load the ad list and start the 3-second fallback.
            // Without an account, the screen skips straight ahead.
            if (!AppUtils.isAccountMissing(getApplicationContext())) {
                if (AppUtils.isMainlandChina(getContext())) {
                    MainActivity.showAdOnStart = true;
                    skipAd();
                } else {
                    if (AdConfig.googleAdEnabled) {
                        prepareGoogleAds();
                    } else {
                        Logger.i("禁止显示谷歌广告");
                    }
                    // The ad list loads asynchronously, so the fallback timer is started right
                    // after, and whichever path finishes first moves the screen on.
                    loadCachedAds();
                    waitNoAdThenNavigate();
                }
            } else {
                Logger.i("-------------当前账号不存在，或者不允许显示广告------------");
                skipAd();
            }
        }
    }

    /**
     * Emits the current device only to start the chain. The device is ignored, and
     * AdLoader.getAdvertiseList(0, 0) runs on the io scheduler. Success and error both end in
     * onAdsLoaded on the main thread, with null passed on error.
     */
    private void loadCachedAds() {
        Logger.i("--------------加载缓存广告----------------");
        registerSubscription(
                "loadAdvertisementAction",
                Observable
                        .just(getApp().getCurrentDevice())
                        .flatMap(new Func1<Device, Observable<List<Advertise2>>>() {
                            @Override
                            public Observable<List<Advertise2>> call(Device device) {
                                return AdLoader.getAdvertiseList(0, 0);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<Advertise2>>() {
                            @Override
                            public void onNext(List<Advertise2> advertises) {
                                super.onNext(advertises);
                                Logger.i("缓存广告加载成功");
                                onAdsLoaded(advertises);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Logger.i("首页加载广告异常 onError");
                                onAdsLoaded(null);
                            }
                        }));

        // Posted right away, without waiting for the list to load.
        com.lanlerio.aqsh.event.AdRefreshEvent.post();
    }

    /**
     * Counts a click only for a local ad with a non-empty ad_url. It reports the click and tracks
     * the event, but does not navigate.
     */
    private void onAdClicked() {
        Logger.i("-----------广告被点击了----------");
        if (currentAd != null) {
            Logger.i("-----------点击广告-----------" + currentAd);
            if (!TextUtils.isEmpty(currentAd.ad_url)) {
                AdStatistics.reportClick(getContext(), currentAd);
                AdTracker.trackEvent(getContext(), "三基点击");
            }
        }

    }

    /**
     * A null list clears adShowing and is stored as it is. The decision whether to show an ad
     * still goes through shouldShowAd, which skips ahead on its own when it returns false.
     */
    private void onAdsLoaded(List<Advertise2> advertiseList) {
        if (advertiseList == null) {
            adShowing = false;
        }
        adList = advertiseList;
        SharedPrefs prefs = SharedPrefs.getInstance(getContext());
        // The "newqdygg" preference holds the ad configuration as fields joined by "_".
        // shouldShowAd and loadNextAd parse it.
        String section = prefs.getString("newqdygg");

        boolean shouldShow = shouldShowAd(section);
        if (!shouldShow) {
            return;
        }

        showThirdPartyAds(section);
    }

    /**
     * AdLoader picks a source from adList and the section. Types 6, 8 and 2 go to their handlers,
     * and any other type is ignored. A local ad arrives as an index into adList.
     */
    private void showThirdPartyAds(String section) {
        AdLoader.showAds(this, adList, 0, section, "newqdygg", new AdLoader.AdLoadCallback() {
            @Override
            public void onThirdPartyAd(int adType) {
                Logger.i("------------显示第三方广告------------");

                switch (adType) {
                    case 6:
                        showFallbackAd();
                        break;
                    case 8:
                        Logger.i("------------显示广告谷歌------------");
                        showGoogleAd();
                        break;
                    case 2:
                        showGdtAd();
                        break;
                }

            }

            @Override
            public void onLocalAd(int index) {
                Logger.i("------------显示广告三基------------");
                currentAd = adList.get(index);
                // ad_pos is set to 0 before the load is reported, so the statistic is filed under
                // position 0.
                currentAd.ad_pos = 0;


                AdStatistics.reportLoaded(currentAd);

                // showAd touches views, so it is posted to the UI thread whatever thread AdLoader
                // calls back on.
                WelcomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPrefs prefs = SharedPrefs.getInstance(getContext());
                        showAd(prefs, currentAd);
                    }
                });
            }

            @Override
            public void onNoAd() {
                Logger.i("------------不显示广告--------------");
            }
        });
    }

    /**
     * Swaps the image area for the SurfaceView and registers this activity as its callback. The
     * player is then built in surfaceChanged once the surface exists, with a fixed 320x220 buffer.
     * A tap on the video counts as an ad click.
     */
    private void showVideoAd() {
        Logger.i("视频广告path:" + videoPath);
        SurfaceView surface = (SurfaceView) findViewById(R.id.surface);
        surface.setVisibility(View.VISIBLE);
        findViewById(R.id.adsRl).setVisibility(View.GONE);
        adImage.setVisibility(View.GONE);
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });
    }

    /**
     * Left empty because playback starts in surfaceChanged, which Android calls after the surface
     * is created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Listens for RemoveAdEvent on the main thread. The map step passes each event through
     * unchanged. Code 104 clears paused and adShowing, sets the inherited mIsVisible flag and
     * schedules navigation, which lets tryNavigateToMain pass both of its checks.
     */
    private void subscribeRemoveAdEvent() {
        EventBus eventBus = EventBus.getInstance();
        registerSubscription("registerRemoveAdvListener",
                eventBus.observe(RemoveAdEvent.class)
                        .map(new Func1<RemoveAdEvent, RemoveAdEvent>() {
                            @Override
                            public RemoveAdEvent call(RemoveAdEvent removeAdEvent) {
                                unwrap(removeAdEvent);
                                return removeAdEvent;
                            }

                            public RemoveAdEvent unwrap(RemoveAdEvent event) {
                                return event;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<RemoveAdEvent>() {
                            @Override
                            public void onNext(RemoveAdEvent event) {
                                super.onNext(event);

                                if (104 == event.eventCode) {
                                    paused = false;
                                    adShowing = false;
                                    mIsVisible = true;
                                    scheduleNavigate();
                                }
                            }
                        }));
    }

    /**
     * Clears every queued runnable, the anonymous ad and no-ad timers included, so nothing
     * navigates after destruction. It also resets the app's ad-active flag that showGoogleAd set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        cancelPendingJump();
        handler.removeCallbacksAndMessages(null);
        AdReleaser.release(getApplicationContext());
        AQSHApplication.getInstance().setGoogleAdActive(false);
    }

    /**
     * Only navigateRunnable is removed here. The anonymous timers stay queued, but their
     * navigation ends in openLoginPage, which returns while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        paused = true;
        cancelPendingJump();
    }

    /**
     * On the first resume paused is false and nothing happens. After a return from the background,
     * once consent was given, the guide reopens, or the screen skips ahead if no ad is showing or
     * a type-4 ad was clicked. An ad still on screen keeps its countdown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (protocolAccepted) {
                if (showGuide) {
                    openGuideAfterDelay();
                } else {
                    Logger.i("mAdvShowing:" + adShowing);
                    // 检测App从后台返回
                    if (!adShowing || gdtAdClicked) {
                        skipAd();
                    }
                }
            }
        }

        if (!showGuide) {
            Activity top = AdPopupManager.getActivityStack().peek();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // A new player is created each time the surface changes, once the earlier one is released.
        // It loops the file at videoPath on the holder.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流类型
        mediaPlayer.setDisplay(surfaceHolder);// 设置屏幕播放显示
        try {
            mediaPlayer.reset();
            // after reset, which clears it
            mediaPlayer.setLooping(true);// 设置循环模式
            // videoPath was set by showAd only after it checked that the local file exists.
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Left empty. The player is released on the next surfaceChanged or in onDestroy.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 显示广告数据
     */
    private void showAd(SharedPrefs prefs, Advertise2 adv) {
        // Both callers pass currentAd, so adv and currentAd are the same object. A failure clears
        // adShowing and calls loadNextAd(1). A success starts the display phase as type 1.
        AdTracker.trackEvent(getContext(), "三基请求");

        AdCallback failedCallback = new AdCallback() {
            @Override
            public void call() {
                Logger.i("--------------启动页广告加载失败-----------------");
                adShowing = false;
                loadNextAd(1);
            }
        };
        AdCallback successCallback = new AdCallback() {
            @Override
            public void call() {
                Logger.i("--------------启动页广告加载成功-----------------");
                onAdDisplayed(prefs, 1);
            }
        };
        // The skip button clears the flags and navigates in 500 ms. Unlike the member-price
        // control, it does not record the skip.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adWaiting = false;

                adShowing = false;
                scheduleNavigate();
            }
        });

        showAdContainer();
        if (AdValidator.isVideoAd(adv)) {
            Logger.i("显示视频广告");
            // A video ad needs a readable local file. Success is reported at once, before the
            // surface exists or playback starts.
            if (!TextUtils.isEmpty(currentAd.local) && new File(currentAd.local).exists()) {
                this.videoPath = currentAd.local;

                showVideoAd();
                successCallback.call();
            } else {
                Logger.i("视频广告不存在");
                failedCallback.call();
            }
        } else {
            adImage.setVisibility(View.VISIBLE);
            // Uses the local copy when its path is non-empty, otherwise the remote URL.
            String img = TextUtils.isEmpty(adv.local) ? adv.ad_img_url : adv.local;
            Logger.i("adv.local=" + img);
            // The GIF check looks at the remote URL's extension even when the local path is the
            // one loaded.
            if (adv.ad_img_url.endsWith(".gif")) {
                // Both listener methods return false, so Glide still applies the result or the
                // error image itself. The callbacks only report the outcome.
                Glide.with(getApplicationContext())
                        .load(img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (failedCallback != null) {
                                    failedCallback.call();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (successCallback != null) {
                                    successCallback.call();
                                }
                                return false;
                            }
                        }).into(adImage);
            } else {
                // Non-GIF images go through ImageAdLoader, with the path itself as cache key, so
                // the same image hits the same entry.
                ImageAdLoader.ImageAdRequest request = ImageAdLoader.getInstance().with(getApplicationContext());
                request.setUrl(img);
                request.onFailed(failedCallback);
                request.onSuccess(successCallback);
                request.setCacheKey(img);
                request.into(adImage);
            }

            // Only the image branch binds a click here. The video branch binds its click in
            // showVideoAd.
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClicked();
                }
            });
        }

    }

    private void prepareGoogleAds() {
    }

    private void showFallbackAd() {
    }

    private void loadGdtAd() {
    }

    /**
     * Marks the app's ad-active flag, which onDestroy resets to false.
     */
    private void showGoogleAd() {
        AdTracker.trackEvent(getContext(), "谷歌请求");
        getApp().setGoogleAdActive(true);
        SharedPrefs prefs = SharedPrefs.getInstance(getContext());
        saveFirstAdvInfo(prefs);
    }

    private void showGdtAd() {
        AdTracker.trackEvent(getContext(), "腾讯请求");
        Logger.i("-----------------showGDTAdv 腾讯广点通广告-----------------");
        loadGdtAd();
    }

    /**
     * Type 4 hides the skip button, and type 1 shows it and reports the display. Then adShowing is
     * set and the countdown starts. With "appadshow" at 3, navigation follows after 3000 ms.
     */
    private void onAdDisplayed(SharedPrefs prefs, int adType) {
        bindSkipButton();

        saveFirstAdvInfo(prefs);
        switch (adType) {
            case 4:
                AdTracker.trackEvent(getContext(), "广点通显示");
                skipButton.setVisibility(View.INVISIBLE);
                break;
            case 1:
                AdTracker.trackEvent(getContext(), "三基显示");
                skipButton.setVisibility(View.VISIBLE);

                AdStatistics.reportShow(currentAd);
                break;
        }

        adShowing = true;
        waitAdDuration(prefs, adType);
    }

    /**
     * Retries on the UI thread, unless the activity is finishing. With the count at 0 to 3, it is
     * raised and another ad is tried. Once it reaches 4, the screen skips ahead.
     */
    private void loadNextAd(int failedAdType) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adRetryCount >= 4) {
                    adShowing = false;
                    skipAd();
                    return;
                }
                adRetryCount++;

                Logger.i("显示广告下个");
                String section = SharedPrefs.getInstance(getContext()).getString("newqdygg");

                //如果是第一次填充,跳过自身
                if (adRetryCount == 1) {
                    Logger.i("第一次填充，跳过自身");
                    // Fields from index 4 on are ad entries. Entries of failedAdType are
                    // skipped, and the first other one is stored as k - 5. Example: field 4 is the
                    // failed type and field 5 differs, so advIndex = 0 and the log shows 1. If
                    // field 4 already differs, the stored index is -1.
                    String[] sectionArgs = section.split("_");
                    // The same rule as shouldShowAd: more than four fields and a positive field 3.
                    // Otherwise it returns without calling showAdsRetry.
                    if (sectionArgs.length <= 4 || DateUtils.parseInt(sectionArgs[3]) <= 0) {
                        return;
                    }
                    int advIndex = -1;
                    for (int k = 4; k < sectionArgs.length; k++) {
                        int type = AdLoader.getAdType(-1, sectionArgs[k], "");
                        if (type == failedAdType) {
                            continue;
                        }

                        advIndex = k - 5;
                        String key = "newqdyggADV_CHOOSE_INDEX_NEXT";
                        //如果是第一次填充失败，从下个广告填充
                        SharedPrefs.getInstance(getContext()).putInt(key, advIndex);
                        break;
                    }

                    Logger.i("第一次填充广告的位置：" + (advIndex + 1));
                }

                // The trailing true passes the retry flag to showAdsRetry. Each source it picks
                // counts one fill request before being shown.
                AdLoader.showAdsRetry(WelcomeActivity.this, adList, 0,
                        section, "newqdygg", new AdLoader.AdLoadCallback() {
                            @Override
                            public void onThirdPartyAd(int adType) {
                                Logger.i("------------显示第三方广告------------");
                                fillRequest(getContext());


                                switch (adType) {
                                    case 6:
                                        showFallbackAd();
                                        break;
                                    case 2:
                                        showGdtAd();
                                        break;
                                    case 8:
                                        Logger.i("------------显示广告谷歌------------");
                                        showGoogleAd();
                                        break;
                                }
                            }

                            @Override
                            public void onLocalAd(int index) {
                                Logger.i("------------显示广告三基------------");
                                fillRequest(getContext());
                                currentAd = adList.get(index);

                                SharedPrefs prefs = SharedPrefs.getInstance(getContext());
                                showAd(prefs, currentAd);
                            }

                            @Override
                            public void onNoAd() {
                                Logger.i("------------不显示广告--------------");
                                adShowing = false;
                                skipAd();
                            }
                        }, true);
            }
        });
    }

    /**
     * findViewById returns null when the layout has no such view, and the check keeps that case
     * from throwing.
     */
    private void showAdContainer() {
        View adsRl = findViewById(R.id.welcome_adv_rl);
        if (adsRl != null) {
            adsRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every false path calls skipAd itself, so callers only need to return. Field 1 is the minimum
     * gap in seconds. For "a_600_b_1_c", 5 fields with field 3 at 1, the gap is 600000 ms; an ad
     * shown 120000 ms ago is too recent, so false. A stored time of 0 gives a huge difference, so
     * the ad may show.
     */
    private boolean shouldShowAd(String section) {
        SharedPrefs prefs = SharedPrefs.getInstance(this);

        if (TextUtils.isEmpty(section)) {
            Logger.i("没有启动广告配置");
            skipAd();

            return false;
        }
        // 获取广告配置
        String[] attrs = section.split("_");
        // 处理配置
        if (attrs.length > 4 && DateUtils.parseInt(attrs[3]) > 0) {
            long lastTime = prefs.getLong("SG_LAST_WELCOME_ADV", 0);
            int gap = DateUtils.parseInt(attrs[1]);

            Logger.d("-----------------------ad0=" + gap);

            // abs makes a clock set backwards count as elapsed time instead of a negative gap.
            long diff = Math.abs(lastTime - System.currentTimeMillis());
            Logger.d("-----------------------abs=" + diff);
            if (diff < gap * 1000) {
                Logger.i("-------------广告时间间隔未到，不显示广告--------------");
                skipAd();
                return false;
            }

        } else {
            Logger.i("没有启动广告平台");
            skipAd();

            return false;
        }

        return true;
    }


    /**
     * 延迟500毫秒尝试进入下个界面
     */
    public void scheduleNavigate() {
        if (showGuide) {
            return;
        }


        // 尝试跳转
        cancelPendingJump();
        handler.postDelayed(navigateRunnable, 500);
    }

    /**
     * Removes only navigateRunnable. The anonymous timers posted by waitAdDuration and
     * waitNoAdThenNavigate stay queued.
     */
    private void cancelPendingJump() {
        handler.removeCallbacks(navigateRunnable);
    }

    private void skipAd() {
        Logger.i("跳过广告显示");
        scheduleNavigate();
    }

    /**
     * Leaves only when the page is visible and no ad is showing. It then always goes to
     * LoginActivity through openLoginPage, which adds its own pause and once-only checks.
     */
    private void tryNavigateToMain() {
        if (!mIsVisible) {
            Logger.i("---------当前页面不可见，不跳转页面--------");
            return;
        }

        if (adShowing) {
            Logger.i("---------当前正在显示广告，不跳转页面--------");
            return;
        }

        openLoginPage();
    }

    /**
     * Counts one fill request each time a retry picks an ad source.
     */
    private void fillRequest(Context context) {
        //发送填充请求统计
        AdTracker.trackEvent(context, "填充请求");
    }

    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_welcome;
    }
}
