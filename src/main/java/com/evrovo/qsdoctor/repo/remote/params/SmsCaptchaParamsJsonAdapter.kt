/*
 * Converts SmsCaptchaParams to and from JSON with Moshi, mapping seven snake_case keys to
 * constructor arguments. fromJson accepts keys in any order and records in a bit mask which keys
 * other than phone were seen. It then calls the primary constructor directly, or, if any of those
 * keys was absent, Kotlin's default-argument constructor, which it finds once by reflection and
 * caches. toJson always writes all seven keys. Both directions share the three delegate adapters
 * taken from the given Moshi instance.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsCaptchaParamsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SmsCaptchaParams>() {
    /**
     * The position of each key in this list is what selectName returns, so the when branches in
     * fromJson must follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("auth_key",
            "country_code", "out", "out_mode", "phone", "pic_code", "verify_code_scene")

    /**
     * One String adapter is reused for all five string keys.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "auth_key")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "out")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "out_mode")

    @Volatile
    private var constructorRef: Constructor<SmsCaptchaParams>? = null


    override fun fromJson(reader: JsonReader): SmsCaptchaParams? {
        var auth_key: String? = null
        var country_code: String? = null
        // Starts as false rather than null; when "out" is absent, bit 4 stays set and is passed to
        // the default-argument constructor along with this placeholder.
        var out_: Boolean? = false
        var out_mode: List<String>? = null
        var phone: String? = null
        var pic_code: String? = null
        var verify_code_scene: String? = null
        // All bits start set and each key that is read clears its own bit (auth_key 1,
        // country_code 2, out 4, out_mode 8, pic_code 0x20, verify_code_scene 0x40); phone has no
        // bit and is checked for null instead.
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws through Util.unexpectedNull instead of being
                    // stored.
                    auth_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth_key",
                            "auth_key", reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    country_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country_code",
                            "country_code", reader)

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    out_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("out_",
                            "out", reader)

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    out_mode = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("out_mode",
                            "out_mode", reader)

                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                            "phone", reader)

                }
                5 -> {
                    pic_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pic_code",
                            "pic_code", reader)

                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    verify_code_scene = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verify_code_scene",
                            "verify_code_scene", reader)

                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1+2+4+8+32+64=111 from -1 gives -112, so this branch runs only when all
        // six keys were read; for example, a missing "out" leaves -108 and goes to the else
        // branch.
        when (mask0) {
            // Every property that has a default value was present in the JSON
            -112 -> {

                // A missing phone throws Util.missingProperty in both branches, since the mask has
                // no bit for it.
                return SmsCaptchaParams(auth_key!!, country_code!!, out_!!, out_mode!!, phone
                        ?: throw Util.missingProperty("phone", "phone", reader),
                        pic_code!!, verify_code_scene!!)
            }
            else -> {
                // The signature is the seven properties plus the Int mask and the marker type,
                // matching Kotlin's synthetic default-argument constructor, which uses the
                // declared default for each parameter whose bit is set.
                val localConstructor = constructorRef ?: SmsCaptchaParams::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }

                // The trailing null fills the marker parameter; the null or placeholder values of
                // unseen keys are replaced because their bits are still set.
                return localConstructor.newInstance(auth_key, country_code, out_, out_mode, phone
                        ?: throw Util.missingProperty("phone", "phone", reader),
                        pic_code, verify_code_scene, mask0, null)
            }
        }
    }

    /**
     * Writes every property, even those equal to their defaults, in a fixed key order; a null
     * value throws, so callers that need null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SmsCaptchaParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("auth_key")
        stringAdapter.toJson(writer, value_.auth_key)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.country_code)
        writer.name("out")
        booleanAdapter.toJson(writer, value_.out)
        writer.name("out_mode")
        listOfStringAdapter.toJson(writer, value_.out_mode)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("pic_code")
        stringAdapter.toJson(writer, value_.pic_code)
        writer.name("verify_code_scene")
        stringAdapter.toJson(writer, value_.verify_code_scene)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the result: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SmsCaptchaParams").append(')')
    }
}
