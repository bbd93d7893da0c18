/*
 * Defines the route scheme prefix, a list of eight routes, converters from a tab key or order
 * number to home tab enum values, and a query-string builder for routes.
 */
@file:JvmName("RoutesKt")

package com.evrovo.qsdoctor.router

const val SCHEMA = "qsdoctor://evrovo.com"

val whiteList: List<String> = listOf(
    Routes.SPLASH,
    Routes.HOME,
    Routes.LOGIN,
    Routes.SETTING,
    Routes.PROTOCOL,
    Routes.WEB_VIEW,
    Routes.WEB_VIEW2,
    Routes.WEB_VIEW3
)

// 首页路由方法
fun homeTabConvert(tab: String): HomeTab {
    // The first entry whose type matches wins; an unknown key falls back to INDEX.
    return HomeTab.entries.firstOrNull { it.type == tab } ?: HomeTab.INDEX
}

fun homeTabConvert(tab: Int): HomeTab {
    return HomeTab.entries.firstOrNull { it.order == tab } ?: HomeTab.INDEX
}

// 引擎首页路由方法
fun yQHomeTabConvert(tab: String): YiQuanHomeTab {
    return YiQuanHomeTab.entries.firstOrNull { it.type == tab } ?: YiQuanHomeTab.INDEX
}

fun yQHomeTabConvert(tab: Int): YiQuanHomeTab {
    return YiQuanHomeTab.entries.firstOrNull { it.order == tab } ?: YiQuanHomeTab.INDEX
}
// 以后新增一个页面 新增一个tab 按照上面的代码路由是写法 匹配对应的枚举

/**
 * 拼接字符串，参数
 */
fun String.withArgs(vararg args: Pair<String, Any?>): String {
    if (args.isEmpty()) {
        return this
    }
    return buildString {
        append(this@withArgs)
        append("?")
        args.forEachIndexed { index, (key, value) ->
            if (index > 0) {
                append("&")
            }
            // Values go through string templates unencoded, e.g. "/home".withArgs("tab" to 2, "id"
            // to null) gives "/home?tab=2&id=null".
            append("$key=$value")
        }
    }
}

@JvmName("withArgsOf")
fun withArgs(route: String, vararg args: Pair<String, Any?>) = route.withArgs(*args)
