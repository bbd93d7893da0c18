@file:JvmName("MessageRespKt")

package com.evrovo.qsdoctor.repo.remote.model

/**
 * Five fixed sample items. They all share one conversation_id, sender 1, isRead true and the same
 * time value. Names, and some contents, are long repeated strings, so any view showing them gets
 * overflow-length text. listOf gives a read-only List, while MessageResp.list needs a MutableList,
 * so copy it with toMutableList() before using it there.
 */
val mockMessageItem = listOf(
    YQMessageItem(
        user_info = YQMessageUserInfo(
            name = "张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三",
            avatar = "https://picsum.photos/100/100?avatar"
        ),
        sender = 1,
        conversation_id = "550e8400-e29b-41d4-a716-446655440000",
        content = "你好，这是一条测试消息你好，这是一条测试消息你好，这是一条测试消息你好，这是一条测试消息",
        isRead = true,
        time = 1730250773
    ),
    YQMessageItem(
        user_info = YQMessageUserInfo(
            name = "张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三",
            avatar = "https://picsum.photos/100/100?avatar"
        ),
        sender = 1,
        conversation_id = "550e8400-e29b-41d4-a716-446655440000",
        content = "你好，这是一条测试消息",
        isRead = true,
        time = 1730250773
    ),
    YQMessageItem(
        user_info = YQMessageUserInfo(
            name = "张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三",
            avatar = "https://picsum.photos/100/100?avatar"
        ),
        sender = 1,
        conversation_id = "550e8400-e29b-41d4-a716-446655440000",
        content = "你好，这是一条测试消息你好，这是一条测试消息你好，这是一条测试消息你好，这是一条测试消息你好，这是一条测试消息",
        isRead = true,
        time = 1730250773
    ),
    YQMessageItem(
        user_info = YQMessageUserInfo(
            name = "张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三",
            avatar = "https://picsum.photos/100/100?avatar"
        ),
        sender = 1,
        conversation_id = "550e8400-e29b-41d4-a716-446655440000",
        content = "你好，这是一条测试消息",
        isRead = true,
        time = 1730250773
    ),
    YQMessageItem(
        user_info = YQMessageUserInfo(
            name = "张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三张三",
            avatar = "https://picsum.photos/100/100?avatar"
        ),
        sender = 1,
        conversation_id = "550e8400-e29b-41d4-a716-446655440000",
        content = "你好，这是一条测试消息",
        isRead = true,
        time = 1730250773
    )
)
