/*
 * Reads and writes CustomerServiceInfoParams as a JSON object with the single key userSource.
 * fromJson clears bit 0 of a mask when the key is present and then calls the public constructor.
 * When the key is absent, it calls a constructor variant that takes the mask, so the declared
 * default "-1" is used. That constructor is looked up once and then cached.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerServiceInfoParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CustomerServiceInfoParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userSource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "userSource"
    )

    /**
     * Stays null until a JSON object without userSource is first read.
     */
    @Volatile
    private var constructorRef: Constructor<CustomerServiceInfoParams>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "CustomerServiceInfoParams" + ")"

    override fun fromJson(reader: JsonReader): CustomerServiceInfoParams {
        var userSource: String? = null
        // -1 means no argument was supplied; bit 0 is cleared only after a non-null userSource is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userSource = stringAdapter.fromJson(
                        reader
                    )
                    if (userSource == null) {
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    mask0 = mask0 and -0x2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"userSource":"app"} gives mask -2 and the direct call, while {} keeps -1, so
        // the reflective call receives null plus mask -1 and the object gets "-1".
        return if (mask0 == -0x2) {
            // All parameters with reflection-compatible signature present, publicly callable
            CustomerServiceInfoParams(
                userSource =
                userSource as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef
                ?: CustomerServiceInfoParams::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                userSource, mask0, null
            )
        }
    }

    /**
     * A null input throws; use nullSafe for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: CustomerServiceInfoParams?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.endObject()
    }
}
