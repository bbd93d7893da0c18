// Stands in for the app's YiQuan community server (/yq/...): each signed-in user's YiQuan state (access
// opened, certified, interests, follows), the home tab's entry switch and hint bar, and the community
// (members, posts with votes, collections, message groups, sent comments, welcome/protocol/department
// data, top buttons, banners, news), seeded from the "yiquan" key of standin-seed.json. Lists page by
// `next` (an offset; past the end it stays at the end) or `last_id` (items older than that id).
package com.evrovo.qsdoctor.standin

internal object YiQuanEndpoints {
    private val state get() = BackendStandIn.state
    private val yqc get() = state.yq

    val routes: Map<String, (Req) -> Reply> = mapOf(
        "GET /yq/common/app/entry/switch" to { _ -> ok(mapOf("enabled" to state.yqEntryEnabled)) },
        "GET /yq/user/bar/status" to ::barStatus,
        "GET /yq/user/cert/check" to { req -> yq(req) { ok(mapOf("is_yq_cert" to it.certified)) } },
        "GET /yq/msg/check" to { req -> yq(req) { u -> ok(mapOf("has_new" to yqc.messages.any { it.userId == u.userId && it.unread })) } },
        "GET /yq/user/base/status" to { req ->
            yq(req) { ok(mapOf("auth_open" to it.authOpen, "has_interest_dept" to it.interests.isNotEmpty())) }
        },
        "POST /yq/user/auth/open" to { req -> yq(req) { it.authOpen = true; ok() } },
        "GET /yq/common/welcome/data" to { _ -> ok(yqc.welcome) },
        "GET /yq/common/protocol/data" to { req ->
            req.query("protocol_key")?.let { yqc.protocols[it] }?.let { ok(mapOf("protocol_title" to it["title"], "protocol_content" to it["content"])) }
                ?: fail(BackendStandIn.CODE_FAIL, "协议不存在")
        },
        "GET /yq/common/department/list" to { _ -> ok(yqc.departments) },
        "POST /yq/user/interests/save" to ::saveInterests,
        "GET /yq/certifications/base" to { req -> yq(req) { ok(certBase(it)) } },
        "POST /yq/certifications/confirm" to ::certConfirm,
        "GET /yq/common/top/buttons" to { _ -> ok(yqc.buttons) },
        "GET /yq/common/top/banners" to { _ -> ok(yqc.banners) },
        "GET /yq/news/recommend" to { _ -> ok(yqc.news) },
        "POST /yq/posts/home" to { req -> feed(req) { u -> yqc.recommend.filter { it != uuidOf(u) }.map { recommendCard(u, it) } + named(u).map { postCard(u, it) } } },
        "POST /yq/posts/peers/list" to { req -> feed(req) { u -> named(u).filter { (yqc.member(it.author)?.dept ?: "") in u.interests && it.author != uuidOf(u) }.map { postCard(u, it) } } },
        "POST /yq/posts/anonymous/list" to { req -> feed(req) { u -> yqc.posts.filter { it.anonymous }.sortedByDescending { it.id }.map { postCard(u, it) } } },
        "POST /yq/user/follow/do" to ::follow,
        "POST /yq/posts/vote/submit" to { req -> vote(req, true) },
        "POST /yq/posts/vote/cancel" to { req -> vote(req, false) },
        "GET /yq/msg/group" to ::messageGroups,
        "GET /yq/msg/send/comment/list" to ::sentComments,
        "GET /yq/me/user/info" to { req -> yq(req) { ok(userData(it, uuidOf(it))) } },
        "GET /yq/guest/user/info" to { req ->
            yq(req) { u -> req.query("uuid")?.takeIf { yqc.member(it) != null }?.let { ok(userData(u, it)) } ?: fail(BackendStandIn.CODE_FAIL, "用户不存在") }
        },
        "GET /yq/me/posts/list" to { req -> yq(req) { u -> postsPage(req, u, yqc.posts.filter { it.author == uuidOf(u) }.map { it.id to it }, true) } },
        "GET /yq/guest/posts/list" to { req ->
            yq(req) { u -> postsPage(req, u, yqc.posts.filter { !it.anonymous && it.author == req.query("uuid") }.map { it.id to it }, false) }
        },
        "GET /yq/me/collect/posts/list" to { req ->
            yq(req) { u ->
                val mine = yqc.collections.filter { it.userId == u.userId }.mapNotNull { c -> yqc.post(c.postId)?.let { c.id to it } }
                postsPage(req, u, mine, true)
            }
        },
        "POST /yq/me/posts/delete" to ::deletePost,
    )

