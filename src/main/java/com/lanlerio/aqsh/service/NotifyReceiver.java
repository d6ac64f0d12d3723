/*
 * Connects the app to the push SDK and turns push messages into notifications. init starts the
 * SDK's service with the action, permission and extra key from NotifyService, stores the
 * registration id and posts it. start sets the static started flag, so bind restarts the service
 * only in a process where init has already run. onReceive reads the JSON under the same extra key,
 * so the service's setup and the receiver must agree on getNotifyExtraKey.
 */
package com.lanlerio.aqsh.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.event.PushTokenEvent;
import com.lanlerio.aqsh.ui.model.Notify;
import com.lanlerio.aqsh.utils.JsonUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.push.sdk.PushService;
import com.lanlerio.util.SharedPrefs;

/**
 * Push messages. init() starts the push SDK's service once the account is bound to it and hands
 * its registration id on ("REGISTRATION_ID", PushTokenEvent 1); bind() keeps the service up as
 * screens start. Each message comes as an ordered broadcast that open screens may take first;
 * one that reaches this receiver becomes a notification opening the home with the Notify
 * ("data").
 */
public class NotifyReceiver extends BroadcastReceiver {
    private static boolean started;
    private static int notifyId;

    public static void init(Context context) {
        start(context);
        String id = PushService.getRegistrationId(context);
        SharedPrefs.getInstance(context).putString("REGISTRATION_ID", id);
        PushTokenEvent event = new PushTokenEvent();
        event.type = 1;
        event.token = id;
        EventBus.getDefault().post(event);
    }

    public static void bind(Activity activity) {
        // Before init has run, started is false and bind does nothing.
        if (started) {
            start(activity);
        }
    }

    private static void start(Context context) {
        context.startService(new Intent(context, PushService.class)
                .putExtra(PushService.EXTRA_ACTION, NotifyService.getNotifyAction())
                .putExtra(PushService.EXTRA_PERMISSION, NotifyService.getNotifyPermission(context))
                .putExtra(PushService.EXTRA_KEY, NotifyService.getNotifyExtraKey()));
        started = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Notify notify = JsonUtils.fromJson(intent.getStringExtra(NotifyService.getNotifyExtraKey()), Notify.class);
        Intent home = Routers.resolve(context, "SecurityGuard://home");
        // No notification is shown when the message fails to parse, carries no messages, or the
        // home route does not resolve.
        if (notify == null || notify.messageList.isEmpty() || home == null) {
            return;
        }
        home.putExtra("data", notify).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8 on; creating a channel with an id that already exists
            // does not add a second one.
            manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // notifyId grows by one per message and also serves as the PendingIntent request code, so
        // each notification keeps its own intent. With a shared code, FLAG_UPDATE_CURRENT would
        // replace the Notify extras of earlier notifications. Only the first message's title is
        // shown.
        manager.notify(++notifyId, new NotificationCompat.Builder(context, "push").setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notify.messageList.get(0).title).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notifyId, home, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** The names push messages travel under. */
    public static final class NotifyService {
        public static String getNotifyAction() {
            return "com.lanlerio.aqsh.action.NOTIFY";
        }

        public static String getNotifyPermission(Context context) {
            return context.getPackageName() + ".permission.NOTIFY";
        }

        public static String getNotifyExtraKey() {
            return "notify";
        }
    }
}
