// Stand-in for the phone vendors' push landing screen: hands the message it is opened with to the app's Notify dispatch.
package com.lanlerio.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.service.NotifyReceiver;
import com.lanlerio.aqsh.ui.model.Notify;
import com.lanlerio.aqsh.utils.JsonUtils;

/** Opened with a Notify as JSON (extra "notify"); opens the home with it (extra "data"), as a notification does. */
public class HuaMiPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Notify notify = JsonUtils.fromJson(getIntent().getStringExtra(NotifyReceiver.NotifyService.getNotifyExtraKey()), Notify.class);
        Intent home = Routers.resolve(this, "SecurityGuard://home");
        if (notify != null && home != null) {
            startActivity(home.putExtra("data", notify));
        }
        finish();
    }
}
