// Stand-in for the AnyChat SDK's event callback: a user came into or left the room.
package com.bairuitech.anychat;

public interface AnyChatBaseEvent {
    void onUserAtRoom(int userId, boolean enter);
}