    /** The other platform now holds certification data of [phone]'s accounts, ready to confirm (yl_cert_status 3). */
    fun certificationDataArrives(phone: String) = synchronized(BackendStandIn) {
        state.accounts(phone).forEach { state.yqUser(it.userId).ylCertStatus = 3 }
    }

    /** Runs [block] with the YiQuan state of the signed-in user. */
    fun yq(req: Req, block: (YqUser) -> Reply): Reply =
        AccountEndpoints.signedIn(req) { _, user -> block(state.yqUser(user.userId)) }

    /** The hint bubble shows until the user has opened YiQuan access. */
    private fun barStatus(req: Req): Reply = yq(req) {
        ok(state.yqBar + ("show" to (!it.authOpen && state.yqBar["show"] == true)))
    }

    private fun uuidOf(u: YqUser) = yqc.uuidOf(u.userId)

    private fun saveInterests(req: Req): Reply = yq(req) { u ->
        val codes = (req.body["dept_codes"] as? List<*>)?.map { asText(it).orEmpty() }.orEmpty()
        val known = yqc.departments.map { it["dept_code"] }
        when {
            codes.isEmpty() -> fail(BackendStandIn.CODE_FAIL, "请选择科室")
            codes.any { it !in known } -> fail(BackendStandIn.CODE_FAIL, "科室不存在")
            else -> { u.interests.clear(); u.interests += codes.distinct(); ok() }
        }
    }

    /** 1: not certified, 2: certified (as /yq/me/user/info gives it). */
    private fun certStatus(u: YqUser) = if (u.certified) 2 else 1

    private fun certBase(u: YqUser): Map<String, Any?> {
        val m = yqc.member(uuidOf(u))!!
        val user = state.user(u.userId)
        return mapOf<String, Any?>(
            "user_info" to mapOf<String, Any?>(
                "user_uuid" to m.uuid, "name" to m.name, "avatar" to "", "phone" to user.phone, "cert_status" to certStatus(u),
                "cert_info" to certInfo(m), "yl_cert_status" to u.ylCertStatus, "yl_avatar" to "",
                "yl_cert_fields" to if (u.ylCertStatus == 3) listOf(mapOf("key" to "医院", "value" to m.hospital), mapOf("key" to "科室", "value" to m.deptName)) else emptyList<Any>(),
            ),
            "anonymous_user_info" to mapOf("user_uuid" to "", "name" to ANONYMOUS, "avatar" to ""),
            "certification" to if (u.certified) "已认证" else "未认证", "name" to m.name, "position" to m.hospital, "title" to m.title,
        )
    }

    /** Confirms the certification data held on the other platform (yl_cert_status 3). */
    private fun certConfirm(req: Req): Reply = yq(req) { u ->
        if (u.ylCertStatus != 3) return@yq fail(BackendStandIn.CODE_FAIL, "暂无可确认的认证资料")
        u.certified = true
        u.ylCertStatus = 1
        ok()
    }

    private fun certInfo(m: YqMember) = mapOf(
        "cert_type" to 1, "hospital" to m.hospital, "dept_name" to m.deptName, "title_name" to m.title,
        "identity_field1" to m.hospital, "identity_field2" to m.deptName, "identity_field3" to m.title,
    )

    /** The user's view of the named posts, newest first. */
    private fun named(u: YqUser) = yqc.posts.filter { !it.anonymous }.sortedByDescending { it.id }

    /** One page of a feed from offset `next`; the reply's `next` is where the following page starts. */
    private fun feed(req: Req, items: (YqUser) -> List<Map<String, Any?>>): Reply = yq(req) { u ->
        val all = items(u)
        val from = (req.int("next") ?: 0).coerceIn(0, all.size)
        val page = all.drop(from).take(yqc.pageSize)
        ok(mapOf("list" to page, "next" to from + page.size))
    }

