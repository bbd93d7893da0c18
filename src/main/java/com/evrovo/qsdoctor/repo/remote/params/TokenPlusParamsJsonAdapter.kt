/*
 * Converts TokenPlusParams to and from JSON objects with four string keys, all read and written
 * through one String adapter. fromJson clears mask bits 0 to 3 as auth_key, mode, business_uri and
 * passport_scene arrive, so the mask records which fields must fall back to their declared
 * defaults. When all four were present it uses the ordinary constructor. Otherwise it passes the
 * mask to a constructor found by reflection, which is looked up once and cached. toJson writes all
 * four keys whether or not they equal the defaults.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenPlusParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenPlusParams>() {
    /**
     * Option index n pairs with mask bit n in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("auth_key", "mode",
        "business_uri", "passport_scene")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "auth_key")

    /**
     * Filled on the first fromJson call that has a missing field; a concurrent duplicate lookup
     * just stores an equal result.
     */
    @Volatile
    @Suppress("DEPRECATION")
    private var constructorRef: @Suppress("DEPRECATION") Constructor<TokenPlusParams>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TokenPlusParams").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): TokenPlusParams {
        var auth_key: String? = null
        var mode: String? = null
        var business_uri: String? = null
        var passport_scene: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these keys throws unexpectedNull rather than falling
                    // back to the default.
                    auth_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth_key", "auth_key", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    business_uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("business_uri", "business_uri", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    passport_scene = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passport_scene", "passport_scene", reader)
                    // Bit 3 is the highest bit used; for example, JSON with only mode leaves the
                    // mask at 0xfffffffd, so the other three fields take their defaults.
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so each local was assigned and the !!
        // calls cannot fail.
        if (mask == 0xfffffff0.toInt()) {
            return TokenPlusParams(
                auth_key = auth_key!!,
                mode = mode!!,
                business_uri = business_uri!!,
                passport_scene = passport_scene!!
            )
        } else {
            @Suppress("DEPRECATION")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Six parameters: the four strings, the Int mask and the marker, which is given
                // null below.
                localConstructor = TokenPlusParams::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Absent fields are passed as null; their set mask bits make the constructor
            // substitute the defaults.
            val result = localConstructor.newInstance(
                auth_key,
                mode,
                business_uri,
                passport_scene,
                mask,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: TokenPlusParams?) {
        // Null input throws; callers that write null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auth_key")
        stringAdapter.toJson(writer, value.auth_key)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("business_uri")
        stringAdapter.toJson(writer, value.business_uri)
        writer.name("passport_scene")
        stringAdapter.toJson(writer, value.passport_scene)
        writer.endObject()
    }
}
