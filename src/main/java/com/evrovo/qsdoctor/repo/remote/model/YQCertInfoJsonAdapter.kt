/*
 * Converts YQCertInfo to and from JSON objects with Moshi, matching each snake_case key to the
 * constructor argument of the same name. Three shared child adapters, for Int, String and
 * list-of-String values, do the per-value work, so reading and writing are each a single pass over
 * the object's keys. Every property is nullable, so a key that is missing from the input leaves
 * that field null instead of failing the parse.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class YQCertInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQCertInfo>() {
    /**
     * selectName returns the position of the matched key in this list, and the when branches in
     * fromJson test those positions, so adding or reordering a key means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cert_type", "hospital",
            "dept_name", "title_name", "expertise", "school", "major", "education", "department_name",
            "identity_field1", "identity_field2", "identity_field3")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "cert_type")

    /**
     * One String adapter serves all ten String fields, not just hospital.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "hospital")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "expertise")

    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("YQCertInfo").append(')') }

    /**
     * Keys may arrive in any order, and a key that appears twice keeps its later value. Example:
     * {"cert_type":2,"extra":[1],"school":"X"} sets cert_type to 2 and school to "X", skips extra,
     * and leaves the other ten fields null.
     */
    public override fun fromJson(reader: JsonReader): YQCertInfo {
        var _reader = reader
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
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> cert_type = nullableIntAdapter.fromJson(_reader)
                1 -> hospital = nullableStringAdapter.fromJson(_reader)
                2 -> dept_name = nullableStringAdapter.fromJson(_reader)
                3 -> title_name = nullableStringAdapter.fromJson(_reader)
                4 -> expertise = nullableListOfStringAdapter.fromJson(_reader)
                5 -> school = nullableStringAdapter.fromJson(_reader)
                6 -> major = nullableStringAdapter.fromJson(_reader)
                7 -> education = nullableStringAdapter.fromJson(_reader)
                8 -> department_name = nullableStringAdapter.fromJson(_reader)
                9 -> identity_field1 = nullableStringAdapter.fromJson(_reader)
                10 -> identity_field2 = nullableStringAdapter.fromJson(_reader)
                11 -> identity_field3 = nullableStringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next key;
                    // without it the value would be read as a name.
                    _reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing document resumes right
        // after this object.
        _reader.endObject()
        return YQCertInfo(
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

    /**
     * Writes all twelve keys in the same order as options. A null property is passed to its child
     * adapter, which writes a JSON null; Moshi's JsonWriter drops that name and value together
     * unless serializeNulls is enabled.
     */
    public override fun toJson(writer: JsonWriter, value_: YQCertInfo?) {
        if (value_ == null) {
            // A null object is rejected here; callers that may hold null must use nullSafe() on
            // this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
