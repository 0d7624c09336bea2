/*
 * Keeps one FeedModelMock as Gson JSON under a single preferences key: store overwrites it,
 * getCount reads it back or returns null when none is stored, and clearStorage removes it. The
 * @Inject constructor lets Dagger build it without a module.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.model.feed.FeedModelMock
import com.google.gson.Gson
import javax.inject.Inject

class LikesConterSharePrefStorage @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {

    fun store(feedModel: FeedModelMock) {
        sharedPreferences.edit().putString(LIKES_COUNTER_PREF, gson.toJson(feedModel)).apply()
    }

    fun getCount(): FeedModelMock? =
        sharedPreferences.getString(LIKES_COUNTER_PREF, null)?.let { gson.fromJson(it, FeedModelMock::class.java) }

    fun clearStorage() {
        sharedPreferences.edit().remove(LIKES_COUNTER_PREF).apply()
    }

    companion object {
        private const val LIKES_COUNTER_PREF = "LIKES_COUNTER_PREF"
    }
}
