// Stands in for the app's servers: the in-memory state of the backend stand-in (accounts, sessions and
// tokens, codes sent, captchas, reports), built from the seed file and changed only by the requests.
package com.evrovo.qsdoctor.standin

/** One token pair; kind "med" (passport, per phone) or "qsc" (the doctor account). */
data class IssuedToken(
    val kind: String,
    val accessToken: String,
    val refreshToken: String,
    val userId: Long,
    val phone: String,
    val issuedAt: Long,
    val accessExpiresAt: Long,
    val refreshExpiresAt: Long,
    internal val sessionId: Int,
    /** Why it stopped working ("refreshed", "logout", "switched"), or null while it works. */
    var revoked: String? = null,
    var revokedAt: Long = 0L,
) {
    internal fun revoke(reason: String, at: Long) {
        if (revoked == null) {
            revoked = reason
            revokedAt = at
        }
    }
}

/** A code the stand-in "sent": purpose "login" or "register", channel "sms" or "voice". */
data class SentCode(
    val phone: String, val purpose: String, val channel: String, val code: String, val sentAt: Long, val expiresAt: Long,
    var used: Boolean = false,
)

data class ProtocolReport(val userId: Long, val code: String, val protocolVersion: String, val userSource: String?, val clientType: String?, val at: Long)

data class JpushReport(val rid: String, val app: Int?, val os: String?, val userId: Long?, val at: Long)

data class PersonalInfoReport(val userId: Long, val appKey: String?, val key: String, val scene: String, val content: String, val collectTime: String?)

data class SiteMessage(val id: Int, val userId: Long, val title: String, var read: Boolean)

internal class CaptchaEntry(val text: String, val expiresAt: Long) {
    var used = false
}

internal class User(val userId: Long, val phone: String, var password: String, val profile: Map<String, Any?>, var vieid: String?) {
    /** The user as /health/doctor/base/getStatus gives it (the password is never sent back). */
    fun status(): Map<String, Any?> = profile + mapOf("userId" to userId, "phone" to phone, "password" to "")
}

internal class Session(val id: Int, val phone: String, var userId: Long, var med: IssuedToken, var qsc: IssuedToken) {
    var ended = false
    /** random_num handed out with an account list → the account it picks. */
    val choices = mutableMapOf<String, Long>()
}

@Suppress("UNCHECKED_CAST")
internal class State(seed: Map<String, Any?>) {
    private val settings = seed["settings"] as? Map<String, Any?> ?: emptyMap()
    fun setting(name: String, default: Long): Long = asLong(settings[name]) ?: default

    val appVersions: MutableMap<String, Map<String, Any?>> =
        ((seed["appVersions"] as? Map<String, Map<String, Any?>>) ?: emptyMap()).toMutableMap()

    /** Dictionary label → the JSON text given as dictValue. */
    val dicts: MutableMap<String, String> = ((seed["dicts"] as? Map<String, Any?>) ?: emptyMap())
        .mapValues { (_, v) -> v as? String ?: BackendStandIn.toJson(v) }.toMutableMap()

    val protocolGroups: Map<String, List<Map<String, Any?>>> =
        (seed["protocolGroups"] as? Map<String, List<Map<String, Any?>>>) ?: emptyMap()

    private val departments: Map<Long, String> = ((seed["departments"] as? List<Map<String, Any?>>) ?: emptyList())
        .associate { (asLong(it["id"]) ?: 0L) to (it["name"]?.toString() ?: "") }

    private val newUser: Map<String, Any?> = seed["newUser"] as? Map<String, Any?> ?: emptyMap()

    val users: MutableList<User> = ((seed["users"] as? List<Map<String, Any?>>) ?: emptyList()).map { u ->
        makeUser(asLong(u["userId"])!!, u["phone"].toString(), u["password"]?.toString() ?: "", u["vieid"]?.toString(),
            u - setOf("userId", "phone", "password", "vieid"))
    }.toMutableList()

    val siteMessages: MutableList<SiteMessage> = ((seed["siteMessages"] as? List<Map<String, Any?>>) ?: emptyList()).map {
        SiteMessage(asLong(it["id"])!!.toInt(), asLong(it["userId"])!!, it["title"]?.toString() ?: "", it["read"] == true)
    }.toMutableList()

    /** key → captcha, in the order issued. */
    val captchas = LinkedHashMap<String, CaptchaEntry>()
    val sentCodes = mutableListOf<SentCode>()
    /** (phone, purpose) → wrong codes given since the last good one. */
    val failures = mutableMapOf<Pair<String, String>, Int>()
    val sessions = mutableListOf<Session>()
    val tokens = mutableListOf<IssuedToken>()
    val protocolReports = mutableListOf<ProtocolReport>()
    val confirms = mutableSetOf<Triple<Long, Int, Int>>()
    val jpushReports = mutableListOf<JpushReport>()
    val loginLog = mutableListOf<Map<String, Any?>>()
    val personalInfo = mutableListOf<PersonalInfoReport>()

    fun makeUser(userId: Long, phone: String, password: String, vieid: String?, fields: Map<String, Any?>): User {
        val profile = newUser + fields
        val dept = departments[asLong(profile["departmentId"])] ?: ""
        return User(userId, phone, password, profile + ("departmentName" to dept), vieid)
    }

    fun accounts(phone: String) = users.filter { it.phone == phone }

    fun user(userId: Long) = users.first { it.userId == userId }

    // ---- YiQuan ----
    private val yiquan = seed["yiquan"] as? Map<String, Any?> ?: emptyMap()
    var yqEntryEnabled = yiquan["entryEnabled"] != false
    val yqBar: Map<String, Any?> = yiquan["bar"] as? Map<String, Any?> ?: emptyMap()
    val yqUsers: MutableMap<Long, YqUser> = ((yiquan["users"] as? List<Map<String, Any?>>) ?: emptyList()).associate {
        val id = asLong(it["userId"])!!
        id to YqUser(id, it["authOpen"] == true, it["certified"] == true,
            (it["interests"] as? List<*>)?.map { d -> d.toString() }.orEmpty().toMutableList(),
            asLong(it["ylCertStatus"])?.toInt() ?: 0,
            (it["following"] as? List<*>)?.map { u -> u.toString() }.orEmpty().toMutableSet())
    }.toMutableMap()

    /** A user YiQuan has not seen yet starts with access closed, uncertified, no interests. */
    fun yqUser(userId: Long) = yqUsers.getOrPut(userId) { YqUser(userId, false, false, mutableListOf(), 0, mutableSetOf()) }

    val personalCatalog = PersonalCatalog(seed["personalInfoCatalog"] as? Map<String, Any?> ?: emptyMap())
    // ---- home tabs (HomeEndpoints) ----
    val home = HomeState(seed["home"] as? Map<String, Any?> ?: emptyMap()).also { dicts += it.dicts }
    val video = VideoState(seed["videoTasks"] as? Map<String, Any?> ?: emptyMap())

    /** The community: members, posts, votes, collections, messages (YiQuanEndpoints.kt). */
    val yq = YqCommunity(yiquan)
}

/** [ylCertStatus]: the certification data another platform holds (3 ready to confirm, 2 in review, else none). */
internal class YqUser(
    val userId: Long, var authOpen: Boolean, var certified: Boolean, val interests: MutableList<String>,
    var ylCertStatus: Int, val following: MutableSet<String>,
)
