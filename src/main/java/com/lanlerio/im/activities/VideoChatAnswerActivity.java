package com.lanlerio.im.activities;

import com.lanlerio.anychatcall.AnyChatAnswerActivity;

/**
 * A ringing call of the watch (route security/videoAnswer): the AnyChat answer screen does it.
 */
public class VideoChatAnswerActivity extends AnyChatAnswerActivity {
}
