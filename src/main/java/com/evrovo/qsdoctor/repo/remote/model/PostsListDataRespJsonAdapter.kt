/*
 * Maps JSON objects to and from PostsListDataResp through Moshi, using adapters created up front
 * from the supplied Moshi. total_count and list are required, while cert_status, has_data and
 * borderPointTime are nullable. fromJson collects values by option index and records in mask0
 * which defaulted parameters were seen. After the object closes, it either calls the constructor
 * directly or goes through a cached reflective defaults constructor. toJson writes every property,
 * nulls included.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostsListDataRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostsListDataResp>() {
    /**
     * Index order here must match the when branches: total_count 0, cert_status 1, has_data 2,
     * list 3, borderPointTime 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_count", "cert_status", "has_data", "list",
            "borderPointTime")

    /**
     * total_count alone uses the primitive int adapter; cert_status and borderPointTime share the
     * nullable Int adapter below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total_count")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "cert_status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "has_data")

    private val listOfYQPostsItemAdapter: JsonAdapter<List<YQPostsItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, YQPostsItem::class.java),
            emptySet(), "list")

    /**
     * Filled on the first reflective path so that later fromJson calls skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<PostsListDataResp>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PostsListDataResp").append(')')
    }

    override fun fromJson(reader: JsonReader): PostsListDataResp {
        var total_count: Int? = null
        var cert_status: Int? = null
        var has_data: Boolean? = null
        var list: List<YQPostsItem>? = null
        // has_data has no mask bit of its own, so an absent has_data reaches the direct
        // constructor call as null.
        var borderPointTime: Int? = null
        // Bits 1 (cert_status) and 4 (borderPointTime) are cleared when read; a set bit makes the
        // constructor use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for total_count or list is rejected immediately, while a missing key
                // is caught only after endObject by missingProperty.
                0 -> total_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_count",
                        "total_count", reader)
                1 -> {
                    cert_status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> has_data = nullableBooleanAdapter.fromJson(reader)
                3 -> list = listOfYQPostsItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
                        reader)
                4 -> {
                    borderPointTime = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffed is -1 with bits 1 and 4 cleared, meaning both cert_status and borderPointTime
        // appeared. Example: a body with only total_count and list leaves mask0 at -1, so the else
        // branch runs and both defaults are filled. Adding cert_status gives 0xfffffffd, which
        // still takes the else branch because borderPointTime is missing.
        if (mask0 == 0xffffffed.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PostsListDataResp(
                total_count = total_count ?: throw Util.missingProperty("total_count", "total_count", reader),
                cert_status = cert_status,
                has_data = has_data,
                list = list ?: throw Util.missingProperty("list", "list", reader),
                borderPointTime = borderPointTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PostsListDataResp> = this.constructorRef
                ?: PostsListDataResp::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required keys are checked for absence here too, so a missing total_count or list
            // fails the same way on both paths. The looked-up parameter types are the five
            // properties followed by the int mask and the marker, and they must match the class's
            // constructor, or getDeclaredConstructor throws.
            return localConstructor.newInstance(
                total_count ?: throw Util.missingProperty("total_count", "total_count", reader),
                cert_status,
                has_data,
                list ?: throw Util.missingProperty("list", "list", reader),
                borderPointTime,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * All five names are written; a null cert_status or has_data goes through the nullable
     * adapters as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PostsListDataResp?) {
        // Null input throws instead of writing JSON null; wrap the adapter in nullSafe() when
        // nulls must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_count")
        intAdapter.toJson(writer, value_.total_count)
        writer.name("cert_status")
        nullableIntAdapter.toJson(writer, value_.cert_status)
        writer.name("has_data")
        nullableBooleanAdapter.toJson(writer, value_.has_data)
        writer.name("list")
        listOfYQPostsItemAdapter.toJson(writer, value_.list)
        writer.name("borderPointTime")
        // borderPointTime is written even when null, so reading this output back clears its mask
        // bit. Together with cert_status, which is also always written, this sends the read down
        // the direct constructor path.
        nullableIntAdapter.toJson(writer, value_.borderPointTime)
        writer.endObject()
    }
}
