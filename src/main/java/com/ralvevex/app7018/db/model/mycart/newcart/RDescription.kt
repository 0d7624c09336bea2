/*
 * Converts a product description between the Description model and a Realm record with id, text
 * and title, in both directions.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.shop.productdetails.Description
import io.realm.Realm
import io.realm.RealmObject

open class RDescription (
        open var id: Long? = null,
        open var text: String? = null,
        open var title: String? = null) : RealmObject(), RealmConvertAdapter<Description> {

    /**
     * Null input returns null. Otherwise a new managed row is created, which Realm permits only
     * inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, from: Description?): RDescription? {
        return from?.let {
            val rDescription = realm.createObject(RDescription::class.java)
            rDescription.id = it.id
            rDescription.text = it.text
            rDescription.title = it.title
            rDescription
        }
    }

    /**
     * Any argument that is not an RDescription, including null, gives null.
     */
    override fun fromRealm(realmObject: RealmObject?): Description? {
        return (realmObject as? RDescription)?.let {
            Description(it.id, it.text, it.title)
        }
    }
}
