/*
 * Converts PiiParams to and from JSON through Moshi. fromJson reads the object once and matches
 * each key to an index in options. It passes each value to the int adapter or the map adapter and
 * records in a bitmask which optional keys it saw. That mask then decides between the plain
 * constructor and Kotlin's defaults-aware constructor. toJson writes all three keys in a fixed
 * order.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PiiParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PiiParams>() {
    /**
     * The order of keys here sets the indices that selectName returns (0, 1, 2 in the when below),
     * so reordering them means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_qsc_id",
            "basic_info", "device_info")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "userQscId")

    /**
     * One adapter serves both basic_info and device_info.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "basicInfos")

    /**
     * The defaults-aware constructor is looked up by reflection the first time it is needed and
     * then reused; volatile so a reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PiiParams>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PiiParams").append(')') }

    override fun fromJson(reader: JsonReader): PiiParams {
        var userQscId: Int? = null
        var basicInfos: Map<String, String>? = null
        var deviceInfos: Map<String, String>? = null
        // All bits start set; bit 1 is cleared when basic_info is read and bit 2 when device_info
        // is read, and a bit still set tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull, while an absent key is caught later by
                // missingProperty.
                0 -> {
                    // user_qsc_id
                    userQscId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("userQscId", "user_qsc_id", reader)
                }
                1 -> {
                    basicInfos = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    deviceInfos = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is every bit set except bits 1 and 2, meaning both optional keys appeared, so no
        // defaults are needed.
        if (mask0 == -7) {
            return PiiParams(
                userQscId = userQscId ?: throw Util.missingProperty("userQscId",
                        "user_qsc_id", reader),
                basicInfos = basicInfos,
                deviceInfos = deviceInfos
            )
        } else {
            // Example: with only basic_info present, mask0 = -1 and ~2 = -3; bit 2 is still set,
            // so deviceInfos takes its default.
            val localConstructor: Constructor<PiiParams> = this.constructorRef ?:
                    PiiParams::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that follows the mask.
            return localConstructor.newInstance(
                userQscId ?: throw Util.missingProperty("userQscId", "user_qsc_id", reader),
                basicInfos,
                deviceInfos,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected; the nullable map fields go through the nullable adapter as they
     * are.
     */
    override fun toJson(writer: JsonWriter, value_: PiiParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_qsc_id")
        intAdapter.toJson(writer, value_.userQscId)
        writer.name("basic_info")
        nullableMapOfStringStringAdapter.toJson(writer, value_.basicInfos)
        writer.name("device_info")
        nullableMapOfStringStringAdapter.toJson(writer, value_.deviceInfos)
        writer.endObject()
    }
}