    private fun recommendCard(u: YqUser, uuid: String): Map<String, Any?> {
        val m = yqc.member(uuid)!!
        return mapOf(
            "card_type" to 2,
            "user_recommend_info" to mapOf(
                "user_uuid" to m.uuid, "cert_type" to 1, "real_name" to m.name, "hospital" to m.hospital, "dept_name" to m.deptName,
                "title_name" to m.title, "position_name" to "", "kol" to m.kol, "is_follow" to (m.uuid in u.following), "avatar" to "",
                "identity_field1" to m.hospital, "identity_field2" to m.deptName, "identity_field3" to m.title,
            ),
        )
    }

    private fun postCard(u: YqUser, p: YqPost): Map<String, Any?> {
        val m = yqc.member(p.author)!!
        val author = if (p.anonymous) mapOf("user_uuid" to "", "avatar" to "", "name" to ANONYMOUS)
        else mapOf("user_uuid" to m.uuid, "avatar" to "", "name" to m.name, "cert_info" to certInfo(m))
        return mapOf(
            "card_type" to 1,
            "post_info" to mapOf(
                "id" to p.id, "user_info" to author, "identity_type" to if (p.anonymous) 2 else 1, "title" to p.title,
                "content" to p.content, "images" to emptyList<String>(), "videos" to emptyList<String>(), "topics" to emptyList<String>(),
                "posts_type" to if (p.voteType > 0) 3 else 1, "vote_type" to p.voteType, "read_count" to 0, "like_count" to 0,
                "comment_count" to yqc.comments.count { it.postId == p.id }, "collect_count" to yqc.collections.count { it.postId == p.id },
                "is_like" to false, "is_collect" to yqc.collections.any { it.postId == p.id && it.userId == u.userId },
                "created_at" to dateTime(p.time), "updated_at" to dateTime(p.time), "vote_info" to voteInfo(u, p),
            ),
        )
    }

    private fun voteInfo(u: YqUser, p: YqPost) = if (p.voteType == 0) null else mapOf(
        "vote_type" to p.voteType,
        "options" to p.options.map { mapOf("option_id" to it.id, "option" to it.text, "count" to it.voters.size, "has_voted" to (u.userId in it.voters)) },
    )

    /** Follows [user_uuid], or unfollows one already followed; only a certified user may. */
    private fun follow(req: Req): Reply = yq(req) { u ->
        val uuid = req.need("user_uuid")
        when {
            !u.certified -> fail(BackendStandIn.CODE_FAIL, "完成身份认证即可关注")
            yqc.member(uuid) == null -> fail(BackendStandIn.CODE_FAIL, "用户不存在")
            uuid == uuidOf(u) -> fail(BackendStandIn.CODE_FAIL, "不能关注自己")
            else -> { if (!u.following.remove(uuid)) u.following += uuid; ok() }
        }
    }

    /** Votes for an option (a single-choice vote moves the user's vote), or takes the vote back. */
    private fun vote(req: Req, submit: Boolean): Reply = yq(req) { u ->
        val p = req.int("posts_id")?.let { yqc.post(it) } ?: return@yq fail(BackendStandIn.CODE_FAIL, "动态不存在")
        val option = p.options.firstOrNull { it.id == req.int("option_id") } ?: return@yq fail(BackendStandIn.CODE_FAIL, "投票选项不存在")
        if (!submit) {
            return@yq if (option.voters.remove(u.userId)) ok() else fail(BackendStandIn.CODE_FAIL, "尚未投票")
        }
        if (p.voteType == 1) p.options.forEach { it.voters -= u.userId }
        option.voters += u.userId
        ok()
    }

    private fun messageGroups(req: Req): Reply = yq(req) { u ->
        val mine = yqc.messages.filter { it.userId == u.userId }.sortedByDescending { it.time }
        ok(mapOf(
            "count" to mine.count { it.unread },
            "list" to mine.map {
                mapOf("user_info" to mapOf("name" to it.from, "avatar" to ""), "group_type" to it.groupType, "uuid" to it.uuid,
                    "content" to it.content, "has_new" to it.unread, "time" to it.time)
            },
        ))
    }

