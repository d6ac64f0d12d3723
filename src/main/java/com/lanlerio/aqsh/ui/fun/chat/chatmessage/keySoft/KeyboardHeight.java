/*
 * Holds one shared keyboard height in pixels, read from a dimension resource; it stays 0 until
 * loadKeyboardHeight is called.
 */
package com.lanlerio.aqsh.ui.fun.chat.chatmessage.keySoft;

import android.content.Context;

import com.lanlerio.digmakids2.R;

/**
 * 存储键盘的高度
 *
 */
public class KeyboardHeight {
    /** 键盘的高度 */
    private static int keyboardHeight ;


    public static int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * 加载键盘高度
     *
     * @param context 上下文
     */
    public static void loadKeyboardHeight(Context context) {
        keyboardHeight = context.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height);
    }

}
