/*
 * Converts CommentListDataResp to and from JSON with the keys total_count and list. total_count
 * goes through the primitive Int adapter and list through a parameterized List<YQCommentItem>
 * adapter, each obtained from Moshi when this adapter is built. fromJson accepts the keys in any
 * order, drops unknown ones, and requires both to be present and non-null; toJson emits
 * total_count first, then list.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CommentListDataRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommentListDataResp>() {
  /**
   * Option index 0 is total_count and 1 is list; reordering these names would swap the branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_count", "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "total_count")

  private val listOfYQCommentItemAdapter: JsonAdapter<List<YQCommentItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, YQCommentItem::class.java),
      emptySet(), "list")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CommentListDataResp").append(')')
    }

  override fun fromJson(reader: JsonReader): CommentListDataResp {
    var total_count: Int? = null
    var list: List<YQCommentItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            total_count = intAdapter.fromJson(reader)
            // No relation between total_count and the length of list is checked, so a count of 1
            // with seven items decodes as given.
            if (total_count == null) {
              throw Util.unexpectedNull("total_count", "total_count", reader)
            }
          }
        1 -> {
            list = listOfYQCommentItemAdapter.fromJson(reader)
            if (list == null) {
              throw Util.unexpectedNull("list", "list", reader)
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
    // A missing key throws here, after endObject, so the whole object has been consumed before the
    // error is raised.
    return CommentListDataResp(
        total_count = total_count ?: throw Util.missingProperty("total_count", "total_count", reader),
        list = list ?: throw Util.missingProperty("list", "list", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: CommentListDataResp?) {
    // Writing null needs the adapter wrapped with nullSafe; this method never emits a JSON null
    // for the whole value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_count")
    intAdapter.toJson(writer, value_.total_count)
    writer.name("list")
    listOfYQCommentItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
