/*
 * Request body holding one album file id, written under the JSON key "ablumFileId".
 */
package com.ralvevex.app7018.model.gallery

import com.google.gson.annotations.SerializedName

data class ToggleAlbumItemLikeModel(
    @SerializedName("ablumFileId") val albumItemId: Int
)
