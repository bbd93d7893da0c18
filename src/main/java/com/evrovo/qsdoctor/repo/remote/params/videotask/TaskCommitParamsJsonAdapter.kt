/*
 * Converts TaskCommitParams to and from a JSON object whose snake_case keys map onto its
 * properties. fromJson walks the object once, matches each key by its index in options, and
 * rejects a JSON null for every non-nullable property. While reading, it records in mask0 which of
 * the three defaulted properties arrived. After the object closes, it throws for any missing
 * required key. It then builds the instance through the ordinary constructor, or, when a default
 * is needed, through a synthetic constructor found by reflection and cached in constructorRef.
 * toJson writes every property back under the same keys.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskCommitParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskCommitParams>() {
  /**
   * Key order here fixes the indices that selectName returns and that the when branches in
   * fromJson match, so inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("task_id", "video_title",
      "video_desc", "video_url", "doctor_image_url", "user_source", "user_qsc_id",
      "user_qsc_token", "srt_url", "content_id", "agree_to_people_daily", "script_title",
      "script_content", "cloud_disk_urls", "delete_video_ids")

  /**
   * One adapter serves every non-null String property even though it is labelled "id"; a JSON null
   * comes back as null, which the branches below turn into unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Shared by userSource, uUserId and contentId; a JSON null for any of those keys ends in
   * unexpectedNull rather than a default.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "userSource")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "videoIds")

  @Volatile
  private var constructorRef: Constructor<TaskCommitParams>? = null

  /**
   * Capacity 38 is exactly the length of "GeneratedJsonAdapter(TaskCommitParams)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TaskCommitParams").append(')') }

  /**
   * A key present with a bad null fails as soon as it is read, while an absent required key fails
   * only after endObject. When a key appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): TaskCommitParams {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var videoPlayUrl: String? = null
    var imagePhoto: String? = null
    // userSource and contentId start at 0 rather than null because the reflective constructor
    // takes primitive ints, which cannot be unboxed from null; the 0 is ignored while the matching
    // mask bit stays set.
    var userSource: Int? = 0
    var uUserId: Int? = null
    var uToken: String? = null
    var srtFilePath: String? = null
    var contentId: Int? = 0
    var isUploadToPD: String? = null
    var videoScriptCreateTitle: String? = null
    var videoScriptCreateContent: String? = null
    var cloudLink: String? = null
    var videoIds: List<String>? = null
    // Holds one bit per constructor parameter, in declaration order. A set bit tells the synthetic
    // constructor to use that parameter's default. Only bits 5 (userSource), 8 (srtFilePath) and 9
    // (contentId) are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "task_id", reader)
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          videoPlayUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("videoPlayUrl", "video_url", reader)
        }
        4 -> {
          imagePhoto = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          userSource = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userSource", "user_source", reader)
          // The bit is cleared only after a non-null read, which is what lets the direct
          // constructor call below use userSource!! without failing.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          uUserId = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("uUserId", "user_qsc_id", reader)
        }
        7 -> {
          uToken = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("uToken", "user_qsc_token", reader)
        }
        8 -> {
          srtFilePath = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // srtFilePath default instead of falling back to it.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          contentId = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("contentId", "content_id", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          isUploadToPD = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isUploadToPD", "agree_to_people_daily", reader)
        }
        11 -> {
          videoScriptCreateTitle = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("videoScriptCreateTitle", "script_title", reader)
        }
        12 -> {
          videoScriptCreateContent = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("videoScriptCreateContent", "script_content", reader)
        }
        13 -> {
          cloudLink = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("cloudLink", "cloud_disk_urls", reader)
        }
        14 -> {
          videoIds = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("videoIds", "delete_video_ids", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffcdf is -1 with bits 5, 8 and 9 cleared, meaning user_source, srt_url and content_id
    // all appeared. For example, a body without srt_url leaves mask0 at 0xfffffddf, so control
    // falls through to the reflective call, where bit 8 makes the constructor use the srtFilePath
    // default.
    if (mask0 == 0xfffffcdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TaskCommitParams(
          id = id ?: throw Util.missingProperty("id", "task_id", reader),
          title = title,
          description = description,
          videoPlayUrl = videoPlayUrl ?: throw Util.missingProperty("videoPlayUrl", "video_url", reader),
          imagePhoto = imagePhoto,
          userSource = userSource!!,
          uUserId = uUserId ?: throw Util.missingProperty("uUserId", "user_qsc_id", reader),
          uToken = uToken ?: throw Util.missingProperty("uToken", "user_qsc_token", reader),
          srtFilePath = srtFilePath,
          contentId = contentId!!,
          isUploadToPD = isUploadToPD ?: throw Util.missingProperty("isUploadToPD", "agree_to_people_daily", reader),
          videoScriptCreateTitle = videoScriptCreateTitle ?: throw Util.missingProperty("videoScriptCreateTitle", "script_title", reader),
          videoScriptCreateContent = videoScriptCreateContent ?: throw Util.missingProperty("videoScriptCreateContent", "script_content", reader),
          cloudLink = cloudLink ?: throw Util.missingProperty("cloudLink", "cloud_disk_urls", reader),
          videoIds = videoIds ?: throw Util.missingProperty("videoIds", "delete_video_ids", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TaskCommitParams> = this.constructorRef ?:
        TaskCommitParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the declared parameter order, then mask0 and a null marker, matching the
    // signature looked up above; required values get the same missingProperty checks as on the
    // direct path.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "task_id", reader),
        title,
        description,
        videoPlayUrl ?: throw Util.missingProperty("videoPlayUrl", "video_url", reader),
        imagePhoto,
        userSource,
        uUserId ?: throw Util.missingProperty("uUserId", "user_qsc_id", reader),
        uToken ?: throw Util.missingProperty("uToken", "user_qsc_token", reader),
        srtFilePath,
        contentId,
        isUploadToPD ?: throw Util.missingProperty("isUploadToPD", "agree_to_people_daily", reader),
        videoScriptCreateTitle ?: throw Util.missingProperty("videoScriptCreateTitle", "script_title", reader),
        videoScriptCreateContent ?: throw Util.missingProperty("videoScriptCreateContent", "script_content", reader),
        cloudLink ?: throw Util.missingProperty("cloudLink", "cloud_disk_urls", reader),
        videoIds ?: throw Util.missingProperty("videoIds", "delete_video_ids", reader),
        mask0,
        null
    )
  }

  /**
   * A null value throws instead of producing JSON null, so callers that need null output must use
   * nullSafe() on this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: TaskCommitParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in a fixed order under the keys fromJson reads. Whether nulls from
    // the nullable properties appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("task_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("video_title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("video_desc")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("video_url")
    stringAdapter.toJson(writer, value_.videoPlayUrl)
    writer.name("doctor_image_url")
    nullableStringAdapter.toJson(writer, value_.imagePhoto)
    writer.name("user_source")
    intAdapter.toJson(writer, value_.userSource)
    writer.name("user_qsc_id")
    intAdapter.toJson(writer, value_.uUserId)
    writer.name("user_qsc_token")
    stringAdapter.toJson(writer, value_.uToken)
    writer.name("srt_url")
    nullableStringAdapter.toJson(writer, value_.srtFilePath)
    writer.name("content_id")
    intAdapter.toJson(writer, value_.contentId)
    writer.name("agree_to_people_daily")
    stringAdapter.toJson(writer, value_.isUploadToPD)
    writer.name("script_title")
    stringAdapter.toJson(writer, value_.videoScriptCreateTitle)
    writer.name("script_content")
    stringAdapter.toJson(writer, value_.videoScriptCreateContent)
    writer.name("cloud_disk_urls")
    stringAdapter.toJson(writer, value_.cloudLink)
    writer.name("delete_video_ids")
    listOfStringAdapter.toJson(writer, value_.videoIds)
    writer.endObject()
  }
}
