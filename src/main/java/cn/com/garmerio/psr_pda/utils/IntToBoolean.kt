/*
 * Moshi adapter that reads booleans sent as numbers, strings or real booleans, and writes them
 * back as 1 or 0.
 */
package cn.com.garmerio.psr_pda.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Workaround for Boolean field in JSON response, when the field is actually receiving 0 or 1 instead of false/true
class IntToBoolean : JsonAdapter<Boolean>() {
    override fun fromJson(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            // Only the number 1 is true; 0, 2 or -1 all read as false.
            JsonReader.Token.NUMBER -> reader.nextInt() == 1
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            JsonReader.Token.STRING -> {
                val stringValue = reader.nextString()
                stringValue == "1" || stringValue.equals("true", ignoreCase = true)
            }

            else -> {
                // Other tokens, such as null, are skipped and read as false, so the reader ends up
                // past the value.
                reader.skipValue()
                false
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Boolean?) {
        if (value == null || writer.value(if (value) 1L else 0L) == null) {
            writer.nullValue()
        }
    }
}
