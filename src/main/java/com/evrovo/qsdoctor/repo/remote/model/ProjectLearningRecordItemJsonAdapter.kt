/*
 * Converts ProjectLearningRecordItem to and from a JSON object with Moshi. fromJson matches each
 * key against a fixed name table and reads its value with a shared Int or String adapter, chosen
 * by the property's type. toJson writes the same twelve keys back in table order. Keys outside the
 * table are skipped, and keys never seen leave their property null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProjectLearningRecordItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProjectLearningRecordItem>() {
  /**
   * The position in this list is the index selectName returns, so the when branches in fromJson
   * depend on this order; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessType", "createdAt", "id",
      "learningDuration", "learningEndTime", "learningStartTime", "learningStatus",
      "lessonCoverUrl", "lessonTitle", "projectId", "projectName", "userId")

  /**
   * One adapter serves businessType, learningDuration and learningStatus, and a JSON null is read
   * as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "businessType")

  /**
   * Shared by all nine String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdAt")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ProjectLearningRecordItem").append(')') }

  public override fun fromJson(reader: JsonReader): ProjectLearningRecordItem {
    // Each local changes only when its key appears, so an absent key and an explicit null both
    // give null, and a repeated key keeps the last value read.
    var businessType: Int? = null
    var createdAt: String? = null
    var id: String? = null
    var learningDuration: Int? = null
    var learningEndTime: String? = null
    var learningStartTime: String? = null
    var learningStatus: Int? = null
    var lessonCoverUrl: String? = null
    var lessonTitle: String? = null
    var projectId: String? = null
    var projectName: String? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "lessonTitle" gives 8 and lands in the String branch for lessonTitle, while
      // an unlisted key gives -1.
      when (reader.selectName(options)) {
        0 -> {
           businessType = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
           createdAt = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
           id = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
           learningDuration = nullableIntAdapter.fromJson(reader)
        }
        4 -> {
           learningEndTime = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
           learningStartTime = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
           learningStatus = nullableIntAdapter.fromJson(reader)
        }
        7 -> {
           lessonCoverUrl = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
           lessonTitle = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
           projectId = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
           projectName = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
           userId = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value pending; skipValue consumes it, including a nested
          // object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProjectLearningRecordItem(
      businessType = businessType,
      createdAt = createdAt,
      id = id,
      learningDuration = learningDuration,
      learningEndTime = learningEndTime,
      learningStartTime = learningStartTime,
      learningStatus = learningStatus,
      lessonCoverUrl = lessonCoverUrl,
      lessonTitle = lessonTitle,
      projectId = projectId,
      projectName = projectName,
      userId = userId,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProjectLearningRecordItem?) {
    // A null record is rejected here, so callers that may pass null must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties go to the adapters as null, so whether their keys appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("businessType")
    nullableIntAdapter.toJson(writer, value_.businessType)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("learningDuration")
    nullableIntAdapter.toJson(writer, value_.learningDuration)
    writer.name("learningEndTime")
    nullableStringAdapter.toJson(writer, value_.learningEndTime)
    writer.name("learningStartTime")
    nullableStringAdapter.toJson(writer, value_.learningStartTime)
    writer.name("learningStatus")
    nullableIntAdapter.toJson(writer, value_.learningStatus)
    writer.name("lessonCoverUrl")
    nullableStringAdapter.toJson(writer, value_.lessonCoverUrl)
    writer.name("lessonTitle")
    nullableStringAdapter.toJson(writer, value_.lessonTitle)
    writer.name("projectId")
    nullableStringAdapter.toJson(writer, value_.projectId)
    writer.name("projectName")
    nullableStringAdapter.toJson(writer, value_.projectName)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
