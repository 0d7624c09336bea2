/*
 * Single-method callback with no arguments, used to signal a denial.
 */
package com.ralvevex.app7018.util.permission;

public interface OnPermissionDeniedListener {

    void onPermissionDenied();
}
