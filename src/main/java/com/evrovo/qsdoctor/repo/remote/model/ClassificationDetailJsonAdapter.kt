/*
 * Converts ClassificationDetail objects to and from JSON with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table and reads its value with one of five
 * delegate adapters. It also records in a bit mask which of the six nullable fields appeared. If
 * all six appeared, it calls the plain constructor. Otherwise it looks up, caches and calls a
 * constructor that takes the mask, so absent fields get their declared defaults. toJson writes all
 * fourteen keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to build the delegate adapters below and is not kept as a field.
 */
class ClassificationDetailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ClassificationDetail>() {

    /**
     * selectName returns a key's index in this list, so this order must match the branch numbers
     * and mask bit positions in fromJson; matching uses the JSON spellings, not the property
     * names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contentId",
            "title", "coverImg", "author", "authorImg", "keywords", "jumpUrl", "livePullUrl",
            "liveStartTime", "liveEndTime", "livePaybackUrl", "content", "liveStatus")

    /**
     * Shared by id and contentID, both read as primitive long values.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * A parameterized type is built so the adapter knows the list elements are strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "keywords")

    /**
     * Serves the five optional string fields, where a JSON null is stored rather than treated as
     * an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "livePullURL")

    /**
     * javaObjectType gives the boxed Long, which can hold the null that liveStatus allows.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "liveStatus")

    /**
     * Holds the mask-taking constructor after its first reflective lookup; concurrent first calls
     * may each look it up before one is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ClassificationDetail>? = null

    /**
     * Locals start null so an absent required key can be detected after the loop; a repeated key
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): ClassificationDetail {
        var id: Long? = null
        var contentID: Long? = null
        var title: String? = null
        var coverImg: String? = null
        var author: String? = null
        var authorImg: String? = null
        var keywords: List<String>? = null
        var jumpUrl: String? = null
        var livePullURL: String? = null
        var liveStartTime: String? = null
        var liveEndTime: String? = null
        var livePaybackURL: String? = null
        var content: String? = null
        var liveStatus: Long? = null
        // Starts with every bit set; bit n is cleared when the optional key at options index n is
        // read, for n from 8 to 13, so a bit still set means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here with unexpectedNull, while an absent
                // key fails only after the loop with missingProperty.
                0 -> id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> contentID = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentID", "contentId", reader)
                2 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> coverImg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coverImg", "coverImg", reader)
                4 -> author = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author", "author", reader)
                5 -> authorImg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorImg", "authorImg", reader)
                6 -> keywords = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("keywords", "keywords", reader)
                7 -> jumpUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                8 -> {
                    livePullURL = nullableStringAdapter.fromJson(reader)
                    // Clears bit 8 (0x100); the later branches clear bits 9 through 13 the same
                    // way. An explicit JSON null still clears the bit and stores null, which
                    // equals the default.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    liveStartTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    liveEndTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    livePaybackURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    liveStatus = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key and its whole value, nested arrays or objects included, are skipped,
                    // so unknown keys never fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc0ff is -1 with bits 8 to 13 (0x3f00) cleared, meaning all six optional keys were
        // seen. If only liveStatus were absent, bit 13 stays set, mask0 is 0xffffe0ff, and the
        // else branch runs.
        if (mask0 == 0xffffc0ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ClassificationDetail(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    contentID = contentID ?: throw Util.missingProperty("contentID", "contentId", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    coverImg = coverImg ?: throw Util.missingProperty("coverImg", "coverImg", reader),
                    author = author ?: throw Util.missingProperty("author", "author", reader),
                    authorImg = authorImg ?: throw Util.missingProperty("authorImg", "authorImg", reader),
                    keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                    jumpUrl = jumpUrl ?: throw Util.missingProperty("jumpUrl", "jumpUrl", reader),
                    livePullURL = livePullURL,
                    liveStartTime = liveStartTime,
                    liveEndTime = liveEndTime,
                    livePaybackURL = livePaybackURL,
                    content = content,
                    liveStatus = liveStatus
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            ClassificationDetail::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the parameter types passed to getDeclaredConstructor: fourteen
            // values, then the mask, then a null marker. Required fields are checked first, so a
            // missing one throws missingProperty before the constructor is reached.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    contentID ?: throw Util.missingProperty("contentID", "contentId", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    coverImg ?: throw Util.missingProperty("coverImg", "coverImg", reader),
                    author ?: throw Util.missingProperty("author", "author", reader),
                    authorImg ?: throw Util.missingProperty("authorImg", "authorImg", reader),
                    keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                    jumpUrl ?: throw Util.missingProperty("jumpUrl", "jumpUrl", reader),
                    livePullURL,
                    liveStartTime,
                    liveEndTime,
                    livePaybackURL,
                    content,
                    liveStatus,
                    mask0,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * A null value is refused outright; to write null, wrap the adapter with nullSafe as the
     * message says.
     */
    override fun toJson(writer: JsonWriter, value: ClassificationDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("contentId")
        longAdapter.toJson(writer, value.contentID)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("coverImg")
        stringAdapter.toJson(writer, value.coverImg)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("authorImg")
        stringAdapter.toJson(writer, value.authorImg)
        writer.name("keywords")
        listOfStringAdapter.toJson(writer, value.keywords)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value.jumpUrl)
        // The optional fields are written even when null; whether a null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("livePullUrl")
        nullableStringAdapter.toJson(writer, value.livePullURL)
        writer.name("liveStartTime")
        nullableStringAdapter.toJson(writer, value.liveStartTime)
        writer.name("liveEndTime")
        nullableStringAdapter.toJson(writer, value.liveEndTime)
        writer.name("livePaybackUrl")
        nullableStringAdapter.toJson(writer, value.livePaybackURL)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("liveStatus")
        nullableLongAdapter.toJson(writer, value.liveStatus)
        writer.endObject()
    }

    /**
     * The capacity of 42 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 20
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ClassificationDetail").append(')') }
}
