/*
 * Converts a SmsCaptchaV2Resp to and from a JSON object with five keys. Each key is read with a
 * shared nullable String or Int adapter. fromJson records which keys were present in a bit mask,
 * one bit per property in declaration order. If every key was present, it calls the primary
 * constructor directly. Otherwise it passes the mask to the class's default-argument constructor
 * so that missing properties take their declared defaults. That constructor is found by reflection
 * once and then cached for later calls.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsCaptchaV2RespJsonAdapter(moshi: Moshi) : JsonAdapter<SmsCaptchaV2Resp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("appId", "clientId", "clientType",
            "expireSeconds", "voiceCodeEntranceSeconds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "expireSeconds")

    @Volatile
    private var constructorRef: Constructor<SmsCaptchaV2Resp>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "SmsCaptchaV2Resp" + ")"

    override fun fromJson(reader: JsonReader): SmsCaptchaV2Resp {
        var appId: String? = null
        var clientId: String? = null
        var clientType: String? = null
        var expireSeconds: Int? = null
        var voiceCodeEntranceSeconds: Int? = null
        // All bits start set, and reading a key clears its bit, so any bit still set marks a
        // property that must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    clientId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    clientType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    expireSeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    voiceCodeEntranceSeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means that the low five bits were all cleared, so every key was seen. For
        // example, if only appId and expireSeconds are present, bits 0 and 3 are cleared and mask0
        // is 0xfffffff6. That fails this check, and the remaining set bits 1, 2 and 4 tell the
        // constructor to apply the defaults for clientId, clientType and voiceCodeEntranceSeconds.
        if (mask0 == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return SmsCaptchaV2Resp(
                appId = appId,
                clientId = clientId,
                clientType = clientType,
                expireSeconds = expireSeconds,
                voiceCodeEntranceSeconds = voiceCodeEntranceSeconds,
            )
        } else {
            // The parameter list must match the default-argument constructor: the five property
            // types, then a primitive int mask, then the marker type. A concurrent first call may
            // look it up twice, but each call gets a usable constructor.
            val localConstructor: Constructor<SmsCaptchaV2Resp> = this.constructorRef ?:
                    SmsCaptchaV2Resp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Placeholder values are still passed for absent keys; the mask makes the constructor
            // ignore them in favour of the defaults.
            return localConstructor.newInstance(
                appId,
                clientId,
                clientType,
                expireSeconds,
                voiceCodeEntranceSeconds,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SmsCaptchaV2Resp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)
        writer.name("clientId")
        nullableStringAdapter.toJson(writer, value.clientId)
        writer.name("clientType")
        nullableStringAdapter.toJson(writer, value.clientType)
        writer.name("expireSeconds")
        nullableIntAdapter.toJson(writer, value.expireSeconds)
        writer.name("voiceCodeEntranceSeconds")
        nullableIntAdapter.toJson(writer, value.voiceCodeEntranceSeconds)
        writer.endObject()
    }
}
