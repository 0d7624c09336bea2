/*
 * Gson body for a new comment that the mAlbumFileId field sends under the key albumFileId; text
 * may stay null and can be changed after construction.
 */
package com.ralvevex.app7018.model.comment.newcomment

import com.google.gson.annotations.SerializedName

data class GalleryNewCommentModel (@SerializedName("albumFileId")
                                   val mAlbumFileId: Int,
                                   @SerializedName("text")
                                   var text: String? = null)
