/*
 * Converts a Joda LocalTime to and from a Gson number of milliseconds since midnight.
 */
package com.ralvevex.app7018.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

class LocalTimeSerializer: JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {

    /**
     * The number is read as epoch millis in UTC and only the time of day is kept. For example,
     * 90000000 (one day plus 3600000) reads as 01:00.
     */
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): LocalTime? =
            LocalTime(json.asLong, DateTimeZone.UTC)

    /**
     * Writes only the millis of day, so 01:00 gives 3600000, which the reader maps back to the
     * same time.
     */
    override fun serialize(src: LocalTime, type: Type, context: JsonSerializationContext): JsonElement  =
        JsonPrimitive(src.millisOfDay)
}
