// Stands in for the app's servers: the endpoints the start-up jobs call (dictionary config, app version,
// protocols, user confirmations, push registration report, site-message badge and read report).
package com.evrovo.qsdoctor.standin

import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_FAIL
import com.evrovo.qsdoctor.standin.BackendStandIn.now

internal object StartupEndpoints {
    private val state get() = BackendStandIn.state

    val routes: Map<String, (Req) -> Reply> = mapOf(
        "POST /marketing/client/dict/get" to ::dictGet,
        "POST /v2/marketing/client/app/base/app-version/update-info" to ::appVersion,
        "POST /v2/config/client/protocol/list" to ::protocolList,
        "POST /v2/config/client/protocol/get" to ::protocolGet,
        "POST /v2/marketing/client/platform/protocol/report" to ::protocolReport,
        "POST /v2/marketing/client/user-confirm/save" to ::confirmSave,
        "POST /v2/marketing/client/user-confirm/get" to ::confirmGet,
        "POST /yq/common/jpush/report/loadjg" to ::jpushReport,
        "POST /v2/nova/client/site-message/badge" to ::badge,
        "POST /v2/nova/client/site-message/read-report" to ::readReport,
    )

    /** The dictionary entry of dictLabel, its JSON given as the string dictValue. */
    private fun dictGet(req: Req): Reply {
        val label = req.need("dictLabel")
        val value = state.dicts[label] ?: return fail(CODE_FAIL, "字典项不存在: $label")
        return ok(mapOf("dictValue" to value))
    }

    /** Compares the App-Version header with the release published for the App-Platform header. */
    private fun appVersion(req: Req): Reply {
        val platform = req.header("App-Platform") ?: "android"
        val current = req.header("App-Version") ?: return fail(CODE_FAIL, "缺少请求头 App-Version")
        val release = state.appVersions[platform] ?: return fail(CODE_FAIL, "没有 $platform 版本")
        val latest = release["latestVersion"].toString()
        val min = release["minSupportedVersion"]?.toString() ?: latest
        return ok(mapOf(
            "needUpdate" to (compareVersions(latest, current) > 0),
            "forceUpdate" to (compareVersions(current, min) < 0),
            "latestVersion" to latest,
            "latestVersionDesc" to release["latestVersionDesc"],
            "latestVersionSize" to release["latestVersionSize"],
            "latestVersionTime" to release["latestVersionTime"],
        ))
    }

    /** The protocols of groupCode, newest versions, in orderNum order (without their text). */
    private fun protocolList(req: Req): Reply {
        val group = req.need("groupCode")
        val items = state.protocolGroups[group] ?: return fail(CODE_FAIL, "协议组不存在: $group")
        return ok(items.sortedBy { asLong(it["orderNum"]) ?: 0L }.map { it - "content" })
    }

    private fun protocolGet(req: Req): Reply {
        val code = req.need("code")
        val item = findProtocol(code) ?: return fail(CODE_FAIL, "协议不存在: $code")
        return ok(item)
    }

    /** Records the signed-in user's consent to each item; each must be a known code at its current version. */
    private fun protocolReport(req: Req): Reply = AccountEndpoints.signedIn(req) { _, user ->
        val items = req.list("protocolItems")
        if (items.isEmpty()) return@signedIn fail(CODE_FAIL, "缺少参数 protocolItems")
        val reports = items.map { item ->
            val code = asText(item["code"]) ?: return@signedIn fail(CODE_FAIL, "缺少参数 code")
            val known = findProtocol(code) ?: return@signedIn fail(CODE_FAIL, "协议不存在: $code")
            val version = asText(item["protocolVersion"]).orEmpty()
            if (version.isNotEmpty() && version != known["protocolVersion"]) {
                return@signedIn fail(CODE_FAIL, "协议已更新，请重新确认: ${known["name"]}")
            }
            ProtocolReport(user.userId, code, known["protocolVersion"].toString(), req.text("userSource"), req.text("clientType"), now())
        }
        state.protocolReports += reports
        ok()
    }

    private fun confirmSave(req: Req): Reply = AccountEndpoints.signedIn(req) { _, user ->
        state.confirms += Triple(user.userId, req.int("userSource") ?: 8, req.int("confirmType") ?: 3)
        ok(true)
    }

    /** True once the user saved this confirmation. */
    private fun confirmGet(req: Req): Reply = AccountEndpoints.signedIn(req) { _, user ->
        ok(Triple(user.userId, req.int("userSource") ?: 8, req.int("confirmType") ?: 3) in state.confirms)
    }

    /** Records the push registration id, with the user when a working qsc-token came with it. */
    private fun jpushReport(req: Req): Reply {
        val rid = req.need("rid")
        val userId = AccountEndpoints.liveSession(req.header("qsc-token"))?.userId
        state.jpushReports += JpushReport(rid, req.int("app"), req.text("os"), userId, now())
        return ok()
    }

    private fun badge(req: Req): Reply = AccountEndpoints.signedIn(req) { _, user ->
        val unread = state.siteMessages.count { it.userId == user.userId && !it.read }
        ok(mapOf("unreadCount" to unread, "hasUnread" to (unread > 0)))
    }

    /** Marks one of the user's own messages read. */
    private fun readReport(req: Req): Reply = AccountEndpoints.signedIn(req) { _, user ->
        val id = req.int("messageId") ?: return@signedIn fail(CODE_FAIL, "缺少参数 messageId")
        val message = state.siteMessages.firstOrNull { it.id == id && it.userId == user.userId }
            ?: return@signedIn fail(CODE_FAIL, "消息不存在: $id")
        message.read = true
        ok()
    }

    private fun findProtocol(code: String) = state.protocolGroups.values.flatten().firstOrNull { it["code"] == code }

    /** "1.2.10" > "1.2.9"; missing parts count as 0. */
    fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }
}
