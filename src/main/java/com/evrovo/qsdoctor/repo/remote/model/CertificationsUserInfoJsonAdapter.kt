/*
 * Converts CertificationsUserInfo to and from JSON objects through Moshi. Adapters for strings,
 * boxed ints, the nested YQUserInfoCertInfo and the YlCertFields list are fetched once at
 * construction and shared by fromJson and toJson. fromJson collects each matched name into a local
 * and skips unknown names. It then passes all nine locals straight to the constructor; with no
 * defaults in play, no mask or reflective constructor is needed. toJson writes the nine names in
 * declaration order and throws on a null value.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("Unused", "RedundantVisibilityModifier", "FunctionName", "REDUNDANT_PROJECTION", "PropertyName")
class CertificationsUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CertificationsUserInfo>() {
    /**
     * Positions 0 to 8 in this list are the branch numbers in fromJson, so inserting a name means
     * renumbering the branches after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "name", "avatar",
            "phone", "cert_status", "cert_info", "yl_cert_status", "yl_avatar", "yl_cert_fields")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "user_uuid")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null;
     * cert_status and yl_cert_status share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "cert_status")

    private val nullableYQUserInfoCertInfoAdapter: JsonAdapter<YQUserInfoCertInfo?> =
            moshi.adapter<YQUserInfoCertInfo?>(YQUserInfoCertInfo::class.java, emptySet(),
            "cert_info")

    /**
     * Types.newParameterizedType keeps the element type, so each list element is read and written
     * with the YlCertFields adapter.
     */
    private val nullableListOfYlCertFieldsAdapter: JsonAdapter<List<YlCertFields>?> =
            moshi.adapter<List<YlCertFields>?>(Types.newParameterizedType(List::class.java,
            YlCertFields::class.java), emptySet(), "yl_cert_fields")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CertificationsUserInfo").append(')')
    }

    /**
     * A repeated name keeps its last value, and a name that never appears leaves its local at
     * null, which every parameter accepts. For example, {"name":"A"} yields name A and null
     * everywhere else.
     */
    override fun fromJson(reader: JsonReader): CertificationsUserInfo {
        var user_uuid: String? = null
        var name: String? = null
        var avatar: String? = null
        var phone: String? = null
        var cert_status: Int? = null
        var cert_info: YQUserInfoCertInfo? = null
        var yl_cert_status: Int? = null
        var yl_avatar: String? = null
        var yl_cert_fields: List<YlCertFields>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user_uuid = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> avatar = nullableStringAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                4 -> cert_status = nullableIntAdapter.fromJson(reader)
                5 -> cert_info = nullableYQUserInfoCertInfoAdapter.fromJson(reader)
                6 -> yl_cert_status = nullableIntAdapter.fromJson(reader)
                7 -> yl_avatar = nullableStringAdapter.fromJson(reader)
                8 -> yl_cert_fields = nullableListOfYlCertFieldsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments tie each local to its parameter, so the order of options has no effect
        // here.
        return CertificationsUserInfo(
                user_uuid = user_uuid,
                name = name,
                avatar = avatar,
                phone = phone,
                cert_status = cert_status,
                cert_info = cert_info,
                yl_cert_status = yl_cert_status,
                yl_avatar = yl_avatar,
                yl_cert_fields = yl_cert_fields
        )
    }

    /**
     * Every name is written even when its value is null; whether that null shows up in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CertificationsUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_uuid")
        nullableStringAdapter.toJson(writer, value_.user_uuid)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("cert_status")
        nullableIntAdapter.toJson(writer, value_.cert_status)
        writer.name("cert_info")
        // The cert info and, below, the field list are written by their own adapters as a
        // sub-object and an array.
        nullableYQUserInfoCertInfoAdapter.toJson(writer, value_.cert_info)
        writer.name("yl_cert_status")
        nullableIntAdapter.toJson(writer, value_.yl_cert_status)
        writer.name("yl_avatar")
        nullableStringAdapter.toJson(writer, value_.yl_avatar)
        writer.name("yl_cert_fields")
        nullableListOfYlCertFieldsAdapter.toJson(writer, value_.yl_cert_fields)
        writer.endObject()
    }
}
