// Stand-in for ActivityRouter's MethodInvoker: only the type of Routers.map's third argument (always null here).
package com.github.mzule.activityrouter.router;

/**
 * Empty here, while ActivityRouter's declares invoke(Context, Bundle).
 */
public interface MethodInvoker {
}
