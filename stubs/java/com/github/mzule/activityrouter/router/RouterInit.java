// Stand-in for ActivityRouter's generated RouterInit: registers the app's RouterMapping routes once.
package com.github.mzule.activityrouter.router;

public final class RouterInit {
    private static boolean done;

    public static synchronized void init() {
        if (!done) {
            done = true;
            RouterMapping.map();
        }
    }
}
