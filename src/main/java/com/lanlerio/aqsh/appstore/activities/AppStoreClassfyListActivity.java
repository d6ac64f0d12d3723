/*
 * Lists the apps of one store class, whose id arrives as the int extra PARAM2, and opens an app's
 * detail on tap using the helpers of AppStoreActivity.
 */
package com.lanlerio.aqsh.appstore.activities;

import android.widget.ListView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.AppStoreAppInfo;

import java.util.TimeZone;

import app.server.api.ServerApi;

/** The apps of one class (PARAM2: the class id); a tap opens the app's detail. */
@Router(value = "appstore_classfylist", intParams = "PARAM2")
public class AppStoreClassfyListActivity extends BaseActivity<RequestPresenter> {

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_list;
    }

    @Override
    protected void initViews() {
        ListView list = findViewById(R.id.list);
        // The request carries the default time zone id, such as 'America/New_York', and the
        // current device; a missing PARAM2 reads as 0.
        mAction.request("queryAppStoreAppInfo", ServerApi.queryAppStoreAppInfo(TimeZone.getDefault().getID(), getApp().getCurrentDevice().did,
                null, getIntent().getIntExtra("PARAM2", 0)), (AppStoreAppInfo r) -> AppStoreActivity.show(list, r.data,
                (parent, view, position, id) -> AppStoreActivity.openDetail(this, r.data.get(position))));
    }
}
