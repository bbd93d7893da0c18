// Stands in for the app's servers: the endpoints the settings jobs call (the personal-information
// collection list and the detail of one entry: the user's current value and how often the app
// reported collecting it, per scene, in the chosen time range).
package com.evrovo.qsdoctor.standin

import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_FAIL
import com.evrovo.qsdoctor.standin.BackendStandIn.now
import java.text.SimpleDateFormat

internal object SettingsEndpoints {
    private val state get() = BackendStandIn.state

    val routes: Map<String, (Req) -> Reply> = mapOf(
        "POST /centeruser/personal-items" to ::personalItems,
        "POST /centeruser/personal-info" to ::personalInfo,
    )

    /** time_type 1, 2, 3: the last 7, 30 and 365 days. */
    private val RANGE_DAYS = mapOf(1 to 7L, 2 to 30L, 3 to 365L)

    /** The catalogue of app_key: its categories with their entries (without the stand-in's own fields). */
    private fun personalItems(req: Req): Reply {
        val appKey = req.need("app_key")
        val catalog = state.personalCatalog
        if (catalog.appKey != appKey) return fail(CODE_FAIL, "应用不存在: $appKey")
        return ok(mapOf("personal_list" to catalog.categories.map { c ->
            c + ("app_key" to appKey) + ("list" to catalog.entries(c).map { it - setOf("field", "purpose") + ("app_key" to appKey) })
        }))
    }

    /**
     * One entry for the signed-in user: its value from the user's data, its purpose, and per scene the
     * reports (/centeruser/personal-collect) whose collect_time falls in the range, most first.
     */
    private fun personalInfo(req: Req): Reply = AccountEndpoints.signedIn(req) { _, user ->
        val catalog = state.personalCatalog
        if (catalog.appKey != req.need("app_key")) return@signedIn fail(CODE_FAIL, "应用不存在: ${req.text("app_key")}")
        val key = req.need("personal_info_key")
        val entry = catalog.categories.flatMap { catalog.entries(it) }.firstOrNull { it["personal_info_key"] == key }
            ?: return@signedIn fail(CODE_FAIL, "信息项不存在: $key")
        val days = RANGE_DAYS[req.int("time_type")] ?: return@signedIn fail(CODE_FAIL, "时间范围错误: ${req.text("time_type")}")
        val since = now() - days * 24 * 3600 * 1000
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val counts = state.personalInfo
            .filter { it.userId == user.userId && it.key == key }
            .filter { r -> r.collectTime?.let { runCatching { format.parse(it).time }.getOrNull() }?.let { it in since..now() } == true }
            .groupingBy { it.scene }.eachCount()
            .entries.sortedByDescending { it.value }
        val field = entry["field"]?.toString()
        ok(mapOf(
            "personal_info_name" to entry["personal_info_name"],
            "personal_info_key" to key,
            "content" to field?.let { if (it == "userId") user.userId.toString() else asText(user.status()[it]) },
            "purpose" to entry["purpose"],
            "list" to counts.map { (scene, n) ->
                mapOf("scene_key" to scene, "scene_info" to (catalog.scenes[scene] ?: scene), "collect_num" to n)
            },
        ))
    }
}

/** Seed "personalInfoCatalog": app_key, categories (each with its entries in "list") and scene names. */
@Suppress("UNCHECKED_CAST")
internal class PersonalCatalog(seed: Map<String, Any?>) {
    val appKey = seed["app_key"]?.toString()
    val categories: List<Map<String, Any?>> = (seed["categories"] as? List<Map<String, Any?>>) ?: emptyList()
    val scenes: Map<String, String> = ((seed["scenes"] as? Map<String, Any?>) ?: emptyMap()).mapValues { it.value.toString() }

    fun entries(category: Map<String, Any?>): List<Map<String, Any?>> = (category["list"] as? List<Map<String, Any?>>) ?: emptyList()
}
