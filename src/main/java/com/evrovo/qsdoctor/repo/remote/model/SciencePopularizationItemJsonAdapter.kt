/*
 * Converts a SciencePopularizationItem to and from a JSON object with Moshi. The constructor gets
 * three adapters from Moshi: one for Int, one for non-null String and one for nullable String.
 * Both fromJson and toJson pass each field through one of these. fromJson matches each key to an
 * index in the options table and holds the values in nullable locals. It builds the item only once
 * the object closes, so a missing or null required field throws. jumpUrl is the only field that
 * may be null or absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SciencePopularizationItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SciencePopularizationItem>() {
    /**
     * The order of these names sets the indices that selectName returns in fromJson; for example,
     * "orderNum" is index 4, so reordering this list without reordering the when branches would
     * put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "businessType", "title",
        "coverImage", "orderNum", "homeIcon", "jumpUrl", "forShort")

    /**
     * Shared by id, businessType and orderNum.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Used only for jumpUrl, whose null is stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "jumpUrl")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SciencePopularizationItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SciencePopularizationItem {
        // Each local starts as null, so after the loop a null means the key never appeared; if a
        // key appears twice, the later value overwrites the earlier one.
        var id: Int? = null
        var businessType: Int? = null
        var title: String? = null
        var coverImage: String? = null
        var orderNum: Int? = null
        var homeIcon: String? = null
        var jumpUrl: String? = null
        var forShort: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull, which
                // is separate from a missing key; a missing key fails later with missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> businessType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessType", "businessType", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> coverImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverImage", "coverImage", reader)
                4 -> orderNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderNum", "orderNum", reader)
                5 -> homeIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeIcon", "homeIcon", reader)
                // A JSON null here is kept, and an absent key also leaves jumpUrl null, so both
                // cases produce the same item.
                6 -> jumpUrl = nullableStringAdapter.fromJson(reader)
                7 -> forShort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forShort", "forShort", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to leave the reader at the next
                    // key, so unknown keys are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so {"id":1,"title":"x"} throws missingProperty for
        // businessType, the first absent required field after id.
        return SciencePopularizationItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            businessType = businessType ?: throw Util.missingProperty("businessType",
                "businessType", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            coverImage = coverImage ?: throw Util.missingProperty("coverImage", "coverImage",
                reader),
            orderNum = orderNum ?: throw Util.missingProperty("orderNum", "orderNum", reader),
            homeIcon = homeIcon ?: throw Util.missingProperty("homeIcon", "homeIcon", reader),
            jumpUrl = jumpUrl,
            forShort = forShort ?: throw Util.missingProperty("forShort", "forShort", reader)
        )
    }

    /**
     * Writes the keys in the same order as options, and refuses a null item instead of writing a
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SciencePopularizationItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("businessType")
        intAdapter.toJson(writer, value.businessType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("coverImage")
        stringAdapter.toJson(writer, value.coverImage)
        writer.name("orderNum")
        intAdapter.toJson(writer, value.orderNum)
        writer.name("homeIcon")
        stringAdapter.toJson(writer, value.homeIcon)
        writer.name("jumpUrl")
        nullableStringAdapter.toJson(writer, value.jumpUrl)
        writer.name("forShort")
        stringAdapter.toJson(writer, value.forShort)
        writer.endObject()
    }
}
