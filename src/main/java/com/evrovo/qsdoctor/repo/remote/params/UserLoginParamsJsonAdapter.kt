/*
 * Converts JSON objects with the keys password, userSource, phone, verCode and verKey to
 * UserLoginParams and back, through Moshi String and Long adapters. fromJson keeps each value in a
 * local and uses an int mask to track whether userSource was read. If it was, the plain
 * constructor is called; otherwise the mask goes to a default-argument constructor found by
 * reflection and cached in constructorRef. toJson writes the five keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLoginParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UserLoginParams>() {
    /**
     * Positions here are the indexes selectName returns, so the when branches in fromJson must
     * keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password", "userSource", "phone", "verCode", "verKey")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "userSource")
    @Volatile
    private var constructorRef: Constructor<UserLoginParams>? = null

    override fun fromJson(reader: JsonReader): UserLoginParams {
        // Holds userSource and stays 0 when the key is absent; in that case the still-set mask bit
        // lets the constructor use its own default instead.
        var result: Long = 0

        reader.beginObject()
        // 每读取到一个有默认值的字段，清除mask中对应的位
        var mask: Int = -1
        // Holds the password value; any String key left missing throws missingProperty in either
        // branch below.
        var user: String? = null
        var phone: String? = null
        var verCode: String? = null
        var verKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // 解析password的json内容
                0 -> {
                    user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                }
                // 解析userSource的json内容
                1 -> {
                    result = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                    // -1 with bit 1 cleared is -3, the value the check after the loop expects.
                    mask = mask and (1 shl 1).inv()
                }
                // 解析phone的json内容
                2 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                }
                // 解析verCode的json内容
                3 -> {
                    verCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verCode", "verCode", reader)
                }
                // 解析verKey的json内容
                4 -> {
                    verKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verKey", "verKey", reader)
                }
                -1 -> reader.apply {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask == (1 shl 1).inv()) {
            UserLoginParams(
                    user ?: throw Util.missingProperty("password", "password", reader),
                    result,
                    phone ?: throw Util.missingProperty("phone", "phone", reader),
                    verCode ?: throw Util.missingProperty("verCode", "verCode", reader),
                    verKey ?: throw Util.missingProperty("verKey", "verKey", reader))
        } else {
            // 字段缺失时，通过反射得到UserLoginParams带默认值的构造函数
            val userClass = UserLoginParams::class.java
            (constructorRef ?: userClass.getDeclaredConstructor(String::class.java, Long::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                // The extra Int parameter takes the mask, whose set bits mark which parameters
                // take their defaults; the marker slot gets null.
                constructorRef = it
                it
            }).newInstance(
                    user ?: throw Util.missingProperty("password", "password", reader),
                    result,
                    phone ?: throw Util.missingProperty("phone", "phone", reader),
                    verCode ?: throw Util.missingProperty("verCode", "verCode", reader),
                    verKey ?: throw Util.missingProperty("verKey", "verKey", reader),
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserLoginParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the options order, each through its matching adapter.
        writer.beginObject()
        writer.name("password")
        value_.apply {
            stringAdapter.toJson(writer, password)
            writer.name("userSource")
            longAdapter.toJson(writer, userSource)
            writer.name("phone")
            stringAdapter.toJson(writer, phone)
            writer.name("verCode")
            stringAdapter.toJson(writer, verCode)
            writer.name("verKey")
            stringAdapter.toJson(writer, verKey)
        }
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserLoginParams)"
    }
}
