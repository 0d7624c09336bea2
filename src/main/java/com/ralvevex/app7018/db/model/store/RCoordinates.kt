/*
 * Converts between the Coordinates model and a stored Realm latitude/longitude record, both ways;
 * a null input gives a null result.
 */
package com.ralvevex.app7018.db.model.store

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.about.Coordinates
import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates : RealmObject(), RealmConvertAdapter<Coordinates> {
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    override fun toRealmObject(realm: Realm, coordinates: Coordinates?): RealmObject? {
        return coordinates?.let {
            // createObject makes a managed object, so this must run inside an open Realm write
            // transaction.
            realm.createObject(RCoordinates::class.java).apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }

    override fun fromRealm(realmObject: RealmObject?): Coordinates? {
        return (realmObject as? RCoordinates)?.let {
            Coordinates(it.latitude, it.longitude)
        }
    }
}
