// Stands in for the app's servers: the endpoints the home page and its tabs call (customer service, the
// me-page config, server routing with the payment-protocol supplement, QR invitations, the index content,
// the user dict, the workbench, the toolbox workspace, the me-page statistics), with each user's state:
// enterprises joined, protocols signed, dict entries. Seeded from the "home" key.
package com.evrovo.qsdoctor.standin

import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_FAIL
import com.evrovo.qsdoctor.standin.BackendStandIn.now
import java.text.SimpleDateFormat

internal object HomeEndpoints {
    private val state get() = BackendStandIn.state
    private val home get() = BackendStandIn.state.home

    /** Where the app's work tab and home routes lead (RouterProvider reads "tab="). */
    private const val WORK_TAB = "qsdoctor://evrovo.com/home?tab=work"

    val routes: Map<String, (Req) -> Reply> = mapOf(
        "POST /v2/marketing/client/app/base/customer-service/info" to { req -> AccountEndpoints.signedIn(req) { _, _ -> done(home.customerService) } },
        "POST /v2/marketing/client/dict/get-logic" to ::dictGetLogic,
        "POST /v2/marketing/client/app/base/router" to ::router,
        "POST /v2/marketing/client/doctor/payment/app/supple" to ::supple,
        "POST /marketing/client/invitation/membership/add" to ::membershipAdd,
        "GET /health/center/home" to { _ -> done(home.centers) },
        "POST /marketing/client/topic/center/page" to { req -> done(page(req, home.topics)) },
        "POST /v2/nova/client/article/page" to { req -> done(page(req, home.articles)) },
        "POST /marketing/client/userDict/get" to ::userDictGet,
        "POST /marketing/client/userDict/save" to ::userDictSave,
        "POST /v2/marketing/client/app/base/homepage/task/icon/list" to ::workIcons,
        "POST /marketing/client/user-todos/page" to ::todos,
        "POST /v2/marketing/client/app/base/homepage/totalMoney" to { req ->
            AccountEndpoints.signedIn(req) { _, u -> done(mapOf("totalMoney" to (home.points[u.userId] ?: 0L))) }
        },
        "POST /v2/med-marketing/marketing/client/user-project-learning-record/page" to { req ->
            AccountEndpoints.signedIn(req) { _, u -> done(page(req, home.learningRecords.filter { asLong(it["userId"]) == u.userId })) }
        },
        "POST /v2/nova/client/workspace/my" to { _ -> done(home.workspace) },
        "POST /v2/marketing/client/app/base/user-center/show" to ::userCenterShow,
        "POST /v2/med-marketing/marketing/client/user-settle-bill-daily-confirm/statistics" to { req ->
            AccountEndpoints.signedIn(req) { _, u ->
                val bills = home.settleBills.filter { asLong(it["userId"]) == u.userId }
                val confirmed = bills.count { it["confirmed"] == true }
                done(mapOf("confirmedCount" to confirmed, "pendingCount" to bills.size - confirmed, "hasUnconfirmed" to (bills.size > confirmed)))
            }
        },
    )

    /** The envelope these servers send: with "success", which the app reads for the user dict. */
    private fun done(data: Any?) = Reply(200, mapOf("code" to BackendStandIn.CODE_OK, "success" to true, "msg" to "success", "data" to data))

    /** One page (page from 1, size) of [items], with the pagination the app reads. */
    private fun page(req: Req, items: List<Map<String, Any?>>): Map<String, Any?> {
        val page = (req.int("page") ?: 1).coerceAtLeast(1)
        val size = (req.int("size") ?: 10).coerceAtLeast(1)
        return mapOf(
            "datas" to items.drop((page - 1) * size).take(size),
            "pagination" to mapOf("page" to page, "size" to size, "total" to items.size),
        )
    }

    /** The me-page config: the personal-center switches and the user's edition (the user dict "app_my_edition_cur"). */
    private fun dictGetLogic(req: Req): Reply {
        val userId = AccountEndpoints.liveSession(req.header("qsc-token"))?.userId
        val edition = userId?.let { home.userDict[it to EDITION]?.get("dictValue") } ?: home.defaultEdition
        val config = mapOf("personal/center" to home.personalCenter, "app_my_edition_cur" to edition)
        return done(mapOf("dictValue" to BackendStandIn.toJson(config)))
    }

