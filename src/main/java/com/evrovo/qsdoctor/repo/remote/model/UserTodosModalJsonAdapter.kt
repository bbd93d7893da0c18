/*
 * Converts between JSON objects and UserTodosModal with Moshi, passing each field's value to a
 * per-type adapter taken from the Moshi instance. Reading collects the six known names into
 * locals, skips any other name, and records in a bitmask which of the two nullable fields actually
 * appeared. When both appeared, the primary constructor is called. Otherwise a reflective
 * constructor that takes the mask is used, so the absent fields get their declared defaults.
 * Writing always emits all six names in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTodosModalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserTodosModal>() {
    /**
     * The order of names here fixes the indices that selectName returns: 0 is modalType and 5 is
     * extParams. The when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("modalType", "todosType",
        "order", "title", "content", "extParams")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "modalType")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "todosType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "extParams")

    /**
     * Caches the default-argument constructor, which is looked up lazily on first need. If two
     * threads race, the only effect is that the reflective lookup is repeated.
     */
    @Volatile
    private var constructorRef: Constructor<UserTodosModal>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserTodosModal").append(')')
    }

    override fun fromJson(reader: JsonReader): UserTodosModal {
        var modalType: Long? = null
        var todosType: Long? = null
        var order: Long? = null
        var title: String? = null
        var content: String? = null
        var extParams: Any? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null field throws here, while an absent key is
                // reported later as a missing property. A repeated key simply overwrites the
                // earlier value.
                0 -> modalType = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("modalType", "modalType", reader)
                1 -> {
                    todosType = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> order = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("order", "order", reader)
                3 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                4 -> content = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                5 -> {
                    extParams = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xffffffdd.toInt()) {
            return UserTodosModal(
                modalType = modalType ?: throw Util.missingProperty("modalType", "modalType",
                        reader),
                order = order ?: throw Util.missingProperty("order", "order", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                todosType = todosType,
                extParams = extParams
            )
        } else {
            // The parameter types mirror the six constructor parameters, followed by the Int mask
            // and the marker that Kotlin's synthetic default-argument constructor takes.
            val localConstructor: Constructor<UserTodosModal> = this.constructorRef ?:
                    UserTodosModal::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaObjectType, Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, Any::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in the mask tell the constructor which parameters to fill with their
            // defaults. The final null fills the marker slot.
            return localConstructor.newInstance(
                modalType ?: throw Util.missingProperty("modalType", "modalType", reader),
                todosType,
                order ?: throw Util.missingProperty("order", "order", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                extParams,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserTodosModal?) {
        // A null value is rejected rather than written; callers that need null support wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modalType")
        longAdapter.toJson(writer, value_.modalType)
        writer.name("todosType")
        nullableLongAdapter.toJson(writer, value_.todosType)
        writer.name("order")
        longAdapter.toJson(writer, value_.order)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("extParams")
        nullableAnyAdapter.toJson(writer, value_.extParams)
        writer.endObject()
    }
}
