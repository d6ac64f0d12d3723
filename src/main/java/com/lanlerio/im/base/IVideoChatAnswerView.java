/*
 * Gives the answer screen's action direct access to the avatar, nickname and tip views it fills
 * in, along with the toasts of BaseToastView.
 */
package com.lanlerio.im.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;

/**
 * The answer screen, filled by its action.
 */
public interface IVideoChatAnswerView extends BaseToastView {
    ImageView getIvAvatar();

    TextView getTvNickName();

    TextView getTvTips();
}
