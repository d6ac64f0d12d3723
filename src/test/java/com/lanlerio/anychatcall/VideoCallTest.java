/*
 * Drives the video call screens under Robolectric against an in-process CloudServer whose first
 * video_rooms record is the watch's room. Tests change that record's status and balanceTime to act
 * as the watch joining or leaving and to set prepaid time. start logs in one user with a single
 * current device, grants camera and microphone, and clears the on-call flag. The helpers build
 * screens from recorded start Intents, wait by idling the main looper in short real-time steps,
 * and push the call timer on a second at a time.
 */
package com.lanlerio.anychatcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.fun.monitor.MonitorActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.VideoChatTaskProcessor;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.jccall.JcDialActivity;
import com.lanlerio.stub.server.CloudServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.server.api.ServerApi;

/** Video calls with the watch, against the cloud stand-in (its video room 1001). */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private static final String DID = "860000000000001";
    /**
     * Every controller is kept so stop can destroy each screen before the server goes away.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private AQSHApplication app;
    private CloudServer server;
    private Map<String, Object> room;

    @Before
    public void start() throws Exception {
        server = CloudServer.start(0);
        // A live record of the server's store: puts and removes here change what the server
        // answers, and the server's own writes show up here.
        room = server.collection("video_rooms").get(0);
        app = (AQSHApplication) RuntimeEnvironment.getApplication();
        ServerApi.setContext(app);
        ServerApi.setBaseUrl(server.url());
        User user = new User();
        user.userId = 10001;
        user.loginname = "parent@example.com";
        app.updateUser(user);
        Device device = new Device();
        device.did = DID;
        device.nickname = "Lily";
        device.config = new HashMap<>(Collections.singletonMap("roomVideoCall", "1"));
        app.setDevices(Collections.singletonList(device), DID);
        // Granted up front so the call screens need not ask for camera or microphone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // VideoConfig.getInstance() state outlives a test, so the on-call flag is cleared before
        // each one.
        VideoConfig.getInstance().setOnTalking(false, "");
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        server.stop();
    }

    @Test
    public void incomingCallAnsweredRunsItsTimerAndIsCutAtTheRoomsPrepaidTime() {
        // With balanceTime "1" the call must warn at 00:30 and end at 01:00; status 1 puts the
        // watch in the room already.
        room.put("balanceTime", "1");
        room.put("status", 1L);
        new VideoChatTaskProcessor(app, DID).checkRoom("2026-12-14 15:00:00", "1001");
        // Robolectric records a started Activity instead of launching it, so the recorded Intent
        // is used here to build the answer screen.
        AnyChatAnswerActivity answer = start(AnyChatAnswerActivity.class, awaitStarted(AnyChatAnswerActivity.class));
        assertEquals("Lily", text(answer, R.id.act_video_chat_tv_nickname));
        answer.findViewById(R.id.act_video_chat_iv_hand_up).performClick();

        AnyChatVideoChatActivity call = start(AnyChatVideoChatActivity.class, awaitStarted(AnyChatVideoChatActivity.class));
        awaitConnected(call);
        tickTo(call, "00:01");
        tickTo(call, "00:30");
        assertEquals(call.getString(R.string.over_time_tip), ShadowToast.getTextOfLatestToast());
        tickTo(call, "00:59");
        assertFalse(call.isFinishing());
        tickTo(call, "01:00");
        assertTrue(call.isFinishing());
        // Hanging up reports to the server, which sets status back to 0; String.valueOf matches it
        // whether it is stored as a number or as text.
        await(() -> "0".equals(String.valueOf(room.get("status"))));
        assertFalse(VideoConfig.getInstance().isOnPhone());
    }

    @Test
    public void missingCallTimeKeepsTheDefaultCap() {
        room.remove("balanceTime");
        room.put("status", 1L);
        // Built straight from an Intent carrying only the did, without going through the answer
        // screen.
        AnyChatVideoChatActivity call = start(AnyChatVideoChatActivity.class, new Intent().putExtra("did", DID));
        awaitConnected(call);
        tickTo(call, "04:59");
        assertFalse(call.isFinishing());
        tickTo(call, "05:00");
        assertTrue(call.isFinishing());
    }

    @Test
    public void refusedCallIsReportedToTheServer() {
        room.put("status", 1L);
        // The on-call flag is set first so the test can see the refusal clear it.
        VideoConfig.getInstance().setOnTalking(true, DID);
        AnyChatAnswerActivity answer = start(AnyChatAnswerActivity.class, new Intent().putExtra("did", DID));
        answer.findViewById(R.id.act_video_chat_iv_hand_off).performClick();
        assertTrue(answer.isFinishing());
        assertFalse(VideoConfig.getInstance().isOnPhone());
        await(() -> "0".equals(String.valueOf(room.get("status"))));
    }

    @Test
    public void callPlacedFromTheDialScreenConnectsWhenTheWatchAnswers() throws Exception {
        AnychatDialActivity dial = start(AnychatDialActivity.class, new Intent().putExtra("did", DID));
        AnyChatVideoChatActivity call = start(AnyChatVideoChatActivity.class, awaitStarted(AnyChatVideoChatActivity.class));
        assertTrue(dial.isFinishing());
        assertEquals(DID, server.collection("video_requests").get(0).get("did"));
        // Real and looper time pass while status is still unset; the disabled mute control shows
        // the call is not connected until the watch joins.
        Thread.sleep(1500);
        idle(0);
        assertFalse(call.findViewById(R.id.act_video_chat_cb_mute).isEnabled());
        room.put("status", 1L);
        awaitConnected(call);
        tickTo(call, "00:01");
    }

    @Test
    public void watchRefusingTheCallClosesTheCallScreen() {
        AnyChatVideoChatActivity call = start(AnyChatVideoChatActivity.class, new Intent().putExtra("did", DID));
        // A rejection for another did must leave this call open; only one for the did being called
        // closes it.
        new VideoChatTaskProcessor(app, "860000000000002").rejectCall("t");
        idle(0);
        assertFalse(call.isFinishing());
        new VideoChatTaskProcessor(app, DID).rejectCall("t");
        idle(0);
        assertTrue(call.isFinishing());
    }

    @Test
    public void juphoonCallTalksWhileTheWatchIsInItsRoomAndHangsUp() {
        JcDialActivity call = start(JcDialActivity.class, new Intent().putExtra("did", DID));
        // Opening this dial screen adds one to the application's jcEventActCount.
        assertEquals(1, AQSHApplication.jcEventActCount);
        room.put("status", 1L);
        awaitConnected(call);
        call.findViewById(R.id.act_video_chat_iv_hangup).performClick();
        assertTrue(call.isFinishing());
        await(() -> "0".equals(String.valueOf(room.get("status"))));
    }

    @Test
    public void monitorSendsTheCommandWithTheNumber() {
        MonitorActivity monitor = start(MonitorActivity.class, new Intent());
        ((EditText) monitor.findViewById(R.id.monitor_phone)).setText("+15550100100");
        monitor.findViewById(R.id.monitor_send).performClick();
        await(() -> monitor.getString(R.string.monitor_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DID + ",MONITOR,+15550100100", server.collection("commands").get(0).get("pt"));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the screen through create, start, resume and visible, so it is ready for
        // clicks; setClass makes the Intent name the wanted class.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        screens.add(screen);
        return screen.get();
    }

    private Intent awaitStarted(Class<?> type) {
        Intent[] started = new Intent[1];
        await(() -> {
            // Each poll takes one recorded start; starts of other classes are consumed and
            // dropped, so earlier unrelated starts are skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The SDK reported the watch in the room: the controls work. */
    private static void awaitConnected(Activity call) {
        await(() -> call.findViewById(R.id.act_video_chat_cb_mute).isEnabled());
    }

    /** Lets the call timer run, a second at a time, until it shows time. */
    private static void tickTo(Activity call, String time) {
        // At most 400 one-second steps, which leaves room for the 300 seconds of the 05:00 cap;
        // each step advances looper time one second and runs whatever became due.
        for (int i = 0; i < 400 && !time.equals(text(call, R.id.call_time_tips)); i++) {
            idle(1);
        }
        assertEquals(time, text(call, R.id.call_time_tips));
    }

    private static void await(BooleanSupplier done) {
        // At most 500 rounds of idling plus 10 ms of real sleep, about 5 seconds, since server
        // replies come in on other threads and only reach the screens when the looper runs.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(int seconds) {
        // idleFor moves the main looper's clock on by the given time and runs every task due by
        // then; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
