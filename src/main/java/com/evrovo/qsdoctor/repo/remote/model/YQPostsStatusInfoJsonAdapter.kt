/*
 * Converts YQPostsStatusInfo to and from a JSON object of eight nullable integer status fields
 * using Moshi. fromJson walks the object once, matches each key to its position in options, stores
 * the value and clears that key's bit in a mask. It then builds the instance directly when every
 * key appeared, or otherwise through Kotlin's synthetic defaults constructor, which is found once
 * by reflection and cached in constructorRef. toJson writes all eight keys back in the same order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class YQPostsStatusInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQPostsStatusInfo>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering these
     * strings silently maps values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("posts_audit_status",
        "posts_user_cert_status", "posts_user_status", "posts_status", "is_comment", "is_forward",
        "is_like", "is_collect")

    /**
     * One adapter serves all eight fields because each is a nullable Int, and a JSON null yields
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "posts_audit_status")

    /**
     * Filled on the first parse that misses a key. Volatile so other threads see the cached
     * constructor; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<YQPostsStatusInfo>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(YQPostsStatusInfo)"

    public override fun fromJson(reader: JsonReader): YQPostsStatusInfo {
        // Locals start as null, so a key that never appears still passes null to the constructor;
        // the mask decides whether that null is replaced by a default.
        var posts_audit_status: Int? = null
        var posts_user_cert_status: Int? = null
        var posts_user_status: Int? = null
        var posts_status: Int? = null
        var is_comment: Int? = null
        var is_forward: Int? = null
        var is_like: Int? = null
        var is_collect: Int? = null
        // Bit n is cleared once parameter n is read; a set bit makes the constructor use the default.
        var mask0 = -1
        // beginObject throws if the next token is not an object, so an array or scalar fails
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options or -1; a key repeated in the object is
            // read again, and its later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    posts_audit_status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    posts_user_cert_status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    posts_user_status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    posts_status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    is_comment = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    is_forward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    is_like = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    is_collect = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value, including nested objects or arrays, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each read key clears its own bit of -1 (0xffffffff), so reading all eight leaves
        // 0xffffff00. If is_collect is missing, bit 7 stays set and the mask is 0xffffff80. The
        // check then fails, and the reflective path runs so the class's own default for is_collect
        // applies.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return YQPostsStatusInfo(
                posts_audit_status = posts_audit_status,
                posts_user_cert_status = posts_user_cert_status,
                posts_user_status = posts_user_status,
                posts_status = posts_status,
                is_comment = is_comment,
                is_forward = is_forward,
                is_like = is_like,
                is_collect = is_collect
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<YQPostsStatusInfo> = this.constructorRef
                ?: YQPostsStatusInfo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments match the looked-up signature: eight boxed Integers, then mask0 as a
            // primitive int naming which ones to replace with defaults, then a null
            // DefaultConstructorMarker. A type or count mismatch in that lookup throws
            // NoSuchMethodException on the first parse that misses a key.
            return localConstructor.newInstance(
                posts_audit_status,
                posts_user_cert_status,
                posts_user_status,
                posts_status,
                is_comment,
                is_forward,
                is_like,
                is_collect,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: YQPostsStatusInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order; a null field goes to nullableIntAdapter as a JSON
        // null, so whether it appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("posts_audit_status")
        nullableIntAdapter.toJson(writer, value_.posts_audit_status)
        writer.name("posts_user_cert_status")
        nullableIntAdapter.toJson(writer, value_.posts_user_cert_status)
        writer.name("posts_user_status")
        nullableIntAdapter.toJson(writer, value_.posts_user_status)
        writer.name("posts_status")
        nullableIntAdapter.toJson(writer, value_.posts_status)
        writer.name("is_comment")
        nullableIntAdapter.toJson(writer, value_.is_comment)
        writer.name("is_forward")
        nullableIntAdapter.toJson(writer, value_.is_forward)
        writer.name("is_like")
        nullableIntAdapter.toJson(writer, value_.is_like)
        writer.name("is_collect")
        nullableIntAdapter.toJson(writer, value_.is_collect)
        writer.endObject()
    }
}
