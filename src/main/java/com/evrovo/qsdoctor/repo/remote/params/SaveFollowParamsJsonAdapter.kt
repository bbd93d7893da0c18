/*
 * Converts between JSON objects and SaveFollowParams with Moshi. userSource and showType each
 * carry a mask bit, so when one is absent its default applies. The required list is read under the
 * JSON key followClassification. When both strings were present, reading ends in a direct
 * constructor call. Otherwise it ends in a call to the reflected defaults constructor, cached in
 * constructorRef.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveFollowParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SaveFollowParams>() {
    /**
     * Indices 0, 1 and 2 returned by selectName follow this order and must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userSource",
        "showType",
        "followClassification")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userSource")

    /**
     * The element type is the boxed Long (javaObjectType), which yields a list adapter that reads
     * a JSON array of numbers into List<Long>.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, Long::class.javaObjectType),
        emptySet(),
        "followClassification")

    @Volatile
    private var constructorRef: Constructor<SaveFollowParams>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SaveFollowParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveFollowParams {
        var userSource: String? = null
        var showType: String? = null
        var ids: List<Long>? = null
        // Bit 0 tracks userSource and bit 1 tracks showType. Each bit is cleared only after a
        // non-null value has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    userSource = this.stringAdapter.fromJson(reader)
                    if (userSource == null) {
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    // $mask = ($mask and (1 shl 0).inv())
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    showType = this.stringAdapter.fromJson(reader)
                    if (showType == null) {
                        throw Util.unexpectedNull("showType", "showType", reader)
                    }
                    // $mask = ($mask and (1 shl 1).inv())
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    ids = this.listOfLongAdapter.fromJson(reader)
                    if (ids == null) {
                        // The error names the Kotlin property ids together with the JSON key
                        // followClassification, so messages point to both.
                        throw Util.unexpectedNull("ids",
                            "followClassification", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both strings were read, which makes
        // the assertions below hold. A body carrying only followClassification keeps mask0 = -1
        // and takes the else path, where both strings default to "1".
        if (mask0 == 0xfffffffc.toInt()) {
            if (ids == null) {
                throw Util.missingProperty("ids", "followClassification", reader)
            }
            return SaveFollowParams(userSource!!, showType!!, ids)
        } else {
            // On first use, the defaults constructor is found, with parameters for the three
            // values, the int mask and the marker, and it is cached for later reads.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = SaveFollowParams::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            }

            if (ids == null) {
                throw Util.missingProperty("ids", "followClassification", reader)
            }
            // ids is checked above because it has no default. A null userSource
            // or showType passed here is replaced by its default.
            val var10000 = localConstructor!!.newInstance(userSource, showType, ids,
                mask0, null)
            val result = var10000 as SaveFollowParams
            return result
        }
    }

    /**
     * The three keys are always written, including userSource and showType when they equal their
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value_: SaveFollowParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("userSource")
            this.stringAdapter.toJson(writer, value_.userSource)
            writer.name("showType")
            this.stringAdapter.toJson(writer, value_.showType)
            writer.name("followClassification")
            this.listOfLongAdapter.toJson(writer, value_.ids)
            writer.endObject()
        }
    }
}
