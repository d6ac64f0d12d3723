/*
 * Counts itself into the app-wide jcEventActCount for its whole life. It increments before
 * super.onCreate, so the count is already raised while the screen sets up, and decrements in
 * onDestroy. getAction supplies a Juphoon action to the shared call screen.
 */
package com.lanlerio.jccall;

import android.os.Bundle;

import com.lanlerio.anychatcall.AnyChatVideoChatActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.im.base.IVideoChatAction;

/**
 * The Juphoon call with the watch (route jf/dial): the call screen with the Juphoon action. While
 * it is open (jcEventActCount), an incoming Juphoon call does not open another one.
 */
public class JcDialActivity extends AnyChatVideoChatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AQSHApplication.jcEventActCount++;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AQSHApplication.jcEventActCount--;
        super.onDestroy();
    }

    @Override
    public IVideoChatAction getAction() {
        return new JcVideoChatAction(this);
    }
}
