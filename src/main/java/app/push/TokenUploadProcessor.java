/*
 * Listens on the app EventBus for push-token events and reports each token to the server at most
 * once per account per day. upload() installs the listener. Each qualifying event checks a cached
 * loginName=time pair in SharedPrefs and, if the account or day differs, calls uploadToken.
 * uploadToken sends the token through ServerApi and rewrites the cache on success. All Rx
 * subscriptions are kept under string tags, so starting a new one with the same tag unsubscribes
 * the old one.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.server.api.ServerApi;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.event.PushTokenEvent;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TokenUploadProcessor {
    private static TokenUploadProcessor instance;

    /**
     * Creates one shared instance on first use. Only the first caller's context is kept, and only
     * weakly; contexts from later calls are ignored.
     */
    public static TokenUploadProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new TokenUploadProcessor(context);
        }
        return instance;
    }

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final Map<String, Subscription> subscriptionMap = new HashMap<>();
    private WeakReference<Context> contextRef;

    private TokenUploadProcessor(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Cancelling first means a repeat call with the same tag replaces the running subscription
     * rather than adding a second one.
     */
    private void putSubscription(String tag, Subscription subscription) {
        cancelSubscription(tag);
        subscriptionMap.put(tag, subscription);
        subscriptions.add(subscription);
    }

    private void cancelSubscription(String tag) {
        // CompositeSubscription.remove also unsubscribes what it removes, so cancelling stops the
        // pending work.
        subscriptions.remove(subscriptionMap.get(tag));
        subscriptionMap.remove(tag);
    }

    private void uploadToken(final int type, String token,final SharedPrefs prefs,final String loginName){
        String uniqueid = AQSHApplication.getInstance().getCurrentUser().uniqueid;
        // The network call runs on the io scheduler and its result is handled on the main thread.
        Subscription subscription = ServerApi.updateNotifyCall(type, uniqueid, 237,
                AccountUtils.getAccountInfo(contextRef.get()), token).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Only status 1 counts as success. The cache stores the login name
                        // captured when the event arrived, not the user current when the response
                        // comes back.
                        if(response.status==1){
                            // cache "loginName=time" of the last successful upload
                            String newCashTime=loginName + "=" + DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                            Logger.debug("LiXian -----上报token成功，缓存账号和时间 cashUploadTime = "+newCashTime);
                            prefs.putString("TOKEN_UPLOAD_TIME", newCashTime);
                        }else {
                            Logger.debug("LiXian -----上报token失败-----");
                        }
                    }
                });
        // Tagging by type means a new upload of the same type cancels an unfinished one, while
        // uploads of different types run side by side.
        putSubscription("upLoadPushToken"+type,subscription);
    }

    public void upload() {
        Logger.debug("LiXian TokenUpLoadProcessor launcher registerPushToken listener");
        // Events with types outside 1 to 5 are dropped before onNext sees them.
        Subscription subscription = EventBus.getDefault().toObservable(PushTokenEvent.class).filter(new Func1<PushTokenEvent, Boolean>() {
            @Override
            public Boolean call(PushTokenEvent event) {
                int type = event.type;
                return type == 1 ||
                        type == 2 ||
                        type == 3 ||
                        type == 4 ||
                        type == 5;
            }
        }).subscribe(new ApiSubscriber<PushTokenEvent>() {
            @Override
            public void onNext(PushTokenEvent event) {
                super.onNext(event);
                Logger.info("LiXian------------收到推送token-------------"+event.token);
                if (TextUtils.isEmpty(event.token)) {
                    Logger.debug("LiXian------------Token为空，不上传-------------");
                    return;
                }
                SharedPrefs prefs = SharedPrefs.getInstance(contextRef.get());
                final String currentLoginName = AQSHApplication.getInstance().getCurrentUser().loginname;

                // One cache entry serves all types, so a successful upload of any type suppresses
                // later events of every type for the same account that day.
                String tokenUploadTimeAndName = prefs.getString("TOKEN_UPLOAD_TIME");
                String currentTime=DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                if(TextUtils.isEmpty(tokenUploadTimeAndName)){
                    Logger.info("LiXian------------缓存上报token时间为null，上报token-------------");
                    uploadToken(event.type,event.token,prefs,currentLoginName);
                }else {
                    // The entry is stored as loginName=time. With user1=<earlier time today> and
                    // user1 logged in, the upload is skipped; a different user or a different day
                    // uploads. A login name containing '=' splits into more than two parts and
                    // always uploads.
                    String[] split = tokenUploadTimeAndName.split("=");
                    if(split.length==2){
                        String loginName=split[0];
                        String tokenUploadTime=split[1];
                        if(currentLoginName.equals(loginName)&&DateUtils.isSameDay("yyyy-MM-dd HH:mm:ss",currentTime,tokenUploadTime)){
                            Logger.warn("LiXian------------上次与本次，为同天、同账号，无需上报token-------------tokenUploadTime:"+tokenUploadTimeAndName);
                        }else {
                            Logger.warn("LiXian------------上次与本次，为不同天或不同账号，上报token-------------");
                            uploadToken(event.type,event.token,prefs,currentLoginName);
                        }
                    }else {
                        Logger.warn("LiXian------------拆解长度不对，上报token-------------");
                        uploadToken(event.type,event.token,prefs,currentLoginName);
                    }
                }
            }
        });
        // Calling upload() again unsubscribes the earlier listener, so an event is never handled
        // twice.
        putSubscription("registerHuaWeiToken", subscription);
    }
}
