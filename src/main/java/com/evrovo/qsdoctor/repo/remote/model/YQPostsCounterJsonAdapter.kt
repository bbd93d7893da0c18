/*
 * Converts YQPostsCounter to and from JSON, using one shared boxed Int adapter for all five
 * counts. fromJson records in a bit mask which of the two defaulted fields it saw. When both
 * appeared it calls the constructor directly. Otherwise it calls the synthetic defaults
 * constructor by reflection and caches that constructor in constructorRef. toJson writes all five
 * keys in options order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class YQPostsCounterJsonAdapter(moshi: Moshi) : JsonAdapter<YQPostsCounter>() {
    /**
     * The index order must match the when branches below, from 0 for read_count to 4 for
     * forwardCnt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "read_count",
        "like_count",
        "comment_count",
        "collect_count",
        "forwardCnt"
    )

    /**
     * One boxed Int adapter serves all five counts. The name argument only labels lookup errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "read_count")

    /**
     * Holds the reflective defaults constructor after its first use. Volatile makes a stored value
     * visible to other threads; two threads that miss the cache at once each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<YQPostsCounter>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("YQPostsCounter").append(')')
    }

    /**
     * Absent like, comment and collect counts are not errors; they are passed to the constructor
     * as null.
     */
    override fun fromJson(reader: JsonReader): YQPostsCounter {
        reader.beginObject()
        var read_count: Int? = null
        var like_count: Int? = null
        var comment_count: Int? = null
        var collect_count: Int? = null
        var forwardCnt: Int? = null
        // Bits 0 (read_count) and 4 (forwardCnt) are cleared when read; a set bit makes the
        // constructor use the default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    read_count = nullableIntAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the JSON value is null, so an explicit null is
                    // kept instead of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> like_count = nullableIntAdapter.fromJson(reader)
                2 -> comment_count = nullableIntAdapter.fromJson(reader)
                3 -> collect_count = nullableIntAdapter.fromJson(reader)
                4 -> {
                    forwardCnt = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bits 0 and 4 are ever cleared from -1, so the mask equals 0xffffffee only when both
        // read_count and forwardCnt appeared. For example, with only read_count present it stays
        // 0xfffffffe and takes the reflective path.
        if (mask0 == 0xffffffee.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return YQPostsCounter(
                read_count = read_count,
                like_count = like_count,
                comment_count = comment_count,
                collect_count = collect_count,
                forwardCnt = forwardCnt
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<YQPostsCounter> = this.constructorRef
                ?: YQPostsCounter::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the looked-up signature: five boxed counts, then the int mask
            // telling the constructor which parameters to replace with defaults, then a null
            // marker. A still-set bit 4 makes forwardCnt take its default whatever local was
            // passed.
            return localConstructor.newInstance(
                read_count,
                like_count,
                comment_count,
                collect_count,
                forwardCnt,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * All five keys are written even when a count is null; each null is emitted or dropped
     * according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: YQPostsCounter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("read_count")
        nullableIntAdapter.toJson(writer, value_.read_count)
        writer.name("like_count")
        nullableIntAdapter.toJson(writer, value_.like_count)
        writer.name("comment_count")
        nullableIntAdapter.toJson(writer, value_.comment_count)
        writer.name("collect_count")
        nullableIntAdapter.toJson(writer, value_.collect_count)
        writer.name("forwardCnt")
        nullableIntAdapter.toJson(writer, value_.forwardCnt)
        writer.endObject()
    }
}
