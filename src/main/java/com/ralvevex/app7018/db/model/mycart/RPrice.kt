/*
 * Stores a price's amount, currency id and free flag as a Realm object and maps it to and from the
 * Price model.
 */
package com.ralvevex.app7018.db.model.mycart

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.shop.productdetails.price.Price

import io.realm.Realm
import io.realm.RealmObject

/**
 * Every constructor argument has a default, which gives Realm the no-argument constructor it needs
 * to instantiate model classes.
 */
open class RPrice(
        value: Double = 0.0,
        currencyId: Int = 0,
        isFree: Boolean = false

) : RealmObject(), RealmConvertAdapter<Price> {

    var value: Double

    var currencyId: Int

    var isFree: Boolean

    init {
        this.value = value
        this.currencyId = currencyId
        this.isFree = isFree
    }

    override fun toRealmObject(realm: Realm, `object`: Price?): RPrice? {
        if (`object` != null) {
            // createObject adds a managed row to the Realm and needs an active write transaction;
            // a null Price skips this and returns null.
            val price = realm.createObject(RPrice::class.java)
            price.value = `object`.value
            price.currencyId = `object`.currencyId
            price.isFree = `object`.isFree
            return price
        }
        return null
    }

    override fun fromRealm(`object`: RealmObject?): Price? {
        // Null or non-RPrice input fails the safe cast and yields null.
        val price = `object` as? RPrice
        return if (price != null) {
            Price(price.value, price.currencyId, price.isFree)
        } else {
            null
        }
    }
}
