/*
 * Base URL and three endpoint paths for the med host, all of them under a marketing client prefix.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiMed {
    private const val BASE_MED_URL_TEST = "https://test-api-med.gamma.example"
    private const val BASE_MED_URL_RELEASE = "https://api-med.gamma.example"
    /**
     * The paths below start with a slash and resolve from this host's root.
     */
    val BASE_URL = BASE_MED_URL_RELEASE

    const val URL_INVITATION_MEMBERSHIP_ADD =
        "/marketing/client/invitation/membership/add"

    const val URL_TODO_PAGE =
        "/marketing/client/user-todos/page"

    // 任务工作台红点
    const val URL_TASK_RED_DOT =
        "/marketing/client/user/task/red-dot"
}
