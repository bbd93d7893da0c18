/*
 * Converts CertificationsBaseResp to and from JSON objects through Moshi. The nested adapters are
 * fetched once at construction, and fromJson and toJson reuse them for the user info, the
 * anonymous info and the four string properties. fromJson reads names in any order and skips
 * unknown ones. It records in a bit mask which of the six properties appeared. If all six
 * appeared, it calls the constructor directly; otherwise it calls a defaults constructor found by
 * reflection and cached in constructorRef. toJson writes the six names in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("Unused", "RedundantVisibilityModifier", "FunctionName", "REDUNDANT_PROJECTION", "PropertyName")
class CertificationsBaseRespJsonAdapter(moshi: Moshi) : JsonAdapter<CertificationsBaseResp>() {
    /**
     * selectName returns a name's position in this list, or -1 for any other name. This order must
     * therefore match the when branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_info",
            "anonymous_user_info", "certification", "name", "position", "title")

    private val nullableCertificationsUserInfoAdapter: JsonAdapter<CertificationsUserInfo?> =
            moshi.adapter<CertificationsUserInfo?>(CertificationsUserInfo::class.java, emptySet(),
            "user_info")

    private val nullableCertificationsAnonymousInfoAdapter:
            JsonAdapter<CertificationsAnonymousInfo?> =
            moshi.adapter<CertificationsAnonymousInfo?>(CertificationsAnonymousInfo::class.java,
            emptySet(), "anonymous_user_info")

    /**
     * One nullable String adapter serves all four string properties; the name passed is only that
     * of the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "certification")

    /**
     * Set on the first read that lacks a property and reused after that. A constructor stored by
     * one thread is visible to the others, and two racing first reads just each look it up and
     * store it.
     */
    @Volatile
    private var constructorRef: Constructor<CertificationsBaseResp>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CertificationsBaseResp").append(')')
    }

    /**
     * A repeated name keeps its last value, and an absent name leaves its local at null with its
     * mask bit still set.
     */
    override fun fromJson(reader: JsonReader): CertificationsBaseResp {
        var user_info: CertificationsUserInfo? = null
        var anonymous_user_info: CertificationsAnonymousInfo? = null
        var certification: String? = null
        var name: String? = null
        var position: String? = null
        var title: String? = null
        // Bit n is cleared once parameter n is read; a set bit makes the constructor use the
        // default of that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user_info = nullableCertificationsUserInfoAdapter.fromJson(reader)
                    // Each branch clears one bit: 0xfffffffe clears bit 0, 0xfffffffd bit 1, and
                    // so on up to 0xffffffdf for bit 5. An explicit JSON null still clears its
                    // bit.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    anonymous_user_info = nullableCertificationsAnonymousInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    certification = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue throws instead if the reader was set to fail on unknown names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 to 5 cleared, which happens only when all six names were
        // read. For example, a body holding only name and title leaves mask0 at 0xffffffd7, so the
        // else branch runs and the other four properties take their defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CertificationsBaseResp(
                user_info = user_info,
                anonymous_user_info = anonymous_user_info,
                certification = certification,
                name = name,
                position = position,
                title = title
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CertificationsBaseResp> = this.constructorRef
                ?: CertificationsBaseResp::class.java.getDeclaredConstructor(
                    CertificationsUserInfo::class.java,
                    CertificationsAnonymousInfo::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments must follow the parameter types given to getDeclaredConstructor: six
            // values, then the mask, then null for the marker. Since every default is null, the
            // result matches a direct call with the missing values passed as null.
            return localConstructor.newInstance(
                user_info,
                anonymous_user_info,
                certification,
                name,
                position,
                title,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CertificationsBaseResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six names are always written. Unless the writer serializes nulls, a null value drops
        // its name too.
        writer.name("user_info")
        // Nested objects go to their own adapters, which write the whole sub-object under the name
        // just written.
        nullableCertificationsUserInfoAdapter.toJson(writer, value_.user_info)
        writer.name("anonymous_user_info")
        nullableCertificationsAnonymousInfoAdapter.toJson(writer, value_.anonymous_user_info)
        writer.name("certification")
        nullableStringAdapter.toJson(writer, value_.certification)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
