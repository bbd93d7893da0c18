/*
 * Converts YQPostsUserInfoCertInfo to and from a JSON object with Moshi, sharing one adapter per
 * value type: nullable Int, nullable String and nullable List<String>. fromJson reads keys in any
 * order into locals. It tracks in a mask only cert_type and is_cert, the two properties with
 * declared defaults. When both were present it calls the primary constructor; otherwise it calls
 * the synthetic defaults constructor, found by reflection and cached in constructorRef. toJson
 * writes all thirteen keys in options order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class YQPostsUserInfoCertInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQPostsUserInfoCertInfo>() {
    /**
     * Position in this list is the branch number in fromJson, from 0 for cert_type to 12 for
     * is_cert; those two positions also fix which mask bits get cleared.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cert_type", "hospital",
        "dept_name", "title_name", "expertise", "school", "major", "education", "department_name",
        "identity_field1", "identity_field2", "identity_field3", "is_cert")

    /**
     * Used for both Int properties, cert_type and is_cert.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "cert_type")

    /**
     * Shared by all ten String properties, from hospital through identity_field3 except expertise.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "hospital")

    /**
     * Built from a parameterized List<String> type so each array element is read as a String; a
     * JSON null yields a null list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "expertise")

    /**
     * Cached after the first fallback lookup; volatile so other threads see it, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<YQPostsUserInfoCertInfo>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(YQPostsUserInfoCertInfo)"

    public override fun fromJson(reader: JsonReader): YQPostsUserInfoCertInfo {
        // Properties without a default are never tracked: a missing key leaves its local null,
        // which the constructor accepts because every property is nullable.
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
        var is_cert: Int? = null
        // Bits 0 (cert_type) and 12 (is_cert) are cleared when read; a set bit makes the constructor
        // use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Only branches 0 and 12 touch mask0, since the other eleven properties have no
            // default to fall back on.
            when (reader.selectName(options)) {
                0 -> {
                    cert_type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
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
                12 -> {
                    is_cert = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value, including nested objects or arrays, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, reading cert_type clears bit 0 and reading is_cert clears bit 12,
        // giving 0xffffeffe. With is_cert missing, the mask stays 0xfffffffe and does not match,
        // so the reflective path takes is_cert from its declared default. The synthetic
        // constructor checks only the bits of defaulted parameters, so the other set bits have no
        // effect.
        if (mask0 == 0xffffeffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return YQPostsUserInfoCertInfo(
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
                identity_field3 = identity_field3,
                is_cert = is_cert
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<YQPostsUserInfoCertInfo> = this.constructorRef
                ?: YQPostsUserInfoCertInfo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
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
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Thirteen values, the int mask and a null DefaultConstructorMarker must line up with
            // the types given to getDeclaredConstructor, where List is raw because generics are
            // erased. Any mismatch there throws NoSuchMethodException on the first parse that
            // misses cert_type or is_cert.
            return localConstructor.newInstance(
                cert_type,
                hospital,
                dept_name,
                title_name,
                expertise,
                school,
                major,
                education,
                department_name,
                identity_field1,
                identity_field2,
                identity_field3,
                is_cert,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null top-level value is refused here instead of being written as JSON null; only a
     * nullSafe() wrapper lets null through.
     */
    public override fun toJson(writer: JsonWriter, value_: YQPostsUserInfoCertInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even for null properties; each adapter emits JSON null for a null
        // value, and the writer's serializeNulls setting decides whether that key survives in the
        // output.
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
        // A non-null list is written as a JSON array of strings.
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
        writer.name("is_cert")
        nullableIntAdapter.toJson(writer, value_.is_cert)
        writer.endObject()
    }
}
