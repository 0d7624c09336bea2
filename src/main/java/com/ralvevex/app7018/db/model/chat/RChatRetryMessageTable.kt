/*
 * A Realm record keyed by conversation id that holds a list of RChatMessage entries, so there is
 * one record per conversation.
 */
package com.ralvevex.app7018.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RChatRetryMessageTable(

        @PrimaryKey
        var conversationId: String? = null,
        var retryMessages: RealmList<RChatMessage> = RealmList())
    : RealmObject()
