/*
 * Checks two BaseActivity services. Subscriptions are kept by key: registering under a taken key
 * unsubscribes the earlier one, and destroying the activity unsubscribes the rest. open() resolves
 * a route URI to an activity intent, with the query parameters passed as typed extras. A plain
 * BaseActivity shows the app name in its title bar.
 */
package com.lanlerio.aqsh.ui.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import com.lanlerio.aqsh.ui.fun.deviceinfo.bind.BindDeviceActivity;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.subscriptions.BooleanSubscription;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void plainScreenShowsItsLabelAndSubscriptionsEndByKeyAndOnDestroy() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        BooleanSubscription first = new BooleanSubscription(), second = new BooleanSubscription(), other = new BooleanSubscription();
        activity.registerSubscription("k", first);
        // Registering second under the same key "k" unsubscribes first at once. other, under its
        // own key, is left alone.
        activity.registerSubscription("k", second);
        activity.registerSubscription("other", other);
        assertTrue(first.isUnsubscribed());
        assertFalse(second.isUnsubscribed() || other.isUnsubscribed());
        // onDestroy unsubscribes every subscription still registered.
        controller.destroy();
        assertTrue(second.isUnsubscribed() && other.isUnsubscribed());
    }

    @Test
    public void openStartsTheRoutesActivityWithTypedExtrasAndAnUnknownRouteNothing() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The query string becomes extras: "true" arrives as the boolean PARAM2 and name as a
        // string.
        activity.open("SecurityGuard://device/bind?PARAM2=true&name=Lily");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("PARAM2", false));
        assertEquals("Lily", started.getStringExtra("name"));
        // An unknown route starts nothing and does not throw, so no intent is queued.
        activity.open("SecurityGuard://no/such/route");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
