/*
 * Stores a width and height pair as a Realm object and converts it to and from the plain MediaSize
 * model through the RealmConvertAdapter methods.
 */
package com.ralvevex.app7018.db.model.file

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.file.mediasize.MediaSize

import io.realm.Realm
import io.realm.RealmObject

open class RMediaSize(
        width: Int = 0,
        height: Int = 0

) : RealmObject(), RealmConvertAdapter<MediaSize> {

    var width: Int

    var height: Int

    init {
        this.width = width
        this.height = height
    }

    override fun toRealmObject(realm: Realm, mediaSize: MediaSize?): RMediaSize? {
        if (mediaSize != null) {
            // The new object is created as a managed row inside the given Realm, so this needs an
            // open write transaction; a null size creates nothing.
            val media = realm.createObject(RMediaSize::class.java)
            media.width = mediaSize.width
            media.height = mediaSize.height
            return media
        }
        return null
    }

    override fun fromRealm(`object`: RealmObject?): MediaSize? {
        // The safe cast makes null or any other object type return null.
        val mediaSize = `object` as? RMediaSize
        if (mediaSize != null) {
            return MediaSize(mediaSize.width, mediaSize.height)
        } else {
            return null
        }
    }
}
