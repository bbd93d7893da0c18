/*
 * Reads and writes UserProjectLearningRecordParams as a JSON object with userSource, page and
 * size, all of which have defaults in the data class. fromJson clears one mask bit for each key it
 * reads. If all three keys arrive, it calls the constructor directly. Otherwise it passes the mask
 * to the reflective default-argument constructor cached in constructorRef.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProjectLearningRecordParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UserProjectLearningRecordParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userSource", "page", "size")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userSource")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")
    @Volatile
    private var constructorRef: Constructor<UserProjectLearningRecordParams>? = null

    override fun fromJson(reader: JsonReader): UserProjectLearningRecordParams {
        // result1 holds page and result2 holds size; both stay 0 when absent, but their mask bits
        // then stay set and the defaults 1 and 3 replace them.
        var result1 = 0
        var result2 = 0

        reader.beginObject()
        // 每读取到一个有默认值的字段，清除mask中对应的位
        var mask: Int = -1
        // Holds the userSource value; null when the key is absent.
        var user: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // 解析userSource的json内容
                0 -> {
                    user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                    mask = mask and (1 shl 0).inv()
                }
                // 解析page的json内容
                1 -> {
                    result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                    mask = mask and (1 shl 1).inv()
                }
                // size clears bit 2, matching its position as the third constructor parameter.
                2 -> {
                    result2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> reader.apply {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0, 1 and 2 cleared, so every key was read and the cast of user cannot
        // meet null.
        return if (mask == -8) {
            UserProjectLearningRecordParams(
                user as String,
                result1,
                result2)
        } else {
            // 字段缺失时，通过反射得到UserProjectLearningRecordParams带默认值的构造函数
            val userClass = UserProjectLearningRecordParams::class.java
            (constructorRef ?: userClass.getDeclaredConstructor(String::class.java, Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                // Example: {"page":2} leaves mask -1 and ~2 = -3, so bits 0 and 2 stay set and the
                // object gets userSource "1", page 2 and size 3.
                constructorRef = it
                it
            }).newInstance(
                user,
                result1,
                result2,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserProjectLearningRecordParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys in constructor order, defaults included.
        writer.beginObject()
        writer.name("userSource")
        value_.apply {
            stringAdapter.toJson(writer, userSource)
            writer.name("page")
            intAdapter.toJson(writer, page)
            writer.name("size")
            intAdapter.toJson(writer, size)
        }
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserProjectLearningRecordParams)"
    }
}
