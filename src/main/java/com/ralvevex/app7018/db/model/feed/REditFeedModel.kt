package com.ralvevex.app7018.db.model.feed

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmObject

open class REditFeedModel(
        var id: Int = 0,
        var json: String? = null)
    : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    override fun toRealmObject(realm: Realm, `object`: EditFeedModel?): RealmObject? = `object`?.let {
        realm.createJsonRow(REditFeedModel::class.java, it.id, it) { id, json -> this.id = id; this.json = json }
    }

    override fun fromRealm(`object`: RealmObject?): EditFeedModel? =
            (`object` as? REditFeedModel)?.let { fromJsonRow(it.json, EditFeedModel::class.java) }
}
