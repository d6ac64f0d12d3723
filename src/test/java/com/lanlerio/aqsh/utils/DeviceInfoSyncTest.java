/*
 * Checks DeviceInfoSync.saveDevices. It turns a device-list response's comma-separated strings
 * into Device objects on the application, then chooses the current device and stores its did under
 * CURRENT_DID.
 */
package com.lanlerio.aqsh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoSyncTest {

    @Test
    public void buildsDevicesFromTheListStringsAndKeepsTheCurrentDid() {
        AQSHApplication app = AQSHApplication.getInstance();
        SharedPrefs prefs = SharedPrefs.getInstance(app);
        FindDeviceListByUserIdResponse r = new FindDeviceListByUserIdResponse();
        // Each entry is did-value. The config entry holds underscore-separated name:value pairs,
        // so w1 gets nickname Tom, sos 1 and MO 1. w2 has no MO and reads -1.
        r.total_did_id = "w1-1,w2-2";
        r.didstr = "w1-11,w2-22";
        r.total_did_model = "w1-k1,w2-e1";
        r.total_did_config = "w1-nickname:Tom_sos:1_MO:1,w2-nickname:Ann_sos:0";
        DeviceInfoSync.saveDevices(r, "w2", app, new User(), prefs);
        Device w1 = app.getDeviceByDid("w1"), w2 = app.getDevice("w2");
        assertEquals(2, app.getDeviceList().size());
        assertEquals("11", w1.didId);
        assertEquals("Tom", w1.nickname);
        assertEquals(1, w1.MO);
        assertEquals(-1, w2.MO);
        assertTrue(DeviceUtils.hasSos(w1));
        assertFalse(DeviceUtils.hasSos(w2));
        assertEquals(w2, app.getDevice());
        assertEquals("w2", prefs.getString("CURRENT_DID"));
        // A did missing from the list gives way to the first device, w1.
        DeviceInfoSync.saveDevices(r, "gone", app, app.getCurrentUser(), prefs);
        assertEquals("w1", prefs.getString("CURRENT_DID"));
    }
}
