/*
 * Callbacks a chat screen implements to react to keyboard and panel changes.
 */
package com.lanlerio.aqsh.ui.fun.chat.chatmessage.keySoft;

public interface KeyboardCallback {
    void onKeyboardShown(int height);
    void onKeyboardHidden();
    void setPanelVisible(boolean visible, boolean closeOthers);
    void scrollToBottom();
}
