/*
 * Drives the home screen's background work: binding the user for push delivery, loading
 * authorization requests, position-charge memberships and device phone numbers, setting up video
 * calling, and routing tapped push notifications by message type. Network calls run on the io
 * scheduler and deliver results on the main thread, and each is registered under a string key
 * through registerSubscription. Lifecycle callbacks keep a resumed flag that gates the one-time
 * restart into HomeActivity after a device switch. Face-unlock state is shared by the delayed tip
 * check, the push handler and the device-change listener.
 */
package com.lanlerio.aqsh.main.aqshhome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.activity.NotifyActivity;
import com.lanlerio.aqsh.activity.WebViewActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.config.DeviceModelUtils;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePhone;
import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.event.AdRefreshEvent;
import com.lanlerio.aqsh.event.AuthorChangeEvent;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.repo.store.PositionMemberStore;
import com.lanlerio.aqsh.repo.store.base.EntityStore;
import com.lanlerio.aqsh.service.NotifyReceiver;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.fun.authority.authorModel.AccountApplyTipFragment;
import com.lanlerio.aqsh.ui.fun.authority.authorModel.AuthorModelManager;
import com.lanlerio.aqsh.ui.model.Notify;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.aqsh.utils.JsonUtils;
import com.lanlerio.aqsh.utils.PermissionUtils2;
import com.lanlerio.aqsh.utils.SpUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.VideoChatTaskProcessor;
import com.lanlerio.im.VideoRoomCheckService;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.jccall.core.CallConfigUtils;
import com.lanlerio.jccall.core.CallManager;
import com.lanlerio.securitysdk.response.DevicePositionMemberResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.util.AppUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.LogReportManager;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.server.api.ServerApi;
import app.video.room.helper.VideoRoomHelper;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeBasePresenter<T extends HomeView> extends BasePresenter<T> {
    /**
     * Counts re-binds started by retryBindPush; once it reaches 5, retryBindPush does nothing
     * more, neither re-binding nor initialising NotifyReceiver.
     */
    private int bindRetryCount = 0;
    /**
     * Set when a face-unlock push (type 64) has already shown the tip, so the delayed check in
     * scheduleFaceUnlockCheck does not show it a second time.
     */
    private boolean faceUnlockPushed = false;
    /**
     * Set only through scheduleFaceUnlockCheck; while false, device-switch events in
     * registerDeviceEvents are ignored.
     */
    private boolean faceUnlockEnabled = false;
    /**
     * True between onResume and onPause; switchToChildHome starts nothing while the screen is not
     * in the foreground.
     */
    private boolean resumed = false;
    /**
     * Never reset here, so one presenter instance restarts into HomeActivity at most once.
     */
    private boolean switchedToChildHome = false;

    public HomeBasePresenter(T view) {
        super(view);
    }

    /**
     * 绑定推送
     */
    private void bindPushWithType(final byte clientType) {
        // With an empty login name there is nothing to bind, so no request is sent and no retry
        // check runs.
        User user = mView.getApp().getCurrentUser();
        if (TextUtils.isEmpty(user.loginname)) {
            Logger.info("登录名为空");
            return;
        }
        final Context context = mView.getContext();
        // The login name is sent in both user fields and the registration id in both id fields,
        // together with the app version and 1 or 0 for whether notifications are enabled.
        registerSubscription("bindPushUser", ServerApi.queryServerStrings(user.getLoginname(), user.getLoginname(),
                "YOUR_PUSH_APP_KEY", "mqtt", clientType, mView.getApp().getRegistrationId(),  mView.getApp().getRegistrationId(),
                AccountUtils.getAppVersion(context), (PermissionUtils2.isNotificationEnabled(context) ? 1 : 0)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String serverString) {
                        // Records which login name is bound, for later checks against the stored
                        // push registration.
                        SpUtils.getInstance().savePushUser(context, user.getLoginname());
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after a normal completion as well as after an error, so every bind
                        // attempt is followed by a check of the stored registration.
                        retryBindPush();
                    }

                    @Override
                    public void onError(Throwable e) {
                        retryBindPush();
                    }
                }));
    }

    /**
     * 校验推送绑定，不一致时重新绑定
     */
    private void retryBindPush() {
        // Caps the bind/check cycle at five re-binds; after that a mismatch is left as it is.
        if (bindRetryCount < 5) {
            bindRetryCount++;
            // The stored registration name is expected as three parts joined by "=%=": password,
            // app key, user name.
            String registerName = SpUtils.getInstance().getPushRegisterName();
            if (TextUtils.isEmpty(registerName)) {
                bindPush();
            } else {
                String userName = mView.getApp().getCurrentUser().loginname;
                String tmpData[] = registerName.split("=%=");
                // A malformed value such as "a=%=b" splits into 2 parts and forces a fresh bind.
                if (tmpData.length != 3) {
                    bindPush();
                } else {
                    String pwd = AccountUtils.getPassword(mView.getContext(), "YOUR_PUSH_APP_KEY", userName);
                    // A missing password or user name counts as a mismatch and triggers a re-bind
                    // rather than a comparison.
                    boolean isValid = pwd != null && userName != null;
                    if (!isValid
                            || !pwd.equals(tmpData[0])
                            || !"YOUR_PUSH_APP_KEY".equals(tmpData[1])
                            || !userName.equals(tmpData[2])) {
                        bindPush();
                    } else {
                        // All three parts match, so binding is done and the notification receiver
                        // is started instead of binding again.
                        NotifyReceiver.init(mView.getContext());
                    }
                }
            }
        }
    }

    /**
     * 显示用户充值过期提示
     * */
    private void showChargeTimeLimitDialog(String did, final DevicePositionMemberEntry memberEntry, int remindDays) {
        // The device is read first because its nickname fills the placeholder in the reminder
        // text.
        final Device device = mView.getApp().getDevice(did);
        // The decision about whether to remind, based on the entry and the server's remind-days
        // value, is left to AdValidator; when it says no, nothing is shown.
        if (AdValidator.shouldRemindCharge(memberEntry, remindDays)) {
            SgAlertDialog dialog = SgAlertDialog.newInstance(String.format(Locale.getDefault(), mView.getContext().getString(R.string.position_charge_time_limit_tip), device.nickname), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转充值
                    Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://position_charge");
                    // The recharge screen receives the device through the "device" extra.
                    intent.putExtra("device", device);
                    mView.getContext().startActivity(intent);
                }
            });
            dialog.setCancelText(R.string.i_know);
            dialog.setEnsureText(R.string.position_charge_now);
            dialog.show(mView.getSupportFragmentManager(), null);
        }
    }

    /**
     * 切换到儿童主页
     * */
    private void switchToChildHome() {
        // Both flags must allow it: the screen must be in the foreground and no switch may have
        // happened yet.
        if (resumed && ! switchedToChildHome) {
            switchedToChildHome = true;
            Logger.info("切换到儿童主页");
            Intent intent = new Intent(mView.getContext(), HomeActivity.class);
            // NEW_TASK with CLEAR_TASK makes the new HomeActivity the only activity in its task,
            // and the current view is then finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mView.getActivity().startActivity(intent);
            mView.finish();
        }
    }

    /**
     * 检查设备列表中是否有支持视频通话的设备
     * */
    private boolean hasVideoCapableDevice() {
        List<Device> deviceList = mView.getApp().getDeviceList();
        // A null or empty list means no device can do video, so the method returns false.
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                Device device = deviceList.get(i);
                // Returns on the first device that supports either video call or video monitoring.
                if (DeviceUtils.supportsJcVideoCall(device) || DeviceUtils.supportsJcVideoMonitor(device)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 视频相关初始化
     */
    private void initVideoCallIfNeeded() {
        // 视频通话初始化相关内容
        if (!AQSHApplication.videoCallInitialized && hasVideoCapableDevice()) {
            initVideoCall();
        }
    }

    private void initVideoCall() {
        Logger.info("菊风初始化");
        // If initialisation fails, the method returns before the flag is set, so a later call
        // tries again.
        if (!CallManager.getInstance().initialize(AQSHApplication.getInstance())) {
            return;
        }
        CallManager.getInstance().mediaDevice.defaultSpeakerOn = true;
        // Camera at 640x360 and 30 fps; screen capture at 640x640 and 10 fps.
        CallManager.getInstance().mediaDevice.setCameraProperty(640, 360, 30);
        CallManager.getInstance().mediaDevice.setScreenCaptureProperty(640, 640, 10);
        CallManager.getInstance().mediaDevice.setVideoAngle(0);
        CallManager.getInstance().client.setDisplayName("");
        // Only one call at a time is allowed, and a call ends when the network drops.
        CallManager.getInstance().call.maxCallNum = 1;
        CallManager.getInstance().call.termWhenNetDisconnected = true;
        CallManager.getInstance().call.updateMediaConfig(CallConfigUtils.getMediaConfig(AQSHApplication.getInstance()));

        CallManager.getInstance().mediaChannel.volumeChangeNotify = false;
        // Marked done before login, so a failed login does not cause the setup to run again.
        AQSHApplication.videoCallInitialized = true;

        Logger.info("菊风登录");
        // Stores a lasting "HAS_JF" marker before logging the current user in to the call service.
        SharedPrefs.getInstance(mView.getContext()).putBoolean("HAS_JF", true);
        CallConfigUtils.login(mView.getApp().getCurrentUser());
    }

    private void subscribeAuthorChanges() {
        // Only authorization events of type 101 reach the subscriber.
        registerSubscription("registerAuthorChange", EventBus.getInstance().toObservable(AuthorChangeEvent.class).filter(new Func1<AuthorChangeEvent, Boolean>() {
            @Override
            public Boolean call(AuthorChangeEvent authorChangeEvent) {
                return authorChangeEvent.type == 101;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<AuthorChangeEvent>() {
            @Override
            public void onNext(AuthorChangeEvent authorChangeEvent) {
                super.onNext(authorChangeEvent);
                // 刷新对话框
                if (authorChangeEvent.status == 1) {
                    if (authorChangeEvent.deviceInfoList != null && !authorChangeEvent.deviceInfoList.isEmpty()) {
                        AuthorModelManager.getInstance().showApplyDialog(authorChangeEvent.deviceInfoList, (BaseActivity) mView.getActivity());
                    }
                }
                mView.onAuthorEvent(authorChangeEvent);
            }
        }));
    }

    /**
     * 弹出被授权结果
     * */
    private void  handleAuthorizationResult(Notify.MessageBody body) {
        Logger.debug("-------------当前页面，辅管理员通过，重新加载设备列表--------------");
        // Without a device id nothing is shown and no device is reloaded.
        if (! TextUtils.isEmpty(body.did)) {

            int type = -1;
            // Maps push status to the tip type: 2 to 0, 3 to 1, 4 to 2. Any other status gives -1,
            // so no tip appears.
            switch (body.status) {
                case 2:
                    type = 0;
                    break;
                case 3:
                    type = 1;
                    break;
                case 4:
                    type = 2;
                    break;
            }
            if (type != -1) {
                AccountApplyTipFragment.newInstance(type, body.nick_name).show(mView.getBaseActivity().getSupportFragmentManager(), null);
            }
            // The device is reloaded whenever a device id is present, even when no tip was shown.
            AQSHApplication.getInstance().reloadDevice(body.did);
        }
    }

    /**
     * 绑定手机推送
     */
    public void bindPush() {
        // The client type is taken from AccountUtils for this device.
        bindPushWithType(AccountUtils.getClientType());
    }

    /**
     * 初始化授权相关
     */
    public void initAuthorization() {
        // Pending apply requests and the authority list are loaded before subscribing, and a later
        // event of type 101 can then open the apply dialog.
        AuthorModelManager.getInstance().loadApplyRequests();
        AuthorModelManager.getInstance().loadAuthorityList();
        subscribeAuthorChanges();
    }

    /**
     * 加载充值信息
     * */
    public void loadPositionChargeInfo() {
        // 是否有网信息。
        if (AppUtils.isNetworkAvailable(mView.getContext())) {
            // Without a network connection nothing is requested and the stored entries stay as
            // they are.
            registerSubscription("findPositionChargeInfo", ServerApi.queryDeviceMembers(mView.getApp().getCurrentUser().uniqueid, 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<DevicePositionMemberResponse>() {
                        @Override
                        public void onNext(DevicePositionMemberResponse response) {
                            // A non-success status clears the stored members; a success with no
                            // data leaves the store untouched.
                            if (response.status == 1) {
                                if (response.data != null && response.data.size() > 0) {
                                    List<DevicePositionMemberEntry> memberEntryList = new ArrayList<>();
                                    for (int i = 0; i < response.data.size(); i++) {
                                        DevicePositionMemberEntry memberEntry = response.data.get(i);
                                        // Only entries with over_flag 0 are kept. For example,
                                        // with three entries of which one has over_flag 1, two are
                                        // stamped with the user id and saved.
                                        if (memberEntry.over_flag == 0) {
                                            memberEntry.userId = mView.getApp().getCurrentUser().getUserId();
                                            memberEntryList.add(memberEntry);
                                            // Only entries with issub 0 and isever 0 can prompt a
                                            // recharge reminder, one dialog per such entry.
                                            if (memberEntry.issub == 0 && memberEntry.isever == 0) {
                                                showChargeTimeLimitDialog(memberEntry.did, memberEntry, response.remind_days);
                                            }
                                        }
                                    }
                                    EntityStore<DevicePositionMemberEntry> memberStore = new PositionMemberStore();
                                    // The store is cleared before saving, so it ends up holding
                                    // only this response's kept entries, or nothing if none were
                                    // kept.
                                    memberStore.clear();
                                    if (memberEntryList.size() > 0) {
                                        memberStore.saveAll(memberEntryList);
                                    }
                                }
                            } else {
                                new PositionMemberStore().clear();
                            }
                        }
                    }));
        }
    }

    /**
     * 延迟检查是否需要提示人脸解锁
     */
    protected void scheduleFaceUnlockCheck(boolean enabled) {
        // Stored at once, so device-switch handling follows this value even before the delayed
        // check runs.
        faceUnlockEnabled = enabled;
        // The Handler is bound to the calling thread's Looper, so the caller's thread needs one,
        // as the main thread has in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 2000 ms the tip is shown unless a face-unlock push already showed it or
                // the current device is a health model.
                if (!faceUnlockPushed && ! DeviceModelUtils.isHealthModel(mView.getApp().getCurrentDevice().model)) {
                    Logger.info("非打开人脸解锁通知");
                    mView.showFaceUnlockTip();
                }
            }
        }, 2000l);
    }

    /**
     * 检查视频房间并提示开启通知权限
     * */
    public void checkNotifyAndVideoRoom() {
        Device device = mView.getApp().getCurrentDevice();
        // The room check runs only for a device that supports room video calls; a missing token is
        // fetched first.
        if (device != null && DeviceUtils.supportsRoomVideoCall(device)) {
            // 房间号还未获取好，获取一下
            if (TextUtils.isEmpty(VideoConfig.getInstance().getToken(device.did))) {
                VideoRoomHelper.fetchRoomToken(device);
            }
            startVideoRoomCheckNow();
        }

        // 检查有没有通知权限。
        if (!PermissionUtils2.isNotificationEnabled(mView.getContext().getApplicationContext())) {
            long lastNotifyTime = VideoConfig.getInstance().getLong("lanlerio.notify.time");

            // 每天通知一次。
            if (!DateUtils.isSameDay(new Date(lastNotifyTime), new Date(System.currentTimeMillis()))) {
                // The time is saved before the dialog opens, so dismissing it still counts as
                // today's prompt.
                VideoConfig.getInstance().put("lanlerio.notify.time", System.currentTimeMillis());

                SgAlertDialog.newInstance(
                        mView.getString(R.string.act_video_chat_txt_floating_view_tip),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // Opens this app's system details page, where the user can turn
                                // notifications on.
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", mView.getActivity().getPackageName(), null));
                                // The result comes back to the activity under
                                // HomeActivity.SETTINGS_REQUEST_CODE.
                                mView.getActivity().startActivityForResult(intent, HomeActivity.SETTINGS_REQUEST_CODE);
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 通知视频通话
                        startVideoRoomCheck();
                    }
                }).setEnsureText(R.string.notify_enable_dialog_ensure_txt)
                        .setCancelText(R.string.notify_enable_dialog_cancel_txt)
                        .setEnsureTextColor(R.color.notify_enable_dialog_ensure_color)
                        .show(mView.getSupportFragmentManager(), "");
            } else {
                // 触发视频房间检查
                startVideoRoomCheck();
            }
        }
    }


    /**
     * 处理推送通知 intent
     */
    public void handleNotifyIntent(Intent intent) {
        // 视频相关初始化
        initVideoCallIfNeeded();
        // 处理其它推送信息。
        Notify notify = intent.getParcelableExtra("data");
        if (notify != null && notify.messageList != null && !notify.messageList.isEmpty()) {
            // Only the first message is used; its body is JSON that becomes a MessageBody.
            Notify.MessageBody messageBody = JsonUtils.fromJson(notify.messageList.get(0).body, Notify.MessageBody.class);
            // The processor is built for every message type, but only the video-call cases 38, 39
            // and 40 use it.
            VideoChatTaskProcessor videoChatProcessor = new VideoChatTaskProcessor(mView.getContext(), messageBody.did);
            switch (messageBody.type) {
                case 4: {
                    Logger.debug("-------------公告--------------");
                    Intent noticeIntent = new Intent(mView.getContext(), NotifyActivity.class);
                    noticeIntent.putExtra("data", notify);
                    mView.getContext().startActivity(noticeIntent);
                    break;
                }
                case 2: {
                    Logger.debug("-------------微聊--------------");
                    // Chat opens only when the current device's model supports chat.
                    if (DeviceModelUtils.supportsChat(mView.getApp().getCurrentDevice().model)) {
                        mView.open("SecurityGuard://device/chat");
                    }
                    break;
                }
                case 10: {
                    Logger.debug("-------------推广--------------");

                    Intent shopIntent = new Intent(mView.getContext(), WebViewActivity.class);
                    shopIntent.putExtra("TITLE", notify.messageList.get(0).title);
                    // The promotion page uses the message title and takes its address from
                    // noticeInfo.
                    shopIntent.putExtra("URL", messageBody.noticeInfo);
                    mView.getContext().startActivity(shopIntent);
                    break;
                }
                case 36: {
                    Logger.debug("-------------远程拍照--------------");
                    // The remote-camera screen opens only when the current device supports it.
                    if (DeviceUtils.supportsRemoteCamera(mView.getApp().getCurrentDevice())) {
                        Routers.open(mView.getContext(), "SecurityGuard://device/removeCamera");
                    }
                    break;
                }
                case 41: {
                    Logger.debug("-------------支付购买结果--------------");
                    mView.open("SecurityGuard://memberRecorder");
                    break;
                }
                case 11: {
                    Logger.debug("-------------有设备申请授权--------------");
                    // Only reloads the pending apply requests; showing them is left to the
                    // authorization event flow.
                    AuthorModelManager.getInstance().loadApplyRequests();
                    break;
                }
                case 12: {
                    Logger.debug("-------------授权结果--------------");
                    // Posts an ad refresh before showing the authorization result and reloading
                    // the device.
                    AdRefreshEvent.post();
                    // 更新设备列表
                    handleAuthorizationResult(messageBody);
                    break;
                }
                case 38: {
                    // The call target device is recorded only for devices that support this call
                    // type; the room check runs in both cases.
                    if (DeviceUtils.supportsJcVideoCall(AQSHApplication.getInstance().getDevice(messageBody.did))) {
                        CallConfigUtils.videoCallDid = messageBody.did;
                    }
                    Logger.debug("Marlow -------------视频通话请求--------------");
                    videoChatProcessor.setDid(messageBody.did);
                    videoChatProcessor.checkRoom(messageBody.time, messageBody.room_num);
                    break;
                }
                case 39: {
                    Logger.debug("Marlow -------------取消视频通话请求通知--------------");
                    videoChatProcessor.videoCallCanceled(messageBody.time, messageBody.room_num);
                    break;
                }
                case 40: {
                    // 拒绝通话
                    Logger.debug("Marlow -------------单聊拒绝通话--------------");
                    // Passes only the message time; unlike cases 38 and 39, no room number is
                    // used.
                    videoChatProcessor.rejectCall(messageBody.time);
                    break;
                }
                case 43:
                    Logger.warn("Marlow --------------日志上报服务器开关-----------------");
                    // Turns remote log reporting on or off and sets its address, both taken from
                    // the push body.
                    LogReportManager.getInstance().setReportConfig(messageBody.debug_open, messageBody.debug_url);
                    break;
                case 47:
                    Logger.warn("Marlow --------------融云日志控制位-----------------");
                    User user = AQSHApplication.getInstance().getCurrentUser();
                    // With no current user, the config is dropped and the expired flag stays
                    // unchanged.
                    if (user != null) {
                        user.ry_config = messageBody.ry_config;
                        VideoConfig.getInstance().setRYLogConfigExpired(false);
                    }
                    break;
                case 52: {
                    Logger.debug("-------------跳转白名单--------------");
                    Routers.open(mView.getContext(), "SecurityGuard://device_whitelist_active");
                    break;
                }
                case 64: {
                    Logger.info("点击人脸解锁推送");
                    // Recorded before showing the tip so the delayed check in
                    // scheduleFaceUnlockCheck skips its own tip.
                    faceUnlockPushed = true;
                    mView.showFaceUnlockTip();
                    break;
                }
                default:
                    // Unknown types are only logged.
                    Logger.warn("Marlow 无此推送类型 type = " + messageBody.type);
                    break;
            }
        } else {
            Logger.warn("Marlow HomeActionImpl onNewIntent notify为空，无推送信息");
        }
    }

    public void startVideoRoomCheckNow() {
        Logger.info("立刻检查房间（只检查一次）");
        Intent intent = new Intent(mView.getContext(), VideoRoomCheckService.class);
        // The "now" action asks the service for a single immediate check, while
        // startVideoRoomCheck sends the "start" action.
        intent.setAction("action.room.check.now");
        mView.getActivity().startService(intent);
    }

    public void startVideoRoomCheck() {
        Intent intent = new Intent(mView.getContext(), VideoRoomCheckService.class);
        intent.setAction("action.room.check.start");
        mView.getActivity().startService(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here so that a device switch arriving while the screen is paused does not
        // restart the activity.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * 加载所有设备绑定的电话。
     * */
    public void loadAllDevicePhones() {
        // The device list is read when this method is called, and the request is built inside
        // flatMap on the io scheduler.
        registerSubscription("findAllDevicePhoneNum", Observable.just(mView.getApp().getDeviceList())
                .flatMap(new Func1<List<Device>, Observable<FindDevicePhoneByMoreResponse>>() {
                    @Override
                    public Observable<FindDevicePhoneByMoreResponse> call(List<Device> deviceList) {
                        if (deviceList == null || deviceList.isEmpty()) {
                            // An empty or null list becomes an error for the subscriber, so no
                            // request is sent.
                            throw new RuntimeException();
                        }
                        StringBuilder sb = new StringBuilder();
                        for (Device device : deviceList) {
                            sb.append(device.getDid()).append(",");
                        }
                        // Drops the trailing comma: dids "a" and "b" become "a,b,", then "a,b".
                        sb.deleteCharAt(sb.length() - 1);

                        // Sends the login name, the current device's did and the joined list of
                        // dids.
                        return ServerApi.queryDevicePhoneByMore(mView.getApp().getCurrentUser().loginname,
                                mView.getApp().getCurrentDevice().getDid(), sb.toString());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FindDevicePhoneByMoreResponse>() {
                    @Override
                    public void onNext(FindDevicePhoneByMoreResponse findDevicePhoneByMoreResponse) {
                        super.onNext(findDevicePhoneByMoreResponse);
                        if (findDevicePhoneByMoreResponse.status == 1 && findDevicePhoneByMoreResponse.data != null && !findDevicePhoneByMoreResponse.data.isEmpty()) {
                            for (DevicePhone devicePhone : findDevicePhoneByMoreResponse.data) {
                                // Each returned phone number is cached under its device id; a
                                // failed or empty response leaves the cache unchanged.
                                HomeDevicePhoneCache.getInstance().put(devicePhone.getDid(), devicePhone.getPhone());
                            }
                        }
                    }
                }));
    }

    // 注册设备切换事件
    public void registerDeviceEvents() {
        registerSubscription("registerDeviceEventChangedEvent", EventBus.getInstance().toObservable(DeviceStore.class).
                filter(new Func1<DeviceStore, Boolean>() {
                    @Override
                    public Boolean call(DeviceStore deviceStore) {
                        // Only device-store events of type 101 are handled as device switches.
                        return deviceStore.type == 101;
                    }
                }).subscribe(new ApiSubscriber<DeviceStore>() {
            @Override
            public void onNext(DeviceStore deviceStore) {
                super.onNext(deviceStore);
                Logger.debug("------------设备切换-------------");
                // Only presenters that called scheduleFaceUnlockCheck(true) react to a switch.
                if (faceUnlockEnabled) {
                    // A health-model device refreshes the health page in place; any other model
                    // restarts into HomeActivity through switchToChildHome.
                    if (DeviceModelUtils.isHealthModel(mView.getApp().getCurrentDevice().model)) {
                        Logger.info("刷新健康页面");
                        mView.refreshHealthPage();
                    } else {
                        switchToChildHome();
                    }
                }
            }
        }));
    }
}
