package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MedicalToolJsonAdapter(moshi: Moshi) : JsonAdapter<MedicalTool>() {

    /**
     * The index of each name here picks the when branch in fromJson. Reordering these names
     * without renumbering the branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chineseName", "englishName", "show", "jumpPath", "isMiniProgram")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chineseName")

    /**
     * This is a primitive boolean adapter, so "show" can never be read back as null. A null
     * "show" always ends in an exception, while a missing one takes the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "show")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMiniProgram")

    @Volatile
    private var constructorRef: Constructor<MedicalTool>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MedicalTool)"
    }

    override fun fromJson(reader: JsonReader): MedicalTool {
        reader.beginObject()
        var chineseName: String? = null
        var englishName: String? = null
        // Null here means the key has not been seen yet. Any value still null after the loop was
        // absent from the object. isShow starts at false because show has a default; bit 2 of
        // mask0 tells whether it was read, as bit 4 does for isMiniProgram.
        var isShow: Boolean? = false
        var jumpPath: String? = null
        var isMiniProgram: Boolean? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected right away. A key that is absent is rejected
                // only after the object ends.
                0 -> chineseName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chineseName",
                        "chineseName",
                        reader
                    )

                1 -> englishName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "englishName",
                        "englishName",
                        reader
                    )

                2 -> {
                    isShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "show",
                        "show",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> jumpPath =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jumpPath",
                        "jumpPath",
                        reader
                    )

                4 -> {
                    isMiniProgram = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Keys not in options are ignored rather than rejected. The name and its value
                    // must both be skipped, or the next selectName would read the value as a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The three fields without a default are required, and a missing key throws naming that
        // field. If a key repeats, the last value wins.
        if (mask0 == 0xffffffeb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MedicalTool(
                chineseName = chineseName
                    ?: throw Util.missingProperty("chineseName", "chineseName", reader),
                englishName = englishName
                    ?: throw Util.missingProperty("englishName", "englishName", reader),
                show = isShow!!,
                jumpPath = jumpPath
                    ?: throw Util.missingProperty("jumpPath", "jumpPath", reader),
                isMiniProgram = isMiniProgram
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MedicalTool> = this.constructorRef
                ?: MedicalTool::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                chineseName ?: throw Util.missingProperty("chineseName", "chineseName", reader),
                englishName ?: throw Util.missingProperty("englishName", "englishName", reader),
                isShow,
                jumpPath ?: throw Util.missingProperty("jumpPath", "jumpPath", reader),
                isMiniProgram,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MedicalTool?) {
        if (value_ == null) {
            // Null is not handled here. Callers that need nullable output wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chineseName")
        stringAdapter.toJson(writer, value_.chineseName)
        writer.name("englishName")
        stringAdapter.toJson(writer, value_.englishName)
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("jumpPath")
        stringAdapter.toJson(writer, value_.jumpPath)
        writer.name("isMiniProgram")
        nullableBooleanAdapter.toJson(writer, value_.isMiniProgram)
        writer.endObject()
    }
}
