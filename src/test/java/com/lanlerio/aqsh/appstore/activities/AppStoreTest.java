/*
 * Walks the app store screens against the CloudLogin server. It goes from the store front to the
 * apps of a class, to one app's details, and then sends an install command. A second test checks
 * that a store setting is written as soon as its switch is clicked. Screens that another screen
 * starts are rebuilt from the intent recorded by Robolectric, and open idles after setup so the
 * loaded data is on screen before asserting.
 */
package com.lanlerio.aqsh.appstore.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest extends CloudLogin {
    /**
     * Builds and sets up the activity, then idles so the server responses are shown before the
     * caller asserts.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        CloudLogin.idle();
        return activity;
    }

    @Test
    public void theAppsOfAClassAreListedAndOneIsOpenedAndInstalled() {
        AppStoreActivity store = open(AppStoreActivity.class, Routers.resolve(AQSHApplication.getInstance(), "SecurityGuard://appStore"));
        assertEquals("Times Tables", ((TextView) store.findViewById(R.id.banner)).getText().toString());
        assertEquals(2, ((ListView) store.findViewById(R.id.recommend)).getAdapter().getCount());
        ((ListView) store.findViewById(R.id.classes)).performItemClick(null, 0, 0);

        AppStoreClassfyListActivity learning = open(AppStoreClassfyListActivity.class, shadowOf(store).getNextStartedActivity());
        ListView apps = learning.findViewById(R.id.list);
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals("Spelling Bee", apps.getAdapter().getItem(1).toString());
        // Position 1 is "Spelling Bee", as the adapter check above confirms, so the details screen
        // opens for that app.
        apps.performItemClick(null, 1, 1);

        AppDetailsActivity detail = open(AppDetailsActivity.class, shadowOf(learning).getNextStartedActivity());
        assertEquals("Spelling Bee", detail.getTitleText().getText().toString());
        assertEquals("2.4 MB", detail.getCountText().getText().toString());
        detail.getConfirmButton().performClick();
        CloudLogin.idle();
        // The first stored command is a comma-joined string that starts with the current watch id
        // and APP_INSTALL.
        assertEquals("860000000000001,APP_INSTALL,2", server.collection("commands").get(0).get("pt"));
    }

    @Test
    public void aStoreSettingIsSavedAtOnce() {
        AppStoreSettingActivity setting = open(AppStoreSettingActivity.class, Routers.resolve(AQSHApplication.getInstance(), "SecurityGuard://appStoreSetting"));
        // The expected info line is built from the same string resource with the version and size
        // the server reports, so the test follows the resource's wording.
        assertEquals(getString(R.string.app_store_info, "1.0.3", "512M"), ((TextView) setting.findViewById(R.id.info)).getText().toString());
        setting.findViewById(R.id.flow_open).performClick();
        CloudLogin.idle();
        // The switch writes at once, with no save button; an open flow is stored as the string
        // "1".
        assertEquals("1", server.collection("app_store").get(0).get("flow_open"));
    }

    /**
     * Formats a string resource through the application context so tests can build the text the
     * screens should show.
     */
    private static String getString(int id, Object... args) {
        return AQSHApplication.getInstance().getString(id, args);
    }
}
