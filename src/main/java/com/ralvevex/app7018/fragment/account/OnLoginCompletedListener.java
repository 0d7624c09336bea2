package com.ralvevex.app7018.fragment.account;

/**
 * Callback that signals when a login has finished.
 */
public interface OnLoginCompletedListener {

    void onLoginCompleted();

}
