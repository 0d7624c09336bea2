/*
 * Converts an additional product between the app's AdditionalProduct model and a Realm record, in
 * both directions, under RealmConvertAdapter. toRealmObject builds a new managed row and hands
 * each list field to RealmUtils. fromRealm reads a stored row back into a fresh model. Neither
 * method reads the receiver's own fields.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.RealmUtils
import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.mycart.RGeekFile
import com.ralvevex.app7018.db.model.mycart.RPrice
import com.ralvevex.app7018.model.shop.productdetails.additionalproduct.AdditionalProduct
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RAdditionalProduct (
        open var productId: Int = 0,
        open var productName: String? = null,
        open var isVisible: Boolean? = null,
        open var prices: RealmList<RPrice>? = null,
        open var files: RealmList<RGeekFile>? = null,
        open var dimensions: RealmList<RDimension>? = null): RealmObject(), RealmConvertAdapter<AdditionalProduct> {

    /**
     * A null model gives null. Otherwise the row is made with realm.createObject, which Realm
     * allows only inside an open write transaction.
     */
    override fun toRealmObject(realm: Realm, from: AdditionalProduct?): RAdditionalProduct? {
        return from?.let {
            val rAdditionalProduct = realm.createObject(RAdditionalProduct::class.java)
            rAdditionalProduct.productId = it.productId
            rAdditionalProduct.productName = it.productName
            rAdditionalProduct.isVisible = it.isVisible

            // Each list is passed with the new row's list, the model's list and a blank element of
            // the matching Realm type.
            RealmUtils.fillRealmList(realm, rAdditionalProduct.prices, it.prices, RPrice())
            RealmUtils.fillRealmList(realm, rAdditionalProduct.files, it.files, RGeekFile())
            RealmUtils.fillRealmList(realm, rAdditionalProduct.dimensions, it.dimensions, RDimension())

            rAdditionalProduct
        }
    }

    override fun fromRealm(realmObject: RealmObject?): AdditionalProduct? {
        var product: AdditionalProduct? = null
        (realmObject as? RAdditionalProduct)?.run {
            // A stored row with a null isVisible, files, prices or dimensions makes !! throw a
            // NullPointerException. Null is returned only when the cast fails.
            val visible = isVisible!!
            val rFiles = files!!
            product = AdditionalProduct(RealmUtils.createArrayListFromRealmList(rFiles, RGeekFile()),
                    visible, productId, productName).apply {
                // this@run is needed because inside apply a bare prices or dimensions would name
                // the model's own properties.
                prices = RealmUtils.createArrayListFromRealmList(this@run.prices!!, RPrice())
                dimensions = RealmUtils.createArrayListFromRealmList(this@run.dimensions!!, RDimension())
            }
        }
        return product
    }
}
