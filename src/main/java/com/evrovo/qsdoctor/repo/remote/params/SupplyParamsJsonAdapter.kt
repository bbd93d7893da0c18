/*
 * Converts SupplyParams to and from JSON objects with the keys userSource and signProtocol, using
 * a value adapter for each key that it gets from the supplied Moshi. fromJson accepts the keys in
 * any order and records in a bit mask whether the defaultable userSource arrived. If userSource
 * arrived it calls the ordinary constructor; if not, it uses a constructor found by reflection
 * that fills in the default, and it caches that constructor. toJson always writes both keys.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.evrovo.qsdoctor.repo.remote.model.SignProtoc
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SupplyParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SupplyParams>() {
    /**
     * Index order (0 userSource, 1 signProtocol) must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userSource", "signProtocol")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "userSource")

    /**
     * The element type comes from the parameterized List<SignProtoc>, so each array entry is read
     * by whatever adapter Moshi has for SignProtoc.
     */
    private val listOfSignProtocAdapter: JsonAdapter<List<SignProtoc>> =
        moshi.adapter<List<SignProtoc>>(Types.newParameterizedType(List::class.java,
        SignProtoc::class.java), emptySet(), "signProtocol")

    @Volatile
    @Suppress("DEPRECATION")
    private var constructorRef: @Suppress("DEPRECATION") Constructor<SupplyParams>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SupplyParams").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SupplyParams {
        var userSource: String? = null
        var signProtocol: List<SignProtoc>? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                    // Clearing bit 0 records that userSource came from the JSON; a JSON null
                    // throws instead of clearing the bit.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // signProtocol gets no mask bit, so it has no default: if the key is absent,
                    // both return paths throw missingProperty.
                    signProtocol = listOfSignProtocAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signProtocol", "signProtocol", reader)
                }
                -1 -> {
                    // Unknown keys are skipped along with their values; a repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffe means userSource was read, so the !! below cannot fail.
        if (mask == 0xfffffffe.toInt()) {
            return SupplyParams(
                userSource = userSource!!,
                signProtocol = signProtocol ?: throw Util.missingProperty("signProtocol", "signProtocol", reader)
            )
        } else {
            @Suppress("DEPRECATION")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The Int parameter carries the mask, where a set bit 0 asks for userSource's
                // declared default; the marker slot is passed null.
                localConstructor = SupplyParams::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val result = localConstructor.newInstance(
                userSource,
                signProtocol ?: throw Util.missingProperty("signProtocol", "signProtocol", reader),
                mask,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: SupplyParams?) {
        // Null input throws; callers that need null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, value.userSource)
        writer.name("signProtocol")
        listOfSignProtocAdapter.toJson(writer, value.signProtocol)
        writer.endObject()
    }
}
