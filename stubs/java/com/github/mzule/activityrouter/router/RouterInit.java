// Stand-in for ActivityRouter's generated RouterInit: registers the app's RouterMapping routes once.
package com.github.mzule.activityrouter.router;

public final class RouterInit {
    private static boolean done;

    public static synchronized void init() {
        if (done) {
            return;
        }
        done = true;
        // Reflective until RouterMapping (first commit) compiles: then this is RouterMapping.map().
        try {
            Class.forName("com.github.mzule.activityrouter.router.RouterMapping").getMethod("map").invoke(null);
        } catch (ClassNotFoundException e) {
            // RouterMapping is not built yet: no routes.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
