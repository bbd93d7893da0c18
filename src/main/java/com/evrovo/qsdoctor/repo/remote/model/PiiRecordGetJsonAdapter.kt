/*
 * Converts PiiRecordGet objects to and from JSON objects with Moshi. Reading compares each key
 * against a fixed table of 21 names. It hands the value to one of three shared delegate adapters:
 * nullable Int, nullable String or nullable list of strings. Values are held in local variables
 * until the object closes, and only then is the record built. Writing emits every property under
 * the same names and in the same order. The delegate adapters are built once from the Moshi
 * instance given to the constructor and reused on every call.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PiiRecordGetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PiiRecordGet>() {
    /**
     * Each name's position here is the index that selectName returns, so this list must stay in
     * step with the when branches in fromJson. For example, "itemName" sits at index 2 and feeds
     * branch 2. Inserting or moving a name without renumbering the branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recordId",
            "platformCategoryItemId", "itemName", "dataType", "purpose", "content",
            "collectContent", "collectContentList", "supportMultipleContent", "collectTime",
            "required", "status", "scenarioId", "scenarioName", "collectCount",
            "itemDescription", "platformId", "platformName", "categoryId", "categoryName",
            "itemId")

    /**
     * One adapter serves all ten Int properties. The boxed Integer type lets a JSON null come back
     * as Kotlin null instead of failing as a primitive. The third argument only labels Moshi's
     * lookup error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "recordId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "itemName")

    /**
     * A plain Class cannot carry the String element type, so Types.newParameterizedType builds
     * List<String> as a runtime type for Moshi to resolve.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "collectContentList")

    /**
     * The capacity of 34 is the exact length of the result: a 21-character prefix, the
     * 12-character class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("PiiRecordGet").append(')') }

    /**
     * Every field starts as null and stays null when its key is absent, so a missing key and an
     * explicit JSON null give the same result; no key is required. If a key appears twice, the
     * later value wins because each branch simply overwrites.
     */
    override fun fromJson(reader: JsonReader): PiiRecordGet {
        var recordId: Int? = null
        var platformCategoryItemId: Int? = null
        var itemName: String? = null
        var dataType: String? = null
        var purpose: String? = null
        var content: String? = null
        var collectContent: String? = null
        var collectContentList: List<String>? = null
        var supportMultipleContent: Int? = null
        var collectTime: String? = null
        var required: Int? = null
        var status: Int? = null
        var scenarioId: Int? = null
        var scenarioName: String? = null
        var collectCount: Int? = null
        var itemDescription: String? = null
        var platformId: Int? = null
        var platformName: String? = null
        var categoryId: Int? = null
        var categoryName: String? = null
        var itemId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                0 -> recordId = nullableIntAdapter.fromJson(reader)
                1 -> platformCategoryItemId = nullableIntAdapter.fromJson(reader)
                2 -> itemName = nullableStringAdapter.fromJson(reader)
                3 -> dataType = nullableStringAdapter.fromJson(reader)
                4 -> purpose = nullableStringAdapter.fromJson(reader)
                5 -> content = nullableStringAdapter.fromJson(reader)
                6 -> collectContent = nullableStringAdapter.fromJson(reader)
                7 -> collectContentList = nullableListOfStringAdapter.fromJson(reader)
                8 -> supportMultipleContent = nullableIntAdapter.fromJson(reader)
                9 -> collectTime = nullableStringAdapter.fromJson(reader)
                10 -> required = nullableIntAdapter.fromJson(reader)
                11 -> status = nullableIntAdapter.fromJson(reader)
                12 -> scenarioId = nullableIntAdapter.fromJson(reader)
                13 -> scenarioName = nullableStringAdapter.fromJson(reader)
                14 -> collectCount = nullableIntAdapter.fromJson(reader)
                15 -> itemDescription = nullableStringAdapter.fromJson(reader)
                16 -> platformId = nullableIntAdapter.fromJson(reader)
                17 -> platformName = nullableStringAdapter.fromJson(reader)
                18 -> categoryId = nullableIntAdapter.fromJson(reader)
                19 -> categoryName = nullableStringAdapter.fromJson(reader)
                20 -> itemId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: the name and then its value are consumed, so the loop
                    // resumes at the next key and extra server fields do not fail the parse.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the loop has already ensured no members remain.
        reader.endObject()
        return PiiRecordGet(
            recordId = recordId,
            platformCategoryItemId = platformCategoryItemId,
            itemName = itemName,
            dataType = dataType,
            purpose = purpose,
            content = content,
            collectContent = collectContent,
            collectContentList = collectContentList,
            supportMultipleContent = supportMultipleContent,
            collectTime = collectTime,
            required = required,
            status = status,
            scenarioId = scenarioId,
            scenarioName = scenarioName,
            collectCount = collectCount,
            itemDescription = itemDescription,
            platformId = platformId,
            platformName = platformName,
            categoryId = categoryId,
            categoryName = categoryName,
            itemId = itemId
        )
    }

    /**
     * A null top-level value is rejected here. Wrapping the adapter with nullSafe() handles null
     * before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: PiiRecordGet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null property is written as a key with null or left out depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("recordId")
        nullableIntAdapter.toJson(writer, value_.recordId)
        writer.name("platformCategoryItemId")
        nullableIntAdapter.toJson(writer, value_.platformCategoryItemId)
        writer.name("itemName")
        nullableStringAdapter.toJson(writer, value_.itemName)
        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value_.dataType)
        writer.name("purpose")
        nullableStringAdapter.toJson(writer, value_.purpose)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("collectContent")
        nullableStringAdapter.toJson(writer, value_.collectContent)
        writer.name("collectContentList")
        nullableListOfStringAdapter.toJson(writer, value_.collectContentList)
        writer.name("supportMultipleContent")
        nullableIntAdapter.toJson(writer, value_.supportMultipleContent)
        writer.name("collectTime")
        nullableStringAdapter.toJson(writer, value_.collectTime)
        writer.name("required")
        nullableIntAdapter.toJson(writer, value_.required)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("scenarioId")
        nullableIntAdapter.toJson(writer, value_.scenarioId)
        writer.name("scenarioName")
        nullableStringAdapter.toJson(writer, value_.scenarioName)
        writer.name("collectCount")
        nullableIntAdapter.toJson(writer, value_.collectCount)
        writer.name("itemDescription")
        nullableStringAdapter.toJson(writer, value_.itemDescription)
        writer.name("platformId")
        nullableIntAdapter.toJson(writer, value_.platformId)
        writer.name("platformName")
        nullableStringAdapter.toJson(writer, value_.platformName)
        writer.name("categoryId")
        nullableIntAdapter.toJson(writer, value_.categoryId)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value_.categoryName)
        writer.name("itemId")
        nullableIntAdapter.toJson(writer, value_.itemId)
        writer.endObject()
    }
}
