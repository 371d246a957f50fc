// Stands in for the host's sign-in service, which can't be had here. The game sets the signed-in
// user's id; it is empty until then.
package com.galravex.lib.authentication;

public class LoginService {

    private String userId = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
