package com.evrovo.qsdoctor.repo.remote.model

/**
 * This fixed category list is built in code, and every tool in it has isMiniProgram = true. The
 * same name appears in two categories with a different nameEn and jumpPath, so name alone does not
 * identify a tool.
 */
val medicalCategories = listOf(
    ToolBoxResp(
        "医学工具",
        listOf(
            MedicalTool(
                name = "期刊查找",
                nameEn = "Journal Search",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/journal/list"
            ),
            MedicalTool(
                name = "文献解读",
                nameEn = "Literature Analysis",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/agent-qs/doc-interpret-assistant"
            )
        )
    ),
    ToolBoxResp(
        "医学知识库",
        listOf(
            MedicalTool(
                name = "科普文章",
                nameEn = "Popular Science Articles",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/science-article/list"
            )
        )
    ),
    ToolBoxResp(
        "医学创作",
        listOf(
            MedicalTool(
                name = "科普文章",
                nameEn = "Popular Science Writing",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/medical-tools/science-articles?content_type=1"
            ),
            MedicalTool(
                name = "视频脚本",
                nameEn = "Video Script",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/medical-tools/science-articles?content_type=2"
            ),
            MedicalTool(
                name = "轻松研伴",
                nameEn = "Research Companion",
                isMiniProgram = true,
                jumpPath = "https://app.example/doctor-app/agent-qs/medical-research"
            )
        )
    )
)

/**
 * This adds a fixed marker parameter to jumpPath. It uses & when the path already has a "?", so
 * "p?a=1" becomes "p?a=1&marker" and "p" becomes "p?marker".
 */
fun MedicalTool.jumpPathAppendParams() = if (jumpPath.contains("?")) {
    "$jumpPath&jk.ylqs.tool.250111.page.dr"
} else {
    "$jumpPath?jk.ylqs.tool.250111.page.dr"
}
