package com.ralvevex.app7018.db.model.feed

import io.realm.RealmObject

open class REditOwnerModel(
        var id: Int = 0,
        var name: String? = null,
        var photo: String? = null,
        var coverPhoto: String? = null)
    : RealmObject()
