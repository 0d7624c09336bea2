/*
 * Wraps one phone number string that Gson reads from "phoneNumber".
 */
package com.ralvevex.app7018.model.about

import com.google.gson.annotations.SerializedName

data class PhoneNumber(@SerializedName("phoneNumber")
                           val phoneNumber: String)
