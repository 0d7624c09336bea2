/*
 * Holds a client's first and last name, phone number and email, each nullable, mutable and null by
 * default, mapped by Gson.
 */
package com.ralvevex.app7018.model.account

import com.google.gson.annotations.SerializedName

data class ClientContactInfo(
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,
    @SerializedName("email")
    var email: String? = null
)
