/*
 * Converts AppConfig to and from a JSON object for Moshi. fromJson walks the object's keys once
 * and matches each against the options table by index. It decodes each value into a nullable local
 * with the shared string, double or long adapter, then builds AppConfig after the object closes,
 * failing on any property never seen. toJson writes all thirteen keys in a fixed order from a
 * non-null value, and the three value adapters are fetched once at construction and reused on
 * every call.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi is needed only to look up the value adapters, so nothing about it is kept beyond
 * construction.
 */
class AppConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppConfig>() {
  /**
   * Name order is the contract with the when branches in fromJson: selectName returns a position,
   * so "position_h" maps to 3, and inserting a name would shift every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("yaw", "roll", "pitch",
      "position_h", "position_w", "position_x", "position_y", "shot_distance",
      "subtitle_speed", "shoulders_level", "hand_recognition", "sound_detection_seconds",
      "multi_person_recognition")

  /**
   * Shared by the four string properties yaw, roll, pitch and shot_distance.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "yaw")

  /**
   * Shared by the six double properties: the four positions, subtitle_speed and shoulders_level.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "positionH")

  /**
   * Shared by the three long properties hand_recognition, sound_detection_seconds and
   * multi_person_recognition.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "handRecognition")

  /**
   * Only names the adapter in debugging output.
   */
  override fun toString(): String = "GeneratedJsonAdapter(AppConfig)"

  /**
   * Each local starts as null, so after the loop null means the key never appeared. Keys may come
   * in any order, and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): AppConfig {
    var yaw: String? = null
    var roll: String? = null
    var pitch: String? = null
    var positionH: Double? = null
    var positionW: Double? = null
    var positionX: Double? = null
    var positionY: Double? = null
    var shotDistance: String? = null
    var subtitleSpeed: Double? = null
    var shouldersLevel: Double? = null
    var handRecognition: Long? = null
    var soundDetectionSeconds: Long? = null
    var multiPersonRecognition: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next key with options and yields its index, or -1 for a key
      // outside the table.
      when (reader.selectName(options)) {
        // A key that is present with JSON null, as in {"yaw": null}, fails here as unexpectedNull
        // rather than later as missing.
        0 -> yaw = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("yaw", "yaw", reader)
        1 -> roll = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roll", "roll", reader)
        2 -> pitch = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pitch", "pitch", reader)
        3 -> positionH = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("positionH", "position_h", reader)
        4 -> positionW = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("positionW", "position_w", reader)
        5 -> positionX = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("positionX", "position_x", reader)
        6 -> positionY = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("positionY", "position_y", reader)
        7 -> shotDistance = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shotDistance", "shot_distance", reader)
        8 -> subtitleSpeed = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subtitleSpeed", "subtitle_speed", reader)
        9 -> shouldersLevel = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shouldersLevel", "shoulders_level", reader)
        10 -> handRecognition = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("handRecognition", "hand_recognition", reader)
        11 -> soundDetectionSeconds = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("soundDetectionSeconds", "sound_detection_seconds", reader)
        12 -> multiPersonRecognition = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("multiPersonRecognition", "multi_person_recognition",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so an extra
          // key such as "debug": {"a": 1} is ignored without breaking the parse.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; only after it is it known which keys never appeared.
    reader.endObject()
    // Any local still null here had no key in the object, and missingProperty reports both names.
    // For example, an object without "shot_distance" fails with shotDistance and shot_distance.
    return AppConfig(
        yaw = yaw ?: throw Util.missingProperty("yaw", "yaw", reader),
        roll = roll ?: throw Util.missingProperty("roll", "roll", reader),
        pitch = pitch ?: throw Util.missingProperty("pitch", "pitch", reader),
        positionH = positionH ?: throw Util.missingProperty("positionH", "position_h", reader),
        positionW = positionW ?: throw Util.missingProperty("positionW", "position_w", reader),
        positionX = positionX ?: throw Util.missingProperty("positionX", "position_x", reader),
        positionY = positionY ?: throw Util.missingProperty("positionY", "position_y", reader),
        shotDistance = shotDistance ?: throw Util.missingProperty("shotDistance", "shot_distance",
            reader),
        subtitleSpeed = subtitleSpeed ?: throw Util.missingProperty("subtitleSpeed",
            "subtitle_speed", reader),
        shouldersLevel = shouldersLevel ?: throw Util.missingProperty("shouldersLevel",
            "shoulders_level", reader),
        handRecognition = handRecognition ?:
            throw Util.missingProperty("handRecognition", "hand_recognition", reader),
        soundDetectionSeconds = soundDetectionSeconds ?:
            throw Util.missingProperty("soundDetectionSeconds", "sound_detection_seconds",
                reader),
        multiPersonRecognition = multiPersonRecognition ?:
            throw Util.missingProperty("multiPersonRecognition", "multi_person_recognition",
                reader)
    )
  }

  /**
   * Null is an error here, not JSON null; callers that must write null wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AppConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in a fixed order no matter how they were read, using the same snake_case names
    // as options so the output parses back through fromJson.
    writer.beginObject()
    writer.name("yaw")
    stringAdapter.toJson(writer, value_.yaw)
    writer.name("roll")
    stringAdapter.toJson(writer, value_.roll)
    writer.name("pitch")
    stringAdapter.toJson(writer, value_.pitch)
    writer.name("position_h")
    doubleAdapter.toJson(writer, value_.positionH)
    writer.name("position_w")
    doubleAdapter.toJson(writer, value_.positionW)
    writer.name("position_x")
    doubleAdapter.toJson(writer, value_.positionX)
    writer.name("position_y")
    doubleAdapter.toJson(writer, value_.positionY)
    writer.name("shot_distance")
    stringAdapter.toJson(writer, value_.shotDistance)
    writer.name("subtitle_speed")
    doubleAdapter.toJson(writer, value_.subtitleSpeed)
    writer.name("shoulders_level")
    doubleAdapter.toJson(writer, value_.shouldersLevel)
    writer.name("hand_recognition")
    longAdapter.toJson(writer, value_.handRecognition)
    writer.name("sound_detection_seconds")
    longAdapter.toJson(writer, value_.soundDetectionSeconds)
    writer.name("multi_person_recognition")
    longAdapter.toJson(writer, value_.multiPersonRecognition)
    // Closes the object after the thirteenth key, matching the thirteen entries in options.
    writer.endObject()
  }
}
