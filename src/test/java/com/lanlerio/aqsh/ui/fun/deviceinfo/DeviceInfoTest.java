/*
 * Covers binding and inspecting watches. A typed or scanned code on the bind screen creates a
 * server device entry, and the device list opened beforehand grows to show it. An empty code, an
 * already-bound watch or a repeated shared code leaves the `devices` collection unchanged. The
 * relation screen writes the chosen row as a number and shows the check mark on reload. The QR
 * screen's image is decoded with ZXing and must equal the current watch's "did-did_id" pair.
 */
package com.lanlerio.aqsh.ui.fun.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.ui.fun.deviceinfo.bind.BindDeviceActivity;
import com.lanlerio.aqsh.ui.fun.deviceinfo.bind.QrDetailActivity;
import com.lanlerio.aqsh.ui.fun.deviceinfo.relation.RelationActivity;
import com.lanlerio.aqsh.ui.fun.devicelist.view.DeviceListActivity;
import com.lanlerio.digmakids2.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends CloudLogin {
    /**
     * Reads the text of one view inside the attached row at that position.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void anEmptyCodeIsRefusedAndATypedOneBindsTheWatchThenListed() {
        // The list is created before the bind screen so that an instance exists to pick up the new
        // watch once binding succeeds.
        RecyclerView list = Robolectric.buildActivity(DeviceListActivity.class).setup().get().getRecyclerView();
        BindDeviceActivity activity = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
        // Two seeded watches remain, so the empty code never reached the server.
        assertEquals(2, server.collection("devices").size());
        ((EditText) activity.findViewById(R.id.et_code)).setText("860000000000009");
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        assertTrue(activity.isFinishing());
        // the list that opened the bind screen shows the new watch
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());
        // The new watch is the third row, after the two seeded ones, and its title is the typed
        // code.
        assertEquals("860000000000009", row(list, 2, R.id.item_title));
    }

    /**
     * Opens a new bind screen, enters the code, submits it and runs pending work, so each call is
     * an independent bind attempt.
     */
    private static void bindTyped(String code) {
        BindDeviceActivity activity = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
    }

    @Test
    public void aWatchTheAccountHasIsNotBoundAgain() {
        // This code matches a seeded watch, so the count stays at 2.
        bindTyped("860000000000001");
        assertEquals("This watch is already bound to the account", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.collection("devices").size());
        // a shared code binds through its sign once and is refused the second time
        bindTyped("867777000011112-grp42");
        bindTyped("867777000011112-grp42");
        assertEquals("This watch is already bound to the account", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.collection("devices").size());
    }

    @Test
    public void aScannedSharedCodeBindsThroughItsSign() {
        // The capture screen built below is expected to answer with this stored text as its scan
        // result.
        AQSHApplication.getInstance().getSharedPreferences("stubs", 0).edit().putString("QR_SCAN_TEXT", "860000000000007-s7").commit();
        // PARAM2 set to true makes the bind screen start the scanner for a result as soon as it
        // opens.
        BindDeviceActivity activity = Robolectric.buildActivity(BindDeviceActivity.class, new Intent().putExtra("PARAM2", true)).setup().get();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Hands the scanner's own result code and intent back to the bind screen, as the framework
        // would.
        shadowOf(activity).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        CloudLogin.idle();
        // "860000000000007-s7" is split at the dash into `did` and `did_id` of the new third
        // device.
        assertEquals("860000000000007", server.collection("devices").get(2).get("did"));
        assertEquals("s7", server.collection("devices").get(2).get("did_id"));
    }

    @Test
    public void theRelationIsSavedAndReadBack() {
        RelationActivity activity = Robolectric.buildActivity(RelationActivity.class).setup().get();
        CloudLogin.idle();
        // Choosing row 1 stores "1" as the relation of the first device.
        activity.getRecyclerView().getChildAt(1).performClick();
        CloudLogin.idle();
        assertEquals("1", server.collection("devices").get(0).get("relation"));
        activity = Robolectric.buildActivity(RelationActivity.class).setup().get();
        CloudLogin.idle();
        // On a fresh screen, only the saved row shows the checked text, and row 0 is empty.
        assertEquals("", row(activity.getRecyclerView(), 0, R.id.item_value));
        assertEquals(activity.getString(R.string.relation_checked), row(activity.getRecyclerView(), 1, R.id.item_value));
    }

    @Test
    public void theCodeScreensImageReadsBackAsTheWatchsCode() throws Exception {
        // The router turns the scheme URL into the intent that the QR screen expects.
        QrDetailActivity activity = Robolectric.buildActivity(QrDetailActivity.class,
                Routers.resolve(AQSHApplication.getInstance(), "SecurityGuard://device/qrCode")).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // ZXing needs packed ARGB pixels, so the bitmap is copied row by row with its width as the
        // stride.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        Map<String, Object> watch = server.collection("devices").get(0);
        // The image must encode the first device as "did-did_id", the same shape a scanned shared
        // code has.
        assertEquals(watch.get("did") + "-" + watch.get("did_id"), code);
    }
}
