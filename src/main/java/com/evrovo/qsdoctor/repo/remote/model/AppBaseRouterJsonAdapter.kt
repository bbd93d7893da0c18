/*
 * Converts AppBaseRouter to and from JSON with Moshi, mapping the JSON names popupConfirmJumpUrl
 * and jumpUrl onto the properties popupConfirmJumpURL and jumpURL. Reading matches each name
 * against a fixed options table, hands each value to a child adapter resolved once at
 * construction, and records in a bit mask which optional properties appeared. When all of them
 * appeared the constructor is called directly; otherwise the Kotlin defaults constructor is looked
 * up by reflection, cached, and given the mask so absent properties take their declared defaults.
 * Writing emits all eleven names in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppBaseRouterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppBaseRouter>() {
  /**
   * The index of each name here is the selectName result 0 to 10 handled in fromJson, so
   * reordering names must be matched in the when branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("routeType", "popupTitle",
      "popupContent", "popupAnnotation", "popupConfirmBottomText", "popupCancelBottomText",
      "popupConfirmJumpUrl", "popupExt", "toastContent", "jumpUrl", "signProtocol")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "routeType")

  /**
   * One nullable string adapter serves all eight String? properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "popupTitle")

  private val nullablePopupExtAdapter: JsonAdapter<PopupExt?> = moshi.adapter(PopupExt::class.java,
      emptySet(), "popupExt")

  private val nullableListOfSignProtocAdapter: JsonAdapter<List<SignProtoc>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SignProtoc::class.java),
      emptySet(), "signProtocol")

  /**
   * Volatile so a constructor looked up on one thread is visible to others; two threads racing
   * only repeat the lookup and store the same value.
   */
  @Volatile
  private var constructorRef: Constructor<AppBaseRouter>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AppBaseRouter)"

  override fun fromJson(reader: JsonReader): AppBaseRouter {
    var routeType: Long? = null
    var popupTitle: String? = null
    var popupContent: String? = null
    var popupAnnotation: String? = null
    var popupConfirmBottomText: String? = null
    var popupCancelBottomText: String? = null
    var popupConfirmJumpURL: String? = null
    var popupExt: PopupExt? = null
    var toastContent: String? = null
    var jumpURL: String? = null
    var signProtocol: List<SignProtoc>? = null
    // One cleared bit per optional parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // routeType has no default and so no bit to clear; an explicit JSON null throws here,
        // while a missing name is caught after the loop.
        0 -> routeType = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeType",
            "routeType", reader)
        1 -> {
          popupTitle = nullableStringAdapter.fromJson(reader)
          // A present name clears its bit even when its value is JSON null; bit positions follow
          // constructor parameter order, with routeType owning 0x1.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          popupContent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          popupAnnotation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          popupConfirmBottomText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          popupCancelBottomText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          popupConfirmJumpURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          popupExt = nullablePopupExtAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          toastContent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          jumpURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          signProtocol = nullableListOfSignProtocAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the unmatched name and skipValue its whole value, nested objects
          // included, so unknown fields are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0x2 through 0x400 (together 0x7FE, 2046) from -1 gives -2047, so this holds
    // only when all ten optional names were read; bit 0x1 is never cleared.
    if (mask0 == -2047) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppBaseRouter(
          routeType = routeType ?: throw Util.missingProperty("routeType", "routeType", reader),
          popupTitle = popupTitle,
          popupContent = popupContent,
          popupAnnotation = popupAnnotation,
          popupConfirmBottomText = popupConfirmBottomText,
          popupCancelBottomText = popupCancelBottomText,
          popupConfirmJumpURL = popupConfirmJumpURL,
          popupExt = popupExt,
          toastContent = toastContent,
          jumpURL = jumpURL,
          signProtocol = signProtocol
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<AppBaseRouter> = this.constructorRef
        ?: AppBaseRouter::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, PopupExt::class.java, String::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The defaults constructor takes the eleven values, then the mask and a marker argument. For
    // example, if only routeType and jumpUrl were read, mask0 is -513 (-1 with 0x200 cleared), so
    // the other nine optional parameters get their defaults. A missing routeType still throws
    // missingProperty first.
    return localConstructor.newInstance(
        routeType ?: throw Util.missingProperty("routeType", "routeType", reader),
        popupTitle,
        popupContent,
        popupAnnotation,
        popupConfirmBottomText,
        popupCancelBottomText,
        popupConfirmJumpURL,
        popupExt,
        toastContent,
        jumpURL,
        signProtocol,
        mask0,
        null
    )
  }

  /**
   * Rejects a null value instead of writing JSON null; wrapping the adapter with nullSafe is how
   * null is allowed.
   */
  override fun toJson(writer: JsonWriter, value_: AppBaseRouter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("routeType")
    longAdapter.toJson(writer, value_.routeType)
    writer.name("popupTitle")
    // Null properties are passed on unchanged; whether their names appear in the output depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.popupTitle)
    writer.name("popupContent")
    nullableStringAdapter.toJson(writer, value_.popupContent)
    writer.name("popupAnnotation")
    nullableStringAdapter.toJson(writer, value_.popupAnnotation)
    writer.name("popupConfirmBottomText")
    nullableStringAdapter.toJson(writer, value_.popupConfirmBottomText)
    writer.name("popupCancelBottomText")
    nullableStringAdapter.toJson(writer, value_.popupCancelBottomText)
    // These output names mirror the options table, so JSON written here reads back through
    // fromJson onto the same properties.
    writer.name("popupConfirmJumpUrl")
    nullableStringAdapter.toJson(writer, value_.popupConfirmJumpURL)
    writer.name("popupExt")
    nullablePopupExtAdapter.toJson(writer, value_.popupExt)
    writer.name("toastContent")
    nullableStringAdapter.toJson(writer, value_.toastContent)
    writer.name("jumpUrl")
    nullableStringAdapter.toJson(writer, value_.jumpURL)
    writer.name("signProtocol")
    nullableListOfSignProtocAdapter.toJson(writer, value_.signProtocol)
    writer.endObject()
  }
}
