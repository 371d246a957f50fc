/*
 * Three int operation codes, 0, 1 and 2, held as annotation-type constants.
 */
package com.galravex.rtc.view.chat.emuns;

public @interface GMOperateType {

    int MUTE = 0;
    int NOT_MUTE = 1;
    int KICK_OUT = 2;
}
