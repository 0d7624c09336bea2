/*
 * Persists the cart as one RProductCartStorageModel holding a Realm list of product models, and
 * converts it back to a ProductCartStorageModel. Each element passes through RProductModel via
 * RealmUtils in both directions. toRealmObject needs an open write transaction because it creates
 * a managed object, and null input yields null.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.RealmUtils
import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.shop.productdetails.ProductCartStorageModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RProductCartStorageModel(var productModels: RealmList<RProductModel>? = null) : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {

    override fun toRealmObject(realm: Realm, newCartStorageModel: ProductCartStorageModel?): RProductCartStorageModel? {
        if (newCartStorageModel != null) {
            val realmProductCartStorageModel = realm.createObject<RProductCartStorageModel>(RProductCartStorageModel::class.java)
            RealmUtils.fillRealmList(realm, realmProductCartStorageModel.productModels, newCartStorageModel.productModels, RProductModel())
            return realmProductCartStorageModel
        } else {
            return null
        }
    }

    override fun fromRealm(realmObject: RealmObject?): ProductCartStorageModel? {
        val rProductCartStorageModel = realmObject as? RProductCartStorageModel
        return if (rProductCartStorageModel != null) {
            // productModels must be non-null here; RealmUtils copies its elements into a new
            // ArrayList for the plain model.
            ProductCartStorageModel(RealmUtils.createArrayListFromRealmList(rProductCartStorageModel.productModels!!, RProductModel()))
        } else {
            null
        }
    }

}
