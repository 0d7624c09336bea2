/*
 * Gson request body that carries the old and new password; either field may be null.
 */
package com.ralvevex.app7018.model.network

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("oldPassword")
    var oldPassword : String?,

    @SerializedName("newPassword")
    var newPassword : String?
)
