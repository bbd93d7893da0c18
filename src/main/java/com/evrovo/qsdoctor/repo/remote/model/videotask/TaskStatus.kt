/*
 * Pairs each task status code 1–5 with a constant and a display title.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

enum class TaskStatus(val status: Int, val title: String) {
    UNFINISHED(1, "待完成"),
    PENDING_REVIEW(2, "待审核"),
    APPROVED(3, "已通过"),
    REJECTED(4, "已驳回"),
    OTHER(5, "已过期");

    companion object {
        /**
         * Returns null for any code outside 1–5, such as 0 or 6.
         */
        fun fromStatus(status: Int): TaskStatus? {
            return TaskStatus.values().firstOrNull { it.status == status }
        }
    }
}