    /** The comments the user sent, newest first, older than last_id. */
    private fun sentComments(req: Req): Reply = yq(req) { u ->
        val m = yqc.member(uuidOf(u))!!
        val mine = yqc.comments.filter { it.userId == u.userId }.sortedByDescending { it.id }
        val page = olderThan(req, mine.map { it.id to it })
        ok(mapOf(
            "total_count" to mine.size, "cert_status" to listCertStatus(u), "has_data" to mine.isNotEmpty(),
            "list" to page.map { c ->
                val p = yqc.post(c.postId)
                mapOf(
                    "posts_id" to c.postId, "data_id" to c.id, "content" to c.content, "identity_type" to 1,
                    "user_info" to mapOf("user_uuid" to m.uuid, "name" to m.name, "avatar" to "", "cert_status" to certStatus(u), "cert_info" to certInfo(m)),
                    "time" to c.time, "status_info" to mapOf("posts_status" to if (p == null) 2 else 1),
                    "posts_content" to (p?.title ?: "动态已删除"), "posts_first_image" to "",
                )
            },
        ))
    }

    private fun <T> olderThan(req: Req, items: List<Pair<Int, T>>): List<T> {
        val last = req.query("last_id")?.toIntOrNull() ?: 0
        return items.sortedByDescending { it.first }.filter { last == 0 || it.first < last }.take(yqc.pageSize).map { it.second }
    }

    /** In lists: 1 not certified, 2 in review on the other platform, 3 certified. */
    private fun listCertStatus(u: YqUser) = when {
        u.certified -> 3
        u.ylCertStatus == 2 -> 2
        else -> 1
    }

    private fun userData(viewer: YqUser, uuid: String): Map<String, Any?> {
        val m = yqc.member(uuid)!!
        val own = uuid == uuidOf(viewer)
        val memberUser = yqc.userIdOf(uuid)?.let { state.yqUser(it) }
        return mapOf(
            "user_info" to mapOf(
                "user_uuid" to m.uuid, "name" to m.name, "avatar" to "", "cert_status" to (memberUser?.let { certStatus(it) } ?: 2),
                "cert_info" to certInfo(m), "real_name" to m.name,
                "follow_status" to if (!own && uuid in viewer.following) 1 else 0,
            ),
            "counter_info" to mapOf(
                "follow_count" to (memberUser?.following?.size ?: 0),
                "fans_count" to state.yqUsers.values.count { uuid in it.following },
                "posts_count" to yqc.posts.count { it.author == uuid && !it.anonymous },
            ),
            "is_follow" to (!own && uuid in viewer.following),
        )
    }

    /** A page of posts as the profile lists give them; [keyed] pairs each post with its paging id. */
    private fun postsPage(req: Req, u: YqUser, keyed: List<Pair<Int, YqPost>>, own: Boolean): Reply {
        val page = olderThan(req, keyed.map { it.first to it })
        return ok(mapOf(
            "total_count" to keyed.size, "cert_status" to if (own) listCertStatus(u) else null, "has_data" to keyed.isNotEmpty(),
            "list" to page.map { (key, p) ->
                val m = yqc.member(p.author)!!
                mapOf(
                    "id" to p.id, "posts_id" to p.id, "data_id" to key, "title" to p.title, "content" to p.content,
                    "images" to emptyList<String>(), "identity_type" to if (p.anonymous) 2 else 1,
                    "user_info" to mapOf("user_uuid" to m.uuid, "name" to m.name, "avatar" to "", "cert_status" to 2, "cert_info" to certInfo(m)),
                    "counter" to mapOf("read_count" to 0, "like_count" to 0, "comment_count" to yqc.comments.count { it.postId == p.id },
                        "collect_count" to yqc.collections.count { it.postId == p.id }),
                    "status" to 2, "time" to p.time, "posts_type" to if (p.voteType > 0) 3 else 1, "vote_info" to voteInfo(u, p),
                )
            },
        ))
    }

    private fun deletePost(req: Req): Reply = yq(req) { u ->
        val p = req.int("posts_id")?.let { yqc.post(it) } ?: return@yq fail(BackendStandIn.CODE_FAIL, "动态不存在")
        if (p.author != uuidOf(u)) return@yq fail(BackendStandIn.CODE_FAIL, "只能删除自己的动态")
        yqc.posts.remove(p)
        yqc.collections.removeAll { it.postId == p.id }
        ok()
    }

    private const val ANONYMOUS = "匿名用户"

