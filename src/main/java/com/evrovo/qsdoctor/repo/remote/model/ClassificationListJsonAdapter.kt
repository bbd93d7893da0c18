/*
 * Reads and writes ClassificationList as a JSON object holding datas and pagination. The element
 * type of datas is kept through Types.newParameterizedType, so Moshi resolves an adapter for
 * ClassificationData items rather than for a raw List. fromJson gathers both fields in any order,
 * skips unknown keys, and constructs the value only after the closing brace; toJson writes datas
 * first, then pagination.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ClassificationListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClassificationList>() {
  /**
   * Index 0 maps to datas and 1 to pagination in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("datas", "pagination")

  private val listOfClassificationDataAdapter: JsonAdapter<List<ClassificationData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClassificationData::class.java),
      emptySet(), "datas")

  private val paginationAdapter: JsonAdapter<Pagination> = moshi.adapter(Pagination::class.java,
      emptySet(), "pagination")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ClassificationList").append(')')
    }

  override fun fromJson(reader: JsonReader): ClassificationList {
    var datas: List<ClassificationData>? = null
    var pagination: Pagination? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            datas = listOfClassificationDataAdapter.fromJson(reader)
            // An empty array is accepted and yields an empty list; only a JSON null for datas is
            // rejected here.
            if (datas == null) {
              throw Util.unexpectedNull("datas", "datas", reader)
            }
          }
        1 -> {
            pagination = paginationAdapter.fromJson(reader)
            if (pagination == null) {
              throw Util.unexpectedNull("pagination", "pagination", reader)
            }
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // If either key never appeared, its local stays null and a missing-property exception is
    // thrown instead of building a partial object.
    return ClassificationList(
        datas = datas ?: throw Util.missingProperty("datas", "datas", reader),
        pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: ClassificationList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datas")
    listOfClassificationDataAdapter.toJson(writer, value_.datas)
    writer.name("pagination")
    paginationAdapter.toJson(writer, value_.pagination)
    writer.endObject()
  }
}
