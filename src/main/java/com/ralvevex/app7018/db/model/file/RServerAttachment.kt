/*
 * Converts a ServerAttachment to and from its stored Realm record, keeping the attachment type as
 * its integer value and passing the nested media size through RMediaSize in both directions.
 * Because toRealmObject calls createObject, it must run inside a Realm write transaction.
 */
package com.ralvevex.app7018.db.model.file

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.serverattachment.ServerAttachment

import io.realm.Realm
import io.realm.RealmObject

open class RServerAttachment : RealmObject(), RealmConvertAdapter<ServerAttachment> {

    var fileName: String? = null

    var displayName: String? = null

    var thumbnail: String? = null

    /**
     * Holds the integer value of ServerAttachmentType, which fromRealm turns back into the enum
     * with toEnumValue.
     */
    var type: Int = 0

    var length: Long = 0

    var mediaSize: RMediaSize? = null

    override fun toRealmObject(realm: Realm, `object`: ServerAttachment?): RealmObject? {
        if (`object` != null) {
            val serverAttachment = realm.createObject(RServerAttachment::class.java)
            serverAttachment?.fileName = `object`.fileName
            serverAttachment?.displayName = `object`.displayName
            serverAttachment?.thumbnail = `object`.thumbnail
            serverAttachment?.type = `object`.type.value
            // A null source length is stored as 0, so it reads back as 0 rather than null.
            serverAttachment?.length = `object`.length ?: 0L
            // The new RMediaSize only acts as a converter; the stored value is whatever its
            // toRealmObject returns.
            serverAttachment?.mediaSize = RMediaSize().toRealmObject(realm, `object`.mediaSize)
            return serverAttachment
        }
        return null
    }

    override fun fromRealm(`object`: RealmObject?): ServerAttachment? {
        if (`object` != null) {
            // Any RealmObject that is not an RServerAttachment throws ClassCastException here.
            val serverAttachment = `object` as RServerAttachment
            val attachment = ServerAttachment()
            attachment.fileName = serverAttachment.fileName
            attachment.displayName = serverAttachment.displayName
            attachment.thumbnail = serverAttachment.thumbnail
            attachment.type = ServerAttachmentType.toEnumValue(serverAttachment.type)
            attachment.length = serverAttachment.length
            // The media size is converted only when one is stored; otherwise it stays null.
            attachment.mediaSize = serverAttachment.mediaSize?.fromRealm(serverAttachment.mediaSize)
            return attachment
        }
        return null
    }
}