    /** Enterprises the user joined whose payment protocols are not all signed yet. */
    private fun unsigned(userId: Long) = home.joined(userId).filter { e ->
        home.protocols(e).any { asText(it["signCode"]) !in home.signed[userId].orEmpty() }
    }

    /**
     * Route types: 1 go to jumpUrl, 2 dialog, 3 toast, 4 dialog with protocols to sign, 5 the enterprise's
     * H5 workbench. An unsigned payment protocol of a joined enterprise comes first for every source; then
     * source 3 (me) and 2 (workbench icons) need an enterprise, 4 (after a scan) and 7 (work tab) open the
     * enterprise's H5 workbench when it has one, else the work tab; routeType 0 is "nothing to do".
     */
    private fun router(req: Req): Reply = AccountEndpoints.signedIn(req) { _, u ->
        val source = req.int("source") ?: 1
        val jumpUrl = req.text("jumpUrl").orEmpty()
        val joined = home.joined(u.userId)
        unsigned(u.userId).firstOrNull()?.let { e ->
            return@signedIn done(mapOf(
                "routeType" to 4, "popupTitle" to "请签署${e["name"]}的补充协议",
                "popupConfirmBottomText" to "同意并签署", "popupCancelBottomText" to "暂不签署",
                "signProtocol" to home.protocols(e),
            ))
        }
        val workbench = joined.map { asText(it["workbenchUrl"]).orEmpty() }.firstOrNull { it.isNotEmpty() }
        done(when {
            joined.isEmpty() && source == 3 -> mapOf("routeType" to 3, "toastContent" to "您尚未加入企业，请先扫码加入")
            joined.isEmpty() && source == 2 -> mapOf(
                "routeType" to 2, "popupTitle" to "暂未加入企业", "popupContent" to "加入企业后可使用该功能",
                "popupAnnotation" to "请扫描企业邀请二维码", "popupConfirmBottomText" to "去首页",
                "popupConfirmJumpUrl" to "qsdoctor://evrovo.com/home?tab=index",
            )
            (source == 4 || source == 7) && workbench != null -> mapOf("routeType" to 5, "jumpUrl" to workbench)
            source == 4 -> mapOf("routeType" to 1, "jumpUrl" to WORK_TAB)
            jumpUrl.isNotEmpty() -> mapOf("routeType" to 1, "jumpUrl" to jumpUrl)
            else -> mapOf("routeType" to 0)
        })
    }

    /** Signs the protocols given; each must belong to an enterprise the user joined. */
    private fun supple(req: Req): Reply = AccountEndpoints.signedIn(req) { _, u ->
        val codes = req.list("signProtocol").map { asText(it["signCode"]).orEmpty() }
        if (codes.isEmpty()) return@signedIn fail(CODE_FAIL, "缺少参数 signProtocol")
        val known = home.joined(u.userId).flatMap { home.protocols(it) }.map { asText(it["signCode"]) }
        codes.firstOrNull { it !in known }?.let { return@signedIn fail(CODE_FAIL, "协议不存在: $it") }
        home.signed.getOrPut(u.userId) { mutableSetOf() } += codes
        done(true)
    }

    private fun membershipAdd(req: Req): Reply = AccountEndpoints.signedIn(req) { _, u ->
        val url = req.need("invitationUrl")
        val e = home.enterprises.firstOrNull { it["invitationUrl"] == url } ?: return@signedIn fail(CODE_FAIL, "无效的邀请二维码")
        val code = asText(e["code"])!!
        if (home.memberships.any { it.first == u.userId && it.second == code }) return@signedIn fail(CODE_FAIL, "您已加入${e["name"]}")
        home.memberships += u.userId to code
        done(true)
    }

    /** The user's entry of dictLabel; one with a deadline that has passed counts as absent. */
    private fun userDictGet(req: Req): Reply = AccountEndpoints.signedIn(req) { _, u ->
        val entry = home.userDict[u.userId to req.need("dictLabel")]
        val deadline = entry?.get("deadline")?.toString().orEmpty()
        val live = entry != null && (deadline.isEmpty() || parseTime(deadline) > now())
        done(if (live) entry else null)
    }

