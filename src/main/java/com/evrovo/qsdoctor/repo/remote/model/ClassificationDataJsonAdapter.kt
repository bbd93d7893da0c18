/*
 * Converts ClassificationData to and from a JSON object with Moshi. fromJson reads keys in any
 * order into local nullable slots, using the number selectName returns for each name's position in
 * options, and only builds the object after the JSON object is closed. toJson writes all thirteen
 * properties back under the same key names. The delegate adapters are resolved from the Moshi
 * instance once, in the constructor, and both directions share them. The only state kept between
 * calls is a cached reflective constructor, which is used when one of the two optional properties
 * was absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClassificationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClassificationData>() {

    /**
     * Caches the default-arguments constructor lookup; volatile so other threads see the stored
     * value, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ClassificationData>? = null

    /**
     * Each name's index here is the number selectName returns in fromJson, so reordering this list
     * means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "title", "keywords",
        "status", "publishTime", "viewCount",
        "detail", "showTypeName", "classificationName",
        "classificationId", "contentId", "sort"
    )

    /**
     * One Long adapter serves all seven Long properties; the name argument only labels the lookup.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "keywords"
    )
    private val classificationDetailAdapter = moshi.adapter<ClassificationDetail>(ClassificationDetail::class.java, emptySet(), "detail")
    /**
     * Typed as nullable Any, so showTypeName and classificationName accept whatever JSON value
     * arrives, including null, without a null check.
     */
    private val nullableAnyAdapter = moshi.adapter<Any?>(Any::class.java, emptySet(), "showTypeName")

    override fun toString(): String =
        StringBuilder(40).append("GeneratedJsonAdapter(ClassificationData)").toString()

    /**
     * Required properties fail in two places: an explicit JSON null is rejected while reading, and
     * a missing key is rejected after the loop. A repeated key simply overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): ClassificationData {
        reader.beginObject()

        var id: Long? = null
        var type: Long? = null
        var title: String? = null
        var keywords: List<String>? = null
        var status: Long? = null
        var publishTime: String? = null
        var viewCount: Long? = null
        var detail: ClassificationDetail? = null
        var showTypeName: Any? = null
        var classificationName: Any? = null
        var classificationId: Long? = null
        var contentId: Long? = null
        var sort: Long? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> keywords = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader)
                4 -> status = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                5 -> publishTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime", "publishTime", reader)
                6 -> viewCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewCount", "viewCount", reader)
                7 -> detail = classificationDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail", reader)
                8 -> {
                    showTypeName = nullableAnyAdapter.fromJson(reader)
                    // Bit 8 matches showTypeName, which is constructor parameter index 8 counting
                    // from zero; clearing it records that the key was present, even with a null
                    // value.
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    classificationName = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                // Reports classificationID as the property name and classificationId as the JSON
                // key, since the constructor parameter and the key differ in case.
                10 -> classificationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classificationID", "classificationId", reader)
                11 -> contentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentID", "contentId", reader)
                12 -> sort = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                -1 -> {
                    // Unknown keys have both their name and value consumed, so the reader stays
                    // aligned for the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Every member has been consumed by now; the missing-property checks below only run once
        // the object is closed.
        reader.endObject()

        // Both optional properties were present: call the primary constructor directly
        return if (mask == -769) {
            // Starting from -1, clearing 0x100 and 0x200 gives -1 - 256 - 512 = -769, so this
            // branch is taken only when both optional keys were read.
            ClassificationData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                publishTime = publishTime ?: throw Util.missingProperty("publishTime", "publishTime", reader),
                viewCount = viewCount ?: throw Util.missingProperty("viewCount", "viewCount", reader),
                detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
                showTypeName = showTypeName,
                classificationName = classificationName,
                classificationID = classificationId ?: throw Util.missingProperty("classificationID", "classificationId", reader),
                contentID = contentId ?: throw Util.missingProperty("contentID", "contentId", reader),
                sort = sort ?: throw Util.missingProperty("sort", "sort", reader)
            )
        } else {
            // Otherwise the Kotlin default-arguments constructor is used. Its Int parameter
            // carries the mask, and the trailing marker type keeps its signature distinct from the
            // primary constructor.
            val localConstructor: Constructor<ClassificationData> = this.constructorRef
                ?: ClassificationData::class.java.getDeclaredConstructor(
                    Long::class.java, Long::class.java, String::class.java, List::class.java,
                    Long::class.java, String::class.java, Long::class.java, ClassificationDetail::class.java,
                    Any::class.java, Any::class.java, Long::class.java,
                    Long::class.java, Long::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // A set bit 8 or 9 makes the constructor use that parameter's default instead of the
            // null local. For example, if only showTypeName was present, the mask is -1 and
            // 0x100.inv(), which is -257, so classificationName takes its default. The final null
            // fills the marker slot.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                publishTime ?: throw Util.missingProperty("publishTime", "publishTime", reader),
                viewCount ?: throw Util.missingProperty("viewCount", "viewCount", reader),
                detail ?: throw Util.missingProperty("detail", "detail", reader),
                showTypeName,
                classificationName,
                classificationId ?: throw Util.missingProperty("classificationID", "classificationId", reader),
                contentId ?: throw Util.missingProperty("contentID", "contentId", reader),
                sort ?: throw Util.missingProperty("sort", "sort", reader),
                mask,
                null
            )
        }
    }

    /**
     * Writes every property unconditionally and in a fixed order; fromJson does not depend on that
     * order when reading it back.
     */
    override fun toJson(writer: JsonWriter, value_: ClassificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("type")
        longAdapter.toJson(writer, value_.type)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("keywords")
        listOfStringAdapter.toJson(writer, value_.keywords)

        writer.name("status")
        longAdapter.toJson(writer, value_.status)

        writer.name("publishTime")
        stringAdapter.toJson(writer, value_.publishTime)

        writer.name("viewCount")
        longAdapter.toJson(writer, value_.viewCount)

        writer.name("detail")
        classificationDetailAdapter.toJson(writer, value_.detail)

        writer.name("showTypeName")
        nullableAnyAdapter.toJson(writer, value_.showTypeName)

        writer.name("classificationName")
        nullableAnyAdapter.toJson(writer, value_.classificationName)

        // Written under classificationId, the same key fromJson matches at index 10, so a round
        // trip keeps this value.
        writer.name("classificationId")
        longAdapter.toJson(writer, value_.classificationID)

        writer.name("contentId")
        longAdapter.toJson(writer, value_.contentID)

        writer.name("sort")
        longAdapter.toJson(writer, value_.sort)

        writer.endObject()
    }
}
