/*
 * Converts JpushReportV2Params to and from a JSON object with four string fields, appId, deviceId,
 * rid and thirdPartyChannel, using one String adapter for all of them. fromJson collects each
 * field into a local and uses a bit mask to record whether appId was read. It then calls either
 * the plain constructor or a reflectively found constructor that lets the class supply appId's
 * default. toJson writes all four names in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JpushReportV2ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<JpushReportV2Params>() {
    /**
     * selectName returns the index in this list, 0 for appId through 3 for thirdPartyChannel, and
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "deviceId", "rid",
        "thirdPartyChannel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "appId")

    @Volatile
    private var constructorRef: Constructor<JpushReportV2Params>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("JpushReportV2Params").append(')') }

    override fun fromJson(reader: JsonReader): JpushReportV2Params {
        var appId: String? = null
        var deviceId: String? = null
        var rid: String? = null
        var thirdPartyChannel: String? = null
        // All bits start set, and clearing bit 0 marks appId as present: reading appId turns -1
        // into 0xfffffffe, while a missing appId leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so the loop can continue, and
                    // they have no effect on the result.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        // An explicit JSON null for appId is rejected even though appId has a
                        // default; the default only covers an absent key.
                        throw Util.unexpectedNull("appId", "appId", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // deviceId, rid and thirdPartyChannel must be non-null when present and must also
                // be present, checked after the loop.
                1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                    "deviceId", reader)
                2 -> rid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rid", "rid",
                    reader)
                3 -> {
                    thirdPartyChannel = stringAdapter.fromJson(reader)
                    if (thirdPartyChannel == null) {
                        throw Util.unexpectedNull("thirdPartyChannel", "thirdPartyChannel", reader)
                    }
                }
            }
        }
        reader.endObject()
        // When appId was absent, the synthetic constructor supplies its default value
        return if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            JpushReportV2Params(
                appId = appId as String,
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                rid = rid ?: throw Util.missingProperty("rid", "rid", reader),
                thirdPartyChannel = thirdPartyChannel ?: throw Util.missingProperty("thirdPartyChannel",
                    "thirdPartyChannel", reader)
            )
        } else {
            // Reached only when appId was absent: mask0 is still -1, so the synthetic constructor
            // ignores the null appId and uses its default, while the other three must still be
            // non-null.
            val localConstructor = this.constructorRef ?:
                    JpushReportV2Params::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                appId,
                deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                rid ?: throw Util.missingProperty("rid", "rid", reader),
                thirdPartyChannel ?: throw Util.missingProperty("thirdPartyChannel", "thirdPartyChannel", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JpushReportV2Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("rid")
        stringAdapter.toJson(writer, value_.rid)
        writer.name("thirdPartyChannel")
        stringAdapter.toJson(writer, value_.thirdPartyChannel)
        writer.endObject()
    }

}
