/*
 * Read-only profile mapped from JSON, with nested settings and address, activity counts and a
 * derived display name.
 */
package com.ralvevex.app7018.model.account

import com.google.gson.annotations.SerializedName

data class AppProfile(
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageName")
    val imageName: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("settings")
    val settings: AccountSettings?,
    @SerializedName("address")
    val address: AccountAddress?,
    @SerializedName("amountOfFeeds")
    val amountOfFeeds: Int,
    @SerializedName("amountOfPurchases")
    val amountOfPurchases: Int,
    @SerializedName("amountOfBookings")
    val amountOfBookings: Int,
    @SerializedName("amountOfWishes")
    val amountOfWishes: Int,
    @SerializedName("backgroundImage")
    val backgroundImage: String
) {

    /**
     * First and last name joined by a space, otherwise the email; for example, Ann and Lee give
     * "Ann Lee".
     */
    val fullName: String?
        get() {
            // Both names must be non-empty, so a single missing name falls back to the email.
            return if (firstName.isNullOrEmpty().not() && lastName.isNullOrEmpty().not()) {
                "$firstName $lastName"
            } else {
                // Null when the email is also null.
                email
            }
        }
}
