package com.ralvevex.app7018.db.model.feed

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.feed.FeedModel
import io.realm.Realm
import io.realm.RealmObject

open class RFeedModel(
        var id: Int = 0,
        var json: String? = null)
    : RealmObject(), RealmConvertAdapter<FeedModel> {

    override fun toRealmObject(realm: Realm, `object`: FeedModel?): RealmObject? = `object`?.let {
        realm.createJsonRow(RFeedModel::class.java, it.id, it) { id, json -> this.id = id; this.json = json }
    }

    override fun fromRealm(`object`: RealmObject?): FeedModel? =
            (`object` as? RFeedModel)?.let { fromJsonRow(it.json, FeedModel::class.java) }
}
