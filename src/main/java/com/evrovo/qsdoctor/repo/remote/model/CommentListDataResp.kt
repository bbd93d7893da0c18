/*
 * Holds one page of comments as a count plus a list of YQCommentItem, and defines a fixed sample
 * instance built entirely in code. The Moshi annotation asks for a generated adapter, which uses
 * the snake_case property names total_count and list unchanged as JSON keys. The sample value is
 * constructed directly rather than parsed, so building it never goes through that adapter or its
 * null and missing-key checks.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Property names double as JSON keys, so renaming either one changes the expected JSON unless a
 * Json annotation keeps the old key.
 */
@JsonClass(generateAdapter = true)
data class CommentListDataResp(
  val total_count: Int,
  val list: List<YQCommentItem>
)

/**
 * total_count is given as 1 while the list holds seven YQCommentItem entries. The nested
 * YQCommentUserInfo and YQCommentUserInfoCertInfo arguments are identical in every entry,
 * including the two-element string list. The first two arguments of each item repeat one value, in
 * order 0, 2, 1, 4, 3, 0, 0, so those values are neither unique nor sorted; the last argument
 * instead runs 1 through 7 in list order. The fourth entry passes an empty string where the others
 * pass the same image link, the fifth uses the text posts_content, and the seventh prefixes both
 * its texts with 7.
 */
val mockCommentListDataResp = CommentListDataResp(1, listOf(
    YQCommentItem(
        0,
        0, "就喜欢这种直言不讳的沟通，医学本来就应该疗的冠心病患者临床资料，", 1, YQCommentUserInfo(
            "user_uuid",
            "name",
            "avatar",
            1,
            YQCommentUserInfoCertInfo(
                1,
                "hospital",
                "dept_name",
                "title_name",
            listOf("expertise1","expertise2"),
                "school",
                "major",
                "education",
                "department_name",
                "identity_field1",
                "identity_field2",
                "identity_field3")
        ),
        1,
        "你最害怕的医院....",
        "https://gips0.baidu.com/it/u=3915419778,2850370046&fm=3042&app=3042&f=JPEG&wm=1,baiduai3,0,0,13,9&wmo=5,5&w=1280&h=960",
        1,
    ),
    YQCommentItem(
        2,
        2, "就喜欢这种直言不讳的沟通，医学本来就应该疗的冠心病患者临床资料，", 1, YQCommentUserInfo(
            "user_uuid",
            "name",
            "avatar",
            1,
            YQCommentUserInfoCertInfo(
                1,
                "hospital",
                "dept_name",
                "title_name",
            listOf("expertise1","expertise2"),
                "school",
                "major",
                "education",
                "department_name",
                "identity_field1",
                "identity_field2",
                "identity_field3")
        ),
        1,
        "你最害怕的医院....",
        "https://gips0.baidu.com/it/u=3915419778,2850370046&fm=3042&app=3042&f=JPEG&wm=1,baiduai3,0,0,13,9&wmo=5,5&w=1280&h=960",
        2,
    ),
    YQCommentItem(
        1,
        1, "就喜欢这种直言不讳的沟通，医学本来就应该疗的冠心病患者临床资料，", 1, YQCommentUserInfo(
            "user_uuid",
            "name",
            "avatar",
            1,
            YQCommentUserInfoCertInfo(
                1,
                "hospital",
                "dept_name",
                "title_name",
            listOf("expertise1","expertise2"),
                "school",
                "major",
                "education",
                "department_name",
                "identity_field1",
                "identity_field2",
                "identity_field3")
        ),
        1,
        "你最害怕的医院....",
        "https://gips0.baidu.com/it/u=3915419778,2850370046&fm=3042&app=3042&f=JPEG&wm=1,baiduai3,0,0,13,9&wmo=5,5&w=1280&h=960",
        3,
    ),
    YQCommentItem(
        4,
        4, "就喜欢这种直言不讳的沟通，医学本来就应该疗的冠心病患者临床资料，", 1, YQCommentUserInfo(
            "user_uuid",
            "name",
            "avatar",
            1,
            YQCommentUserInfoCertInfo(
                1,
                "hospital",
                "dept_name",
                "title_name",
            listOf("expertise1","expertise2"),
                "school",
                "major",
                "education",
                "department_name",
                "identity_field1",
                "identity_field2",
                "identity_field3")
        ),
        1,
        "你最害怕的医院....",
        "",
        4,
    ),
    YQCommentItem(
        3,
        3, "就喜欢这种直言不讳的沟通，医学本来就应该疗的冠心病患者临床资料，", 1, YQCommentUserInfo(
            "user_uuid",
            "name",
            "avatar",
            1,
            YQCommentUserInfoCertInfo(
                1,
                "hospital",
                "dept_name",
                "title_name",
            listOf("expertise1","expertise2"),
                "school",
                "major",
                "education",
                "department_name",
                "identity_field1",
                "identity_field2",
                "identity_field3")
        ),
        1,
        "posts_content",
        "https://gips0.baidu.com/it/u=3915419778,2850370046&fm=3042&app=3042&f=JPEG&wm=1,baiduai3,0,0,13,9&wmo=5,5&w=1280&h=960",
        5,
    ),
    YQCommentItem(
        0,
        0, "就喜欢这种直言不讳的沟通，医学本来就应该疗的冠心病患者临床资料，", 1, YQCommentUserInfo(
            "user_uuid",
            "name",
            "avatar",
            1,
            YQCommentUserInfoCertInfo(
                1,
                "hospital",
                "dept_name",
                "title_name",
                listOf("expertise1","expertise2"),
                "school",
                "major",
                "education",
                "department_name",
                "identity_field1",
                "identity_field2",
                "identity_field3")
        ),
        1,
        "你最害怕的医院....",
        "https://gips0.baidu.com/it/u=3915419778,2850370046&fm=3042&app=3042&f=JPEG&wm=1,baiduai3,0,0,13,9&wmo=5,5&w=1280&h=960",
        6,
    ),
    YQCommentItem(
        0,
        0, "7就喜欢这种直言不讳的沟通，医学本来就应该疗的冠心病患者临床资料，", 1, YQCommentUserInfo(
            "user_uuid",
            "name",
            "avatar",
            1,
            YQCommentUserInfoCertInfo(
                1,
                "hospital",
                "dept_name",
                "title_name",
                listOf("expertise1","expertise2"),
                "school",
                "major",
                "education",
                "department_name",
                "identity_field1",
                "identity_field2",
                "identity_field3")
        ),
        1,
        "7你最害怕的医院....",
        "https://gips0.baidu.com/it/u=3915419778,2850370046&fm=3042&app=3042&f=JPEG&wm=1,baiduai3,0,0,13,9&wmo=5,5&w=1280&h=960",
        7,
    ),
))