    private fun userDictSave(req: Req): Reply = AccountEndpoints.signedIn(req) { _, u ->
        val label = req.need("dictLabel")
        val deadline = req.text("deadline")
        if (deadline != null && parseTime(deadline) == 0L) return@signedIn fail(CODE_FAIL, "deadline 格式错误: $deadline")
        home.userDict[u.userId to label] = mapOf(
            "dictLabel" to label, "dictType" to req.int("dictType"), "dictValue" to req.need("dictValue"),
            "timeLimitType" to req.int("timeLimitType"), "deadline" to deadline, "enable" to 1,
        )
        done(true)
    }

    private fun parseTime(text: String): Long =
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text)!!.time }.getOrDefault(0L)

    /** The workbench icons; the to-do icon carries a red dot while the user has open to-dos. */
    private fun workIcons(req: Req): Reply {
        val userId = AccountEndpoints.liveSession(req.header("qsc-token"))?.userId
        val open = home.todos.count { asLong(it["userId"]) == userId && asLong(it["status"]) != 2L }
        return done(home.workIcons.map { icon ->
            icon + ("redDot" to if (asLong(icon["businessType"]) == 1L && open > 0) open.toString() else null)
        })
    }

    /** The user's to-dos, newest status first (1 new, 0 open, 2 done), with the modals of the new ones. */
    private fun todos(req: Req): Reply = AccountEndpoints.signedIn(req) { _, u ->
        val mine = home.todos.filter { asLong(it["userId"]) == u.userId }.map { it + ("userId" to u.userId.toString()) + ("userSource" to 1) }
        val open = mine.filter { asLong(it["status"]) != 2L }
        val modals = if (open.any { asLong(it["status"]) == 1L }) home.modals else emptyList()
        done(page(req, open) + ("modals" to modals) + ("todoCount" to open.size))
    }

    /** The me-page tiles; those that need an enterprise show once the user joined one. */
    private fun userCenterShow(req: Req): Reply = AccountEndpoints.signedIn(req) { _, u ->
        val member = home.joined(u.userId).isNotEmpty()
        done(mapOf("items" to home.userCenterItems.map {
            mapOf("type" to asLong(it["type"]), "show" to (it["show"] == true && (member || it["needMembership"] != true)))
        }))
    }

    private const val EDITION = "app_my_edition_cur"
}

/** The home tabs' state: seed data and what the requests changed. */
@Suppress("UNCHECKED_CAST")
internal class HomeState(private val seed: Map<String, Any?>) {
    private fun list(key: String) = (seed[key] as? List<Map<String, Any?>>) ?: emptyList()
    val customerService = seed["customerService"] as? Map<String, Any?> ?: emptyMap()
    val defaultEdition = seed["defaultEdition"]?.toString() ?: "basic"
    val personalCenter = seed["personalCenter"] as? Map<String, Any?> ?: emptyMap()
    val enterprises = list("enterprises")
    /** (userId, enterprise code). */
    val memberships = list("memberships").map { asLong(it["userId"])!! to asText(it["code"])!! }.toMutableList()
    /** userId → signCodes of the payment protocols signed. */
    val signed = mutableMapOf<Long, MutableSet<String>>()
    val centers = list("centers")
    val topics = list("topics")
    val articles = list("articles")
    /** (userId, dictLabel) → the entry as saved. */
    val userDict = mutableMapOf<Pair<Long, String>, Map<String, Any?>>()
    val workIcons = list("workIcons")
    val todos = list("todos")
    val modals = list("modals")
    val points: Map<Long, Long> = (seed["points"] as? Map<String, Any?>).orEmpty().mapKeys { it.key.toLong() }.mapValues { asLong(it.value) ?: 0L }
    val learningRecords = list("learningRecords")
    val workspace = list("workspace")
    val userCenterItems = list("userCenterItems")
    val settleBills = list("settleBills")
    /** Dictionary entries the home tabs read, added to the stand-in's dicts. */
    val dicts: Map<String, String> = (seed["dicts"] as? Map<String, Any?>).orEmpty().mapValues { BackendStandIn.toJson(it.value) }

    fun joined(userId: Long) = enterprises.filter { e -> memberships.any { it.first == userId && it.second == e["code"] } }

    fun protocols(enterprise: Map<String, Any?>) = (enterprise["protocols"] as? List<Map<String, Any?>>) ?: emptyList()
}
