/*
 * Converts a Location to and from a Realm record that holds an address, an id and coordinates. The
 * coordinates go through the RCoordinates adapter. The fields are private, so they are only read
 * and written by these two converters.
 */
package com.ralvevex.app7018.db.model.chat

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.store.RCoordinates
import com.ralvevex.app7018.model.Location
import io.realm.Realm
import io.realm.RealmObject

open class RLocation : RealmObject(), RealmConvertAdapter<Location> {

    private var address: String? = null
    private var id: Int = 0
    private var rCoordinates: RCoordinates? = null

    /**
     * A null input gives null and creates nothing in the realm.
     */
    override fun toRealmObject(realm: Realm, `object`: Location?): RLocation? {
        return `object`?.let {
            val realmObject = realm.createObject(RLocation::class.java)
            realmObject.address = it.address
            realmObject.id = it.id
            // If the coordinates adapter returns null, the non-null cast throws.
            realmObject.rCoordinates = RCoordinates().toRealmObject(realm, it.coordinates) as RCoordinates
            return realmObject
        }
    }

    /**
     * A non-null object that is not an RLocation fails the cast. A stored record with no address
     * or no coordinates throws a NullPointerException.
     */
    override fun fromRealm(realmObject: RealmObject?): Location? {
        return realmObject?.let {
            val locationRealm = it as RLocation
            return Location(
                    address = locationRealm.address!!,
                    coordinates = locationRealm.rCoordinates?.fromRealm(locationRealm.rCoordinates)
                            ?: throw NullPointerException(),
                    id = locationRealm.id)
        }
    }
}
