/*
 * Stores a product option's name, value and type in Realm as an ROption and rebuilds an Option
 * from it; null or non-ROption input yields null.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.model.shop.productdetails.option.OptionType
import io.realm.Realm
import io.realm.RealmObject

open class ROption(
        var name: String = "",
        var value: String = "",
        var type: String = "") : RealmObject(), RealmConvertAdapter<Option> {

    override fun toRealmObject(realm: Realm, option: Option?): ROption? {
        return if (option != null) {
            val rOption = realm.createObject<ROption>(ROption::class.java)
            rOption.name = option.name
            rOption.value = option.value
            // The enum is kept as its constant name so that valueOf in fromRealm can restore the
            // same constant.
            rOption.type = option.type.name
            rOption
        } else {
            null
        }
    }

    override fun fromRealm(realmObject: RealmObject?): Option? {
        val rOption = realmObject as? ROption
        return if (rOption != null) {
            // valueOf throws IllegalArgumentException if the stored type is not an OptionType
            // constant name, such as the default empty string.
            Option(rOption.name, rOption.value, OptionType.valueOf(rOption.type))
        } else {
            null
        }
    }

}
