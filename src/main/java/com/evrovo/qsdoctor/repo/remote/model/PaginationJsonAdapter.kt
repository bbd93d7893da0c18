/*
 * Converts Pagination to and from a JSON object with the numeric fields page, size and total, all
 * handled by one Long adapter from Moshi. fromJson matches each name by its index in the option
 * table and skips unknown names together with their values. It requires all three keys with
 * non-null values. toJson writes the three fields in the order page, size, total.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 分页信息
 */
public class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {
  /**
   * Each name's position is the index selectName returns, so this order must match the branches 0,
   * 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "size", "total")

  /**
   * Shared by all three fields; a JSON null is returned as null, which each branch turns into
   * unexpectedNull.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "page")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Pagination").append(')')
    }

  override fun fromJson(reader: JsonReader): Pagination {
    var page: Long? = null
    var size: Long? = null
    var total: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          page = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        }
        1 -> {
          size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        2 -> {
          total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after endObject, so the whole object is consumed first; for
    // {"page":1,"size":20}, page and size pass and total throws missingProperty.
    return Pagination(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Pagination?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    longAdapter.toJson(writer, value_.page)
    writer.name("size")
    longAdapter.toJson(writer, value_.size)
    writer.name("total")
    longAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
