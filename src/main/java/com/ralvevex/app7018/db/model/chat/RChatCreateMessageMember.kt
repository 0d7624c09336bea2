package com.ralvevex.app7018.db.model.chat

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.chat.Member
import com.ralvevex.app7018.model.chat.MemberType
import io.realm.Realm
import io.realm.RealmObject

open class RChatCreateMessageMember(
        var id: Int? = null,
        var memberType: String? = null)
    : RealmObject(), RealmConvertAdapter<Member> {

    override fun toRealmObject(realm: Realm, `object`: Member?): RealmObject? = `object`?.let {
        realm.createObject(RChatCreateMessageMember::class.java).apply {
            id = it.id
            memberType = it.memberType.name
        }
    }

    override fun fromRealm(`object`: RealmObject?): Member? = (`object` as? RChatCreateMessageMember)?.let {
        Member(it.id, MemberType.valueOf(it.memberType!!))
    }
}
