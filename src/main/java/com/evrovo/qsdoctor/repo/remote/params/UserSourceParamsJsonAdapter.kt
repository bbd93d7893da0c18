/*
 * Reads and writes UserSourceParams as a JSON object holding only userSource, whose default in the
 * data class is "1". fromJson clears bit 0 of the mask when it reads the key and then calls the
 * plain constructor. If the key is missing, it uses the cached reflective default-argument
 * constructor instead.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSourceParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UserSourceParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userSource")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userSource")
    @Volatile
    private var constructorRef: Constructor<UserSourceParams>? = null

    override fun fromJson(reader: JsonReader): UserSourceParams {

        reader.beginObject()
        // 每读取到一个有默认值的字段，清除mask中对应的位
        var mask: Int = -1
        // Stays null when the key is absent; only the reflective path below accepts that.
        var user: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // 解析userSource的json内容
                0 -> {
                    user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                    mask = mask and (1 shl 0).inv()
                }
                -1 -> reader.apply {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        // (1 shl 0).inv() is -2, reached only after userSource was read; an empty object {} keeps
        // mask -1 and yields userSource "1".
        return if (mask == (1 shl 0).inv()) {
            UserSourceParams(
                user as String
            )
        } else {
            // 字段缺失时，通过反射得到UserSourceParams带默认值的构造函数
            val userClass = UserSourceParams::class.java
            (constructorRef ?: userClass.getDeclaredConstructor(String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                // Cached after the first lookup; its arguments are the field, the mask and a null
                // marker.
                constructorRef = it
                it
            }).newInstance(
                user,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserSourceParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes userSource even when it equals the default.
        writer.beginObject()
        writer.name("userSource")
        value_.apply {
            stringAdapter.toJson(writer, userSource)
        }
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserSourceParams)"
    }
}
