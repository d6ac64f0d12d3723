/*
 * Asks for coarse and fine location for MapFragment. When both are already granted, the check call
 * runs requestLocationPermission at once. When the system advises a rationale, it shows one with a
 * request object; otherwise it asks the system. The fragment must pass its permission results to
 * onRequestPermissionsResult, which routes a grant to requestLocationPermission and a refusal to
 * onLocationDenied.
 */
package com.lanlerio.aqsh.map;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * MapFragment's location permission request, in the form PermissionsDispatcher generates.
 */
final class MapFragmentPermissionsDispatcher {
    private static final int REQUEST_LOCATION = 0;
    private static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    static void requestLocationPermissionWithPermissionCheck(MapFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_LOCATION)) {
            target.requestLocationPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
            target.showLocationRationale(new LocationPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }

    static void onRequestPermissionsResult(MapFragment target, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored, so the fragment can hand every result here.
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // verifyPermissions needs every entry granted, so granting coarse but refusing fine counts
        // as denied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.requestLocationPermission();
        } else {
            target.onLocationDenied();
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so an open rationale does not keep a destroyed fragment alive; proceed and
         * cancel do nothing once it is gone.
         */
        private final WeakReference<MapFragment> target;

        LocationPermissionRequest(MapFragment target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MapFragment fragment = target.get();
            if (fragment != null) {
                fragment.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION);
            }
        }

        @Override
        public void cancel() {
            MapFragment fragment = target.get();
            if (fragment != null) {
                fragment.onLocationDenied();
            }
        }
    }
}
