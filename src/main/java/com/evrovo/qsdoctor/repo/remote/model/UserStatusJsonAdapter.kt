/*
 * Maps a UserStatus to and from a JSON object with Moshi, one named key per constructor parameter.
 * Reading collects each key into a local variable, picking the branch by the key's position in a
 * fixed name table. Keys that map to parameters with defaults are tracked in two bitmasks. If
 * every one of them was present, the constructor is called directly; otherwise the masks are
 * passed to Kotlin's defaults constructor, which is found by reflection once and cached. Writing
 * emits every property in the same fixed key order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatusJsonAdapter(moshi: Moshi) : JsonAdapter<UserStatus>() {
    /**
     * The position of each name here is the number that selectName returns, and fromJson's when
     * branches 0 to 35 depend on it. Inserting or reordering a name without renumbering those
     * branches would put values into the wrong fields. Wire names differ from some property names,
     * for example "userId" feeds userID and "proficientDiseasesDirectionIds" feeds
     * proficientDiseasesDirectionIDS.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "qscUuid",
            "phone", "name", "logo", "sex", "age", "hospitalName", "departmentId", "departmentName",
            "title", "titleType", "workExperience", "goodAt", "remark", "address", "acceptsState",
            "baseState", "checkState", "auditState", "videoState", "prescribeState",
            "prescribeStateReason", "auditStateReason", "checkStateReason", "signature", "qrcode",
            "patientQrcode", "pharmacistType", "password", "infoAuth", "proficientDiseasesEnable",
            "registerTime", "proficientDiseases", "proficientDiseasesDirectionIds")

    /**
     * Uses the boxed Long class so that a JSON null can come back as a Kotlin null; id and
     * registerTime-style optional values go through nullable adapters like this one.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    /**
     * Reads non-null longs; when it returns null because the JSON value was an explicit null, the
     * caller throws an unexpected-null error instead of storing it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "userID")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "qscUuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "phone")

    /**
     * Delegates to Moshi's adapter for Any, so these fields keep whatever JSON shape arrives
     * (number, string, object, array or null).
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "baseState")

    /**
     * Shared by both list properties; element types are left as Any, so list contents are not
     * checked against a narrower type.
     */
    private val listOfNullableAnyAdapter: JsonAdapter<List<Any>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
            "proficientDiseases")

    /**
     * Caches the reflective defaults constructor across calls. The field is volatile, so a
     * constructor stored by one thread is seen by others. Two threads may both look it up on first
     * use, but each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserStatus>? = null

    /**
     * Reads one JSON object and returns a UserStatus. A required key given as JSON null fails at
     * once with an unexpected-null error. A required key that never appears fails after the whole
     * object is read, with a missing-property error. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): UserStatus {
        var id: Long? = null
        var userID: Long? = null
        var qscUuid: String? = null
        var phone: String? = null
        var name: String? = null
        var logo: String? = null
        var sex: Long? = null
        var age: Long? = null
        var hospitalName: String? = null
        var departmentID: Long? = null
        var departmentName: String? = null
        var title: Long? = null
        var titleType: Long? = null
        var workExperience: String? = null
        var goodAt: String? = null
        var remark: String? = null
        var address: String? = null
        var acceptsState: Long? = null
        var baseState: Any? = null
        var checkState: Long? = null
        var auditState: Long? = null
        var videoState: Long? = null
        var prescribeState: Long? = null
        var prescribeStateReason: String? = null
        var auditStateReason: String? = null
        var checkStateReason: Any? = null
        var signature: String? = null
        var qrcode: String? = null
        var patientQrcode: String? = null
        var pharmacistType: Any? = null
        var password: String? = null
        var infoAuth: Long? = null
        var proficientDiseasesEnable: Any? = null
        var registerTime: String? = null
        var proficientDiseases: List<Any>? = null
        var proficientDiseasesDirectionIDS: List<Any>? = null
        // Every bit starts set; the bit for a defaulted parameter is cleared when its key is read.
        // The bit index is the parameter's position in the constructor, modulo 32. For example,
        // baseState is parameter 18, so it clears bit 18 of mask0. registerTime is parameter 33,
        // so it clears bit 1 of mask1.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the current key against the options table without allocating a string; -1
            // means the key is not in the table and has not been consumed yet.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value must be consumed, or the reader
                    // would be left in the middle of a name/value pair.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableLongAdapter.fromJson(reader)
                // The first argument names the Kotlin property and the second names the JSON key,
                // so error messages show both, e.g. "userID" and "userId".
                1 -> userID = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID",
                        "userId", reader)
                2 -> qscUuid = nullableStringAdapter.fromJson(reader)
                3 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                5 -> logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo",
                        "logo", reader)
                6 -> sex = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex",
                        reader)
                7 -> age = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("age", "age",
                        reader)
                8 -> hospitalName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hospitalName", "hospitalName", reader)
                9 -> departmentID = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "departmentID", "departmentId", reader)
                10 -> departmentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "departmentName", "departmentName", reader)
                11 -> title = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                12 -> titleType = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "titleType", "titleType", reader)
                13 -> workExperience = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("workExperience", "workExperience", reader)
                14 -> goodAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodAt",
                        "goodAt", reader)
                15 -> remark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remark",
                        "remark", reader)
                16 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address", "address", reader)
                17 -> acceptsState = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acceptsState", "acceptsState", reader)
                // baseState accepts an explicit null, so no null check is done here; only the fact
                // that the key was present is recorded.
                18 -> {
                    baseState = nullableAnyAdapter.fromJson(reader)
                    // 0xfffbffff has only bit 18 clear, so ANDing it marks parameter 18
                    // (baseState) as supplied.
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> checkState = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "checkState", "checkState", reader)
                20 -> auditState = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "auditState", "auditState", reader)
                21 -> videoState = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "videoState", "videoState", reader)
                22 -> prescribeState = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prescribeState", "prescribeState", reader)
                23 -> prescribeStateReason = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prescribeStateReason", "prescribeStateReason",
                                reader)
                24 -> auditStateReason = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("auditStateReason", "auditStateReason",
                                reader)
                25 -> {
                    // Like baseState, an explicit null is kept as the value rather than rejected.
                    checkStateReason = nullableAnyAdapter.fromJson(reader)
                    // 0xfdffffff clears bit 25, the position of checkStateReason among the
                    // constructor parameters.
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> signature = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("signature", "signature", reader)
                27 -> qrcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrcode",
                        "qrcode", reader)
                28 -> patientQrcode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("patientQrcode", "patientQrcode", reader)
                29 -> {
                    // pharmacistType is parameter 29; 0xdfffffff clears bit 29 of mask0.
                    pharmacistType = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                31 -> infoAuth = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "infoAuth", "infoAuth", reader)
                32 -> {
                    // Parameters past 31 spill into mask1; proficientDiseasesEnable is parameter
                    // 32, so it clears bit 0 of mask1.
                    proficientDiseasesEnable = nullableAnyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    // registerTime is parameter 33 and clears bit 1 of mask1; a JSON null is
                    // stored as null, not rejected.
                    registerTime = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                // A null list is rejected, but an empty array is accepted and becomes an empty
                // list.
                34 -> proficientDiseases = listOfNullableAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("proficientDiseases", "proficientDiseases",
                                reader)
                35 -> proficientDiseasesDirectionIDS = listOfNullableAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("proficientDiseasesDirectionIDS",
                                "proficientDiseasesDirectionIds", reader)
            }
        }
        // Closing the object here means that every key has been read before any missing-property
        // error can be raised.
        reader.endObject()
        // The expected values are the starting masks with only the five defaulted bits cleared:
        // mask0 without bits 18, 25 and 29, and mask1 without bits 0 and 1. For example, if JSON
        // has baseState and pharmacistType but not checkStateReason, mask0 ends as 0xdffbffff.
        // That does not match, so the reflective path runs and checkStateReason gets its default.
        // id and qscUuid are not tracked by any bit, so when absent they are passed as null on
        // either path.
        if (mask0 == 0xddfbffff.toInt() && mask1 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return UserStatus(
                    id = id,
                    userID = userID ?: throw Util.missingProperty("userID", "userId", reader),
                    qscUuid = qscUuid,
                    phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    logo = logo ?: throw Util.missingProperty("logo", "logo", reader),
                    sex = sex ?: throw Util.missingProperty("sex", "sex", reader),
                    age = age ?: throw Util.missingProperty("age", "age", reader),
                    hospitalName = hospitalName ?: throw Util.missingProperty("hospitalName",
                            "hospitalName", reader),
                    departmentID = departmentID ?: throw Util.missingProperty("departmentID",
                            "departmentId", reader),
                    departmentName = departmentName ?: throw Util.missingProperty("departmentName",
                            "departmentName", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    titleType = titleType ?: throw Util.missingProperty("titleType", "titleType",
                            reader),
                    workExperience = workExperience ?: throw Util.missingProperty("workExperience",
                            "workExperience", reader),
                    goodAt = goodAt ?: throw Util.missingProperty("goodAt", "goodAt", reader),
                    remark = remark ?: throw Util.missingProperty("remark", "remark", reader),
                    address = address ?: throw Util.missingProperty("address", "address", reader),
                    acceptsState = acceptsState ?: throw Util.missingProperty("acceptsState",
                            "acceptsState", reader),
                    baseState = baseState,
                    checkState = checkState ?: throw Util.missingProperty("checkState",
                            "checkState", reader),
                    auditState = auditState ?: throw Util.missingProperty("auditState",
                            "auditState", reader),
                    videoState = videoState ?: throw Util.missingProperty("videoState", "videoState", reader),
                    prescribeState = prescribeState ?: throw Util.missingProperty("prescribeState", "prescribeState", reader),
                    prescribeStateReason = prescribeStateReason ?: throw Util.missingProperty("prescribeStateReason", "prescribeStateReason", reader),
                    auditStateReason = auditStateReason ?: throw Util.missingProperty("auditStateReason", "auditStateReason", reader),
                    checkStateReason = checkStateReason,
                    signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
                    qrcode = qrcode ?: throw Util.missingProperty("qrcode", "qrcode", reader),
                    patientQrcode = patientQrcode ?: throw Util.missingProperty("patientQrcode", "patientQrcode", reader),
                    pharmacistType = pharmacistType,
                    password = password ?: throw Util.missingProperty("password", "password", reader),
                    infoAuth = infoAuth ?: throw Util.missingProperty("infoAuth", "infoAuth", reader),
                    proficientDiseasesEnable = proficientDiseasesEnable,
                    registerTime = registerTime,
                    proficientDiseases = proficientDiseases ?: throw Util.missingProperty("proficientDiseases", "proficientDiseases", reader),
                    proficientDiseasesDirectionIDS = proficientDiseasesDirectionIDS ?: throw Util.missingProperty("proficientDiseasesDirectionIDS", "proficientDiseasesDirectionIds", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var localConstructor = this.constructorRef
            // Only the first call that needs defaults pays for the reflective lookup; later calls
            // reuse the cached constructor.
            if (localConstructor == null) {
                // The parameter list must match UserStatus's constructor exactly, in order and by
                // boxed or primitive type. The list is followed by two Int masks and the marker
                // type that Kotlin adds to its defaults constructor. Changing a property's type or
                // order in UserStatus without updating this list makes the lookup throw
                // NoSuchMethodException at runtime.
                localConstructor = UserStatus::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.java, Long::class.java, String::class.java, Long::class.java, String::class.java, Long::class.java, Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.java, Any::class.java, Long::class.java, Long::class.java, Long::class.java, Long::class.java, String::class.java, String::class.java, Any::class.java, String::class.java, String::class.java, String::class.java, Any::class.java, String::class.java, Long::class.java, Any::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Arguments follow constructor order. In the masks, a set bit tells the constructor to
            // ignore the passed value and use the declared default, so the null passed for an
            // absent defaulted field is discarded. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                    id,
                    userID ?: throw Util.missingProperty("userID", "userId", reader),
                    qscUuid,
                    phone ?: throw Util.missingProperty("phone", "phone", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    logo ?: throw Util.missingProperty("logo", "logo", reader),
                    sex ?: throw Util.missingProperty("sex", "sex", reader),
                    age ?: throw Util.missingProperty("age", "age", reader),
                    hospitalName ?: throw Util.missingProperty("hospitalName", "hospitalName", reader),
                    departmentID ?: throw Util.missingProperty("departmentID", "departmentId", reader),
                    departmentName ?: throw Util.missingProperty("departmentName", "departmentName", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    titleType ?: throw Util.missingProperty("titleType", "titleType", reader),
                    workExperience ?: throw Util.missingProperty("workExperience", "workExperience", reader),
                    goodAt ?: throw Util.missingProperty("goodAt", "goodAt", reader),
                    remark ?: throw Util.missingProperty("remark", "remark", reader),
                    address ?: throw Util.missingProperty("address", "address", reader),
                    acceptsState ?: throw Util.missingProperty("acceptsState", "acceptsState", reader),
                    baseState,
                    checkState ?: throw Util.missingProperty("checkState", "checkState", reader),
                    auditState ?: throw Util.missingProperty("auditState", "auditState", reader),
                    videoState ?: throw Util.missingProperty("videoState", "videoState", reader),
                    prescribeState ?: throw Util.missingProperty("prescribeState", "prescribeState", reader),
                    prescribeStateReason ?: throw Util.missingProperty("prescribeStateReason", "prescribeStateReason", reader),
                    auditStateReason ?: throw Util.missingProperty("auditStateReason", "auditStateReason", reader),
                    checkStateReason,
                    signature ?: throw Util.missingProperty("signature", "signature", reader),
                    qrcode ?: throw Util.missingProperty("qrcode", "qrcode", reader),
                    patientQrcode ?: throw Util.missingProperty("patientQrcode", "patientQrcode", reader),
                    pharmacistType,
                    password ?: throw Util.missingProperty("password", "password", reader),
                    infoAuth ?: throw Util.missingProperty("infoAuth", "infoAuth", reader),
                    proficientDiseasesEnable,
                    registerTime,
                    proficientDiseases ?: throw Util.missingProperty("proficientDiseases", "proficientDiseases", reader),
                    proficientDiseasesDirectionIDS ?: throw Util.missingProperty("proficientDiseasesDirectionIDS", "proficientDiseasesDirectionIds", reader),
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * Writes every property under its JSON key in the options order. Required values go through
     * the non-null adapters. Whether a null from a nullable field appears in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserStatus?) {
        // This adapter does not accept a null UserStatus itself; callers that need it must wrap
        // the adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the wire names, not the property names, so output can be read back
        // by fromJson. For example, departmentID is written as "departmentId".
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("userId")
        longAdapter.toJson(writer, value_.userID)
        writer.name("qscUuid")
        nullableStringAdapter.toJson(writer, value_.qscUuid)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("sex")
        longAdapter.toJson(writer, value_.sex)
        writer.name("age")
        longAdapter.toJson(writer, value_.age)
        writer.name("hospitalName")
        stringAdapter.toJson(writer, value_.hospitalName)
        // This is one of the keys whose wire name differs from the Kotlin property; keeping it in
        // step with the options table preserves round-trips.
        writer.name("departmentId")
        longAdapter.toJson(writer, value_.departmentID)
        writer.name("departmentName")
        stringAdapter.toJson(writer, value_.departmentName)
        writer.name("title")
        longAdapter.toJson(writer, value_.title)
        writer.name("titleType")
        longAdapter.toJson(writer, value_.titleType)
        writer.name("workExperience")
        stringAdapter.toJson(writer, value_.workExperience)
        writer.name("goodAt")
        stringAdapter.toJson(writer, value_.goodAt)
        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("acceptsState")
        longAdapter.toJson(writer, value_.acceptsState)
        writer.name("baseState")
        // Whatever JSON shape was read into baseState is written back through the Any adapter, so
        // values such as maps or lists come out with the same structure.
        nullableAnyAdapter.toJson(writer, value_.baseState)
        writer.name("checkState")
        longAdapter.toJson(writer, value_.checkState)
        writer.name("auditState")
        longAdapter.toJson(writer, value_.auditState)
        writer.name("videoState")
        longAdapter.toJson(writer, value_.videoState)
        writer.name("prescribeState")
        longAdapter.toJson(writer, value_.prescribeState)
        writer.name("prescribeStateReason")
        stringAdapter.toJson(writer, value_.prescribeStateReason)
        writer.name("auditStateReason")
        stringAdapter.toJson(writer, value_.auditStateReason)
        writer.name("checkStateReason")
        nullableAnyAdapter.toJson(writer, value_.checkStateReason)
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.name("qrcode")
        stringAdapter.toJson(writer, value_.qrcode)
        writer.name("patientQrcode")
        stringAdapter.toJson(writer, value_.patientQrcode)
        writer.name("pharmacistType")
        nullableAnyAdapter.toJson(writer, value_.pharmacistType)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("infoAuth")
        longAdapter.toJson(writer, value_.infoAuth)
        writer.name("proficientDiseasesEnable")
        nullableAnyAdapter.toJson(writer, value_.proficientDiseasesEnable)
        writer.name("registerTime")
        // registerTime is the only defaulted field written with the nullable string adapter; a
        // null value here is not an error.
        nullableStringAdapter.toJson(writer, value_.registerTime)
        writer.name("proficientDiseases")
        // Lists are written element by element through Moshi's Any handling, so each element must
        // be a type Moshi can serialize, or writing fails at runtime.
        listOfNullableAnyAdapter.toJson(writer, value_.proficientDiseases)
        writer.name("proficientDiseasesDirectionIds")
        // The key uses the "Ids" spelling expected by fromJson, not the property's "IDS" spelling.
        listOfNullableAnyAdapter.toJson(writer, value_.proficientDiseasesDirectionIDS)
        writer.endObject()
    }

    /**
     * Returns the fixed label "GeneratedJsonAdapter(UserStatus)", which shows up when Moshi
     * describes or logs the adapter; the StringBuilder capacity of 32 is just an initial size.
     */
    override fun toString(): String {
        return StringBuilder(32)
                .append("GeneratedJsonAdapter(").append("UserStatus").append(')')
                .toString()
    }
}
