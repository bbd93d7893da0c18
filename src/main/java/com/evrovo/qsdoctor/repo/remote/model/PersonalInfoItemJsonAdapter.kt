/*
 * Converts PersonalInfoItem to and from a JSON object with the keys app_key, personal_info_name,
 * personal_info_key and url. fromJson reads the object once, sends each key through the options
 * table to its local slot, and records in a bit mask whether url was seen. If url was seen, it
 * builds the item with the ordinary constructor. If url was absent, it uses a default-arguments
 * constructor that is looked up by reflection and cached in constructorRef. The three String
 * fields must be present and non-null, while url may be null or missing.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalInfoItemJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalInfoItem>() {
    /**
     * Key order fixes the indices selectName returns: 0 app_key, 1 personal_info_name, 2
     * personal_info_key, 3 url. These must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_key",
            "personal_info_name", "personal_info_key", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "app_key")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<PersonalInfoItem>? = null

    /**
     * Capacity 38 is the exact length of the result: 21 prefix characters, 16 for the type name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PersonalInfoItem").append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalInfoItem {
        var app_key: String? = null
        var personal_info_name: String? = null
        var personal_info_key: String? = null
        var url: String? = null
        // All bits set means every defaultable parameter keeps its default. Bit 3 (value 8) stands
        // for url, the fourth constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key",
                        "app_key", reader)
                1 -> personal_info_name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("personal_info_name", "personal_info_name", reader)
                2 -> personal_info_key = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("personal_info_key", "personal_info_key", reader)
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // Clears the default-value bit for "url"
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        // -1 and -9 leaves -9 only when url was read, so every argument is known and the plain
        // constructor is enough. A repeated key just overwrites the earlier value.
        if (mask0 == -9) {
            return PersonalInfoItem(
                    app_key = app_key ?: throw Util.missingProperty("app_key", "app_key", reader),
                    personal_info_name = personal_info_name ?:
                            throw Util.missingProperty("personal_info_name", "personal_info_name", reader),
                    personal_info_key = personal_info_key ?:
                            throw Util.missingProperty("personal_info_key", "personal_info_key", reader),
                    url = url
            )
        } else {
            // With url absent, this constructor takes the four values, the mask and a marker.
            // Passing mask -1 tells it to apply url's declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PersonalInfoItem> = this.constructorRef ?:
            PersonalInfoItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    app_key ?: throw Util.missingProperty("app_key", "app_key", reader),
                    personal_info_name ?: throw Util.missingProperty("personal_info_name", "personal_info_name",
                            reader),
                    personal_info_key ?: throw Util.missingProperty("personal_info_key",
                            "personal_info_key", reader),
                    url,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PersonalInfoItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_key")
        stringAdapter.toJson(writer, value.app_key)
        writer.name("personal_info_name")
        stringAdapter.toJson(writer, value.personal_info_name)
        writer.name("personal_info_key")
        stringAdapter.toJson(writer, value.personal_info_key)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
