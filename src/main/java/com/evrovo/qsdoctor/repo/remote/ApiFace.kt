/*
 * Base URL and endpoint paths for AiFaceService. Two of the paths carry fixed query strings, and
 * Retrofit appends any @Query arguments after them.
 */
package com.evrovo.qsdoctor.repo.remote

object ApiFace {
    private const val BASE_HEALTH_URL_TEST = "https://api-ai-face.beta.example/"
    private const val BASE_HEALTH_URL_RELEASE = "https://api-ai-face.beta.example/"
    /**
     * A val, not a const, so it cannot be used in annotations. It keeps the trailing slash that
     * the slash-less paths below rely on.
     */
    val BASE_URL_AI_FACE = BASE_HEALTH_URL_RELEASE

    // 视频环境检测、灯光检测 med/environment_detection
    const val URL_ENVIRONMENT_DETECTION = "med/environment_detection"

    // 获取视频环境检测、视频质量检测配置信息
    const val URL_DETECTION_CONFIG = "med/detection_config?platform=android"

    // 提交视频任务
    const val URL_TASK_COMMIT = "med/submit_video_task"

    // PII上报
    const val URL_REPORT_PII = "med/report_pii"

    // 查询项目的PII上报项列表
    const val URL_REPORT_PII_ITEMS = "med/pii_items"

    // 查询上报项详情
    const val URL_REPORT_PII_ITEM_DETAIL = "med/pii_item_detail?limit=10000&offset=0"
}
