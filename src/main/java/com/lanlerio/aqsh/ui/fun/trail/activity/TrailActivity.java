/*
 * Shows one day of the current watch's positions, both as map markers and as a list of times and
 * addresses. onCreate wires the map view, a date label that opens a date picker, and an adapter
 * over the shared positions list, then loads today. load formats the chosen day and queries its
 * history on an IO thread. show runs on the main thread: it swaps the list contents, replaces the
 * markers and fits the camera to them. The activity's create, resume, pause and destroy calls are
 * forwarded to the map view.
 */
package com.lanlerio.aqsh.ui.fun.trail.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.server.api.ServerApi;
import mapsdk.base.engine.camera.CameraBuilder;
import mapsdk.base.engine.marker.MarkerBuilder;
import mapsdk.base.engine.view.ToolbarPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The current watch's positions of one day (today unless the user picks another): markers on the
 * map and a list of times and addresses.
 */
@Router("device/trail")
public class TrailActivity extends BaseActivity {
    /**
     * Both the adapter's data and the record of which markers are on the map, so show removes the
     * old markers before clearing it.
     */
    private final List<DevicePosition> positions = new ArrayList<>();
    /**
     * Starts at the current time; the picker changes only the year, month and day, and load uses
     * only the date.
     */
    private final Calendar day = Calendar.getInstance();
    private ToolbarPresenter mapView;
    private TextView dateText, emptyText;
    private BaseQuickAdapter<DevicePosition, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_trail;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.trail_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (ToolbarPresenter) findViewById(R.id.map_view);
        // The map view gets the saved state before it is used, as the map lifecycle needs.
        mapView.onCreate(savedInstanceState);
        dateText = (TextView) findViewById(R.id.tv_trail_date);
        emptyText = (TextView) findViewById(R.id.tv_trail_empty);
        // The picker opens on the chosen day. The picker and Calendar both count months from 0, so
        // the month passes straight through.
        dateText.setOnClickListener(v -> new DatePickerDialog(this, (picker, y, m, d) -> {
            day.set(y, m, d);
            load();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<DevicePosition, BaseViewHolder>(R.layout.item_trail, positions) {
            @Override
            protected void convert(BaseViewHolder helper, DevicePosition item) {
                helper.setText(R.id.tv_trail_time, item.time);
                helper.setText(R.id.tv_trail_address, item.address);
            }
        };
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        // The yyyy-MM-dd text is used both as the label and as the query's date.
        final String date = DateUtils.format("yyyy-MM-dd", day.getTime());
        dateText.setText(date);
        final Device device = getApp().getCurrentDevice();
        // execute() blocks, so it runs inside fromCallable on the IO scheduler. The result is
        // observed on the main thread because show touches views.
        registerSubscription("history", Observable.fromCallable(() -> ServerApi.queryPositionHistory(device.did, device.didId, date).execute().body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FindLastPositionResponse>(this) {
                    @Override
                    public void onNext(FindLastPositionResponse response) {
                        // A failed status or missing data becomes an empty list, which clears the
                        // map and shows the empty text.
                        show(response.status == 1 && response.data != null ? response.data : new ArrayList<DevicePosition>());
                    }
                }));
    }

    private void show(List<DevicePosition> list) {
        // Marker ids are "trail" plus the index, so ids 0 to size-1 of the old list are exactly
        // the markers the last show added. For example, with 4 old positions and 2 new ones,
        // trail0 to trail3 are removed and then trail0 and trail1 are added.
        for (int i = 0; i < positions.size(); i++) {
            mapView.removeMarker("trail" + i);
        }
        positions.clear();
        positions.addAll(list);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The camera frames every position with 150 padding, and the move is animated.
        CameraBuilder camera = CameraBuilder.create().padding(150).animate(true);
        for (int i = 0; i < list.size(); i++) {
            DevicePosition p = list.get(i);
            mapView.addMarker(MarkerBuilder.create().id("trail" + i).latitude(p.lat).longitude(p.lng).title(p.time).snippet(p.address).build());
            camera.include(new double[]{p.lat, p.lng});
        }
        // With no positions the camera is not moved.
        if (!list.isEmpty()) {
            mapView.moveCamera(camera.build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
