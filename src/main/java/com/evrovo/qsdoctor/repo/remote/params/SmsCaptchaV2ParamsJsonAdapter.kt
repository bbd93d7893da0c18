/*
 * Converts SmsCaptchaV2Params to and from JSON with Moshi, using the same camelCase key names as
 * the properties. fromJson clears a mask bit for each of appId, clientType and codeType that it
 * reads, and requires clientId and phone to be present. If all three defaulted keys were seen, it
 * calls the primary constructor; otherwise it calls the cached reflective default-argument
 * constructor with the mask. toJson writes all five keys.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsCaptchaV2ParamsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SmsCaptchaV2Params>() {
    /**
     * The key order here fixes the selectName indices 0 to 4 used by the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId",
            "clientId", "clientType", "phone", "codeType")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "appId")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "codeType")

    @Volatile
    private var constructorRef: Constructor<SmsCaptchaV2Params>? = null

    override fun fromJson(reader: JsonReader): SmsCaptchaV2Params? {
        // Starts as 0, but a missing codeType keeps bit 0x10 set, so the constructor uses the
        // declared default of 1 instead.
        var codeType: Int? = 0
        var appId: String? = null
        var clientId: String? = null
        var clientType: String? = null
        var phone: String? = null
        // Bits 1, 4 and 0x10 belong to appId, clientType and codeType; clientId and phone clear no
        // bit because they have no defaults.
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                            "appId", reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // No mask bit is cleared here; a missing clientId is caught after the loop by
                    // Util.missingProperty.
                    clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                            "clientId", reader)

                }
                2 -> {
                    clientType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientType",
                            "clientType", reader)

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                            "phone", reader)

                }
                4 -> {
                    codeType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codeType",
                            "codeType", reader)

                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped entirely instead of causing an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing 1+4+16=21 from -1 gives -22; for example, JSON without appId leaves -21 and
        // takes the else branch.
        when (mask0) {
            // Every property that has a default value was present in the JSON
            -22 -> {

                // The !! on the defaulted values is valid here because the -22 mask proves that
                // each of them was read without null.
                return SmsCaptchaV2Params(appId!!, clientId ?: throw Util.missingProperty("clientId", "clientId",
                        reader), clientType!!, phone ?: throw Util.missingProperty("phone", "phone", reader),
                        codeType!!)
            }
            else -> {
                // The parameter list is the five properties, then the Int mask, then the marker
                // type, matching Kotlin's synthetic default-argument constructor.
                val localConstructor = constructorRef ?: SmsCaptchaV2Params::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }

                // clientId and phone are null-checked before the call, so a missing required key
                // throws instead of reaching the constructor.
                return localConstructor.newInstance(appId, clientId ?: throw Util.missingProperty("clientId",
                        "clientId", reader), clientType, phone ?: throw Util.missingProperty("phone",
                        "phone", reader), codeType, mask0, null)
            }
        }
    }

    /**
     * Always writes all five keys, including default values such as clientType "103"; a null value
     * throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SmsCaptchaV2Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("clientType")
        stringAdapter.toJson(writer, value_.clientType)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("codeType")
        intAdapter.toJson(writer, value_.codeType)
        writer.endObject()
    }

    /**
     * 40 is the exact length: 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SmsCaptchaV2Params").append(')')
    }
}
