/*
 * Reads the current device's HealthSet when the views are set up, keeps it in healthSet and passes
 * it to onHealthSet. The save button sends whatever request the subclass's save builds. Both calls
 * run on the io scheduler, answer on the main thread and are registered under their own keys. A
 * status-1 answer to a save sets RESULT_OK and closes the screen, so a caller waiting for the
 * result can read the settings again. Any other status goes to onHealthSetError.
 */
package com.lanlerio.aqsh.ui.fun.health;

import android.widget.EditText;
import android.widget.Switch;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.bean.HealthSet;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.DateUtils;

import app.server.net.callback.ErrorHandler;
import app.server.net.callback.SuccessCallback;
import app.server.net.callback.ViewSuccessCallback;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the health setting screens (step target, step counting, sleep monitoring): reads the
 * watch's HealthSet through HealthSetPresenter into a switch and a number field, and saves the
 * screen's part of it; a saved setting closes the screen with RESULT_OK.
 */
public abstract class HealthSetActivity extends BaseActivity<HealthSetPresenter<HealthSetView>> implements HealthSetView {
    protected Switch openSwitch;
    protected EditText valueEdit;
    /** The settings as read, so that a save sends the parts that this screen does not show. */
    protected HealthSet healthSet = new HealthSet();

    /**
     * Subclasses build the save request here and can read openSwitch, value() and healthSet for
     * the parts they keep.
     */
    protected abstract Observable<? extends BaseResponse> save(Device device, User user);

    @Override
    public int getLayoutId() {
        return R.layout.act_health_set;
    }

    @Override
    public HealthSetPresenter<HealthSetView> getAction() {
        return new HealthSetPresenter<HealthSetView>(this);
    }

    @Override
    protected void initViews() {
        openSwitch = findViewById(R.id.sw_health_open);
        valueEdit = findViewById(R.id.et_health_value);
        // The button is wired before the query, so a save can go out before the read returns, with
        // healthSet still the empty default.
        findViewById(R.id.btn_health_save).setOnClickListener(v -> onSave());
        registerSubscription("queryHealthSet", mAction.queryHealthSet(getApp().getCurrentDevice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<HealthSet>() {
                    @Override
                    public void accept(HealthSet set) {
                        // A null answer keeps the empty default, yet onHealthSet still receives
                        // null, so implementations must accept it.
                        if (set != null) {
                            healthSet = set;
                        }
                        onHealthSet(set);
                    }
                }, new ErrorHandler(this)));
    }

    private void onSave() {
        showLoadingDialog();
        registerSubscription("saveHealthSet", save(getApp().getCurrentDevice(), getApp().getCurrentUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewSuccessCallback<BaseResponse>(this) {
                    @Override
                    protected void accept(BaseResponse response) {
                        // super.accept runs first for every answer, before the status decides
                        // between closing and the error path.
                        super.accept(response);
                        if (response.status == 1) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            onHealthSetError(response);
                        }
                    }
                }, new ErrorHandler(this)));
    }

    /** The number field's value, 0 when it holds no number. */
    protected int value() {
        return DateUtils.parseInt(valueEdit.getText().toString());
    }

    @Override
    public void onHealthSetError(BaseResponse response) {
        // Shows the server's message; subclasses can override this for their own handling.
        showShortToast(response.message);
    }
}
