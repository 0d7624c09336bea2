/*
 * Converts a product dimension between the app's Dimension model and a Realm-stored RDimension.
 * Scalar fields are copied directly, and the prices and options lists are handled by RealmUtils
 * with RPrice and ROption. toRealmObject creates a managed object, so it must run inside a Realm
 * write transaction. Both methods return null for null input, and fromRealm also returns null for
 * anything that is not an RDimension.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.RealmUtils
import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.mycart.RPrice
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RDimension(
        var quantity: Int = 0,
        var isDiscount: Boolean? = null,
        var id: Int = 0,
        var discount: Float = 0f,
        var quantityInCart: Int = 0,
        var prices: RealmList<RPrice>? = null,
        var options: RealmList<ROption>? = null) : RealmObject(), RealmConvertAdapter<Dimension> {

    /**
     * The scalar fields are set first, then the new object's prices and options lists are filled
     * item by item through RealmUtils.
     */
    override fun toRealmObject(realm: Realm, dimension: Dimension?): RDimension? {
        return if (dimension != null) {
            val rDimension = realm.createObject<RDimension>(RDimension::class.java)
            rDimension.id = dimension.id
            rDimension.discount = dimension.discount()
            rDimension.quantity = dimension.quantityValue
            rDimension.isDiscount = dimension.isDiscount()
            rDimension.quantityInCart = dimension.quantityInCart
            RealmUtils.fillRealmList(realm, rDimension.prices, dimension.prices, RPrice())
            RealmUtils.fillRealmList(realm, rDimension.options, dimension.options, ROption())
            rDimension
        } else {
            null
        }
    }

    override fun fromRealm(realmObject: RealmObject?): Dimension? {
        val rDimension = realmObject as? RDimension
        return if (rDimension != null) {
            // Arguments follow the Dimension constructor order, with options before prices;
            // isDiscount, options and prices must be non-null here because each is asserted with
            // !!.
            Dimension(rDimension.discount,
                    rDimension.id,
                    rDimension.isDiscount!!,
                    RealmUtils.createArrayListFromRealmList(rDimension.options!!, ROption()),
                    RealmUtils.createArrayListFromRealmList(rDimension.prices!!, RPrice()),
                    rDimension.quantity,
                    rDimension.quantityInCart)
        } else {
            null
        }
    }

}
