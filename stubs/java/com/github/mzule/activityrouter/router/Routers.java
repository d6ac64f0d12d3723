// Stand-in for ActivityRouter's Routers: maps "scheme://host/path?query" urls to activities with typed extras.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A route matches only when the url's text between "://" and "?" equals a registered path exactly;
 * ActivityRouter also matches ":name" placeholder segments and puts their values in as extras.
 */
public class Routers {
    private static final Map<String, Class<? extends Activity>> TARGETS = new HashMap<>();
    private static final Map<String, ExtraTypes> TYPES = new HashMap<>();

    static void map(String path, Class<? extends Activity> target, MethodInvoker invoker, ExtraTypes types) {
        TARGETS.put(path, target);
        TYPES.put(path, types);
    }

    /** Starts the activity of the url's route; false, and nothing started, when no route matches. */
    public static boolean open(Context context, String url) {
        Intent intent = resolve(context, url);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** The Intent for the url's route (query values as typed extras), or null when no route matches. */
    public static Intent resolve(Context context, String url) {
        RouterInit.init();
        int s = url.indexOf("://");
        String rest = s < 0 ? url : url.substring(s + 3);
        int q = rest.indexOf('?');
        String path = q < 0 ? rest : rest.substring(0, q);
        Class<? extends Activity> target = TARGETS.get(path);
        if (target == null) {
            return null;
        }
        Intent intent = new Intent(context, target);
        ExtraTypes types = TYPES.get(path);
        if (q >= 0) {
            for (String pair : rest.substring(q + 1).split("&")) {
                int e = pair.indexOf('=');
                if (e <= 0) {
                    continue;
                }
                String name = Uri.decode(pair.substring(0, e));
                String value = Uri.decode(pair.substring(e + 1));
                String key = types.transfer(name);
                switch (types.getType(name)) {
                    case ExtraTypes.INT:
                        intent.putExtra(key, Integer.parseInt(value));
                        break;
                    case ExtraTypes.BOOLEAN:
                        intent.putExtra(key, Boolean.parseBoolean(value));
                        break;
                    default:
                        intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }
}
