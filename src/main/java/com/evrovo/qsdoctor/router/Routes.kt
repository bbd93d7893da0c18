/*
 * Gathers the app's route paths as slash-prefixed string constants, which RoutesKt whitelists in
 * part and extends with query arguments.
 */
package com.evrovo.qsdoctor.router

object Routes {
    const val SPLASH = "/splash"
    const val HOME = "/home"
    const val LOGIN = "/login"
    const val SETTING = "/setting"
    const val PROTOCOL = "/protocol"
    const val WEB_VIEW = "/web_view"
    const val WEB_VIEW2 = "/web2_view"
    const val WEB_VIEW3 = "/web3_view"
    const val YQ_HOME_INDEX = "/yq_home_index"
    const val YQ_ME = "/yq_me"
    const val VIDEO_TASK_CREATE = "/video_task_create"
}
