package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes TaskCommitParams with snake_case JSON keys. An explicit JSON null for a
 * non-null property fails right away. A missing required key fails only after the whole object has
 * been read.
 */
class TaskCommitParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskCommitParams>() {
  /**
   * selectName returns positions in this list, and fromJson's when branches match on them.
   * Reordering or inserting a name must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("task_id", "video_title",
      "video_desc", "video_url", "doctor_image_url", "user_source", "user_qsc_id",
      "user_qsc_token", "srt_url", "content_id", "agree_to_people_daily", "script_title",
      "script_content", "cloud_disk_urls", "delete_video_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "taskId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "videoTitle")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "userSource")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "deleteIds")

  /**
   * Set after the first reflective lookup. Concurrent first calls may each do the lookup, and any
   * of their results is an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TaskCommitParams>? = null

  /**
   * Capacity 38 is the exact length of "GeneratedJsonAdapter(TaskCommitParams)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TaskCommitParams").append(')') }

  override fun fromJson(reader: JsonReader): TaskCommitParams {
    var taskId: String? = null
    var videoTitle: String? = null
    var videoDesc: String? = null
    var videoUrl: String? = null
    var doctorImageUrl: String? = null
    // Starts at 0, not null, because the reflective constructor takes a primitive int and cannot
    // accept null when the key is absent. While bit 5 stays set, the synthetic constructor ignores
    // this value and uses the default.
    var userSource: Int? = 0
    var userQscId: Int? = null
    var userQscToken: String? = null
    var srtUrl: String? = null
    // Starts at 0 for the same primitive-int reason as userSource. It is ignored while bit 9 stays
    // set.
    var contentId: Int? = 0
    var agreeToPeopleDaily: String? = null
    var scriptTitle: String? = null
    var scriptContent: String? = null
    var cloudDiskUrls: String? = null
    var deleteIds: List<String>? = null
    // Holds one bit per constructor parameter, in declaration order. A set bit tells the synthetic
    // constructor to use that parameter's default. Only bits 5 (userSource), 8 (srtUrl) and 9
    // (contentId) are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          taskId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("taskId", "task_id", reader)
        }
        1 -> {
          videoTitle = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          videoDesc = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          videoUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("videoUrl", "video_url", reader)
        }
        4 -> {
          doctorImageUrl = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          userSource = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userSource", "user_source", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          userQscId = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userQscId", "user_qsc_id", reader)
        }
        7 -> {
          userQscToken = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userQscToken", "user_qsc_token", reader)
        }
        8 -> {
          srtUrl = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // srtUrl default instead of falling back to it.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          contentId = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("contentId", "content_id", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          agreeToPeopleDaily = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("agreeToPeopleDaily", "agree_to_people_daily", reader)
        }
        11 -> {
          scriptTitle = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("scriptTitle", "script_title", reader)
        }
        12 -> {
          scriptContent = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("scriptContent", "script_content", reader)
        }
        13 -> {
          cloudDiskUrls = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("cloudDiskUrls", "cloud_disk_urls", reader)
        }
        14 -> {
          deleteIds = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("deleteIds", "delete_video_ids", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffcdf is -1 with bits 5, 8 and 9 cleared, so all three defaulted keys were present.
    // That also means the !! on userSource and contentId cannot fail.
    if (mask0 == 0xfffffcdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TaskCommitParams(
          taskId = taskId ?: throw Util.missingProperty("taskId", "task_id", reader),
          videoTitle = videoTitle,
          videoDesc = videoDesc,
          videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "video_url", reader),
          doctorImageUrl = doctorImageUrl,
          userSource = userSource!!,
          userQscId = userQscId ?: throw Util.missingProperty("userQscId", "user_qsc_id", reader),
          userQscToken = userQscToken ?: throw Util.missingProperty("userQscToken", "user_qsc_token", reader),
          srtUrl = srtUrl,
          contentId = contentId!!,
          agreeToPeopleDaily = agreeToPeopleDaily ?: throw Util.missingProperty("agreeToPeopleDaily", "agree_to_people_daily", reader),
          scriptTitle = scriptTitle ?: throw Util.missingProperty("scriptTitle", "script_title", reader),
          scriptContent = scriptContent ?: throw Util.missingProperty("scriptContent", "script_content", reader),
          cloudDiskUrls = cloudDiskUrls ?: throw Util.missingProperty("cloudDiskUrls", "cloud_disk_urls", reader),
          deleteIds = deleteIds ?: throw Util.missingProperty("deleteIds", "delete_video_ids", reader)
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
    // The lookup above must list the primary constructor's parameter types in order, followed by
    // the int mask and the marker. The marker argument is always null.
    return localConstructor.newInstance(
        taskId ?: throw Util.missingProperty("taskId", "task_id", reader),
        videoTitle,
        videoDesc,
        videoUrl ?: throw Util.missingProperty("videoUrl", "video_url", reader),
        doctorImageUrl,
        userSource,
        userQscId ?: throw Util.missingProperty("userQscId", "user_qsc_id", reader),
        userQscToken ?: throw Util.missingProperty("userQscToken", "user_qsc_token", reader),
        srtUrl,
        contentId,
        agreeToPeopleDaily ?: throw Util.missingProperty("agreeToPeopleDaily", "agree_to_people_daily", reader),
        scriptTitle ?: throw Util.missingProperty("scriptTitle", "script_title", reader),
        scriptContent ?: throw Util.missingProperty("scriptContent", "script_content", reader),
        cloudDiskUrls ?: throw Util.missingProperty("cloudDiskUrls", "cloud_disk_urls", reader),
        deleteIds ?: throw Util.missingProperty("deleteIds", "delete_video_ids", reader),
        mask0,
        null
    )
  }

  /**
   * Every property is named on each write. Whether null nullable values appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TaskCommitParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("task_id")
    stringAdapter.toJson(writer, value_.taskId)
    writer.name("video_title")
    nullableStringAdapter.toJson(writer, value_.videoTitle)
    writer.name("video_desc")
    nullableStringAdapter.toJson(writer, value_.videoDesc)
    writer.name("video_url")
    stringAdapter.toJson(writer, value_.videoUrl)
    writer.name("doctor_image_url")
    nullableStringAdapter.toJson(writer, value_.doctorImageUrl)
    writer.name("user_source")
    intAdapter.toJson(writer, value_.userSource)
    writer.name("user_qsc_id")
    intAdapter.toJson(writer, value_.userQscId)
    writer.name("user_qsc_token")
    stringAdapter.toJson(writer, value_.userQscToken)
    writer.name("srt_url")
    nullableStringAdapter.toJson(writer, value_.srtUrl)
    writer.name("content_id")
    intAdapter.toJson(writer, value_.contentId)
    writer.name("agree_to_people_daily")
    stringAdapter.toJson(writer, value_.agreeToPeopleDaily)
    writer.name("script_title")
    stringAdapter.toJson(writer, value_.scriptTitle)
    writer.name("script_content")
    stringAdapter.toJson(writer, value_.scriptContent)
    writer.name("cloud_disk_urls")
    stringAdapter.toJson(writer, value_.cloudDiskUrls)
    writer.name("delete_video_ids")
    listOfStringAdapter.toJson(writer, value_.deleteIds)
    writer.endObject()
  }
}
