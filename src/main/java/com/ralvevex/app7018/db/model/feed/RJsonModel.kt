package com.ralvevex.app7018.db.model.feed

import com.ralvevex.app7018.util.gson.LocalDateTimeSerializer
import com.ralvevex.app7018.util.gson.LocalTimeSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.realm.Realm
import io.realm.RealmObject
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        .create()

internal fun <R : RealmObject, T> Realm.createJsonRow(clazz: Class<R>, id: Int, model: T, set: R.(Int, String) -> Unit): R =
        createObject(clazz).apply { set(id, gson.toJson(model)) }

internal fun <T> fromJsonRow(json: String?, clazz: Class<T>): T? = json?.let { gson.fromJson(it, clazz) }
