/*
 * Drives the safe-zone editor and list screens against the server that CloudLogin provides. It
 * adds a zone, edits the radius of the zone the editor loads for id 1, and then checks the stored
 * rails, the rendered list and deletion through the confirmation dialog. Each step uses await to
 * wait for asynchronous server work before asserting. The order matters because later steps read
 * what earlier steps stored.
 */
package com.lanlerio.aqsh.activity;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SafeZoneActivityTest extends CloudLogin {
    /**
     * Builds and sets up the editor with the id in the "PARAM" extra: 0 opens it for a new zone, 1
     * opens the zone stored under that id.
     */
    private static AddSafeZoneActivity edit(int id) {
        return Robolectric.buildActivity(AddSafeZoneActivity.class,
                new Intent(AQSHApplication.getInstance(), AddSafeZoneActivity.class).putExtra("PARAM", id)).setup().get();
    }

    /**
     * The row must already be laid out, or getChildAt returns null, which is why callers await the
     * child count first.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void zoneIsAddedChangedListedAndDeleted() throws Exception {
        AddSafeZoneActivity add = edit(0);
        ((EditText) add.findViewById(R.id.et_zone_name)).setText("Park");
        ((EditText) add.findViewById(R.id.et_zone_address)).setText("Green Park");
        add.findViewById(R.id.tv_right).performClick();
        // The editor finishing is the only sign that the save round trip completed.
        await(add::isFinishing);

        AddSafeZoneActivity change = edit(1);
        EditText radius = change.findViewById(R.id.et_zone_radius);
        // Waiting until the loaded radius "300" appears ensures the stored zone has arrived; a
        // load landing later could overwrite the typed 500.
        await(() -> "300".equals(radius.getText().toString()));
        radius.setText("500");
        change.findViewById(R.id.tv_right).performClick();
        await(change::isFinishing);
        List<Map<String, Object>> rails = server.collection("rails");
        // Two rails after one add and one edit shows that the edit updated the existing record
        // instead of inserting another.
        assertEquals(2, rails.size());
        assertEquals("School", rails.get(0).get("name"));

        SafeZoneActivity zones = Robolectric.setupActivity(SafeZoneActivity.class);
        RecyclerView list = zones.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
        // The edited zone shows its new 500 m, while the added Park row shows 200 m, a radius this
        // test never typed.
        assertEquals("Main Street 1, 500 m", text(list, 0, R.id.tv_zone_address));
        assertEquals("Park", text(list, 1, R.id.tv_zone_name));
        assertEquals("Green Park, 200 m", text(list, 1, R.id.tv_zone_address));

        list.getChildAt(0).findViewById(R.id.tv_zone_delete).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button confirms, the first row is removed and Park moves up to row 0.
        await(() -> list.getChildCount() == 1);
        assertEquals("Park", text(list, 0, R.id.tv_zone_name));
    }
}
