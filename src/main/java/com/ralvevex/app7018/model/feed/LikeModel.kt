/*
 * Describes one like as fields that Gson maps.
 */
package com.ralvevex.app7018.model.feed

import com.ralvevex.app7018.model.Owner
import com.ralvevex.app7018.model.account.OwnerType
import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable but have no defaults, so code that builds one must pass each field.
 */
data class LikeModel(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("createdOn")
        val createdOn: Long?,
        @SerializedName("ownerType")
        val ownerType: OwnerType?,
        @SerializedName("owner")
        val owner: Owner?
)
