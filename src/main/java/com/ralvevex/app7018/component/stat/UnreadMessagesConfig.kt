package com.ralvevex.app7018.component.stat

import android.content.SharedPreferences

class UnreadMessagesConfig(private val sharedPreferences: SharedPreferences) {

    val unreadCounter: Int
        get() = unreadChats().sumOf { sharedPreferences.getInt(it, 0) }

    fun increaseCounter(conversationId: String) {
        val key = UNREAD_CHAT_PREF + conversationId
        sharedPreferences.edit().putInt(key, sharedPreferences.getInt(key, 0) + 1).apply()
    }

    fun removeUnreadChat(conversationId: String) {
        sharedPreferences.edit().remove(UNREAD_CHAT_PREF + conversationId).apply()
    }

    fun clear() {
        sharedPreferences.edit().apply { unreadChats().forEach { remove(it) } }.apply()
    }

    private fun unreadChats() = sharedPreferences.all.keys.filter { it.startsWith(UNREAD_CHAT_PREF) }

    companion object {
        private const val UNREAD_CHAT_PREF = "UNREAD_CHAT_PREF_"
    }
}
