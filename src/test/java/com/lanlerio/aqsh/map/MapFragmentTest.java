/*
 * Drives the map screen hosted by GoogleMapActivity with the CloudLogin server. setUp stores a
 * position membership for the child's watch only, so the second watch shows a lock. The tests then
 * check markers, camera moves from card scrolling, the six-entry function column, the refresh
 * button, the correction link, calling a watch from its marker, and the notice shown for denied
 * location permission. Each test waits with await for asynchronous loads before reading markers or
 * views.
 */
package com.lanlerio.aqsh.map;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.activity.SafeZoneActivity;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.repo.store.PositionMemberStore;
import com.lanlerio.aqsh.ui.fun.correct.activity.PositionCorrectActivity;
import com.lanlerio.aqsh.ui.fun.trail.activity.TrailActivity;
import com.lanlerio.aqsh.utils.SpUtils;
import com.lanlerio.common.wiget.HorizonSlideRecycleView;
import com.lanlerio.digmakids2.R;

import java.util.Collections;

import mapsdk.base.engine.view.ToolbarPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map through its route screen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest extends CloudLogin {
    /**
     * Expected marker coordinates, compared with a tolerance of 1e-9.
     */
    private static final double[] CHILD = {51.5072, -0.1276}, GRANDPA = {51.5101, -0.1340};
    private GoogleMapActivity activity;
    private MapFragment fragment;
    private ToolbarPresenter map;

    @Before
    public void start() throws Exception {
        // the membership HomeBasePresenter stores: the child's watch only
        DevicePositionMemberEntry entry = new DevicePositionMemberEntry("860000000000001", 0);
        // Ties the membership to user 10001; the second watch has no entry, so its card shows the
        // lock.
        entry.userId = 10001;
        new PositionMemberStore().saveAll(Collections.singletonList(entry));
        activity = Robolectric.setupActivity(GoogleMapActivity.class);
        fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        map = activity.findViewById(R.id.map_act_google_map);
        // The first marker appearing shows that the first position load has finished.
        await(() -> map.getMarkers().containsKey("860000000000001"));
        // the location permission request
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Reads a marker's latitude and longitude; a missing marker id throws NullPointerException.
     */
    private static double[] point(ToolbarPresenter map, String id) {
        return new double[]{map.getMarkers().get(id).latitude, map.getMarkers().get(id).longitude};
    }

    /**
     * The holder is null until the row is bound, so callers await it first.
     */
    private static View card(RecyclerView cards, int index) {
        return cards.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Waits until all six function rows are laid out. The tests use row 0 to locate the phone, 2
     * to show all watches, 3 for the trail, 4 for safe zones and 5 for the map type.
     */
    private void runFunction(int row) throws InterruptedException {
        RecyclerView functions = activity.findViewById(R.id.map_act_recycler_other_func);
        await(() -> functions.getChildCount() == 6);
        functions.getChildAt(row).performClick();
    }

    @Test
    public void watchesAreMarkedAndTheSecondCardMovesTheCameraToIt() throws Exception {
        assertArrayEquals(CHILD, point(map, "860000000000001"), 1e-9);
        assertArrayEquals(CHILD, map.getCameraTarget(), 1e-9);
        HorizonSlideRecycleView cards = activity.findViewById(R.id.map_act_recycler_device_info);
        await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        assertEquals("School, Main Street 1", ((TextView) card(cards, 0).findViewById(R.id.tv_device_address)).getText().toString());

        // Row 2 adds the second watch's marker, so two markers are now present.
        runFunction(2);
        assertEquals(2, map.getMarkers().size());
        assertArrayEquals(GRANDPA, point(map, "860000000000002"), 1e-9);

        cards.scrollToPosition(1);
        await(() -> cards.findViewHolderForAdapterPosition(1) != null);
        // Calls the idle scroll callback directly so the card now in view becomes the selected
        // device.
        cards.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("860000000000002", fragment.getSelectedDevice().did);
        assertArrayEquals(GRANDPA, map.getCameraTarget(), 1e-9);
        assertEquals(17f, map.getZoom(), 0);
        // the watch without position membership shows the lock, not its position
        assertEquals(View.VISIBLE, card(cards, 1).findViewById(R.id.tv_member_lock).getVisibility());
        // Without membership the address stays blank while the lock is shown.
        assertEquals("", ((TextView) card(cards, 1).findViewById(R.id.tv_device_address)).getText().toString());
        // the refresh follows the new card
        await(() -> server.lastParams.containsKey("type") && "860000000000002".equals(server.lastParams.get("did")));
    }

    @Test
    public void functionColumnRefreshAndCorrectionLinkWork() throws Exception {
        // no fix: the loading dialog closes and the failure is told
        runFunction(0);
        // No location is listed in the stubs preferences yet, so locating the phone fails and
        // shows this toast.
        assertEquals(activity.getString(R.string.location_self_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With "51.5,-0.12" listed, the next attempt places the "self" marker at that point.
        activity.getSharedPreferences("stubs", Context.MODE_PRIVATE).edit().putString("MAP_LOCATION", "51.5,-0.12").commit();
        runFunction(0);
        assertArrayEquals(new double[]{51.5, -0.12}, point(map, "self"), 1e-9);
        // the refresh button reads the watch's position again
        server.collection("positions").get(0).put("lat", 51.6);
        activity.findViewById(R.id.map_act_btn_refresh).performClick();
        await(() -> map.getMarkers().get("860000000000001").latitude == 51.6);
        runFunction(5);
        // Row 5 switches the map to type 2 and stores that type in SpUtils.
        assertEquals(2, map.getMapType());
        assertEquals(2, SpUtils.getInstance().getMapType());
        runFunction(3);
        assertEquals(TrailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        runFunction(4);
        assertEquals(SafeZoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HorizonSlideRecycleView cards = activity.findViewById(R.id.map_act_recycler_device_info);
        await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        card(cards, 0).findViewById(R.id.tv_correct_mistake).performClick();
        Intent correct = shadowOf(activity).getNextStartedActivity();
        assertEquals(PositionCorrectActivity.class.getName(), correct.getComponent().getClassName());
        // The correction screen receives the card's DevicePosition in the "PARAM" extra.
        assertEquals("School, Main Street 1", ((DevicePosition) correct.getSerializableExtra("PARAM")).address);
    }

    @Test
    public void markerTapCallsTheWatchAndADeniedLocationIsTold() throws Exception {
        // The cached number is what the phone field shows first.
        HomeDevicePhoneCache.getInstance().put("860000000000001", "+15550100001");
        fragment.onMarkerClick("860000000000001", null, null, CHILD[0], CHILD[1]);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the marker dialog opens PhoneFragment; the adapter's view is passed so the
        // click matches a real row.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        await(() -> fragment.getSupportFragmentManager().findFragmentByTag("PhoneFragment") != null);
        PhoneFragment phone = (PhoneFragment) fragment.getSupportFragmentManager().findFragmentByTag("PhoneFragment");
        EditText number = phone.getView().findViewById(R.id.phone_et_phone);
        assertEquals("+15550100001", number.getText().toString());
        number.setText("+15550100009");
        phone.getView().findViewById(R.id.phone_btn_sure).performClick();
        // Confirming stores the edited number in the cache and starts a tel: intent for it.
        assertEquals("+15550100009", HomeDevicePhoneCache.getInstance().getPhone("860000000000001"));
        assertEquals("tel:+15550100009", shadowOf(activity).getNextStartedActivity().getDataString());

        // Denying both location permissions makes the fragment show the permission-denied toast.
        fragment.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_has_been_denied), ShadowToast.getTextOfLatestToast());
    }
}
