// Stand-in for the EasyFloat library (com.lzf.easyfloat, not served here): only the members this app calls.
package com.lzf.easyfloat.interfaces;

/**
 * Result of asking for the overlay permission.
 */
public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
