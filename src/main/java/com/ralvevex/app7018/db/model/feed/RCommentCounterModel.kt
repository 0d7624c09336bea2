package com.ralvevex.app7018.db.model.feed

import io.realm.RealmObject

open class RCommentCounterModel(
        var feedId: Int = 0,
        var commentCount: Int = 0)
    : RealmObject()
