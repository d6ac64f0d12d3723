// Stand-in for the push SDK's service: registers the install and hands each pushed message to the app as an ordered broadcast.
package com.lanlerio.push.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

/**
 * Started by the app with the broadcast action, its permission and the extra key the messages
 * travel under; push(json) delivers one message (a Notify as JSON) that way.
 */
public class PushService extends Service {
    public static final String EXTRA_ACTION = "push.action";
    public static final String EXTRA_PERMISSION = "push.permission";
    public static final String EXTRA_KEY = "push.key";
    private static Intent binding;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            binding = intent;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The install's registration id, made on first use. */
    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("id", null);
    }

    /** Delivers a message to the started app; false when the service was not started. */
    public static boolean push(Context context, String json) {
        if (binding == null) {
            return false;
        }
        context.sendOrderedBroadcast(new Intent(binding.getStringExtra(EXTRA_ACTION)).setPackage(context.getPackageName())
                .putExtra(binding.getStringExtra(EXTRA_KEY), json), binding.getStringExtra(EXTRA_PERMISSION));
        return true;
    }
}
