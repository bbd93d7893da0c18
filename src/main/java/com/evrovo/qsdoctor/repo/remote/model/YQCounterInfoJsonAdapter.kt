/*
 * Converts between JSON objects and YQCounterInfo, whose six counts are nullable Ints that all go
 * through one shared Int adapter. fromJson matches each key by its index in options. It also
 * records in mask0 which of sg_count, posts_count, receive_opinion_cnt and active_consult_cnt
 * appeared. If all four appeared it calls the public constructor; otherwise it calls the bitmask
 * constructor, which fills the missing ones with their declared defaults. That constructor is
 * looked up once and cached in constructorRef, and toJson always hands all six properties to the
 * writer in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class YQCounterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<YQCounterInfo>() {
    /**
     * selectName returns the index of the matched name, so this order must match the branch
     * numbers in fromJson and the bit positions in mask0; for example, index 2 is bit 2, worth 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("follow_count", "fans_count",
            "sg_count", "posts_count", "receive_opinion_cnt", "active_consult_cnt")

    /**
     * Asking for the boxed Int type rather than the primitive lets a JSON null read as null
     * instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "follow_count")

    @Volatile
    private var constructorRef: Constructor<YQCounterInfo>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("YQCounterInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): YQCounterInfo {
        var follow_count: Int? = null
        var fans_count: Int? = null
        var sg_count: Int? = null
        var posts_count: Int? = null
        var receive_opinion_cnt: Int? = null
        var active_consult_cnt: Int? = null
        // Bits 2 to 5 (sg_count to active_consult_cnt) are cleared when read; a set bit makes the
        // constructor use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key given as JSON null still
            // clears its bit, so the object gets null rather than the default.
            when (reader.selectName(this.options)) {
                0 -> follow_count = this.nullableIntAdapter.fromJson(reader)
                1 -> fans_count = this.nullableIntAdapter.fromJson(reader)
                2 -> {
                    sg_count = this.nullableIntAdapter.fromJson(reader)
                    // 0xfffffffb is -1 with bit 2 (value 4) cleared; the next three branches clear
                    // bits 3, 4 and 5 (values 8, 16 and 32) the same way.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    posts_count = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    receive_opinion_cnt = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    active_consult_cnt = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // An unknown name yields -1, and its whole value is skipped, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with bits 2 to 5 cleared, so it matches only when all four defaulted
        // keys appeared; bits 0 and 1 are never touched. For example,
        // {"follow_count":1,"sg_count":2} leaves mask0 at 0xfffffffb, so the reflective branch
        // runs and the other three counts take their defaults.
        if (mask0 == 0xffffffc3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return YQCounterInfo(
                follow_count = follow_count,
                fans_count = fans_count,
                sg_count = sg_count,
                posts_count = posts_count,
                receive_opinion_cnt = receive_opinion_cnt,
                active_consult_cnt = active_consult_cnt
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<YQCounterInfo> = this.constructorRef
                ?: YQCounterInfo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the getDeclaredConstructor signature: six values, then mask0 to say
            // which defaulted parameters to replace, then null for the marker.
            return localConstructor.newInstance(
                follow_count,
                fans_count,
                sg_count,
                posts_count,
                receive_opinion_cnt,
                active_consult_cnt,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: YQCounterInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six properties are passed to the writer in options order, null ones included; the
        // JsonWriter settings decide whether null entries appear in the output.
        writer.beginObject()
        writer.name("follow_count")
        this.nullableIntAdapter.toJson(writer, value_.follow_count)
        writer.name("fans_count")
        this.nullableIntAdapter.toJson(writer, value_.fans_count)
        writer.name("sg_count")
        this.nullableIntAdapter.toJson(writer, value_.sg_count)
        writer.name("posts_count")
        this.nullableIntAdapter.toJson(writer, value_.posts_count)
        writer.name("receive_opinion_cnt")
        this.nullableIntAdapter.toJson(writer, value_.receive_opinion_cnt)
        writer.name("active_consult_cnt")
        this.nullableIntAdapter.toJson(writer, value_.active_consult_cnt)
        writer.endObject()
    }
}
