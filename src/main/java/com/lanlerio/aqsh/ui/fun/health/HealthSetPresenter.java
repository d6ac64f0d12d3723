/*
 * Presenter for any BaseView that exposes the device's HealthSet as an Observable; the caller
 * subscribes and chooses the threads.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.source.health.HealthDataRepository;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.core.BaseView;
import com.lanlerio.securitysdk.bean.HealthSet;

import app.server.net.callback.Mapper;
import rx.Observable;

public class HealthSetPresenter<T extends BaseView> extends BasePresenter<T> {

    public HealthSetPresenter(T view) {
        super(view);
    }

    /**
     * Passes true to the repository and casts each item to HealthSet. filterSet returns its
     * argument unchanged, so items come out exactly as they went in.
     */
    public Observable<HealthSet> queryHealthSet(Device device) {
        return HealthDataRepository.findHealthSet(device, true).map(new Mapper() {
            @Override
            public Object apply(Object o) {
                HealthSet healthSet = (HealthSet) o;
                filterSet(healthSet);
                return healthSet;
            }

            public HealthSet filterSet(HealthSet healthSet) {
                return healthSet;
            }
        });
    }

}
