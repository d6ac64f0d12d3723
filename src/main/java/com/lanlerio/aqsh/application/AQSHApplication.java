/*
 * Application object holding the session state in memory: the logged-in user, the account's device
 * list, the current device and a per-device cache of head image records, plus static flags shared
 * by the home screens. setDevices replaces the list and picks the current device. reloadDevice
 * fetches the list again, hands it to DeviceInfoSync and then posts a device event. The single
 * instance is set in onCreate and read through getInstance.
 */
package com.lanlerio.aqsh.application;

import android.app.ActivityManager;
import android.app.Application;
import android.view.ViewGroup;

import com.github.mzule.activityrouter.router.RouterInit;
import com.lanlerio.aqsh.data.entity.BabyInfo;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.source.store.baby.BabyInfoStore;
import com.lanlerio.aqsh.ui.model.Notify;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.aqsh.utils.popupad.AdPopupManager;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app: the logged-in user and the account's devices (in memory, set at login and by
 * DeviceInfoSync), the current device among them, and the app-wide flags of the home screens.
 */
public class AQSHApplication extends Application {
    /** A screen other than the home screens finished: the home skips its next room check. */
    public static boolean isSgActFinish;
    /** The login expired while a push was opened. */
    public static boolean redirectToLogin;
    /** HomeOldActivity hands the forwarded push to its presenter once. */
    public static boolean skipOldActivity;
    public static boolean videoCallInitialized;
    public static boolean jcLoggedIn;
    public static int jcEventActCount;
    public static int languageType;
    /** A push kept for after the login. */
    public static Notify cachedNotify;

    /**
     * Null until onCreate runs.
     */
    private static AQSHApplication instance;
    /**
     * Null before login.
     */
    private User user;
    private final List<Device> devices = new ArrayList<>();
    private Device currentDevice;
    /**
     * Keyed by device id and filled lazily by getBabyInfo.
     */
    private final Map<String, BabyInfo> babyInfos = new HashMap<>();
    private boolean googleAdActive;

    public static AQSHApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServerApi.setContext(this);
        RouterInit.init();
        // Registered as activity lifecycle callbacks, the AdPopupManager is told of every screen
        // of the app as it starts and stops.
        registerActivityLifecycleCallbacks(new AdPopupManager(this));
    }

    /** (Application already has a getUser(), of the Android user.) */
    public User getCurrentUser() {
        return user;
    }

    public void updateUser(User user) {
        this.user = user;
    }

    public List<Device> getDevices() {
        // The live list, not a copy; setDevices clears and refills this same object.
        return devices;
    }

    public List<Device> getDeviceList() {
        return getDevices();
    }

    /** Replaces the devices; the one with currentDid, else the first, becomes current. */
    public void setDevices(List<Device> list, String currentDid) {
        devices.clear();
        devices.addAll(list);
        Device current = getDevice(currentDid);
        // Example: devices A, B and C with currentDid B give B; an unknown or null did gives A; an
        // empty list gives null.
        currentDevice = current != null ? current : devices.isEmpty() ? null : devices.get(0);
    }

    public Device getCurrentDevice() {
        return currentDevice;
    }

    public Device getDevice() {
        return getCurrentDevice();
    }

    public Device getDevice(String did) {
        for (Device device : devices) {
            // Compares with device.did.equals, so a null did simply finds nothing.
            if (device.did.equals(did)) {
                return device;
            }
        }
        return null;
    }

    public Device getDeviceByDid(String did) {
        return getDevice(did);
    }

    /**
     * Loads the account's devices again from the server with did as the current device, then
     * tells the screens (device events 101 and 103).
     */
    public void reloadDevice(final String did) {
        // The user is captured once, so the saved list belongs to the user who asked even if
        // updateUser runs before the reply; a user must be logged in, since u is dereferenced
        // here.
        final User u = user;
        // The request runs on an IO thread and the reply is handled on the main thread, where the
        // screens are told.
        ServerApi.queryDeviceListByUser(u.getUserId(), u.loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FindDeviceListByUserIdResponse>() {
                    @Override
                    public void onNext(FindDeviceListByUserIdResponse r) {
                        // Only status 1 saves anything; other replies leave the devices as they
                        // are.
                        if (r.status == 1) {
                            DeviceInfoSync.saveDevices(r, did, AQSHApplication.this, u, SharedPrefs.getInstance(AQSHApplication.this));
                            DeviceStore.refresh();
                            EventBus.getDefault().post(new DeviceStore(103));
                        }
                    }
                });
    }

    /** The device's head image record, as stored (BabyInfoStore) or empty. */
    public BabyInfo getBabyInfo(String did) {
        BabyInfo info = babyInfos.get(did);
        // A null from the store is stored too, but it reads back as null, so that did is looked up
        // again next time.
        if (info == null) {
            info = new BabyInfoStore().find(did);
            babyInfos.put(did, info);
        }
        return info;
    }

    /** The push service's registration id, "REGISTRATION_ID". */
    public String getRegistrationId() {
        return SharedPrefs.getInstance(this).getString("REGISTRATION_ID");
    }

    /** Video calls through Juphoon were set up ("HAS_JF"). */
    public boolean isJcEnabled() {
        return SharedPrefs.getInstance(this).getBoolean("HAS_JF");
    }

    public String getJcAccount() {
        return user == null ? null : user.loginname;
    }

    /** How the call screens lay out the video they render: filling their video area. */
    public ViewGroup.LayoutParams getRenderParams() {
        // Returns a new params object on each call, matching the parent in both width and height.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setGoogleAdActive(boolean active) {
        googleAdActive = active;
    }

    public void finishAllActivities() {
        for (ActivityManager.AppTask task : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getAppTasks()) {
            // Each of the app's tasks is finished and removed from the recent tasks list.
            task.finishAndRemoveTask();
        }
    }
}
