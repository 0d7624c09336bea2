/*
 * Package-private callback type with a single no-argument method that signals the end of an
 * animation.
 */
package com.ralvevex.app7018.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
