/*
 * Gson-mapped notification record with an avatar name, first and last names, an action string and
 * its time; every text field may be null, while actionTime is a non-null Long.
 */
package com.ralvevex.app7018.model.account.mynotoficationmodel

import com.google.gson.annotations.SerializedName

data class MyNotificationModel(@SerializedName("userAvatarName") val userAvatarName: String?,
                               @SerializedName("firstName") val firstName: String?,
                               @SerializedName("lastName") val lastName: String?,
                               @SerializedName("action") val action: String?,
                               @SerializedName("actionTime") val actionTime: Long)
