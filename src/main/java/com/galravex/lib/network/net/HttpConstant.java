package com.galravex.lib.network.net;

/**
 * Server addresses and fixed request values. The addresses are settings: they start from the
 * system properties rtc.voiceUrl and rtc.baseUrl and can be set by the game.
 */
public class HttpConstant {

    /**
     * Host of the voice server, used by every voice request.
     */
    public static String voiceUrl = System.getProperty("rtc.voiceUrl", "");

    /**
     * Main host, used by the room list request.
     */
    public static String baseURL = System.getProperty("rtc.baseUrl", "");

    /**
     * Version segment of the voice paths: "/voice/" + JAVA_VERSION + "/sdk/...".
     */
    public static final String JAVA_VERSION = "v1";

    /**
     * Game id of the SDK, as numeric text.
     */
    public static String SDK_GAME_ID = System.getProperty("rtc.sdkGameId", "1");
}
