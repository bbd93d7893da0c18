/*
 * Converts `BaseResp<T>` to and from JSON with Moshi, using one child adapter per field type and
 * the adapter for the single type argument for `data`. `fromJson` matches names against a fixed
 * option list and records which fields appeared in a bit mask. If all five fields appear, it calls
 * the plain constructor. Otherwise it calls Kotlin's defaults constructor through reflection, and
 * that constructor is looked up once and cached.
 */
package com.evrovo.qsdoctor.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * BaseResp<T> 的 Moshi 适配器
 */
class BaseRespJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<BaseResp<out T?>>() {

    /**
     * Exactly one type, the argument for T, must be given, because `types[0]` builds the `data`
     * adapter.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The index of each name here is the branch number in the `when` inside `fromJson`.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "success", "message", "msg", "data")

    /**
     * The boxed Integer type lets a JSON null become a null `code`.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "code"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "success"
    )

    /**
     * The `message` and `msg` fields share this single String adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        java.lang.String::class.java, emptySet(), "message"
    )

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(
        types[0], emptySet(), "data"
    )

    // 构造函数引用缓存
    @Volatile
    private var constructorRef: Constructor<BaseResp<T?>>? = null

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("BaseResp").append(')')
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BaseResp<out T?>? {
        reader.beginObject()

        // 使用可空变量
        var code: Int? = null
        var success: Boolean? = null
        var message: String? = null
        var msg: String? = null
        var data: T? = null
        // Bit i stands for option i and starts set (-1). Each field that is read clears its bit,
        // so a set bit means the field was absent.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }

        reader.endObject()

        // 如果字段完整，直接返回
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            BaseResp(
                code = code,
                success = success,
                message = message,
                msg = msg,
                data = data
            )
        } else {
            // 使用反射调用含默认值的构造函数
            val localConstructor = constructorRef
                ?: (BaseResp::class.java.getDeclaredConstructor(
                    java.lang.Integer::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it as Constructor<BaseResp<T?>> } as Constructor<BaseResp<T?>>)

            // 实例化对象
            localConstructor.newInstance(
                code, success, message, msg, data, mask0, null
            )
        }
    }

    /**
     * A null value cannot be written here and throws; a nullSafe wrapper is needed for nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: BaseResp<out T?>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five names are written in a fixed order, whatever their values.
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
