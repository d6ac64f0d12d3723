/*
 * Shows device positions on a map, with a horizontally swiped card list that picks the selected
 * device and a vertical list of map functions. MapAction (mAction) delivers positions through
 * onPositionsLoaded and onPositionUpdated into the shared devicePositions map, and each delivery
 * refreshes the cards and then draws and centres the selected device's marker. Camera work waits
 * for onMapLoaded to set mapReady, which then replays moveToSelectedMarker for positions that
 * arrived earlier. onViewCreated sets up the map, asks for location permission, loads the selected
 * device, builds both lists and only then starts the action. Marker taps open a navigation or call
 * sheet, and onDestroy stores the selected device's last position for the next map load.
 */
package com.lanlerio.aqsh.map;

import mapsdk.base.engine.camera.CameraBuilder;
import mapsdk.base.engine.marker.MarkerBuilder;
import mapsdk.base.engine.option.MapOptions;
import mapsdk.base.engine.option.MapOptionsBuilder;
import mapsdk.base.engine.option.listener.OnLocateListener;
import mapsdk.base.engine.option.listener.OnMapClickListener;
import mapsdk.base.engine.option.listener.OnMapLoadedListener;
import mapsdk.base.engine.option.listener.OnMarkerClickListener;
import mapsdk.base.engine.view.ToolbarPresenter;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.common.base.BaseController;
import com.lanlerio.aqsh.config.DeviceModelUtils;
import com.lanlerio.aqsh.repo.store.PositionMemberStore;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.aqsh.event.PositionMemberEvent;
import com.lanlerio.aqsh.listener.OnItemViewClickListener;
import com.lanlerio.aqsh.main.aqshhome.HomeOldActivity;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.map.adapter.DeviceBaseInfoAdapter;
import com.lanlerio.aqsh.map.adapter.MapOtherFuncAdapter;
import com.lanlerio.aqsh.map.function.DeviceFunction;
import com.lanlerio.aqsh.map.function.FenceFunction;
import com.lanlerio.aqsh.map.function.HistoryFunction;
import com.lanlerio.aqsh.map.function.LocateSelfFunction;
import com.lanlerio.aqsh.map.function.MapFunction;
import com.lanlerio.aqsh.map.function.MapFunctionCallback;
import com.lanlerio.aqsh.map.function.MapTypeFunction;
import com.lanlerio.aqsh.map.function.ShowAllFunction;
import com.lanlerio.aqsh.ui.common.core.BaseLazyFragment;
import com.lanlerio.aqsh.ui.common.dialog.ActionSheetDialog;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.aqsh.utils.MapUtils;
import com.lanlerio.aqsh.utils.SpUtils;
import com.lanlerio.common.wiget.HorizonSlideRecycleView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.AppUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation generates MapFragmentPermissionsDispatcher, which the
 * permission request and result methods below call into.
 */
