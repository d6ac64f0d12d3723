package com.lanlerio.aqsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Rail;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.SpUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindRailResponse1;
import com.lanlerio.util.DateUtils;

import java.util.Collections;

import app.server.api.ServerApi;
import mapsdk.base.engine.camera.CameraBuilder;
import mapsdk.base.engine.marker.MarkerBuilder;
import mapsdk.base.engine.option.MapOptionsBuilder;
import mapsdk.base.engine.view.ToolbarPresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds a safe zone to the current watch, or changes the zone whose id is "PARAM": a name, an
 * address, a radius in metres and a centre, which a tap on the map moves.
 */
@Router(value = "device/addSafeZone", intParams = "PARAM")
public class AddSafeZoneActivity extends BaseActivity {
    private ToolbarPresenter mapView;
    private EditText nameEdit, addressEdit, radiusEdit;
    private int fenceId;
    private double lat = 22.567834575995036, lng = 113.86763557645227;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_safe_zone;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.safe_zone_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fenceId = getIntent().getIntExtra("PARAM", 0);
        nameEdit = (EditText) findViewById(R.id.et_zone_name);
        addressEdit = (EditText) findViewById(R.id.et_zone_address);
        radiusEdit = (EditText) findViewById(R.id.et_zone_radius);
        TextView save = (TextView) findViewById(R.id.tv_right);
        save.setText(R.string.safe_zone_save);
        save.setOnClickListener(v -> save());
        mapView = (ToolbarPresenter) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        mapView.setOptions(MapOptionsBuilder.create().setOnMapClickListener((la, ln) -> moveCentre(la, ln)).build());
        double[] last = SpUtils.getInstance().getLastLocation();
        if (last[0] != -2000) {
            lat = last[0];
            lng = last[1];
        }
        moveCentre(lat, lng);
        if (fenceId > 0) {
            registerSubscription("rail", ServerApi.queryRailInfo(getApp().getCurrentUser().loginname, getApp().getCurrentDevice().did, SafeZoneActivity.CIRCLE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<FindRailResponse1>(this) {
                        @Override
                        public void onNext(FindRailResponse1 response) {
                            for (Rail rail : response.data == null ? Collections.<Rail>emptyList() : response.data) {
                                if (rail.id == fenceId) {
                                    nameEdit.setText(rail.name);
                                    addressEdit.setText(rail.address);
                                    radiusEdit.setText(String.valueOf(rail.radius));
                                    moveCentre(rail.lat, rail.lng);
                                }
                            }
                        }
                    }));
        }
    }

    private void moveCentre(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        mapView.addMarker(MarkerBuilder.create().id("zone").latitude(lat).longitude(lng).build());
        mapView.moveCamera(CameraBuilder.create().target(lat, lng).keepZoom(true).build());
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        int radius = DateUtils.parseInt(radiusEdit.getText().toString().trim());
        if (TextUtils.isEmpty(name) || radius <= 0) {
            showShortToast(R.string.safe_zone_incomplete);
            return;
        }
        showLoadingDialog();
        registerSubscription("save", ServerApi.updateFenceSetting(getApp().getCurrentUser().loginname, getApp().getCurrentDevice().did, getApp().getCurrentUser().userId,
                        fenceId, name, radius, addressEdit.getText().toString().trim(), SafeZoneActivity.CIRCLE, lat, lng, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.status == 1) {
                            finish();
                        } else {
                            showShortToast(response.message);
                        }
                    }
                }));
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
