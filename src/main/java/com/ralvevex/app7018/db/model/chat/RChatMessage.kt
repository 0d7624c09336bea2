/*
 * Converts a ChatMessage to a Realm record and back. toRealmObject creates a managed RChatMessage
 * in the given realm and fills it field by field, passing the owner, location, attachments and
 * members through their own Realm adapters. fromRealm reverses this into a new ChatMessage. Status
 * and message type are stored as ints and decoded with MessageStatus.fromValue and
 * MessageType.fromValue.
 */
package com.ralvevex.app7018.db.model.chat

import com.ralvevex.app7018.db.RealmUtils
import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.file.RServerAttachment
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.MessageType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Every constructor parameter has a default, so the class can also be built with no arguments.
 */
open class RChatMessage(

        var id: Int = 0,
        var createdOn: Long = 0L,
        var isOwn: Boolean = false,
        var status: Int = 0,
        var rOwner: RChatMember? = null,
        var messageType: Int = 0,
        var conversationId: String? = null,
        var randomId: String? = null,
        var body: String? = null,
        var rLocation: RLocation? = null)
    : RealmObject(), RealmConvertAdapter<ChatMessage> {

    /**
     * These two lists sit outside the constructor and start as null.
     */
    var attachments: RealmList<RServerAttachment>? = null
    var members: RealmList<RChatCreateMessageMember>? = null

    /**
     * A null input returns null. Realm's createObject only works inside an open write transaction,
     * so the caller must have one running.
     */
    override fun toRealmObject(realm: Realm, `object`: ChatMessage?): RChatMessage? {
        `object`?.let {
            val realmObject = realm.createObject(RChatMessage::class.java)
            realmObject.id = it.id
            realmObject.createdOn = it.createdOn
            realmObject.isOwn = it.isOwn
            realmObject.status = it.status.statusValue
            // If the owner adapter returns null, the cast to the non-null RChatMember type throws,
            // so every stored message needs an owner.
            realmObject.rOwner = RChatMember().toRealmObject(realm, it.owner) as RChatMember
            // A null messageType throws here; otherwise only its int value is stored.
            realmObject.messageType = it.messageType!!.value
            realmObject.conversationId = it.conversationId
            realmObject.randomId = it.randomId
            realmObject.body = it.body
            realmObject.rLocation = RLocation().toRealmObject(realm, `object`.location)
            // Each list is filled through RealmUtils with a blank adapter instance, the same way
            // the owner and location are converted above.
            RealmUtils.fillRealmList(realm, realmObject.attachments, it.attachments, RServerAttachment())
            RealmUtils.fillRealmList(realm, realmObject.members, it.members, RChatCreateMessageMember())
            return realmObject
        }
        return null
    }

    /**
     * Any object that is not an RChatMessage, including null, gives null.
     */
    override fun fromRealm(realmObject: RealmObject?): ChatMessage? {
        (realmObject as? RChatMessage)?.let {
            // Owner, randomId, attachments and members must all be set, or a NullPointerException
            // is thrown. Location alone may stay null.
            return ChatMessage(
                    id = it.id,
                    createdOn = it.createdOn,
                    isOwn = it.isOwn,
                    status = MessageStatus.fromValue(it.status),
                    owner = it.rOwner?.fromRealm(it.rOwner) ?: throw NullPointerException(),
                    messageType = MessageType.fromValue(it.messageType),
                    conversationId = it.conversationId,
                    randomId = it.randomId!!,
                    body = it.body,
                    location = it.rLocation?.fromRealm(it.rLocation),
                    attachments = RealmUtils.createListFromRealmList(it.attachments!!, RServerAttachment()),
                    members = RealmUtils.createListFromRealmList(it.members!!, RChatCreateMessageMember())
            )
        }
        return null
    }
}
