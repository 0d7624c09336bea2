/*
 * Persists a GeekFile's image name, video name and media size in Realm and converts back. Writing
 * builds a managed RGeekFile and stores its nested size through RMediaSize's own conversion, so
 * one call creates both rows; reading reverses this, handing the size to RMediaSize.fromRealm.
 */
package com.ralvevex.app7018.db.model.mycart

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.file.RMediaSize
import com.ralvevex.app7018.model.file.geekFile.GeekFile

import io.realm.Realm
import io.realm.RealmObject

open class RGeekFile(
        imageName: String? = null,
        videoName: String? = null,
        mediaSize: RMediaSize? = null

) : RealmObject(), RealmConvertAdapter<GeekFile> {

    var imageName: String?

    var videoName: String?

    var mediaSize: RMediaSize?

    init {
        this.imageName = imageName
        this.videoName = videoName
        this.mediaSize = mediaSize
    }

    override fun toRealmObject(realm: Realm, `object`: GeekFile?): RGeekFile? {
        if (`object` != null) {
            val geekFile = realm.createObject(RGeekFile::class.java)
            geekFile.imageName = `object`.imageName
            geekFile.videoName = `object`.videoName
            // A fresh RMediaSize() serves only as the adapter receiver; the stored value is the
            // managed object it creates in the same Realm.
            geekFile.mediaSize = RMediaSize().toRealmObject(realm, `object`.mediaSize) as RMediaSize
            return geekFile
        }
        return null
    }

    override fun fromRealm(`object`: RealmObject?): GeekFile? {
        // Null or any object that is not an RGeekFile returns null.
        val geekFile = `object` as? RGeekFile
        if (geekFile != null) {
            return GeekFile(geekFile.imageName,
                    geekFile.videoName,
                    geekFile.mediaSize!!.fromRealm(geekFile.mediaSize))
        } else {
            return null
        }
    }
}
