/*
 * Toast-capable view callbacks: one for a loaded HealthSet, which may be null, and one for an
 * error response.
 */
package com.lanlerio.aqsh.ui.fun.health;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.securitysdk.bean.HealthSet;
import com.lanlerio.securitysdk.response.BaseResponse;

public interface HealthSetView extends BaseToastView {
    void onHealthSet(@Nullable HealthSet healthSet);

    void onHealthSetError(BaseResponse response);
}
