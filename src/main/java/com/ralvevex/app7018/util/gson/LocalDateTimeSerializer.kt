/*
 * Converts a Joda LocalDateTime to and from a Gson number of epoch milliseconds. Both directions
 * use UTC, so a value round-trips unchanged.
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
import org.joda.time.LocalDateTime

class LocalDateTimeSerializer: JsonDeserializer<LocalDateTime>, JsonSerializer<LocalDateTime> {

    /**
     * Throws if the element is not a number. A value of 0 reads as 1970-01-01T00:00 because the
     * millis are taken in UTC.
     */
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): LocalDateTime? =
            LocalDateTime(json.asLong, DateTimeZone.UTC)

    /**
     * The local fields are treated as UTC wall time, so no zone offset enters the stored millis.
     */
    override fun serialize(src: LocalDateTime, type: Type, context: JsonSerializationContext): JsonElement  =
        JsonPrimitive(src.toDateTime(DateTimeZone.UTC).millis)

}
