/*
 * Declares what a live-room screen exposes: the user's name and id, global log output and its
 * visibility, a title setter and its MLVBLiveRoom.
 */
package com.quareto.sociax.live.livetx.ui;

import com.quareto.sociax.live.livetx.MLVBLiveRoom;

public interface LiveRoomActivityInterface {

    String getSelfUserName();
    String getSelfUserID();

    void printGlobalLog(String format, Object... args);
    void showGlobalLog(boolean show);
    void setTitle(String title);

    MLVBLiveRoom getLiveRoom();
}
