/*
 * Converts an image's name and media size between ImageInfo and a Realm-stored RImageInfo, handing
 * the size to RMediaSize's own conversion in both directions; null input gives null.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.file.RMediaSize
import com.ralvevex.app7018.model.shop.productdetails.ImageInfo
import io.realm.Realm
import io.realm.RealmObject

open class RImageInfo(
        var imageName: String? = null,
        var mediaSize: RMediaSize? = null
) : RealmObject(), RealmConvertAdapter<ImageInfo> {

    override fun toRealmObject(realm: Realm, imageInfo: ImageInfo?): RImageInfo? {
        return if (imageInfo != null) {
            val rImageInfo = realm.createObject<RImageInfo>(RImageInfo::class.java)
            rImageInfo.imageName = imageInfo.imageName
            // The size becomes its own managed RMediaSize in the same Realm and is linked here
            // rather than copied field by field.
            rImageInfo.mediaSize = RMediaSize().toRealmObject(realm, imageInfo.mediaSize) as RMediaSize
            rImageInfo
        } else {
            null
        }
    }

    override fun fromRealm(realmObject: RealmObject?): ImageInfo? {
        val rImageInfo = realmObject as? RImageInfo
        return if (rImageInfo != null) {
            // The stored RMediaSize acts as both converter and source, so mediaSize must be set on
            // any RImageInfo read here.
            ImageInfo(rImageInfo.imageName, rImageInfo.mediaSize!!.fromRealm(rImageInfo.mediaSize))
        } else {
            null
        }
    }
}
