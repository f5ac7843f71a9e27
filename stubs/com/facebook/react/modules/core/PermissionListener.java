// Stand-in for React Native's PermissionListener (com.facebook.react, only this interface is used; not served here).
package com.facebook.react.modules.core;

/**
 * Hears the answer to a permission request.
 */
public interface PermissionListener {
    /**
     * @return true when the listener is done and can be dropped
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
