/*
 * Reads and writes UserLoginLogSaveParams as a JSON object through Moshi. One Long adapter is
 * shared by the three numeric fields and one String adapter by the two text fields. fromJson
 * gathers fields into nullable locals in any key order, skips unknown keys, and fills defaults or
 * throws only after the object ends. toJson writes all five keys in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserLoginLogSaveParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserLoginLogSaveParams>() {
    /**
     * The indexes 0 to 4 returned by selectName follow this key order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appClient", "opType",
        "phone", "status", "userSource")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "appClient")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "opType")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("UserLoginLogSaveParams").append(')') }

    override fun fromJson(reader: JsonReader): UserLoginLogSaveParams {
        var appClient: Long? = null
        var opType: String? = null
        var phone: String? = null
        var status: Long? = null
        var userSource: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value throws here; only an absent key falls
                // back to a default.
                0 -> appClient = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appClient", "appClient", reader)
                1 -> opType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opType", "opType", reader)
                2 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                3 -> status = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> userSource = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"phone":"p","status":0} gives appClient 3, opType "login_password" and
        // userSource 1.
        return UserLoginLogSaveParams(
            appClient = appClient ?: 3,
            opType = opType ?: "login_password",
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            userSource = userSource ?: 1L
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserLoginLogSaveParams?) {
        // Null input is rejected; a caller that needs null written out must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appClient")
        longAdapter.toJson(writer, value_.appClient)
        writer.name("opType")
        stringAdapter.toJson(writer, value_.opType)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("status")
        longAdapter.toJson(writer, value_.status)
        writer.name("userSource")
        longAdapter.toJson(writer, value_.userSource)
        writer.endObject()
    }
}
