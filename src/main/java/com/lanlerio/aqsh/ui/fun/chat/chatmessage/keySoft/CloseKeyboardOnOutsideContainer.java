package com.lanlerio.aqsh.ui.fun.chat.chatmessage.keySoft;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * A see-through layer over a screen's content: a touch on it closes the keyboard and the panels,
 * and then goes on to the views below.
 */
public class CloseKeyboardOnOutsideContainer extends View {
    private KeyboardCallback callback;
    private KeyboardHelper helper;

    public CloseKeyboardOnOutsideContainer(Activity activity) {
        super(activity);
    }

    public void bind(KeyboardCallback callback, KeyboardHelper helper) {
        this.callback = callback;
        this.helper = helper;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && helper != null) {
            helper.hideKeyboard(this);
            helper.closePanel(callback);
        }
        return false;
    }
}
