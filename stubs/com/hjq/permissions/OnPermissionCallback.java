// Stand-in for the XXPermissions library (com.hjq.permissions, not served here): only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of {@link XXPermissions#request}.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the requested permissions that are granted
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the requested permissions that are not granted
     * @param never       true when the user chose "don't ask again"
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