@RuntimePermissions
public class MapFragment extends BaseLazyFragment<MapAction>
        implements IMapView, View.OnClickListener, OnItemViewClickListener,
        HorizonSlideRecycleView.OnSelectedPageChangeListener,
        OnMapLoadedListener,
        OnMarkerClickListener,
        OnMapClickListener,
        MapFunctionCallback,
        OnLocateListener,
        PhoneFragment.PhoneNumberListener {

    /******************************************** 定义 ****************************************************/

    // 选择的设备
    private Device mSelectedDevice;
    // 当前选择的索引
    private int mSelectDeviceIndex;
    /*
    * 标识地图是否加载完成
    */
    private boolean mapReady;

    /**
     * 设备选择器
     */
    private DeviceFunction deviceSelector;

    /**
     * 地图视图
     */
    private ToolbarPresenter mapView;
    /**
     * 其他功能列表
     */
    private RecyclerView otherFuncRecycler;

    /**
     * Card list of devices; snapping to a card reports its index to onSelectedPageChanged.
     */
    private HorizonSlideRecycleView deviceInfoRecycler;
    private DeviceBaseInfoAdapter deviceInfoAdapter;
    private MapOtherFuncAdapter otherFuncAdapter;

    /**
     * Set by newInstance and kept in the arguments. It is read in initView to hide the title bar.
     */
    private boolean hideTitleBar;

    /**
     * Filled by initMapFunctions each time the view is made. A tap on row N of the other-function
     * list runs element N, so the add order is the on-screen order.
     */
    private List<MapFunction> mapFunctions = new ArrayList<>();

    /**
     * Latest position per device, keyed by did. onPositionsLoaded replaces it whole and
     * onPositionUpdated one entry at a time; markers, camera, getPositionStatus, the correction
     * screen and onDestroy all read it.
     */
    private final Map<String, DevicePosition> devicePositions = new ConcurrentHashMap<>();
    /**
     * While true, every known position gets a marker and only the selected one is highlighted; any
     * single position update switches it back off.
     */
    private boolean showAllDevices = false;
    /**
     * Member entries keyed by did, filled from PositionMemberStore in initViews and by
     * onPositionMemberEvent, and handed to the card adapter.
     */
    private Map<String, DevicePositionMemberEntry> memberEntries = new HashMap<>();


    /******************************************** 核心方法 ****************************************************/

    private void checkLocationPermission() {
        // The generated dispatcher checks coarse and fine location; it calls
        // requestLocationPermission when they are granted, and otherwise can show
        // showLocationRationale first or end in onLocationDenied.
        MapFragmentPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(this);
    }

    private void refreshAllPositions() {
        // The adapter is null until initViews runs, so positions that arrive earlier only reach
        // the map.
        if (deviceInfoAdapter != null) {
            deviceInfoAdapter.setPositions(devicePositions);
        }

        moveToSelectedMarker();
    }

    private void refreshSinglePosition() {
        if (deviceInfoAdapter != null) {
            // Only the selected device's card is updated, unlike refreshAllPositions, which hands
            // over the whole map.
            deviceInfoAdapter.updatePosition(devicePositions, mSelectedDevice);
        }

        moveToSelectedMarker();
    }

    /**
     * Adds a marker for every known position and grows one camera bounds over all of them with 150
     * padding, so a single animated move frames every device. It reads mSelectedDevice.did, so a
     * device must already be selected.
     */
    private void showAllMarkers() {
        CameraBuilder builder = CameraBuilder.create();
        builder.animate(true);
        builder.padding(150);

        for (Map.Entry<String, DevicePosition> entry : devicePositions.entrySet()) {
            addDeviceMarker(entry.getValue());
            builder.include(MapUtils.getLatLng(getContext(), entry.getValue()));
        }

        mapView.moveCamera(builder.build());
        mapView.setMarkerToTop(mSelectedDevice.did);
    }

    /**
     * 添加标注
     */
    private void addDeviceMarker(DevicePosition devicePosition) {
        // A position can outlive its device: when the app no longer knows this did, any marker
        // with that id is removed and nothing is drawn.
        Device device = getApp().getDevice(devicePosition.did);

        if (device == null) {
            Logger.log("----------设备已不存在---------");
            mapView.removeMarker(devicePosition.did);
            return;
        }
        boolean isSelected;

        // In show-all mode only the selected device's icon is drawn as selected; otherwise the
        // marker is always drawn as selected.
        if (showAllDevices) {
            isSelected = devicePosition.did.equals(mSelectedDevice.did);
        } else {
            isSelected = true;
        }

        double[] latLng = MapUtils.getLatLng(getContext(), devicePosition);
        MarkerBuilder builder = MarkerBuilder.create();
        // Id, title and snippet all carry the did, and removeMarker and setMarkerToTop refer to
        // markers by that same id.
        builder.id(devicePosition.did);
        builder.icon(MapUtils.createMarkerIcon(
                getContext(),
                device.nickname,
                isSelected,
                devicePosition.datatype));

        builder.latitude(latLng[0]);
        builder.longitude(latLng[1]);
        builder.title(devicePosition.did);
        builder.snippet(devicePosition.did);
        // The icon is centred horizontally, and the point 87% of the way down it sits on the
        // coordinate.
        builder.anchor(0.5f, 0.87f);
        mapView.addMarker(builder.build());
    }

    /**
     * One zoom serves the selected marker, the self-location camera and the first camera in
     * onMapLoaded: 10 with the HMS map, 17 otherwise.
     */
    private float getMarkerZoom() {
        if (AppUtils.isUseHmsMap(getContext())) {
            return 10f;
        } else {
            return 17f;
        }
    }

    /******************************************** 全局方法 ********************************************/

    private void setupMapOptions() {
        // Routes map-loaded, marker-click and map-click callbacks to this fragment; mapView must
        // already be assigned by initView.
        MapOptionsBuilder builder = MapOptionsBuilder.create();
        builder.setOnMapLoadedListener(MapFragment.this);
        builder.setOnMarkerClickListener(MapFragment.this);
        builder.setOnMapClickListener(MapFragment.this);
        MapOptions options = builder.build();
        mapView.setOptions(options);
    }

    private void initMapFunctions() {
        // a view made again replaces the functions of the earlier one
        for (BaseController function : mapFunctions) {
            function.destroy();
        }
        mapFunctions.clear();
        // Kept in its own field so that onSelectedPageChanged can pass each newly selected device
        // to it.
        deviceSelector = new DeviceFunction(getContext(), this);

        mapFunctions.add(new LocateSelfFunction(getContext(), this));
        mapFunctions.add(deviceSelector);
        mapFunctions.add(new ShowAllFunction(getBaseActivity(), this));
        mapFunctions.add(new HistoryFunction(getBaseActivity()));
        mapFunctions.add(new FenceFunction(getBaseActivity()));
        mapFunctions.add(new MapTypeFunction(getBaseActivity(), this));
    }

    private void loadSelectedDevice() {
        mSelectedDevice = getApp().getCurrentDevice();
        // indexOf gives -1 when the current device is not in the app's device list.
        mSelectDeviceIndex = getApp().getDevices().indexOf(mSelectedDevice);
    }

    public static MapFragment newInstance(boolean hideTitleBar) {
        MapFragment mapFragment = new MapFragment();
        mapFragment.hideTitleBar = hideTitleBar;
        // kept in the arguments too, so a page that the system recreates keeps its title bar hidden
        Bundle args = new Bundle();
        args.putBoolean("hideTitleBar", hideTitleBar);
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * 保存最后的位置
     */
    private void saveLastPosition(DevicePosition devicePosition) {
        // A null position, meaning the selected device never reported one, leaves the stored
        // location unchanged.
        if (devicePosition != null) {
            double[] latLng = MapUtils.getLatLng(getContext(), devicePosition);
            // onMapLoaded reads this pair back to place the first camera on the next map load.
            SpUtils.getInstance().saveLastLocation(latLng[0], latLng[1]);
        }
    }

    /********************************************* 界面方法 ******************************************************/

    /**
     * 设置view
     */
    private void initViews() {
        // The adapter shares the app's device list, so card N is device N, and
        // onSelectedPageChanged relies on that.
        deviceInfoAdapter = new DeviceBaseInfoAdapter(getContext(), getApp().getDevices());

        // Member entries are only loaded when member permission is enabled; a later stored entry
        // with the same did replaces an earlier one in the map.
        if (AppUtils.isMemberPermissionEnabled(getContext())) {
            deviceInfoAdapter.setMemberEnabled(true);
            //读取本地存储的定位成员记录
            PositionMemberStore store = new PositionMemberStore();
            List<DevicePositionMemberEntry> list = store.findByUserId(getApp().getCurrentUser().userId);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DevicePositionMemberEntry entry = list.get(i);
                    memberEntries.put(entry.did, entry);
                }
                deviceInfoAdapter.setMemberEntries(memberEntries);
            }
        }

        deviceInfoAdapter.setOnItemViewClickListener(this);

        deviceInfoRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        deviceInfoRecycler.setSnapEnabled(true);
        deviceInfoRecycler.setSelectedPageChangeListener(this);
        deviceInfoRecycler.setAdapter(deviceInfoAdapter);
        // Opens on the card of the device chosen in loadSelectedDevice.
        deviceInfoRecycler.scrollToPosition(mSelectDeviceIndex);
        deviceInfoRecycler.getItemAnimator().setChangeDuration(0);  //禁用闪动的动画效果(ViewHolder 替换)

        // The functions must exist before the adapter below is built, because it is given this
        // same list.
        initMapFunctions();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        otherFuncRecycler.setLayoutManager(linearLayoutManager);

        // The adapter holds the mapFunctions list object itself, which initMapFunctions clears and
        // refills in place.
        otherFuncAdapter = new MapOtherFuncAdapter(getContext(), this, mapFunctions);
        otherFuncRecycler.setAdapter(otherFuncAdapter);
    }

    /**
     * The navigation item targets the tapped coordinates. The call item opens PhoneFragment for
     * mSelectedDevice with its cached number, and the entered number comes back through
     * onPhoneNumberEntered.
     */
    private void showNavigationDialog(
            final double latitude, final double longitude) {

        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        dialog.create();
        dialog.addItem(R.string.navigation, ActionSheetDialog.ItemColor.Blue,
                new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which, int positon) {
                        startGoogleNavigation(latitude, longitude);
                    }
                });

        dialog.addItem(R.string.call, ActionSheetDialog.ItemColor.Blue,
                new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which, int positon) {
                        PhoneFragment pf = PhoneFragment
                                .newInstance(
                                        MapFragment.this,
                                        mSelectedDevice,
                                        HomeDevicePhoneCache.getInstance().getPhone(mSelectedDevice.did));

                        pf.show(getSupportFragmentManager(), "PhoneFragment");
                    }
                });

        // 显示对话框
        dialog.show();
    }

    /********************************************* 事件处理 *****************************************************/

    @Override
    public void onLocateSelf() {
        // The loading dialog is closed by onLocationChanged whether or not a location was found.
        showLoadingDialog();
        mapView.startLocation(this);
    }

    @Override
    public void onMapTypeChanged(int id) {
        applyMapType(id);
    }

    private void applyMapType(int id) {
        // Requests made before the map loads are dropped; onMapLoaded then applies the saved map
        // type itself.
        if (isMapUnavailable()) {
            return;
        }

        mapView.setMapType(id);
    }

    private boolean isMapUnavailable() {
        return mapView == null || !mapReady;
    }

    /**
     * 启动Google地图导航
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void startGoogleNavigation(double lat, double lng) {
        try {
            // For example, lat 22.5 and lng 113.8 give google.navigation:q=22.5,113.8.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Pinned to the Google Maps package, so without that app startActivity throws, and the
            // catch shows the not-installed toast.
            mapIntent.setPackage("com.google.android.apps.maps");
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mapIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            showShortToast(R.string.google_service_not_installed);
        }
    }

    @Override
    public void onInfoWindowClick() {
    }

    private void moveToSelectedMarker() {
        // Does nothing before the map loads; onMapLoaded calls it again once mapReady is set.
        if (isMapUnavailable()) {
            return;
        }
        DevicePosition devicePosition = devicePositions.get(mSelectedDevice.did);
        // With no position for the selected device, the camera stays where it is.
        if (devicePosition != null) {
            addDeviceMarker(devicePosition);
            double[] location = MapUtils.getLatLng(getContext(), devicePosition);
            CameraBuilder builder = CameraBuilder.create();
            builder.target(location[0], location[1]);
            // keepZoom false resets the zoom to getMarkerZoom on every move instead of keeping the
            // user's zoom.
            builder.keepZoom(false);
            builder.animate(true);
            builder.padding(150);
            builder.zoom(getMarkerZoom());
            mapView.moveCamera(builder.build());
        }
    }

    @Override
    public void onMapClick(double lat, double lng) {
    }

    /**
     * 设备切换事件
     *
     * @param position
     */
    @Override
    public void onSelectedPageChanged(int position) {
        // Ignores indexes outside the device list; with 3 devices only 0 to 2 pass.
        if (position < 0 || position > getApp().getDevices().size() - 1) {
            return;
        }

        /**
         * 更新到当前滚动设备
         */
        mSelectedDevice = getApp().getDevices().get(position);
        mSelectDeviceIndex = position;

        // Refreshing restarts for the newly selected device before the marker moves.
        mAction.startRefresh();

        if (deviceSelector != null) {
            deviceSelector.setDevice(mSelectedDevice);
        }

        moveToSelectedMarker();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.map);
    }

    @Override
    protected void initView(View containerView) {
        super.initView(containerView);

        // The flag comes from newInstance's arguments. Without it the title bar stays visible.
        hideTitleBar = getArguments() != null && getArguments().getBoolean("hideTitleBar");
        if (hideTitleBar) {
            containerView.findViewById(R.id.title_bar_content).setVisibility(View.GONE);
        }

        deviceInfoRecycler = (HorizonSlideRecycleView) containerView.findViewById(R.id.map_act_recycler_device_info);
        otherFuncRecycler = (RecyclerView) containerView.findViewById(R.id.map_act_recycler_other_func);
        mapView = (ToolbarPresenter) containerView.findViewById(R.id.map_act_google_map);
        containerView.findViewById(R.id.map_act_btn_refresh).setOnClickListener(this);
        View changeMap = containerView.findViewById(R.id.iv_change_map);
        // The switch button is only shown and wired where map switching is allowed; otherwise it
        // keeps its layout visibility and has no listener.
        if (AppUtils.canSwitchMap()) {
            changeMap.setVisibility(View.VISIBLE);
            changeMap.setOnClickListener(this);
        }

    }

    @Override
    public void onPositionMemberEvent(PositionMemberEvent event) {

        // Only unknown dids get a new entry, built with 0; existing entries are left as they are,
        // and the cards are only redrawn when an entry was added.
        DevicePositionMemberEntry positionMemberEntry = this.memberEntries.get(event.did);
        if (positionMemberEntry == null) {
            positionMemberEntry = new DevicePositionMemberEntry(event.did, 0);
            memberEntries.put(event.did, positionMemberEntry);

            if (deviceInfoAdapter != null) {
                deviceInfoAdapter.setMemberEntries(memberEntries);
                deviceInfoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // The map is paused and refreshing stops while hidden; onVisible undoes both.
        mapView.onPause();
        mAction.stopRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        mapView.onResume();
        mAction.startRefresh();
    }

    @Override
    public void onLocationChanged(Location loc) {
        // Location is stopped on the first callback, so each onLocateSelf gives at most one fix.
        this.mapView.stopLocation();

        if (loc != null) {
            closeDialog();

            //添加本机标注
            MarkerBuilder markerBuilder = MarkerBuilder.create();
            // Uses the fixed id self rather than a device did, so it never clashes with device
            // markers.
            markerBuilder.id("self");
            markerBuilder.iconRes(R.drawable.map_icon_slfe_position);
            markerBuilder.latitude(loc.getLatitude());
            markerBuilder.longitude(loc.getLongitude());
            mapView.addMarker(markerBuilder.build());

            //移动至本机位置
            CameraBuilder cameraBuilder = CameraBuilder.create();
            cameraBuilder.target(loc.getLatitude(), loc.getLongitude());
            cameraBuilder.animate(true);
            cameraBuilder.padding(150);
            cameraBuilder.keepZoom(false);
            cameraBuilder.zoom(getMarkerZoom());
            mapView.moveCamera(cameraBuilder.build());
        } else {
            closeDialog();
            showShortToast(R.string.location_self_failed);
        }
    }

    @Override
    public void onMapLoaded() {
        //读取最后一次位置
        double[] loc = SpUtils.getInstance().getLastLocation();
        double lat = loc[0];
        double lng = loc[1];
        float zoom = getMarkerZoom();

        // When both stored values equal -2000, the camera goes to the fixed default target;
        // otherwise it goes to the stored pair. Both moves skip animation.
        if (lat == -2000 && lng == -2000) {
            //移动至默认位置
            CameraBuilder cameraBuilder = CameraBuilder.create();
            cameraBuilder.target(22.567834575995036, 113.86763557645227);
            cameraBuilder.zoom(zoom);
            cameraBuilder.animate(false);
            cameraBuilder.keepZoom(false);
            mapView.moveCamera(cameraBuilder.build());
        } else {
            //移动至位置
            CameraBuilder cameraBuilder = CameraBuilder.create();
            cameraBuilder.target(lat, lng);
            cameraBuilder.zoom(zoom);
            cameraBuilder.animate(false);
            cameraBuilder.keepZoom(false);
            mapView.moveCamera(cameraBuilder.build());
        }
        // mapReady is set only after the first camera move; from here applyMapType and
        // moveToSelectedMarker take effect.
        mapReady = true;
        applyMapType(SpUtils.getInstance().getMapType());
        // positions that arrived before the map was ready
        moveToSelectedMarker();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mapView is used here, so initView must already have found it.
        mapView.onCreate(savedInstanceState);
        setupMapOptions();

        checkLocationPermission();

        // The device is loaded before initViews, which scrolls the cards to mSelectDeviceIndex.
        loadSelectedDevice();
        initViews();

        // The action starts last, once the adapter and functions that its callbacks update exist.
        mAction.initData();
        mAction.registerEvents();
        
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void requestLocationPermission() {
        // 授权后无需额外处理
    }

    @Override
    public void onPhoneNumberEntered(Device device, String phoneNumber) {
        // The number is saved even when empty; a call is only placed for a non-empty number.
        mAction.saveDevicePhone(device, phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber)) {
            AccountUtils.callPhone(getContext(), phoneNumber);
        }
    }

    /********************************************* 接口方法 ******************************************************/

    @Override
    public int getLayoutId() {

        // The layout depends on the map provider, which the change-map button toggles.
        if (AppUtils.isUseHmsMap(getContext())) {
            return R.layout.act_map_hms_map;
        }

        return R.layout.act_map_google_map;
    }

    @Override
    public MapAction getAction() {
        // Each call builds a new MapAction bound to this fragment.
        return new MapAction(this);
    }

    @OnShowRationale({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void showLocationRationale(PermissionRequest request) {
        // Allow lets the pending permission request go ahead; deny cancels it.
        SgAlertDialog
                .newInstance(getString(R.string.tip_permission_map), v -> {
                    request.proceed();
                }, v -> request.cancel())
                .setEnsureText(R.string.permission_allow)
                .setCancelText(R.string.permission_denied)
                .show(getSupportFragmentManager(), "");
    }

    @OnPermissionDenied({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationDenied() {
        showShortToast(R.string.permission_has_been_denied);
    }

    @Override
    public Device getSelectedDevice() {
        return mSelectedDevice;
    }

    @Override
    public String getPositionStatus() {
        // Returns 1 when the selected device has a known position, otherwise 0.
        DevicePosition devicePosition = devicePositions.get(mSelectedDevice.did);
        if (devicePosition != null) {
            return "1";
        } else {
            return "0";
        }
    }

    @Override
    public void onItemViewClick(int index, int flag) {
        switch (flag) {
            case R.id.map_act_iv_other_func:
                // Row index N runs function N, and indexes outside the list are ignored.
                if (index >= 0 && index < mapFunctions.size()) {
                    mapFunctions.get(index).execute();
                }
                break;
            case R.id.tv_correct_mistake:
                // Passes the selected device's position, which is null when it has none, to the
                // correction screen.
                DevicePosition devicePosition = devicePositions.get(mSelectedDevice.did);
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://locationCorrect");
                intent.putExtra("PARAM", devicePosition);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMarkerClick(String did, String serverTime, String locationTime, double latitude, double longitude) {
        // Uses the tapped coordinates; the did and times are not used.
        showNavigationDialog(
                latitude, longitude);
        return true;
    }

    /**
     * 切换显示全部设备
     */
    @Override
    public void onToggleShowAll() {
        // The flag and button state flip even with no positions; only the camera work is skipped
        // then.
        showAllDevices = !showAllDevices;
        otherFuncAdapter.setShowAll(showAllDevices);
        if (devicePositions.isEmpty()) {
            return;
        }

        if (showAllDevices) {
            showAllMarkers();
        } else {
            moveToSelectedMarker();
        }
    }

    @Override
    public void onPositionUpdated(DevicePosition locationData) {
        // A single update always leaves show-all mode, so the view shows just the selected device
        // again.
        if (showAllDevices) {
            showAllDevices = false;
            otherFuncAdapter.setShowAll(false);
        }

        devicePositions.put(locationData.did, locationData);
        refreshSinglePosition();
    }

    @Override
    public void onPositionsLoaded(@NonNull Map<String, DevicePosition> list) {
        // Clearing before putAll drops devices that are missing from the new map.
        this.devicePositions.clear();
        this.devicePositions.putAll(list);

        refreshAllPositions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_act_btn_refresh:
                // Runs only the first refresh function, then stops.
                for (MapFunction function : mapFunctions) {
                    if (function.getType() == MapFunction.TYPE_REFRESH) {
                        function.execute();
                        break;
                    }
                }
                break;
            case R.id.iv_change_map:
                boolean useHmsMap = AppUtils.isUseHmsMap(getContext());
                // Stores the opposite of the current isUseHmsMap value, then finishes every
                // activity and reopens home so that the screens are built again.
                SharedPrefs.getInstance(getContext()).putBoolean("USE_HMS_MAP", !useHmsMap);
                getApp().finishAllActivities();
                Intent intent = null;
                // The home screen depends on the current device's model: old models get
                // HomeOldActivity, the rest the routed home page.
                if (DeviceModelUtils.isOldModel(getApp().getCurrentDevice().model)) {
                    intent = new Intent(getContext(), HomeOldActivity.class);
                } else {
                    intent = Routers.resolve(getContext(), "SecurityGuard://home");
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher turns the grant results into a call to
        // requestLocationPermission or the denial handler.
        MapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result triggers the location permission check again.
        MapFragmentPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last position is saved before the map is destroyed; onMapLoaded reads it back next
        // time.
        saveLastPosition(devicePositions.get(mSelectedDevice.did));
        mapView.onDestroy();
        for (BaseController function : mapFunctions) {
            function.destroy();
        }
    }
}
