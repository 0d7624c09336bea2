/*
 * Converts a cart component between the Component model and its Realm record, in both directions,
 * under RealmConvertAdapter. toRealmObject creates a managed row, copies the scalar fields and
 * passes prices and files to RealmUtils. fromRealm rebuilds a Component with named arguments.
 * Neither method reads the receiver's own fields.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.RealmUtils
import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.mycart.RGeekFile
import com.ralvevex.app7018.db.model.mycart.RPrice
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RComponent (
        open var productId: Int = 0,
        open var isVisible: Boolean? = null,
        open var productName: String? = null,
        open var componentQuantity: Int? = null,
        open var prices: RealmList<RPrice>? = null,
        open var files: RealmList<RGeekFile>? = null,
        open var selectedNotFreeCount: Int = 0,
        open var selectedFreeCount: Int = 0): RealmObject(), RealmConvertAdapter<Component> {

    /**
     * A null model gives null. createObject needs an open Realm write transaction, so this must be
     * called from inside one.
     */
    override fun toRealmObject(realm: Realm, from: Component?): RComponent? {
        return from?.let {
            val rComponent = realm.createObject(RComponent::class.java)
            rComponent.productId = it.productId
            rComponent.isVisible = it.isVisible
            rComponent.productName = it.productName
            rComponent.selectedFreeCount = it.selectedFreeCount
            rComponent.selectedNotFreeCount = it.selectedNotFreeCount
            rComponent.componentQuantity = it.componentQuantity

            RealmUtils.fillRealmList(realm, rComponent.prices, it.prices, RPrice())
            RealmUtils.fillRealmList(realm, rComponent.files, it.files, RGeekFile())

            rComponent
        }
    }

    /**
     * A null or non-RComponent argument gives null. If the row's files or prices is null, !!
     * throws a NullPointerException. A null isVisible, productName or componentQuantity passes
     * through unchanged.
     */
    override fun fromRealm(realmObject: RealmObject?): Component? {
        return (realmObject as? RComponent)?.let {
            Component(componentQuantity = it.componentQuantity, files = RealmUtils.createArrayListFromRealmList(
                    it.files!!, RGeekFile()), isVisible = it.isVisible,
                    productName = it.productName, prices = RealmUtils.createArrayListFromRealmList(
                    it.prices!!, RPrice()), productId = it.productId,
                    selectedNotFreeCount = it.selectedNotFreeCount, selectedFreeCount = it.selectedFreeCount)
        }
    }
}
