/*
 * Read-only shortcuts over a like's owner, giving null or a fallback when the owner is missing.
 */
@file:JvmName("LikeModelXKt")

package com.ralvevex.app7018.util.extension.model.feed

import com.ralvevex.app7018.model.account.OwnerType
import com.ralvevex.app7018.model.feed.LikeModel

val LikeModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

/**
 * -1 stands in for the id when there is no owner.
 */
val LikeModel.ownerId: Int
    get() = owner?.id ?: -1

val LikeModel.ownerName: String?
    get() = owner?.userName

val LikeModel.ownerImageName: String?
    get() = owner?.imageName
