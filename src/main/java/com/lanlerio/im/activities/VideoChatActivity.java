package com.lanlerio.im.activities;

import com.lanlerio.anychatcall.AnyChatVideoChatActivity;

/**
 * The call with the watch (route security/videoChat): the AnyChat call screen does it.
 */
public class VideoChatActivity extends AnyChatVideoChatActivity {
}
