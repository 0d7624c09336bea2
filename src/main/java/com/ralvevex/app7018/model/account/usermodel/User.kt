/*
 * Gson-mapped user record; email and phoneNumber default to null, so callers such as the profile
 * conversion can leave them out.
 */
package com.ralvevex.app7018.model.account.usermodel

import com.google.gson.annotations.SerializedName

data class User(@SerializedName("id") val id: Int,
                @SerializedName("imageName") val imageName: String?,
                @SerializedName("firstName") val firstName: String?,
                @SerializedName("lastName") val lastName: String?,
                @SerializedName("email") val email: String? = null,
                @SerializedName("phoneNumber") val phoneNumber: String? = null
)
