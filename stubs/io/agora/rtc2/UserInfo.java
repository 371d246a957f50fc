// Stand-in for the Agora RTC SDK: a user account and its uid.
package io.agora.rtc2;

public class UserInfo {

    public int uid;
    public String userAccount;
}
