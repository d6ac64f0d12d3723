/*
 * Checks that VideoJhActivity only routes. When the current device's config enables one
 * capability, the activity finishes at once and starts the matching video page. The test reads
 * that page from the shadow application's queue of started activities.
 */
package com.lanlerio.aqsh.ui.fun.videojh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.fun.videojh.jf.VideoJhIOTActivity;
import com.lanlerio.aqsh.ui.fun.videojh.ry.VideoJhRYActivity;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route video_jh opens the page of the watch's video service (needs RouterMapping). */
@RunWith(RobolectricTestRunner.class)
public class VideoJhActivityTest {

    /**
     * Makes one device the current one, with only the given capability set to "1". It then builds
     * the router through setup and returns the class name of the activity it started. The
     * isFinishing check shows the router never stays on screen.
     */
    private String pageFor(String capability) {
        AQSHApplication app = (AQSHApplication) RuntimeEnvironment.getApplication();
        Device device = new Device();
        device.did = "860000000000001";
        device.config = new HashMap<>(Collections.singletonMap(capability, "1"));
        app.setDevices(Collections.singletonList(device), device.did);
        VideoJhActivity jh = Robolectric.buildActivity(VideoJhActivity.class).setup().get();
        assertTrue(jh.isFinishing());
        // getNextStartedActivity removes the intent from the queue, so the second call in the test
        // reads only its own start.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensThePageOfTheWatchsVideoService() {
        assertEquals(VideoJhIOTActivity.class.getName(), pageFor("jcVideoCall"));
        assertEquals(VideoJhRYActivity.class.getName(), pageFor("video"));
    }
}
