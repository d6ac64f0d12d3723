/*
 * The commands a call screen sends to its action, from joining and leaving the call to the camera,
 * microphone and speaker controls.
 */
package com.lanlerio.im.base;

/**
 * The call screen's action.
 */
public interface IVideoChatAction {
    /** Fetches the room's sign and joins the call (the permissions are granted). */
    void getSignStr();

    /** The prepaid call time is used up. */
    void overTime();

    /** Hangs up and leaves. */
    void intendToLeave();

    void onCameraSwitch();

    void onCameraClose(boolean close);

    void onToggleMic(boolean mute);

    void onHandsFree(boolean on);

    void debugClick();
}
