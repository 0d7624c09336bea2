/*
 * Single-method callback that passes a received Uri to its implementer.
 */
package com.ralvevex.app7018.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
    void onUriReceived(Uri uri);
}
