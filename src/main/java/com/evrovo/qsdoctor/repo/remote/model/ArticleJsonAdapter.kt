/*
 * Converts Article objects to and from JSON through Moshi, using three value adapters taken from
 * the Moshi instance. Reading matches each key against a fixed name list by index and stores the
 * value in a nullable local. The Article is built only after the object closes, so the order of
 * keys in the input does not matter. Writing emits all eleven keys in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ArticleJsonAdapter(moshi: Moshi) :
  JsonAdapter<Article>() {
  /**
   * selectName returns a position in this list, and the when branches 0 to 10 depend on it. For
   * example, "publishAt" is index 8, so inserting a name here shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "departmentId", "author", "coverImage", "title", "description", "content", "publishStatus",
      "publishAt", "jumpUrl", "readerCount")

  /**
   * This one adapter serves every required String field; "id" is only the field name passed with
   * the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "departmentId")

  /**
   * This is kept apart from stringAdapter so that publishAt and jumpUrl accept JSON null without
   * throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "publishAt")

  /**
   * The capacity of 29 is the exact length of "GeneratedJsonAdapter(Article)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')') }

  override fun fromJson(reader: JsonReader): Article {
    // A local that is still null after the loop means that key never appeared.
    var id: String? = null
    var departmentId: Int? = null
    var author: String? = null
    var coverImage: String? = null
    var title: String? = null
    var description: String? = null
    var content: String? = null
    var publishStatus: Int? = null
    var publishAt: String? = null
    var jumpUrl: String? = null
    var readerCount: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here, at the key. A repeated key overwrites the
        // earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> departmentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departmentId",
            "departmentId", reader)
        2 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
            reader)
        3 -> coverImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverImage",
            "coverImage", reader)
        4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        5 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        6 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        7 -> publishStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishStatus",
            "publishStatus", reader)
        // There is no throw here, so an explicit null and an absent key both leave publishAt null.
        8 -> publishAt = nullableStringAdapter.fromJson(reader)
        9 -> jumpUrl = nullableStringAdapter.fromJson(reader)
        10 -> readerCount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readerCount",
            "readerCount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order. For example, {"id":"a"} fails on departmentId
    // first.
    return Article(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        departmentId = departmentId ?: throw Util.missingProperty("departmentId", "departmentId",
            reader),
        author = author ?: throw Util.missingProperty("author", "author", reader),
        coverImage = coverImage ?: throw Util.missingProperty("coverImage", "coverImage", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        publishStatus = publishStatus ?: throw Util.missingProperty("publishStatus",
            "publishStatus", reader),
        publishAt = publishAt,
        jumpUrl = jumpUrl,
        readerCount = readerCount ?: throw Util.missingProperty("readerCount", "readerCount",
            reader)
    )
  }

  /**
   * A null Article is rejected outright; callers needing null support must wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Article?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("departmentId")
    intAdapter.toJson(writer, value_.departmentId)
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("coverImage")
    stringAdapter.toJson(writer, value_.coverImage)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("publishStatus")
    intAdapter.toJson(writer, value_.publishStatus)
    writer.name("publishAt")
    // The two nullable fields pass null straight to the writer.
    nullableStringAdapter.toJson(writer, value_.publishAt)
    writer.name("jumpUrl")
    nullableStringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("readerCount")
    stringAdapter.toJson(writer, value_.readerCount)
    writer.endObject()
  }
}
