/*
 * Picks which field of an AlbumFile to show as its preview.
 */
package com.ralvevex.app7018.model.gallery.albumfile

import com.ralvevex.app7018.model.gallery.AlbumFileType

public fun AlbumFile.previewImage(): String? {
    // A null type, or any type not listed, gives an empty string, not null.
    return when (type) {
        AlbumFileType.IMAGE -> fileName
        AlbumFileType.VIDEO, AlbumFileType.URL -> thumbnail
        else -> ""
    }
}
