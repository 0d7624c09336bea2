/*
 * Single-method callback with no arguments, used to signal a grant.
 */
package com.ralvevex.app7018.util.permission;

public interface OnPermissionGrantedListener {

    void onPermissionGranted();
}
