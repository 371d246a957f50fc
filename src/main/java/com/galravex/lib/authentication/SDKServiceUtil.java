package com.galravex.lib.authentication;

/**
 * Finds the services the lib uses but does not own. The lib sits below the view module, so the
 * view service is looked up by its class name.
 */
public class SDKServiceUtil {

    private static final String RTC_VIEW_SERVICE = "com.galravex.rtc.view.RTCViewModuleService";

    private static RTCViewModuleInterface rtcViewService;

    private static final LoginService loginService = new LoginService();

    /**
     * One shared instance of the view module's service; null while that module is not in the
     * build.
     */
    public static RTCViewModuleInterface getRTCViewService() {
        if (rtcViewService == null) {
            try {
                rtcViewService = (RTCViewModuleInterface) Class.forName(RTC_VIEW_SERVICE)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return rtcViewService;
    }

    public static LoginService getLoginService() {
        return loginService;
    }
}
