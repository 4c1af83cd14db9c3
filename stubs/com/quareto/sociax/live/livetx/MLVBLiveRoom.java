// Stands in for Tencent's MLVB live video room component (video rendering and streaming service, not
// rebuilt). The first commit only hands it around through LiveRoomActivityInterface.getLiveRoom() and calls
// none of its members, so it holds none: there is no stream.
package com.quareto.sociax.live.livetx;

public class MLVBLiveRoom {
}
