/*
 * Converts JSON objects to and from YQPostsItem through Moshi. The constructor asks the given
 * Moshi for one delegate adapter per distinct property type, and both fromJson and toJson reuse
 * those delegates. fromJson matches each key against a fixed table of 43 names and decodes the
 * value with the matching delegate. It records which properties were seen in two bit masks, then
 * calls either the primary constructor or a defaults constructor that is found by reflection and
 * cached in a volatile field. toJson writes every property back under the same key names, in the
 * same order as the table.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call parsing state, so one instance can serve many reads and writes; the only
 * mutable field is the lazily filled constructor cache.
 */
class YQPostsItemJsonAdapter(moshi: Moshi) : JsonAdapter<YQPostsItem>() {

    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * (0 for "id" through 42 for "height") and the mask bit each branch clears depend on this
     * exact order. Inserting a name in the middle would shift every later index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "posts_id", "data_id", "title", "content", "images", "videos", "topics",
        "identity_type", "user_info", "counter", "status", "time", "posts_type", "vote_info",
        "ret_status", "status_info", "posts_content", "posts_first_image", "allowComment",
        "allowShare", "topicTags", "updatedAt", "refreshAt", "search_content", "feed_closed",
        "mlPost_uuid", "pushNum", "userReward", "mlFeed_reward", "feed_fav", "shopGoods_uuid",
        "key_id", "scFb_type_realName", "scFb_realName", "scFb_type_face", "scFb_certify",
        "scKey_id", "scPost_uuid", "uuid", "uattention_Status", "scFollow_user_uuid", "height"
    )
    /**
     * One delegate serves every Int? property (id, posts_id, status, height and the rest).
     * javaObjectType asks for the boxed Integer, whose adapter can carry JSON null. The trailing
     * name is only the first property that needed this type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by every String? property, from title through scFollow_user_uuid; "title" only labels
     * the first user.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Built with Types.newParameterizedType so that Moshi sees List<String> with its element type
     * rather than a raw List. It is reused for images, videos, topics and topicTags.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "images"
        )

    /**
     * Delegates the nested user_info object to whatever adapter Moshi provides for
     * YQPostsUserInfo.
     */
    private val nullableYQPostsUserInfoAdapter: JsonAdapter<YQPostsUserInfo?> =
        moshi.adapter(YQPostsUserInfo::class.java, emptySet(), "user_info")

    /**
     * Delegates the nested counter object to Moshi's adapter for YQPostsCounter.
     */
    private val nullableYQPostsCounterAdapter: JsonAdapter<YQPostsCounter?> =
        moshi.adapter(YQPostsCounter::class.java, emptySet(), "counter")

    /**
     * Delegates vote_info to Moshi's adapter for VoteInfo.
     */
    private val nullableVoteInfoAdapter: JsonAdapter<VoteInfo?> =
        moshi.adapter(VoteInfo::class.java, emptySet(), "vote_info")

    /**
     * Delegates status_info to Moshi's adapter for YQPostsStatusInfo, whose properties all default
     * to null.
     */
    private val nullableYQPostsStatusInfoAdapter: JsonAdapter<YQPostsStatusInfo?> =
        moshi.adapter(YQPostsStatusInfo::class.java, emptySet(), "status_info")

    /**
     * javaObjectType requests the boxed Boolean, so feed_closed can hold JSON null as well as true
     * or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "feed_closed")

    /**
     * Delegates feed_fav to Moshi's adapter for YQFeedFav.
     */
    private val nullableYQFeedFavAdapter: JsonAdapter<YQFeedFav?> =
        moshi.adapter(YQFeedFav::class.java, emptySet(), "feed_fav")

    @Volatile
    private var constructorRef: Constructor<YQPostsItem>? = null

    /**
     * Names the adapter in Moshi's error and debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(YQPostsItem)"

    /**
     * Reads one JSON object in a single pass and returns a new YQPostsItem. Keys may come in any
     * order, unknown keys are ignored, and missing keys fall back to the constructor defaults,
     * which are all null.
     */
    override fun fromJson(reader: JsonReader): YQPostsItem? {
        // Every local starts as null. A key that never appears leaves its local null and its mask
        // bit set, and the defaults constructor then supplies that property's default.
        var id: Int? = null
        var posts_id: Int? = null
        var data_id: Int? = null
        var title: String? = null
        var content: String? = null
        var images: List<String>? = null
        var videos: List<String>? = null
        var topics: List<String>? = null
        var identity_type: Int? = null
        var user_info: YQPostsUserInfo? = null
        var counter: YQPostsCounter? = null
        var status: Int? = null
        var time: Int? = null
        var posts_type: Int? = null
        var vote_info: VoteInfo? = null
        var ret_status: Int? = null
        var status_info: YQPostsStatusInfo? = null
        var posts_content: String? = null
        var posts_first_image: String? = null
        var allowComment: Int? = null
        var allowShare: Int? = null
        var topicTags: List<String>? = null
        var updatedAt: Int? = null
        var refreshAt: Int? = null
        var search_content: String? = null
        var feed_closed: Boolean? = null
        var mlPost_uuid: String? = null
        var pushNum: Int? = null
        var userReward: String? = null
        var mlFeed_reward: Int? = null
        var feed_fav: YQFeedFav? = null
        var shopGoods_uuid: String? = null
        var key_id: String? = null
        var scFb_type_realName: String? = null
        var scFb_realName: String? = null
        var scFb_type_face: String? = null
        var scFb_certify: String? = null
        var scKey_id: String? = null
        var scPost_uuid: String? = null
        var uuid: String? = null
        var uattention_Status: Int? = null
        var scFollow_user_uuid: String? = null
        var height: Int? = null
        // Bit n of mask0 (n of mask1 for parameter 32 + n) is cleared once parameter n is read; a set
        // bit makes the constructor use that parameter's default.
        var mask0 = -1
        // Both masks start as -1, with all bits set. mask1 uses only its low 11 bits, for
        // properties 32 through 42; its upper 21 bits stay set on every path.
        var mask1 = -1
        // Moshi's JsonReader throws a JsonDataException here if the next token is not the start of
        // an object, for example a JSON array.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again: the later value replaces the earlier one, and
            // clearing an already cleared bit changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // AND with 0xfffffffe clears only bit 0, which marks that id was read. Each
                    // later branch clears the next bit: for example, branch 3 (title) uses
                    // 0xfffffff7, which is bit 3.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    posts_id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    data_id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    images = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    videos = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    topics = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    identity_type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    user_info = nullableYQPostsUserInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    counter = nullableYQPostsCounterAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    time = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    posts_type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    vote_info = nullableVoteInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    ret_status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    status_info = nullableYQPostsStatusInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    posts_content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    posts_first_image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    allowComment = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    allowShare = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    topicTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    updatedAt = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    refreshAt = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    search_content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    feed_closed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    mlPost_uuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    pushNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    userReward = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    mlFeed_reward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    feed_fav = nullableYQFeedFavAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    shopGoods_uuid = nullableStringAdapter.fromJson(reader)
                    // Index 31 is the last bit of mask0: 0x7fffffff clears the sign bit. After
                    // this, mask0 has no free bits left.
                    mask0 = mask0 and 0x7fffffff.toInt()
                }
                32 -> {
                    key_id = nullableStringAdapter.fromJson(reader)
                    // From index 32 the bits move to mask1, counting again from bit 0, so key_id
                    // is bit 0 of mask1.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    scFb_type_realName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    scFb_realName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    scFb_type_face = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    scFb_certify = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                37 -> {
                    scKey_id = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                38 -> {
                    scPost_uuid = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                39 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                40 -> {
                    uattention_Status = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                41 -> {
                    scFollow_user_uuid = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                42 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    // height is index 42, which is bit 42 − 32 = 10 of mask1, and 0xfffffbff
                    // clears exactly bit 10. It is the highest bit either mask uses.
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched name and skipValue
                    // consumes its whole value, including nested arrays or objects. Without them,
                    // the next hasNext or selectName would land on the leftover value.
                    reader.skipValue()
                }
            }

        }
        // Consumes the closing brace so the caller's reader is positioned after this object, for
        // example at the next element of a feed array.
        reader.endObject()
        // This holds only when all 43 keys were present. mask0 is 0 after bits 0–31 are cleared,
        // and mask1 is 0xfffff800 once bits 0–10 are cleared while its upper 21 bits stay set. If
        // even one key is absent, for example height, mask1 stays 0xfffffc00 and the reflective
        // branch runs instead.
        if (mask0 == 0x00000000.toInt() && mask1 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return YQPostsItem(
                id = id,
                posts_id = posts_id,
                data_id = data_id,
                title = title,
                content = content,
                images = images,
                videos = videos,
                topics = topics,
                identity_type = identity_type,
                user_info = user_info,
                counter = counter,
                status = status,
                time = time,
                posts_type = posts_type,
                vote_info = vote_info,
                ret_status = ret_status,
                status_info = status_info,
                posts_content = posts_content,
                posts_first_image = posts_first_image,
                allowComment = allowComment,
                allowShare = allowShare,
                topicTags = topicTags,
                updatedAt = updatedAt,
                refreshAt = refreshAt,
                search_content = search_content,
                feed_closed = feed_closed,
                mlPost_uuid = mlPost_uuid,
                pushNum = pushNum,
                userReward = userReward,
                mlFeed_reward = mlFeed_reward,
                feed_fav = feed_fav,
                shopGoods_uuid = shopGoods_uuid,
                key_id = key_id,
                scFb_type_realName = scFb_type_realName,
                scFb_realName = scFb_realName,
                scFb_type_face = scFb_type_face,
                scFb_certify = scFb_certify,
                scKey_id = scKey_id,
                scPost_uuid = scPost_uuid,
                uuid = uuid,
                uattention_Status = uattention_Status,
                scFollow_user_uuid = scFollow_user_uuid,
                height = height
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<YQPostsItem> = this.constructorRef
                ?: YQPostsItem::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    YQPostsUserInfo::class.java,
                    YQPostsCounter::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    VoteInfo::class.java,
                    Int::class.javaObjectType,
                    YQPostsStatusInfo::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    YQFeedFav::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup just above asks for 43 property types, then two primitive ints for the
            // masks, then Moshi's DEFAULT_CONSTRUCTOR_MARKER. That list must match the property
            // order and types of YQPostsItem exactly, or getDeclaredConstructor throws
            // NoSuchMethodException. Here the 43 values, mask0 and mask1 are passed with a null
            // marker; each property whose bit is still set gets its declared default, null, and
            // the value passed for it is ignored.
            return localConstructor.newInstance(
                id,
                posts_id,
                data_id,
                title,
                content,
                images,
                videos,
                topics,
                identity_type,
                user_info,
                counter,
                status,
                time,
                posts_type,
                vote_info,
                ret_status,
                status_info,
                posts_content,
                posts_first_image,
                allowComment,
                allowShare,
                topicTags,
                updatedAt,
                refreshAt,
                search_content,
                feed_closed,
                mlPost_uuid,
                pushNum,
                userReward,
                mlFeed_reward,
                feed_fav,
                shopGoods_uuid,
                key_id,
                scFb_type_realName,
                scFb_realName,
                scFb_type_face,
                scFb_certify,
                scKey_id,
                scPost_uuid,
                uuid,
                uattention_Status,
                scFollow_user_uuid,
                height,
                mask0,
                mask1,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every property as a key of one JSON object, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: YQPostsItem?) {
        // Only a non-null item can be written. A caller who needs to write null must use the
        // nullSafe() wrapper named in the message, which handles null before reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written even when it is null, by calling the name and then the
        // delegate, which emits null. With Moshi's JsonWriter, whether that pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        // The key strings written here must stay the same as the entries in options, or a written
        // item would not read back into the same properties.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("posts_id")
        nullableIntAdapter.toJson(writer, value_.posts_id)
        writer.name("data_id")
        nullableIntAdapter.toJson(writer, value_.data_id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("images")
        // The list delegate writes each string as an array element; a null list becomes a single
        // null, not an empty array.
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.name("videos")
        nullableListOfStringAdapter.toJson(writer, value_.videos)
        writer.name("topics")
        nullableListOfStringAdapter.toJson(writer, value_.topics)
        writer.name("identity_type")
        nullableIntAdapter.toJson(writer, value_.identity_type)
        writer.name("user_info")
        // Nested objects are written by their own Moshi adapters, so their inner layout follows
        // YQPostsUserInfo's properties.
        nullableYQPostsUserInfoAdapter.toJson(writer, value_.user_info)
        writer.name("counter")
        nullableYQPostsCounterAdapter.toJson(writer, value_.counter)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("time")
        nullableIntAdapter.toJson(writer, value_.time)
        writer.name("posts_type")
        nullableIntAdapter.toJson(writer, value_.posts_type)
        writer.name("vote_info")
        nullableVoteInfoAdapter.toJson(writer, value_.vote_info)
        writer.name("ret_status")
        nullableIntAdapter.toJson(writer, value_.ret_status)
        writer.name("status_info")
        nullableYQPostsStatusInfoAdapter.toJson(writer, value_.status_info)
        writer.name("posts_content")
        nullableStringAdapter.toJson(writer, value_.posts_content)
        writer.name("posts_first_image")
        nullableStringAdapter.toJson(writer, value_.posts_first_image)
        writer.name("allowComment")
        nullableIntAdapter.toJson(writer, value_.allowComment)
        writer.name("allowShare")
        nullableIntAdapter.toJson(writer, value_.allowShare)
        writer.name("topicTags")
        nullableListOfStringAdapter.toJson(writer, value_.topicTags)
        writer.name("updatedAt")
        nullableIntAdapter.toJson(writer, value_.updatedAt)
        writer.name("refreshAt")
        nullableIntAdapter.toJson(writer, value_.refreshAt)
        writer.name("search_content")
        nullableStringAdapter.toJson(writer, value_.search_content)
        writer.name("feed_closed")
        // feed_closed is the only Boolean property; a null value goes out as null rather than
        // false.
        nullableBooleanAdapter.toJson(writer, value_.feed_closed)
        writer.name("mlPost_uuid")
        nullableStringAdapter.toJson(writer, value_.mlPost_uuid)
        writer.name("pushNum")
        nullableIntAdapter.toJson(writer, value_.pushNum)
        writer.name("userReward")
        nullableStringAdapter.toJson(writer, value_.userReward)
        writer.name("mlFeed_reward")
        nullableIntAdapter.toJson(writer, value_.mlFeed_reward)
        writer.name("feed_fav")
        nullableYQFeedFavAdapter.toJson(writer, value_.feed_fav)
        writer.name("shopGoods_uuid")
        nullableStringAdapter.toJson(writer, value_.shopGoods_uuid)
        // From here on come the keys that use mask1 when read, index 32 key_id through index 42
        // height.
        writer.name("key_id")
        nullableStringAdapter.toJson(writer, value_.key_id)
        writer.name("scFb_type_realName")
        nullableStringAdapter.toJson(writer, value_.scFb_type_realName)
        writer.name("scFb_realName")
        nullableStringAdapter.toJson(writer, value_.scFb_realName)
        writer.name("scFb_type_face")
        nullableStringAdapter.toJson(writer, value_.scFb_type_face)
        writer.name("scFb_certify")
        nullableStringAdapter.toJson(writer, value_.scFb_certify)
        writer.name("scKey_id")
        nullableStringAdapter.toJson(writer, value_.scKey_id)
        writer.name("scPost_uuid")
        nullableStringAdapter.toJson(writer, value_.scPost_uuid)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("uattention_Status")
        nullableIntAdapter.toJson(writer, value_.uattention_Status)
        writer.name("scFollow_user_uuid")
        nullableStringAdapter.toJson(writer, value_.scFollow_user_uuid)
        writer.name("height")
        // height is written last, matching its last place, index 42, in the options table.
        nullableIntAdapter.toJson(writer, value_.height)
        // Closes the object; beginObject and endObject must stay paired or the writer rejects
        // further output.
        writer.endObject()
    }
}
