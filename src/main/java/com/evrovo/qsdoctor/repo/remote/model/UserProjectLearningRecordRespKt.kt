/*
 * Defines a fixed in-memory list of three ProjectLearningRecordItem values that is built without
 * any network or JSON parsing.
 */
package com.evrovo.qsdoctor.repo.remote.model

/**
 * The third entry passes null as its first argument and as two later ones, so the list also covers
 * items whose nullable fields are empty.
 */
val mockProjectLearningRecordList = listOf(
    ProjectLearningRecordItem(
        1,
        "2024-01-15 10:30:00",
        "1001",
        3600,
        "2024-01-15 12:00:00",
        "2024-01-15 11:00:00",
        0,
        "https://gips3.baidu.com/it/u=119870705,2790914505&fm=3028&app=3028&f=JPEG&fmt=auto?w=1280&h=720",
        "项目管理入门与实践项目管理入门与实践项目管理入门与实践项目管理入门与实践",
        "201",
        "企业数字化转型项目",
        "5001"
    ),
    ProjectLearningRecordItem(
        2,
        "2024-01-16 14:20:00",
        "1002",
        1800,
        "2024-01-16 15:30:00",
        "2024-01-16 15:00:00",
        1,
        "https://gips3.baidu.com/it/u=119870705,2790914505&fm=3028&app=3028&f=JPEG&fmt=auto?w=1280&h=720",
        "敏捷开发方法论",
        "202",
        "敏捷软件开发生命周期",
        "5002"
    ),
    ProjectLearningRecordItem(
        null,
        "2024-01-17 09:15:00",
        "1003",
        2700,
        "2024-01-17 11:45:00",
        "2024-01-17 11:00:00",
        2,
        "https://gips3.baidu.com/it/u=119870705,2790914505&fm=3028&app=3028&f=JPEG&fmt=auto?w=1280&h=720",
        "大数据分析基础",
        null,
        null,
        "5003"
    )
)
