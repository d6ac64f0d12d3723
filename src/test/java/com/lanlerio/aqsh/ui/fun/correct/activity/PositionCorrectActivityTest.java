/*
 * Checks the location-correction flow in two steps. A correction typed on the correction screen
 * reaches the server and is returned as the screen's result, and the list screen then shows that
 * correction along with the fixed place slots. `intent` builds the same position payload for both
 * screens, so both tests see one watch and one point. The second test opens the list with no
 * payload and expects the screen to refuse to stay open.
 */
package com.lanlerio.aqsh.ui.fun.correct.activity;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PositionCorrectActivityTest extends CloudLogin {
    /**
     * Builds the launch intent shared by both screens. PARAM holds a fully filled
     * `DevicePosition`, and PARAM2 holds the int 3. The correction screen is expected to store
     * that int as its `num` field.
     */
    private static Intent intent(Class<? extends Activity> screen) {
        DevicePosition p = new DevicePosition();
        p.did = "860000000000001";
        p.lat = 51.5072;
        p.lng = -0.1276;
        p.address = "Main Street 1";
        p.time = "2026-12-14 15:20:00";
        return new Intent(AQSHApplication.getInstance(), screen).putExtra("PARAM", p).putExtra("PARAM2", 3);
    }

    @Test
    public void correctionIsSentThenListed() throws Exception {
        // `setup()` takes the activity through create, start and resume, so its views can be found
        // and clicked at once.
        CorrectActivity correct = Robolectric.buildActivity(CorrectActivity.class, intent(CorrectActivity.class)).setup().get();
        ((EditText) correct.findViewById(R.id.et_correct_address)).setText("Gran's house");
        correct.findViewById(R.id.btn_correct_send).performClick();
        // The send finishes the screen only after the request answers, so the result code is read
        // after this wait and not before.
        await(correct::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(correct).getResultCode());
        // Index 4 ties this check to how many corrections the server holds before the send.
        Map<String, Object> sent = server.collection("corrections").get(4);
        // The int 3 from PARAM2 comes back as the string "3", and the latitude as the text
        // "51.5072". The test therefore expects the screen to send numbers as strings.
        assertEquals("3", sent.get("num"));
        assertEquals("51.5072", sent.get("lat"));

        // A fresh list screen is opened with the same position, so it can only learn of the new
        // correction by fetching it from the server.
        PositionCorrectActivity list = Robolectric.buildActivity(PositionCorrectActivity.class, intent(PositionCorrectActivity.class)).setup().get();
        RecyclerView places = list.findViewById(R.id.recycler_view);
        // The adapter count can reach 1 before a row is attached, which is why the child count is
        // waited for separately below.
        await(() -> places.getAdapter().getItemCount() == 1);
        assertEquals("Home", ((TextView) list.findViewById(R.id.tv_type_1)).getText().toString());
        // The first slot shows the "set" text and the second the "not set" text. The test expects
        // the slots to be filled from the fetched data, not from the new correction.
        assertEquals(list.getString(R.string.correct_setted), ((TextView) list.findViewById(R.id.tv_statue_1)).getText().toString());
        assertEquals(list.getString(R.string.correct_no_settting), ((TextView) list.findViewById(R.id.tv_statue_2)).getText().toString());
        await(() -> places.getChildCount() == 1);
        assertEquals("Gran's house", ((TextView) places.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void withoutAPositionTheScreenCloses() {
        // `buildActivity` without an intent leaves PARAM absent. The screen must finish during
        // setup and toast why.
        PositionCorrectActivity list = Robolectric.buildActivity(PositionCorrectActivity.class).setup().get();
        assertTrue(list.isFinishing());
        assertEquals(list.getString(R.string.correct_no_position), ShadowToast.getTextOfLatestToast());
    }
}
