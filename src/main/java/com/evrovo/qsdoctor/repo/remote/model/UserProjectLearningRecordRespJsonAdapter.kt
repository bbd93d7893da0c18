/*
 * Converts between JSON and UserProjectLearningRecordResp. fromJson reads "datas" and "pagination"
 * by index in options, hands each value to a nested adapter obtained from Moshi, and skips every
 * other key. Both fields are nullable, so absent or null keys give null properties. toJson always
 * writes both keys in the same order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
class UserProjectLearningRecordRespJsonAdapter(moshi: Moshi) : JsonAdapter<UserProjectLearningRecordResp>() {

    private val options = JsonReader.Options.of("datas", "pagination")

    /**
     * Built from a parameterized List type, so each array element is decoded by whatever adapter
     * Moshi supplies for ProjectLearningRecordItem.
     */
    private val nullableListOfProjectLearningRecordItemAdapter: JsonAdapter<List<ProjectLearningRecordItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ProjectLearningRecordItem::class.java
            ),
            emptySet(),
            "datas"
        )

    /**
     * The Pagination fields are handled by the adapter Moshi returns for that type, not by this
     * class.
     */
    private val nullablePaginationAdapter: JsonAdapter<Pagination?> = moshi.adapter(
        Pagination::class.java,
        emptySet(),
        "pagination"
    )

    /**
     * 提供了适配器类的字符串表示形式。
     *
     * @return 适配器类的字符串表示形式
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("UserProjectLearningRecordResp").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProjectLearningRecordResp {
        var datas: List<ProjectLearningRecordItem>? = null
        var pagination: Pagination? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list stays null rather than becoming an empty list.
                0 -> {
                    datas = nullableListOfProjectLearningRecordItemAdapter.fromJson(reader)
                }
                1 -> {
                    pagination = nullablePaginationAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader is positioned after this object for any
        // enclosing adapter.
        reader.endObject()
        return UserProjectLearningRecordResp(
            datas = datas,
            pagination = pagination
        )
    }

    /**
     * Both keys are always emitted; a null list or pagination is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: UserProjectLearningRecordResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datas")
        nullableListOfProjectLearningRecordItemAdapter.toJson(writer, value_.datas)
        writer.name("pagination")
        nullablePaginationAdapter.toJson(writer, value_.pagination)
        writer.endObject()
    }
}
