/*
 * Supplies the built-in tool categories as ToolBoxResp values, plus a helper that builds a tool's
 * jump link with a fixed marker added to its query.
 */
package com.evrovo.qsdoctor.repo.remote.model

/**
 * This fixed category list is built in code, and every tool in it has isMiniProgram = true. The
 * same chineseName appears in two categories with a different englishName and jumpPath, so
 * chineseName alone does not identify a tool.
 */
val medicalCategories = listOf(
    ToolBoxResp(
        "医学工具",
        listOf(
            MedicalTool(
                chineseName = "期刊查找",
                englishName = "Journal Search",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/journal/list"
            ),
            MedicalTool(
                chineseName = "文献解读",
                englishName = "Literature Analysis",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/agent-qs/doc-interpret-assistant"
            )
        )
    ),
    ToolBoxResp(
        "医学知识库",
        listOf(
            MedicalTool(
                chineseName = "科普文章",
                englishName = "Popular Science Articles",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/science-article/list"
            )
        )
    ),
    ToolBoxResp(
        "医学创作",
        listOf(
            MedicalTool(
                chineseName = "科普文章",
                englishName = "Popular Science Writing",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/medical-tools/science-articles?content_type=1"
            ),
            MedicalTool(
                chineseName = "视频脚本",
                englishName = "Video Script",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/medical-tools/science-articles?content_type=2"
            ),
            MedicalTool(
                chineseName = "轻松研伴",
                englishName = "Research Companion",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/agent-qs/medical-research"
            )
        )
    )
)

/**
 * The separator depends on whether jumpPath already has a query. For example, ".../journal/list"
 * gets "?" and then the marker, while ".../science-articles?content_type=1" gets "&" and then the
 * marker, so content_type is kept. The marker is added as a bare key with no "=" value. The link
 * is built on every call, and jumpPath itself stays unchanged.
 */
fun MedicalTool.jumpPathAppendParams() = if (jumpPath.contains("?")) {
    "$jumpPath&jk.ylqs.tool.250111.page.dr"
} else {
    "$jumpPath?jk.ylqs.tool.250111.page.dr"
}
