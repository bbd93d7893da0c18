/*
 * Converts YQSendCommentUserInfoCertInfo to and from a JSON object with Moshi. The options list
 * fixes an index for each key. fromJson matches each incoming name against that list, reads the
 * value with one of three shared child adapters and builds the data class only after the object
 * closes. toJson writes all twelve keys in the same order through the same adapters, and since
 * every property is nullable, a missing key just leaves null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class YQSendCommentUserInfoCertInfoJsonAdapter(moshi: Moshi) : JsonAdapter<YQSendCommentUserInfoCertInfo>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cert_type",
            "hospital", "dept_name", "title_name", "expertise", "school", "major",
            "education", "department_name", "identity_field1", "identity_field2",
            "identity_field3")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null; the trailing
     * name is only used in error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "cert_type")

    /**
     * One String adapter serves all ten String? fields, though it is labelled with the first of
     * them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "hospital")

    /**
     * newParameterizedType builds List<String>, so the element type survives erasure when Moshi
     * picks the adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "expertise")

    /**
     * Capacity 51 equals the output length: 21 characters of prefix, 29 of class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("YQSendCommentUserInfoCertInfo")
                    .append(')') }

    /**
     * Each local starts at null and is overwritten whenever its key appears, so a repeated key
     * keeps its last value and an absent key stays null.
     */
    override fun fromJson(reader: JsonReader): YQSendCommentUserInfoCertInfo {
        reader.beginObject()
        var cert_type: Int? = null
        var hospital: String? = null
        var dept_name: String? = null
        var title_name: String? = null
        var expertise: List<String>? = null
        var school: String? = null
        var major: String? = null
        var education: String? = null
        var department_name: String? = null
        var identity_field1: String? = null
        var identity_field2: String? = null
        var identity_field3: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options; that name and its value are
            // skipped so the loop can go on.
            when (reader.selectName(options)) {
                0 -> cert_type = nullableIntAdapter.fromJson(reader)
                1 -> hospital = nullableStringAdapter.fromJson(reader)
                2 -> dept_name = nullableStringAdapter.fromJson(reader)
                3 -> title_name = nullableStringAdapter.fromJson(reader)
                4 -> expertise = nullableListOfStringAdapter.fromJson(reader)
                5 -> school = nullableStringAdapter.fromJson(reader)
                6 -> major = nullableStringAdapter.fromJson(reader)
                7 -> education = nullableStringAdapter.fromJson(reader)
                8 -> department_name = nullableStringAdapter.fromJson(reader)
                9 -> identity_field1 = nullableStringAdapter.fromJson(reader)
                10 -> identity_field2 = nullableStringAdapter.fromJson(reader)
                11 -> identity_field3 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The instance is built only here, after endObject, so an exception while reading never
        // yields a partly filled object.
        return YQSendCommentUserInfoCertInfo(
                cert_type = cert_type,
                hospital = hospital,
                dept_name = dept_name,
                title_name = title_name,
                expertise = expertise,
                school = school,
                major = major,
                education = education,
                department_name = department_name,
                identity_field1 = identity_field1,
                identity_field2 = identity_field2,
                identity_field3 = identity_field3
        )
    }

    override fun toJson(writer: JsonWriter, value_: YQSendCommentUserInfoCertInfo?) {
        if (value_ == null) {
            // Rejects null outright; only a nullSafe() wrapper turns a null value into JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such names reach the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("cert_type")
        nullableIntAdapter.toJson(writer, value_.cert_type)
        writer.name("hospital")
        nullableStringAdapter.toJson(writer, value_.hospital)
        writer.name("dept_name")
        nullableStringAdapter.toJson(writer, value_.dept_name)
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
        writer.name("identity_field1")
        nullableStringAdapter.toJson(writer, value_.identity_field1)
        writer.name("identity_field2")
        nullableStringAdapter.toJson(writer, value_.identity_field2)
        writer.name("identity_field3")
        nullableStringAdapter.toJson(writer, value_.identity_field3)
        writer.endObject()
    }
}
