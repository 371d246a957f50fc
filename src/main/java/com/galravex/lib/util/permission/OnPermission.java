package com.galravex.lib.util.permission;

import java.util.List;

/**
 * Result of a permission request made with PermissionsUtils.
 */
public interface OnPermission {

    /**
     * @param granted the granted permissions
     * @param all     true when every requested permission is granted
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * @param denied the permissions not granted
     * @param never   true when the system will not show the request again
     */
    void noPermission(List<String> denied, boolean never);
}
