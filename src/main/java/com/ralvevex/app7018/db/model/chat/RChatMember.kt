package com.ralvevex.app7018.db.model.chat

import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.chatmember.ChatMember
import io.realm.Realm
import io.realm.RealmObject

open class RChatMember(
        var id: Int = 0,
        var memberType: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var imageName: String? = null)
    : RealmObject(), RealmConvertAdapter<ChatMember> {

    override fun toRealmObject(realm: Realm, `object`: ChatMember?): RealmObject? = `object`?.let {
        realm.createObject(RChatMember::class.java).apply {
            id = it.id
            memberType = it.memberType.name
            firstName = it.firstName
            lastName = it.lastName
            imageName = it.imageName
        }
    }

    override fun fromRealm(`object`: RealmObject?): ChatMember? = (`object` as? RChatMember)?.let {
        ChatMember(it.id, MemberType.valueOf(it.memberType!!), it.firstName, it.lastName, it.imageName)
    }
}
