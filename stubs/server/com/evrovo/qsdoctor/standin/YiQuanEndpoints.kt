// Stands in for the app's YiQuan community server (/yq/...): each signed-in user's YiQuan state (access
// opened, certified, interests, unread messages), the home tab's entry switch and hint bar, seeded from
// the "yiquan" key of standin-seed.json.
package com.evrovo.qsdoctor.standin

internal object YiQuanEndpoints {
    private val state get() = BackendStandIn.state

    val routes: Map<String, (Req) -> Reply> = mapOf(
        "GET /yq/common/app/entry/switch" to { _ -> ok(mapOf("enabled" to state.yqEntryEnabled)) },
        "GET /yq/user/bar/status" to ::barStatus,
        "GET /yq/user/cert/check" to { req -> yq(req) { ok(mapOf("is_yq_cert" to it.certified)) } },
        "GET /yq/msg/check" to { req -> yq(req) { ok(mapOf("has_new" to (it.unreadMessages > 0))) } },
        "GET /yq/user/base/status" to { req ->
            yq(req) { ok(mapOf("auth_open" to it.authOpen, "has_interest_dept" to it.interests.isNotEmpty())) }
        },
        "POST /yq/user/auth/open" to { req -> yq(req) { it.authOpen = true; ok() } },
    )

    /** Runs [block] with the YiQuan state of the signed-in user. */
    fun yq(req: Req, block: (YqUser) -> Reply): Reply =
        AccountEndpoints.signedIn(req) { _, user -> block(state.yqUser(user.userId)) }

    /** The hint bubble shows until the user has opened YiQuan access. */
    private fun barStatus(req: Req): Reply = yq(req) {
        ok(state.yqBar + ("show" to (!it.authOpen && state.yqBar["show"] == true)))
    }
}
