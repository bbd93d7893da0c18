/*
 * Converts CollectRecordSaveParams to and from a JSON object with the keys platformCategoryItemId,
 * content and contentList. fromJson reads the keys in any order through three field adapters taken
 * from the Moshi instance. It records in a bitmask whether platformCategoryItemId was seen, then
 * builds the object either directly or through a cached reflective constructor that takes that
 * mask. toJson writes all three keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectRecordSaveParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CollectRecordSaveParams>() {
    /**
     * selectName returns indices 0, 1 and 2 for these names in this order, and -1 for any other
     * name, so this order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platformCategoryItemId",
        "content",
        "contentList"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "platformCategoryItemId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "content"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "contentList"
    )

    /**
     * Set by the first fromJson call that lacks platformCategoryItemId and reused after that;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<CollectRecordSaveParams>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "CollectRecordSaveParams" + ")"

    override fun fromJson(reader: JsonReader): CollectRecordSaveParams {
        // Starts at 0L so a primitive long can still be passed to the reflective constructor when
        // the key is absent.
        var platformCategoryItemId: Long? = 0L
        // All bits start set; bit 0 is cleared only after platformCategoryItemId is read, and no
        // other field touches the mask.
        var mask0 = -1
        var content: String? = null
        var contentList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    platformCategoryItemId = longAdapter.fromJson(
                        reader
                    )
                    // An explicit JSON null is rejected here, while an absent key is only reported
                    // after the object ends.
                    if (platformCategoryItemId == null) {
                        throw Util.unexpectedNull(
                            "platformCategoryItemId",
                            "platformCategoryItemId",
                            reader
                        )
                    }
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    content = stringAdapter.fromJson(
                        reader
                    )
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                2 -> {
                    contentList = listOfStringAdapter.fromJson(
                        reader
                    )
                    if (contentList == null) {
                        throw Util.unexpectedNull("contentList", "contentList", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"platformCategoryItemId":5,"content":"a","contentList":[]} clears bit 0 and
        // gives -2, so the plain constructor is called; the !! cannot fail because the bit is
        // cleared only after a non-null read.
        return if (mask0 == -0x2) {
            // All parameters with reflection-compatible signature present, publicly callable
            CollectRecordSaveParams(
                platformCategoryItemId =
                platformCategoryItemId!!,
                content =
                content
                    ?: throw Util.missingProperty(
                        "content", "content", reader
                    ),
                contentList =
                contentList
                    ?: throw Util.missingProperty(
                        "contentList", "contentList", reader
                    )
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef
                ?: CollectRecordSaveParams::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Without platformCategoryItemId the mask stays -1, which tells the constructor that
            // argument was not supplied; content and contentList are still required and throw
            // missingProperty if absent.
            localConstructor.newInstance(
                platformCategoryItemId,
                content
                    ?: throw Util.missingProperty(
                        "content", "content", reader
                    ),
                contentList
                    ?: throw Util.missingProperty(
                        "contentList", "contentList", reader
                    ),
                mask0,
                null
            )
        }
    }

    /**
     * A null input throws instead of writing JSON null; nullable values need a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CollectRecordSaveParams?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("platformCategoryItemId")
        longAdapter.toJson(
            writer, value_.platformCategoryItemId
        )
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("contentList")
        listOfStringAdapter.toJson(
            writer, value_.contentList
        )
        writer.endObject()
    }
}
