/*
 * Tracks every activity through the application lifecycle callbacks and uses those events for
 * three jobs: a popup ad when the app returns from the background, push notices handled while a
 * BaseActivity is resumed, and call events from EventBus. onActivityStopped records a timestamp
 * and flags a possible trip to the background; the next onActivityStarted checks the qpgg setting
 * and the time gap, then requestThirdPartyAd picks a display path. A 3-second countdown, a dismiss
 * timer and a retry counter shared with AdShowTask decide when the single ad dialog closes or the
 * next ad is tried. advertiseList, adView and adDialog are shared by these steps, and dismissAd
 * clears the view, the dialog and both timers.
 */
package com.lanlerio.aqsh.utils.popupad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.stats.AdTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.mzule.activityrouter.router.Routers;
import com.juphoon.cloud.JCCallItem;
import com.lanlerio.ad.CpAdvActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.core.rx.AdCallback;
import com.lanlerio.aqsh.core.rx.RxBus;
import com.lanlerio.aqsh.data.entity.Advertise2;
import com.lanlerio.aqsh.event.AdRefreshEvent;
import com.lanlerio.aqsh.event.AuthorChangeEvent;
import com.lanlerio.aqsh.event.PhoneInfoEvent;
import com.lanlerio.aqsh.helper.image.loader.ImageAdLoader;
import com.lanlerio.aqsh.main.MainActivity;
import com.lanlerio.aqsh.main.aqshhome.HomeView;
import com.lanlerio.aqsh.net.ad.AdLoader;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.service.NotifyReceiver;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.authority.authorModel.AccountApplyTipFragment;
import com.lanlerio.aqsh.ui.fun.authority.authorModel.AuthorModelManager;
import com.lanlerio.aqsh.ui.fun.welcome.WelcomeActivity;
import com.lanlerio.aqsh.ui.model.Notify;
import com.lanlerio.aqsh.utils.ActivityHelper;
import com.lanlerio.aqsh.utils.AdConfig;
import com.lanlerio.aqsh.utils.AdStatistics;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.util.DateUtils;
import com.lanlerio.aqsh.utils.JsonUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.jccall.core.CallConfigUtils;
import com.lanlerio.jccall.core.CallManager;
import com.lanlerio.jccall.event.JcCallEvent;
import com.lanlerio.jccall.event.JcLoginEvent;
import com.lanlerio.util.AppUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Activity 生命周期监听：维护 Activity 栈，处理推送通知与切屏弹窗广告。
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AdPopupManager implements Application.ActivityLifecycleCallbacks, SurfaceHolder.Callback {
    /**
     * NOTE 调试用
     */
    private boolean debugLog = false;

    /**
     * 是否从后台回到前台
     */
    private boolean startedFromBackground = false;

    /**
     * 广告列表
     */
    final List<Advertise2> advertiseList = new ArrayList<>(5);

    /**
     * Static, so every instance shares it. onActivityCreated pushes and onActivityDestroyed
     * removes, so peek returns the most recently created activity still alive, not necessarily the
     * one in front; peek on an empty stack throws EmptyStackException.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private Activity lastStartedActivity;
    private ActivityHelper floatHelper;
    /**
     * 倒计时是否结束
     */
    private boolean countdownFinished;

    /**
     * 已尝试显示下个弹窗的次数
     */
    int retryCount;
    /**
     * Kept so subscribeDeviceEvents can cancel the earlier AuthorChangeEvent subscription before
     * adding a new one.
     */
    private Subscription deviceSubscription;
    /**
     * The 3-second timer from startCountdown; dismissAd and a restarted countdown cancel it.
     */
    private Subscription countdownSubscription;
    /**
     * Reconnect attempts made in onActivityResumed, capped at 5 and reset to 0 by a successful
     * LOGIN event in onEvent.
     */
    private int jcReconnectCount;

    /**
     * Returns the shared stack itself, so callers see and can change the live contents.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * 栈中存在首页即视为用户已登录
     */
    private boolean isUserLoggedIn() {
        // Linear scan: true as soon as any created and not yet destroyed activity is a HomeView,
        // whatever activity is in front.
        for (Activity activity : activityStack) {
            if (activity instanceof HomeView) {
                Logger.debug("------------用户已登录------------");
                return true;
            }
        }
        Logger.debug("------------用户未登录------------");
        return false;
    }

    private boolean canShowAd(Activity activity) {
        // Delegates entirely to ActivityHelper.isResumable; onActivityResumed uses it to gate the
        // floating helper.
        if (ActivityHelper.isResumable(activity)) {
            return true;
        } else {
            return false;
        }
    }

    public AdPopupManager(Context ctx) {
        // Only setupAds depends on AdConfig.adEnabled; the event subscription and EventBus
        // registration below happen in both cases.
        if (AdConfig.adEnabled) {
            setupAds(ctx);
        } else {
            Logger.debug("禁止显示谷歌广告");
        }

        // Only an AdRefreshEvent with code 1003 triggers loadAdvertise, and that is the only place
        // this class refills advertiseList, so until such an event arrives the list stays empty
        // and local-ad choices find no entry.
        RxBus.getInstance().observe(AdRefreshEvent.class)
                .filter(new Func1<AdRefreshEvent, Boolean>() {
                    @Override
                    public Boolean call(AdRefreshEvent event) {
                        return event.code == 1003;
                    }
                })
                .subscribe(new ApiSubscriber<AdRefreshEvent>() {
                    @Override
                    public void onNext(AdRefreshEvent event) {
                        super.onNext(event);
                        Logger.debug("广告重新请求完成");
                        loadAdvertise();
                    }
                });
        // Needed for the @Subscribe method onEvent to receive JcCallEvent posts.
        EventBus.getDefault().register(this);
    }

    private void setupAds(Context ctx) {
    }

    private void loadAdvertise() {
        // Fetched on the io scheduler and applied on the main thread, the same thread the
        // lifecycle callbacks use.
        AdLoader.getAdvertiseList(0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Advertise2>>() {
                    @Override
                    public void onNext(List<Advertise2> data) {
                        super.onNext(data);

                        // 获取平台数据
                        advertiseList.clear();
                        // A null or empty result leaves the list empty after the clear; an error
                        // never reaches onNext, so a failed request keeps the previous list.
                        if (data != null && !data.isEmpty()) {
                            advertiseList.addAll(data);
                        }
                    }
                });
    }

    private void onAdClicked(final Advertise2 advertise, Activity activity) {
        // Records the click with both AdStatistics and AdTracker but does not close the dialog;
        // the skip button or a timer still does that.
        AdStatistics.reportClick(activity, advertise);

        // 上报三基点击
        AdTracker.track(activity, "三基点击");
    }

    /**
     * 显示腾讯广告
     */
    final void showCpAd(Activity activity) {
        // When allowed, this ad is shown by a separate CpAdvActivity started with the isqp extra
        // set to true, not by the in-app dialog.
        if (AppUtils.isCpAdAllowed(activity)) {
            Intent adIntent = new Intent(activity, CpAdvActivity.class);
            adIntent.putExtra("isqp", true);
            activity.startActivity(adIntent);
        } else {
            AdTracker.track(activity, "腾讯请求");
            // An existing adView is reused; resetAdLayout then clears whatever a previous ad left
            // in its containers.
            if (adView == null) {
                adView = LayoutInflater.from(activity).inflate(R.layout.dialog_adv, (ViewGroup) activity.getWindow().getDecorView(), false);
            }
            resetAdLayout();
            View skip = adView.findViewById(R.id.skip);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAd();
                }
            });

            TextView tvVip = (TextView) adView.findViewById(R.id.tv_member_price);
        }
    }

    private void dismissAd() {
        // dismiss sits in try/catch so a failure, such as a window no longer attached, does not
        // stop the cleanup below; the exception is only printed.
        if (adDialog != null && adDialog.isShowing()) {
            try {
                adDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both are nulled so the next ad inflates a fresh view and builds a new dialog for its own
        // activity instead of reusing the old ones.
        adView = null;
        adDialog = null;

        // Cancelling both timers keeps a pending countdown or dismiss timer from closing a later
        // ad that reuses these fields.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }

        if (dismissSubscription != null && !dismissSubscription.isUnsubscribed()) {
            dismissSubscription.unsubscribe();
        }
    }

    final void showFallbackAd(Activity activity) {
    }

    final void showSecondaryAd(Activity activity) {
    }

    /**
     * One view and one dialog shared by every ad path; set by the first show call and nulled again
     * by dismissAd.
     */
    private View adView;
    private Dialog adDialog;

    final void showBackgroundAd(Activity activity, Advertise2 advertise) {
        AdTracker.track(activity, "三基请求");

        // 显示广告
        if (adView == null) {
            adView = LayoutInflater.from(activity).inflate(R.layout.dialog_adv, (ViewGroup) activity.getWindow().getDecorView(), false);
        }
        // One layout holds every kind of ad, so the third-party container is hidden and the image
        // view shown for this path.
        RelativeLayout adRl = (RelativeLayout) adView.findViewById(R.id.adsRl);
        adRl.setVisibility(View.GONE);
        final ImageView adImg = (ImageView) adView.findViewById(R.id.iv_dialog_adv);
        adImg.setVisibility(View.VISIBLE);
        final View skipView = adView.findViewById(R.id.skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAd();
            }
        });
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClicked(advertise, activity);
            }
        });
        final TextView memberPriceView = (TextView) adView.findViewById(R.id.tv_member_price);
        // A failed load calls scheduleNextAd with adType 1, which hands over to AdShowTask only
        // while the 3-second countdown is still running and fewer than 4 retries have been made.
        final AdCallback errorCallback = new AdCallback() {
            @Override
            public void call() {
                Logger.debug("----------------后台广告加载失败----------------");

                // 显示下一个广告
                scheduleNextAd(activity, 1);
            }
        };
        // Both showBuyMemberButton and startDismissTimer set adInteracted, so once this runs the
        // 3-second countdown no longer closes the ad and the dismiss timer decides instead.
        final AdCallback successCallback = new AdCallback() {
            @Override
            public void call() {
                Logger.debug("----------------后台广告加载成功----------------");
                skipView.setVisibility(View.VISIBLE);
                showBuyMemberButton(memberPriceView, activity);
                AdStatistics.reportShow(advertise);
                AdTracker.track(activity, "三基显示");
                startDismissTimer(activity, 1);
            }
        };
        // A video ad plays only from a local file that exists. Success is reported at once because
        // playback starts later, in surfaceChanged, after the SurfaceView gets its surface.
        if (AdValidator.isVideoAd(advertise)) {
            Logger.debug("显示视频广告");
            if (TextUtils.isEmpty(advertise.local) || !new File(advertise.local).exists()) {
                Logger.debug("视频广告不存在");
                errorCallback.call();
            } else {
                videoPath = advertise.local;
                playVideoAd(advertise, activity);
                successCallback.call();
            }
        } else {
            String url;
            // The local copy is preferred over the remote URL, but the gif test below looks at
            // ad_img_url. For example, a cached local file plus an ad_img_url ending in .gif loads
            // the local file through Glide.
            if (TextUtils.isEmpty(advertise.local)) {
                url = advertise.ad_img_url;
            } else {
                url = advertise.local;
            }
            Logger.debug("adv.local=" + url);
            if (advertise.ad_img_url.endsWith(".gif")) {
                // Both listener methods return false, so Glide keeps its default handling and
                // still puts the drawable into adImg after the callback.
                Glide.with(activity)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(
                                new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        if (errorCallback != null) {
                                            errorCallback.call();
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
                                }
                        )
                        .into(adImg);
            } else {
                ImageAdLoader.ImageAdRequest request = ImageAdLoader.getInstance().request(activity);
                request.url(url);
                request.onFail(errorCallback);
                request.onReady(successCallback);
                request.setUrl(url);
                request.into(adImg);
            }
        }
        // The dialog appears right away, before the image or video has loaded; the callbacks above
        // change its content afterwards.
        showAdDialog(adView, activity);
    }

    /**
     * 重置广告界面
     */
    private RelativeLayout resetAdLayout() {
        // Empties and shows the adsRl container, hides the image and the frame container, and
        // returns adsRl so the caller can place a new ad view in it.
        RelativeLayout adRl = (RelativeLayout) adView.findViewById(R.id.adsRl);
        adRl.removeAllViews();
        adRl.setVisibility(View.VISIBLE);
        adView.findViewById(R.id.iv_dialog_adv).setVisibility(View.GONE);
        View adFl = adView.findViewById(R.id.dialog_adv_container_adsFl);
        adFl.setVisibility(View.GONE);
        return adRl;
    }

    private void showAdDialog(View adView, Activity activity) {
        // Built once per adView because dismissAd nulls both; the window fills the screen,
        // anchored end and bottom with x and y at 0.
        if (adDialog == null) {
            adDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            adDialog.setContentView(adView);
            Window dialogWindow = adDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.END | Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.x = 0;
                lp.y = 0;
                dialogWindow.setAttributes(lp);
            }
        }

        // Any dismissal, from the skip button, a timer or the back key, releases the video player
        // through this listener.
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                releasePlayer();
            }
        });
        // A finishing activity cannot host a new dialog, and the isShowing check makes repeated
        // calls for the same dialog show it only once.
        if (!activity.isFinishing() && !adDialog.isShowing()) {
            adDialog.show();
        }
    }

    private void showBuyMemberButton(TextView memberPriceView, final Activity activity) {
        // Marks the ad as interacted before anything else, so the 3-second countdown will not
        // close it. The button shows only when AppUtils.isVip returns true, and a tap closes the
        // ad before opening the buyMember route.
        adInteracted = true;
        if (AppUtils.isVip(activity)) {
            memberPriceView.setVisibility(View.VISIBLE);
            memberPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAd();
                    Intent intent = Routers.resolve(activity, "SecurityGuard://buyMember");
                    activity.startActivity(intent);
                }
            });
        } else {
            memberPriceView.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowDialogAd(String qpgg, Activity activity) {
        SharedPrefs prefs = SharedPrefs.from(activity);

        if (TextUtils.isEmpty(qpgg)) {
            Logger.debug("没有切屏广告配置");
            return false;
        } else {
            // qpgg splits on underscores: it needs more than 4 parts and a positive number at
            // index 3. Index 1 gives the minimum gap in seconds.
            String[] attrs = qpgg.split("_");
            if (attrs.length <= 4 || DateUtils.parseInt(attrs[3]) <= 0) {
                Logger.debug("没有切屏广告平台");
                return false;
            } else {
                long lastTime = prefs.getLong("SHOW_DIALOG_ADVERTISEMENT_TIME", 0L);
                int gap = DateUtils.parseInt(attrs[1]);
                Logger.warn("-----------------------切屏ad0=" + gap);
                // lastTime is written by onActivityStopped, so diff is roughly the time spent in
                // the background, and abs keeps it positive if the clock moved back. Example: gap
                // 30 and a stop 10 s ago give 10000 < 30000, so no ad; after 45 s, 45000 is not
                // below 30000 and true is returned.
                long diff = Math.abs(lastTime - System.currentTimeMillis());
                Logger.warn("-----------------------切屏abs=" + diff);
                if (diff < (gap * 1000)) {
                    Logger.debug("-------------广告时间间隔未到，不显示广告--------------");
                    return false;
                }
                return true;
            }
        }
    }

    private void playVideoAd(Advertise2 advertise, Activity activity) {
        Logger.debug("视频广告path:" + videoPath);
        // Only the surface is made visible here; the MediaPlayer is created in surfaceChanged,
        // which reaches this instance because it registers itself as the holder callback.
        SurfaceView videoSv = (SurfaceView) adView.findViewById(R.id.surface);
        videoSv.setVisibility(View.VISIBLE);
        adView.findViewById(R.id.adsRl).setVisibility(View.GONE);
        adView.findViewById(R.id.iv_dialog_adv).setVisibility(View.GONE);
        videoHolder = videoSv.getHolder();
        videoHolder.addCallback(this);
        videoHolder.setFixedSize(320, 220);// 设置Surface分辨率
        videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoSv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked(advertise, activity);
            }
        });
    }

    /**
     * Called by AdChoiceListener before each retry result is shown.
     */
    final void reportFillRequest(Context activity) {
        AdTracker.track(activity, "填充请求");
    }

    /**
     * A restart cancels any earlier countdown. After 3 seconds, or on a timer error,
     * countdownFinished stops further retries in scheduleNextAd, and the ad closes unless
     * adInteracted was set by a successful show.
     */
    private void startCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        countdownSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        countdownFinished = true;
                        if (!adInteracted) {
                            Logger.debug("弹窗广告倒计时结束3s");
                            dismissAd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        countdownFinished = true;
                        if (!adInteracted) {
                            Logger.debug("弹窗广告倒计时错误3s");
                            dismissAd();
                        }
                    }
                });
    }

    /**
     * Set by the dismiss and member-button paths and reset to false with each new popup attempt in
     * onActivityStarted.
     */
    private Subscription dismissSubscription;
    /**
     * False until an ad has shown successfully; while false, the 3-second countdown closes the
     * dialog when it expires.
     */
    private boolean adInteracted;

    /**
     * Keeps a shown ad open for the appadshow setting in seconds, 5 when unset, then closes it;
     * for example appadshow 8 closes the ad 8 seconds after it loaded.
     */
    private void startDismissTimer(Context ctx, int adType) {
        adInteracted = true;

        if (dismissSubscription != null && !dismissSubscription.isUnsubscribed()) {
            dismissSubscription.unsubscribe();
        }
        Logger.debug("弹窗广告倒计时开始");
        // A restart cancels the previous dismiss timer, so only the latest successful show counts.
        dismissSubscription = Observable.timer(SharedPrefs.from(ctx).getInt("appadshow", 5), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        dismissAd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissAd();
                    }
                });
    }

    private String videoPath;
    private SurfaceHolder videoHolder;
    MediaPlayer videoPlayer;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * A new player is created each time the surface changes, once the earlier one is released;
     * releasePlayer also frees it when the dialog is dismissed. setDataSource reads videoPath,
     * which showBackgroundAd sets.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        releasePlayer();
        videoPlayer = new MediaPlayer();
        videoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        videoPlayer.setDisplay(videoHolder);
        try {
            videoPlayer.reset();
            // after reset, which clears it
            videoPlayer.setLooping(true);
            videoPlayer.setDataSource(videoPath);
            // prepare runs synchronously on the thread that delivers surface callbacks; any
            // failure, such as an unreadable file, is only printed and no video plays.
            videoPlayer.prepare();
            videoPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Any exception from stop or release is printed and otherwise ignored.
     */
    private void releasePlayer() {
        Logger.debug("closePlayer");
        try {
            if (videoPlayer != null) {
                Logger.debug("停止播放");
                videoPlayer.stop();
                videoPlayer.release();
                videoPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registered on each resume of a BaseActivity and removed on pause, so notices are handled
     * only while such an activity is in front. Priority 500 places it ahead of lower-priority
     * receivers of an ordered broadcast, which lets abortBroadcast stop them.
     * RECEIVER_NOT_EXPORTED plus the permission keeps broadcasts from other apps out.
     */
    private void registerNotifyReceiver(Activity act) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotifyReceiver.NotifyService.getNotifyAction());
        filter.setPriority(500);
        ContextCompat.registerReceiver(act, notifyReceiver, filter, NotifyReceiver.NotifyService.getNotifyPermission(act), null, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterNotifyReceiver(Activity act) {
        // Matches the BaseActivity check used when registering; the catch absorbs the
        // IllegalArgumentException raised when the receiver was not registered for this activity.
        if (act instanceof BaseActivity) {
            try {
                act.unregisterReceiver(notifyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the first message of each notice. Types 11, 12 and 64 are handled and, if the
     * broadcast is ordered, aborted; any other type passes on to other receivers. Bad JSON, an
     * empty message list or an empty activity stack all end in the catch, which only logs.
     */
    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getStringExtra(NotifyReceiver.NotifyService.getNotifyExtraKey());

            try {
                Notify notify = JsonUtils.fromJson(json, Notify.class);
                List<Notify.Message> messages = notify.messageList;

                Notify.MessageBody notifyBody = JsonUtils.fromJson(messages.get(0).body, Notify.MessageBody.class);
                if (notifyBody.type == 11) {
                    Logger.warn("-------------当前页面查询辅管理员申请(主管理员查询辅管理员申请)--------------");
                    subscribeDeviceEvents();
                    AuthorModelManager.getInstance().refresh();

                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                } else if (notifyBody.type == 12) {
                    Logger.warn("-------------当前页面，辅管理员通过，重新加载设备列表--------------");

                    // A notice without did does nothing beyond aborting: no tip, no ad refresh, no
                    // device reload.
                    if (!TextUtils.isEmpty(notifyBody.did)) {
                        // 申请状态 2/3/4 对应提示框类型 0/1/2
                        int dialogType;
                        switch (notifyBody.status) {
                            case 2:
                                dialogType = 0;
                                break;
                            case 3:
                                dialogType = 1;
                                break;
                            case 4:
                                dialogType = 2;
                                break;
                            default:
                                dialogType = -1;
                                break;
                        }

                        // An unknown status, for example 5, gives -1 and skips only the tip; the
                        // ad refresh and device reload still run.
                        if (dialogType != -1) {
                            Activity activity = getActivityStack().peek();
                            if (activity != null && (activity instanceof BaseActivity)) {
                                AccountApplyTipFragment.newInstance(dialogType, notifyBody.nick_name)
                                        .show(((BaseActivity) activity).getSupportFragmentManager(), null);
                            }
                        }

                        AdRefreshEvent.post();
                        AQSHApplication.getInstance().reloadDevice(notifyBody.did);
                    }

                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                } else if (notifyBody.type == 64) {
                    Logger.debug("app运行中收到人脸解锁推送");

                    // The face-lock lookup runs on the most recently created activity, and only if
                    // it is a BaseActivity.
                    Activity activity = activityStack.peek();
                    if (activity != null && (activity instanceof BaseActivity)) {
                        ((BaseActivity) activity).findAllFaceLockRequest();
                    }

                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.warn("---------------权限---------------");
            }
        }
    };

    /**
     * Every activity is pushed, including WelcomeActivity; creating any other BaseActivity counts
     * as moving inside the app, so its start will not show the popup.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (debugLog) {
            Logger.debug("--------------onActivityCreate--------------" + activity);
        }

        activityStack.push(activity);

        if (activity instanceof WelcomeActivity) {
            Logger.debug("act instanceof WelcomeActivity");
        } else if ((activity instanceof BaseActivity)) {
            startedFromBackground = false;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (debugLog) {
            Logger.debug("--------------onActivityDestroyed--------------" + activity);
        }

        // A destroyed activity also clears the background flag, so a later start is not treated as
        // a return from the background.
        startedFromBackground = false;

        activityStack.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (debugLog)
            Logger.debug("--------------onActivityCreate--------------" + activity);

        unregisterNotifyReceiver(activity);

        // A pause clears any flag set by an earlier stop, so only a stop with no pause after it
        // can lead to a popup.
        startedFromBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (debugLog)
            Logger.debug("--------------onActivityResumed--------------" + activity);

        // The notice receiver and the reconnect attempt apply only to BaseActivity screens.
        if (activity instanceof BaseActivity) {
            registerNotifyReceiver(activity);

            if (((BaseActivity) activity).hasLogined() && AQSHApplication.getInstance().isJcEnabled() && !AQSHApplication.jcLoggedIn) {
                Logger.debug("有菊风功能，且菊风未登录:" + jcReconnectCount);
                // At most 5 updateConfig calls over successive resumes while logged in but not
                // logged in to the call service; a successful LOGIN event resets the count.
                if (jcReconnectCount < 5) {
                    CallConfigUtils.updateConfig(AQSHApplication.getInstance().getJcAccount());
                    jcReconnectCount++;
                }
            }
        }
        // A new ActivityHelper is made on every qualifying resume. suppressFloat hides it for one
        // resume only, because it is reset to false straight after.
        if (AppUtils.isVip(AQSHApplication.getInstance()) && canShowAd(activity)) {
            floatHelper = new ActivityHelper(activity);
            if (!ActivityHelper.suppressFloat) {
                floatHelper.show();
            }
        }
        ActivityHelper.suppressFloat = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (debugLog)
            Logger.debug("--------------onActivitySaveInstanceState--------------" + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (debugLog)
            Logger.debug("--------------onActivityStarted--------------" + activity);


        // Bound for every started activity, not only BaseActivity.
        NotifyReceiver.bind(activity);
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            lastStartedActivity = activity;

            // Phone information is collected only when logged in and no collection is already
            // running.
            if (BaseActivity.mCollectioning || !isUserLoggedIn()) {
                Logger.debug("---------跳过发送收集手机信息事件----------");
            } else {
                SharedPrefs sp = SharedPrefs.from(baseActivity.getContext());
                long startTime = sp.getLong("START_LOGIN_TIME", -1L);
                int phoneInfoHours = sp.getInt("phoneinfo", 24);

                try {
                    // The default 24 hours is 86,400,000 ms. A missing START_LOGIN_TIME reads as
                    // -1, so the difference is about the current epoch time, which always passes.
                    if (Math.abs(startTime - System.currentTimeMillis()) >= phoneInfoHours * 3600 * 1000) {
                        Logger.debug("---------发送收集手机信息事件----------");
                        RxBus.getInstance().post(new PhoneInfoEvent(101));
                    } else {
                        Logger.debug("---------跳过发送收集手机信息事件----------");
                    }
                } catch (Exception e) {
                    Logger.warn(e);
                }
            }

            // Android pauses the old activity, starts the new one and only then stops the old one,
            // so during in-app moves this flag is still false; it is true only when an app
            // returning from the background starts an activity that allows dialog ads, and not
            // during a call.
            if (startedFromBackground && baseActivity.showDialogAdv() && !VideoConfig.getInstance().isOnPhone()) {
                Logger.debug("-----------APP从后台启动，可以显示弹窗广告------------");
                // Any dialog left from an earlier attempt is closed and its timers cancelled
                // before a new attempt.
                dismissAd();
                if (!AppUtils.shouldSkip(activity) && isUserLoggedIn()) {
                    String qpgg = SharedPrefs.from(activity).getString("qpgg");
                    if (!shouldShowDialogAd(qpgg, activity)) {
                        return;
                    }
                    // Reset before the request and the countdown, so a new attempt does not
                    // inherit an expired countdown or spent retries.
                    adInteracted = false;
                    retryCount = 0;
                    countdownFinished = false;
                    requestThirdPartyAd(qpgg, activity);
                    startCountdown();
                }
            } else {
                Logger.debug("-----------APP内部跳转，不可以显示弹窗广告------------");
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (debugLog)
            Logger.debug("--------------onActivityStopped--------------" + activity);

        // Every stop marks a possible move to the background; an in-app switch clears it again at
        // the next pause.
        startedFromBackground = true;
        // This timestamp is the lastTime that shouldShowDialogAd measures the gap from.
        saveAdShowTime(SharedPrefs.from(activity));
    }

    private void saveAdShowTime(SharedPrefs sp) {
        sp.putLong("SHOW_DIALOG_ADVERTISEMENT_TIME", System.currentTimeMillis());
    }

    // 切屏添加
    private void scheduleNextAd(Activity activity, int adType) {
        // Stops when the activity is gone or finishing, when the countdown has ended, or once
        // retryCount reaches 4. Because AdShowTask increments retryCount when it runs, the fourth
        // run ends the chain.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (countdownFinished) {
            Logger.debug("倒计时结束");
            return;
        }
        if (retryCount >= 4) {
            return;
        }
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new AdShowTask(this, activity, adType));
    }

    /**
     * 请求切屏广告
     */
    private void requestThirdPartyAd(String qpgg, Activity activity) {

        // First request for a popup ad. Types 6, 2 and 8 pick a display path and any other type is
        // ignored. onLocalAd reports a fill with ad_pos 0 and shows the entry at choose only when
        // that index exists in advertiseList and the entry is not null.
        AdLoader.showAds(activity, advertiseList, 0, qpgg, "qpgg", new AdLoader.AdLoadCallback() {
            @Override
            public void onThirdPartyAd(int adType) {
                Logger.debug("------------显示第三方广告------------");

                switch (adType) {
                    case 6:
                        showSecondaryAd(activity);
                        break;
                    case 2:
                        showCpAd(activity);
                        break;
                    case 8:
                        // 谷歌广告
                        Logger.debug("------------显示广告谷歌------------");
                        showFallbackAd(activity);
                        break;
                }
            }

            @Override
            public void onLocalAd(int choose) {
                Advertise2 fillAdv = new Advertise2();
                fillAdv.ad_pos = 0;
                AdStatistics.reportFill(fillAdv);

                if (advertiseList.size() > choose) {
                    Advertise2 advertise = advertiseList.get(choose);
                    if (advertise != null) {
                        Logger.debug("---------------显示广告三基弹窗---------------" + choose);
                        // 显示自研广告
                        showBackgroundAd(activity, advertise);
                    }
                }
            }

            @Override
            public void onNoAd() {
                Logger.debug("------------不显示广告--------------");
            }
        });
    }

    private void subscribeDeviceEvents() {
        // Cancelling first means repeated type-11 notices leave one listener rather than one per
        // notice.
        if (deviceSubscription != null && !deviceSubscription.isUnsubscribed()) {
            deviceSubscription.unsubscribe();
        }

        deviceSubscription = RxBus.getInstance().observe(AuthorChangeEvent.class)
                .filter(new Func1<AuthorChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthorChangeEvent event) {
                        return event.type == 101;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<AuthorChangeEvent>() {
                    @Override
                    public void onNext(AuthorChangeEvent event) {
                        super.onNext(event);

                        // The authorization UI opens only for status 1 with at least one device,
                        // on a logged-in BaseActivity at the top of the stack that is not
                        // MainActivity.
                        if (event.status == 1) {
                            if (event.deviceInfoList != null && !event.deviceInfoList.isEmpty()) {
                                Activity activity = AdPopupManager.getActivityStack().peek();
                                if (activity != null && (activity instanceof BaseActivity)) {
                                    BaseActivity base = (BaseActivity) activity;
                                    if (isUserLoggedIn() && !(base instanceof MainActivity)) {
                                        AuthorModelManager.getInstance().showDeviceAuthorize(event.deviceInfoList, base);
                                    }
                                }
                            }
                        }
                    }
                });
    }


    @Subscribe
    public void onEvent(JcCallEvent event) {
        if (event.getType() == JcCallEvent.JcCallEventType.LOGOUT) {
            AQSHApplication.jcLoggedIn = false;
            Logger.debug("菊风退出登录");
        } else if (event.getType() == JcCallEvent.JcCallEventType.LOGIN) {
            // Only a successful login sets the flag and resets the reconnect count; a failed login
            // event changes nothing.
            if (((JcLoginEvent) event).loggedIn) {
                AQSHApplication.jcLoggedIn = true;
                Logger.debug("菊风登录成功");
                jcReconnectCount = 0;
            }
        } else if (event.getType() == JcCallEvent.JcCallEventType.CALL_REMOVE) {
            VideoConfig.getInstance().setOnTalking(false, "");
        } else if (AQSHApplication.jcEventActCount <= 0 && event.getType() == JcCallEvent.JcCallEventType.CALL_ADD) {
            // 后台接听
            Logger.debug("收到拨打 jcEventActCount=" + AQSHApplication.jcEventActCount);
            // The jcEventActCount test belongs to this last branch only, so CALL_ADD is handled
            // only while that count is 0 or less. The top activity is the preferred context, and
            // the application is used when the stack is empty; nothing starts without an active
            // call item.
            Context activity = null;
            if (!getActivityStack().isEmpty()) {
                activity = getActivityStack().peek();
            } else {
                activity = AQSHApplication.getInstance();
                Logger.debug("hxn 使用Application启动界面");
            }

            if (activity != null) {
                JCCallItem callItem = CallManager.getInstance().call.getActiveCallItem();
                if (callItem != null) {
                    String ticket = callItem.getTicket();
                    Logger.debug("菊风ticket:" + ticket);
                    CallConfigUtils.startCall(activity, false, ticket, null);
                }
            }
        }
    }

}
