package com.lanlerio.im.base;

/**
 * The answer screen's action: answer, stop ringing, refuse.
 */
public interface IVideoChatAnswerAction {
    /** Answers: opens the call. */
    void handUp();

    /** Stops ringing and closes the answer screen. */
    void handOff();

    /** Tells the server the call was refused. */
    void rejectCall();
}
