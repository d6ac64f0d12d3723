package com.lanlerio.aqsh.ui.fun.autoJt;

import com.lanlerio.aqsh.data.entity.TelBookX;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import java.util.List;

/**
 * 视图层接口
 */

public interface AutoJtView extends BaseToastView {


    /**
     * 显示自动接听开关信息
     *
     * @param off  是否关闭
     * @param tels 选中的电话列表
     */
    void onAutoJtLoaded(boolean off, String tels);

    /**
     * 显示启用和未启用的状态（切换UI外观）
     * @param off 是否停用
     */
    void showDisabledState(boolean off);

    /**
     * 显示手机电话本
     * @param telBooks 电话本
     */
    void showTelBooks(List<TelBookX> telBooks);

    /**
     *
     * @return 是否以头像模式展示
     */
    boolean isAvatarMode();
}
