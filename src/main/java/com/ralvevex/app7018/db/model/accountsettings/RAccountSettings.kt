package com.ralvevex.app7018.db.model.accountsettings

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.account.AccountSettings
import com.ralvevex.app7018.model.settings.AccountLanguage
import io.realm.Realm
import io.realm.RealmObject

open class RAccountSettings(
        var showNotifications: Boolean = false,
        var language: String? = null,
        var currencyId: Int = 0)
    : RealmObject(), RealmConvertAdapter<AccountSettings> {

    override fun toRealmObject(realm: Realm, `object`: AccountSettings?): RealmObject? = `object`?.let {
        realm.createObject(RAccountSettings::class.java).apply {
            showNotifications = it.showNotifications
            language = it.language?.name
            currencyId = it.currencyId
        }
    }

    override fun fromRealm(`object`: RealmObject?): AccountSettings? = (`object` as? RAccountSettings)?.let {
        AccountSettings(it.showNotifications, it.language?.let(AccountLanguage::valueOf), it.currencyId)
    }
}