    /** Seconds since 1970 as the server writes times ("yyyy-MM-dd HH:mm:ss", Beijing time). */
    private fun dateTime(seconds: Long) = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        .format(java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneOffset.ofHours(8)))
}

internal class YqMember(val uuid: String, val name: String, val hospital: String, val dept: String, val deptName: String, val title: String, val kol: Int)

internal class YqOption(val id: Int, val text: String, val voters: MutableSet<Long>)

/** [voteType]: 0 no vote, 1 single choice, 2 multiple choice. */
internal class YqPost(val id: Int, val author: String, val anonymous: Boolean, val title: String, val content: String, val time: Long,
                      val voteType: Int, val options: List<YqOption>)

internal class YqCollection(val id: Int, val userId: Long, val postId: Int)

internal class YqMessage(val uuid: String, val userId: Long, val groupType: Int, val from: String, val content: String, val time: Long, var unread: Boolean)

internal class YqComment(val id: Int, val userId: Long, val postId: Int, val content: String, val time: Long)

/** The community part of the stand-in's state, from the seed's "yiquan" key. */
@Suppress("UNCHECKED_CAST")
internal class YqCommunity(private val seed: Map<String, Any?>) {
    private fun list(key: String) = (seed[key] as? List<Map<String, Any?>>).orEmpty()
    private fun int(m: Map<String, Any?>, key: String) = asLong(m[key])?.toInt() ?: 0

    val pageSize = asLong(seed["pageSize"])?.toInt() ?: 10
    val welcome = seed["welcome"] as? Map<String, Any?>
    val protocols = seed["protocols"] as? Map<String, Map<String, Any?>> ?: emptyMap()
    val departments = list("departments")
    val buttons = list("buttons")
    val banners = list("banners")
    val news = list("news")
    val recommend = (seed["recommend"] as? List<*>).orEmpty().map { it.toString() }
    private val members = list("members").map {
        val dept = it["dept"].toString()
        YqMember(it["uuid"].toString(), it["name"].toString(), it["hospital"].toString(), dept, deptName(dept), it["title"].toString(), int(it, "kol"))
    }
    val posts = list("posts").map {
        val vote = it["vote"] as? Map<String, Any?>
        YqPost(int(it, "id"), it["author"].toString(), it["anonymous"] == true, it["title"].toString(), it["content"].toString(),
            asLong(it["time"]) ?: 0L, vote?.let { v -> int(v, "type") } ?: 0,
            (vote?.get("options") as? List<Map<String, Any?>>).orEmpty().map { o ->
                YqOption(int(o, "id"), o["option"].toString(), (o["voters"] as? List<*>).orEmpty().mapNotNull(::asLong).toMutableSet())
            })
    }.toMutableList()
    val collections = list("collections").map { YqCollection(int(it, "id"), asLong(it["userId"])!!, int(it, "postId")) }.toMutableList()
    val messages = list("messages").map {
        YqMessage(it["uuid"].toString(), asLong(it["userId"])!!, int(it, "groupType"), it["from"].toString(), it["content"].toString(),
            asLong(it["time"]) ?: 0L, it["unread"] == true)
    }.toMutableList()
    val comments = list("sentComments").map {
        YqComment(int(it, "id"), asLong(it["userId"])!!, int(it, "postId"), it["content"].toString(), asLong(it["time"]) ?: 0L)
    }.toMutableList()

    private fun deptName(code: String) = departments.firstOrNull { it["dept_code"] == code }?.get("dept_name")?.toString() ?: ""

    fun post(id: Int) = posts.firstOrNull { it.id == id }

    /** An app user is a member too, under the uuid of his doctor account. */
    fun uuidOf(userId: Long) = BackendStandIn.state.user(userId).profile["qscUuid"]?.toString() ?: "u-$userId"

    fun userIdOf(uuid: String) = BackendStandIn.state.users.firstOrNull { uuidOf(it.userId) == uuid }?.userId

    fun member(uuid: String): YqMember? = members.firstOrNull { it.uuid == uuid } ?: userIdOf(uuid)?.let { id ->
        val p = BackendStandIn.state.user(id).profile
        val dept = asText(p["departmentId"]).orEmpty()
        YqMember(uuid, p["name"].toString(), p["hospitalName"].toString(), dept, deptName(dept), "", 0)
    }
}
