/*
 * Hosts the map on its own routed screen, titled with the map string, by putting a MapFragment
 * created with true into the container.
 */
package com.lanlerio.aqsh.map;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** The map on a screen of its own. */
@Router("home/map")
public class GoogleMapActivity extends BaseActivity {

    @Override
    public String getTitleString() {
        return getString(R.string.map);
    }

    @Override
    protected void initViews() {
        toFragment(R.id.container, MapFragment.newInstance(true), false);
    }
}
