/*
 * Extension that reports whether a comment's ownerType equals OwnerType.CLIENT.
 */
@file:JvmName("CommentModelXKt")

package com.ralvevex.app7018.model.comment.commentmodel

import com.ralvevex.app7018.model.account.OwnerType

fun CommentModel.isClient(): Boolean {
    return ownerType == OwnerType.CLIENT
}
