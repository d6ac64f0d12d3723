package com.lanlerio.whitelist.activities;

import com.github.mzule.activityrouter.annotation.Router;

/**
 * The same whitelist screen under the route for a watch whose whitelist is off.
 */
@Router("device_whitelist_not_active")
public class WhitelistNotActiveActivity extends WhitelistActiveActivity {
}
