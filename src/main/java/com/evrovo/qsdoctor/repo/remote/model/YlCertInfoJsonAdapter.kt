/*
 * Reads and writes YlCertInfo as a flat JSON object of twelve members whose names match the
 * property names one to one. Three shared delegate adapters cover the value kinds: nullable
 * strings for ten members, a boxed integer for cert_type and a string list for expertise. fromJson
 * matches names by index into options and builds the object only after endObject, so every member
 * is optional. toJson writes all twelve members in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class YlCertInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YlCertInfo>() {
    /**
     * The position of each name is the index that selectName returns. Inserting or reordering a
     * name here means renumbering every branch in fromJson; for example "expertise" is index 7 and
     * "department_name" is 11.
     */
    private val `options`: JsonReader.Options = JsonReader.Options.of("avatar", "cert_type", "real_name", "hospital",
            "dept_name", "position_name", "title_name", "expertise", "school", "major", "education",
            "department_name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "avatar")

    /**
     * javaObjectType asks for the boxed Integer type, so a JSON null can become a null cert_type
     * instead of a primitive default.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "cert_type")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime, because a plain class
     * literal cannot carry the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet<Annotation>(), "expertise")

    /**
     * Each local starts as null and stays null when its member is absent, and a member that
     * appears twice keeps its last value. The object is built only after the loop and endObject.
     */
    override fun fromJson(reader: JsonReader): YlCertInfo {
        var avatar: String? = null
        var cert_type: Int? = null
        var real_name: String? = null
        var hospital: String? = null
        var dept_name: String? = null
        var position_name: String? = null
        var title_name: String? = null
        var expertise: List<String>? = null
        var school: String? = null
        var major: String? = null
        var education: String? = null
        var department_name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatar = nullableStringAdapter.fromJson(reader)
                1 -> cert_type = nullableIntAdapter.fromJson(reader)
                2 -> real_name = nullableStringAdapter.fromJson(reader)
                3 -> hospital = nullableStringAdapter.fromJson(reader)
                4 -> dept_name = nullableStringAdapter.fromJson(reader)
                5 -> position_name = nullableStringAdapter.fromJson(reader)
                6 -> title_name = nullableStringAdapter.fromJson(reader)
                7 -> expertise = nullableListOfStringAdapter.fromJson(reader)
                8 -> school = nullableStringAdapter.fromJson(reader)
                9 -> major = nullableStringAdapter.fromJson(reader)
                10 -> education = nullableStringAdapter.fromJson(reader)
                11 -> department_name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YlCertInfo(
                avatar = avatar,
                cert_type = cert_type,
                real_name = real_name,
                hospital = hospital,
                dept_name = dept_name,
                position_name = position_name,
                title_name = title_name,
                expertise = expertise,
                school = school,
                major = major,
                education = education,
                department_name = department_name,
        )
    }

    /**
     * Every property is written under its own name even when it is null. Whether a null member
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: YlCertInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("cert_type")
        nullableIntAdapter.toJson(writer, value_.cert_type)
        writer.name("real_name")
        nullableStringAdapter.toJson(writer, value_.real_name)
        writer.name("hospital")
        nullableStringAdapter.toJson(writer, value_.hospital)
        writer.name("dept_name")
        nullableStringAdapter.toJson(writer, value_.dept_name)
        writer.name("position_name")
        nullableStringAdapter.toJson(writer, value_.position_name)
        writer.name("title_name")
        nullableStringAdapter.toJson(writer, value_.title_name)
        writer.name("expertise")
        nullableListOfStringAdapter.toJson(writer, value_.expertise)
        writer.name("school")
        nullableStringAdapter.toJson(writer, value_.school)
        writer.name("major")
        nullableStringAdapter.toJson(writer, value_.major)
        writer.name("education")
        nullableStringAdapter.toJson(writer, value_.education)
        writer.name("department_name")
        nullableStringAdapter.toJson(writer, value_.department_name)
        writer.endObject()
    }

    /**
     * 32 is the exact length of "GeneratedJsonAdapter(YlCertInfo)": 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("YlCertInfo").append(')')
    }
}
