/*
 * Two int room-type codes, 1000 and 2000, held as annotation-type constants.
 */
package com.galravex.rtc.view.chat.bean;

public @interface VRoomType {

    int ROOM_TYPE_HOMEOWNER = 2000;
    int ROOM_TYPE_TOURISTS = 1000;
}
