/*
 * Converts HomeSpecializedResp to and from a JSON object, one field at a time. Four shared
 * delegate adapters handle the Int and String values, built once from the Moshi instance and split
 * by whether a property may be null. fromJson matches each name against a fixed options table by
 * position and keeps values in local variables. It builds the data class only after the object
 * ends, so required properties are checked once all names are seen. toJson writes every property
 * back under the same names.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [HomeSpecializedResp], in the form of Moshi's generated adapters.
 */
class HomeSpecializedRespJsonAdapter(moshi: Moshi) : JsonAdapter<HomeSpecializedResp>() {

    /**
     * Positions in this table are the branch numbers in fromJson's when, so adding, removing or
     * reordering a name needs the same change there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "centerName",
        "centerAlias",
        "centerSlogan",
        "listIcon",
        "sort",
        "isHomePage",
        "homePageIcon",
        "publishStatus",
        "deleted",
        "createBy",
        "updateBy",
        "jumpUrl",
        "createdAt",
        "updatedAt",
        "resourceMark",
    )

    /**
     * Shared by the four non-null Int properties: id, sort, isHomePage and publishStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * Shared by the six non-null String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "centerName")
    /**
     * Shared by centerAlias, createBy, updateBy, jumpUrl and resourceMark.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "centerAlias")
    /**
     * Uses the boxed Integer type so a JSON null for deleted, its only user, reads as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "deleted")

    /**
     * A required property given as JSON null fails at that value, while an absent one fails
     * through missingProperty only after the whole object is read. For example, {"id":3} alone
     * fails on centerName at the end. Nullable properties become null whether absent or null.
     */
    override fun fromJson(reader: JsonReader): HomeSpecializedResp {
        // Null here means not seen yet; a repeated name overwrites the earlier value.
        var id: Int? = null
        var centerName: String? = null
        var centerAlias: String? = null
        var centerSlogan: String? = null
        var listIcon: String? = null
        var sort: Int? = null
        var isHomePage: Int? = null
        var homePageIcon: String? = null
        var publishStatus: Int? = null
        var deleted: Int? = null
        var createBy: String? = null
        var updateBy: String? = null
        var jumpUrl: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var resourceMark: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 when the name is not listed.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> centerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerName", "centerName", reader)
                2 -> centerAlias = nullableStringAdapter.fromJson(reader)
                3 -> centerSlogan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerSlogan", "centerSlogan", reader)
                4 -> listIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listIcon", "listIcon", reader)
                5 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                6 -> isHomePage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHomePage", "isHomePage", reader)
                7 -> homePageIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homePageIcon", "homePageIcon", reader)
                8 -> publishStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishStatus", "publishStatus", reader)
                9 -> deleted = nullableIntAdapter.fromJson(reader)
                10 -> createBy = nullableStringAdapter.fromJson(reader)
                11 -> updateBy = nullableStringAdapter.fromJson(reader)
                12 -> jumpUrl = nullableStringAdapter.fromJson(reader)
                13 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                14 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
                15 -> resourceMark = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // On -1 the name has not been consumed, so it is skipped before its value, and
                    // unknown properties are ignored rather than failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The elvis checks run in constructor order, so when several required names are missing,
        // the error names the first, starting with id.
        return HomeSpecializedResp(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            centerName = centerName ?: throw Util.missingProperty("centerName", "centerName", reader),
            centerAlias = centerAlias,
            centerSlogan = centerSlogan ?: throw Util.missingProperty("centerSlogan", "centerSlogan", reader),
            listIcon = listIcon ?: throw Util.missingProperty("listIcon", "listIcon", reader),
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
            isHomePage = isHomePage ?: throw Util.missingProperty("isHomePage", "isHomePage", reader),
            homePageIcon = homePageIcon ?: throw Util.missingProperty("homePageIcon", "homePageIcon", reader),
            publishStatus = publishStatus ?: throw Util.missingProperty("publishStatus", "publishStatus", reader),
            deleted = deleted,
            createBy = createBy,
            updateBy = updateBy,
            jumpUrl = jumpUrl,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
            resourceMark = resourceMark,
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeSpecializedResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The writer's serializeNulls setting decides whether nullable properties holding null
        // appear in the output.
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("centerName"); stringAdapter.toJson(writer, value_.centerName)
        writer.name("centerAlias"); nullableStringAdapter.toJson(writer, value_.centerAlias)
        writer.name("centerSlogan"); stringAdapter.toJson(writer, value_.centerSlogan)
        writer.name("listIcon"); stringAdapter.toJson(writer, value_.listIcon)
        writer.name("sort"); intAdapter.toJson(writer, value_.sort)
        writer.name("isHomePage"); intAdapter.toJson(writer, value_.isHomePage)
        writer.name("homePageIcon"); stringAdapter.toJson(writer, value_.homePageIcon)
        writer.name("publishStatus"); intAdapter.toJson(writer, value_.publishStatus)
        writer.name("deleted"); nullableIntAdapter.toJson(writer, value_.deleted)
        writer.name("createBy"); nullableStringAdapter.toJson(writer, value_.createBy)
        writer.name("updateBy"); nullableStringAdapter.toJson(writer, value_.updateBy)
        writer.name("jumpUrl"); nullableStringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("createdAt"); stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt"); stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("resourceMark"); nullableStringAdapter.toJson(writer, value_.resourceMark)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact text length: 21 for GeneratedJsonAdapter(, 19 for the class name, 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(HomeSpecializedResp)") }
}
