package com.lanlerio.im.activities;

import com.lanlerio.anychatcall.AnyChatVideoChatActivity;

/**
 * The call in the watch's video room (route security/videoGroupChat): the AnyChat call screen
 * does it.
 */
public class VideoGroupChatActivity extends AnyChatVideoChatActivity {
}
