/*
 * Converts TaskPageParams to and from a JSON object through Moshi, reading and writing all four
 * string fields with one shared String adapter. fromJson reads the names in any order and clears
 * one bit in mask0 for each defaulted field it finds. If all three defaulted fields were present
 * it calls the ordinary constructor. Otherwise it passes the mask to the Kotlin defaults
 * constructor, found by reflection and cached in constructorRef, so absent fields take their
 * declared values. toJson writes all four fields in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskPageParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskPageParams>() {
    /**
     * The indexes 0 to 3 returned by selectName follow this order, and the branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page",
            "businessType",
            "taskStatus",
            "userSource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "page")

    @Volatile
    private var constructorRef: Constructor<TaskPageParams>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TaskPageParams").append(')')
    }

    override fun fromJson(reader: JsonReader): TaskPageParams {
        var page: String? = null
        var businessType: String? = null
        var taskStatus: String? = null
        var userSource: String? = null
        // A set bit means the defaults constructor should use the default for that position: bit 0
        // is page, bit 1 businessType and bit 3 userSource. Bit 2 (taskStatus) is never cleared
        // because that field has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here even though page has a default; only an
                    // absent name falls back to the default.
                    page = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    businessType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessType", "businessType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> taskStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskStatus", "taskStatus", reader)
                3 -> {
                    userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // With page, businessType and userSource all present, -1 loses bits 0, 1 and 3 and becomes
        // 0xfffffff4. If userSource is missing, the mask stays 0xfffffffc and the reflective path
        // is taken.
        if (mask0 == 0xfffffff4.toInt()) {
            // All parameters with defaults are present, so the public constructor can be used
            return TaskPageParams(
                        page = page as String,
                        businessType = businessType as String,
                        taskStatus = taskStatus ?: throw Util.missingProperty("taskStatus",
                            "taskStatus", reader),
                        userSource = userSource as String
                    )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val constructor = this.constructorRef ?:
                TaskPageParams::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // The mask tells this constructor which of the first four arguments to replace with
        // defaults, so a null page or userSource passed here is replaced. The trailing null fills
        // the marker parameter.
        return constructor.newInstance(
                page,
                businessType,
                taskStatus ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
                userSource,
                mask0,
                null
            )
    }

    override fun toJson(writer: JsonWriter, value_: TaskPageParams?): Unit {
        if (value_ == null) {
            // To write a null value, wrap the adapter with nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        stringAdapter.toJson(writer, value_.page)
        writer.name("businessType")
        stringAdapter.toJson(writer, value_.businessType)
        writer.name("taskStatus")
        stringAdapter.toJson(writer, value_.taskStatus)
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.endObject()
    }
}
