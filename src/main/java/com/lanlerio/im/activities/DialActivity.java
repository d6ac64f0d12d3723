package com.lanlerio.im.activities;

import com.lanlerio.anychatcall.AnychatDialActivity;

/**
 * Calls the watch (route security/createVideoChatRoom): the AnyChat dial screen does it.
 */
public class DialActivity extends AnychatDialActivity {
}
