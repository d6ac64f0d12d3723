/*
 * Runs the runtime request for the four permissions MainActivity needs: when all are granted it
 * calls requestPermission, when a rationale is due it passes a request object to
 * showRationaleForRecord, and otherwise it asks the system directly with request code 0.
 * onPermissionsResult then maps the answer for code 0 to requestPermission, onPermissionDenied or
 * onPermissionDeniedForever.
 */
package com.lanlerio.aqsh.main;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.lanlerio.aqsh.main.aqshhome.HomeBasePresenter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissions {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    static <T extends HomeBasePresenter> void requestPermissionWithCheck(MainActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, REQUIRED_PERMISSIONS)) {
            target.requestPermission();
        }  else if (PermissionUtils.shouldShowRequestPermissionRationale(target, REQUIRED_PERMISSIONS)) {
            target.showRationaleForRecord(new WeakPermissionRequest<T>(target));
        } else {
            ActivityCompat.requestPermissions(target, REQUIRED_PERMISSIONS, 0);
        }
    }

    /**
     * After a denial, no rationale due means never ask again; a rationale still due means an
     * ordinary denial.
     */
    static <T extends HomeBasePresenter> void onPermissionsResult(MainActivity<T> target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                }  else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, REQUIRED_PERMISSIONS)) {
                        target.onPermissionDeniedForever();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; both methods do
     * nothing once it has been collected.
     */
    private static final class WeakPermissionRequest<T extends HomeBasePresenter> implements PermissionRequest {
        private final WeakReference<MainActivity<T>> weakTarget;

        private WeakPermissionRequest(MainActivity<T> target) {
            this.weakTarget = new WeakReference<MainActivity<T>>(target);
        }

        @Override
        public void proceed() {
            MainActivity<T> target = weakTarget.get();
            if (target == null) return;
            // Uses code 0, the only code onPermissionsResult handles.
            ActivityCompat.requestPermissions(target, REQUIRED_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            MainActivity<T> target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
