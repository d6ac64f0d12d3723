/*
 * Base presenter bound to a HealthDataView; it adds a parser for the yyyy-MM-dd HH:mm:ss
 * timestamps that the health pages use.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.core.IPresenter;
import com.lanlerio.util.DateUtils;

import java.util.Date;

public class BaseHealthPresenter<T extends HealthDataView> extends BasePresenter<T> implements IPresenter {
    public BaseHealthPresenter(T mView) {
        super(mView);
    }

    protected Date parseDate(String time) {
        return DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", time);
    }
}
