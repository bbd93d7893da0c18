/*
 * Defines the user profile response, helpers that turn its certification into two display lines,
 * and five sample profiles. The copy extension swaps only the follow flag and keeps the user and
 * counter objects. titleStr and infoStr both branch on cert_type, each picking the fields that the
 * type uses, and return an empty string for types they do not cover. The sample profiles each fill
 * one cert type, from 1 to 5, and leave unused certification fields as empty strings.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * is_follow is the only var: setting it in place changes this instance's equals and hashCode,
 * whereas copy(isFollow) builds a new instance.
 */
@JsonClass(generateAdapter = true)
data class UserDataResp(
        val user_info :YQUserInfo?,
        val counter_info :YQCounterInfo?,
        var is_follow :Boolean?
)

/** Returns a copy of this response with only the follow state replaced. */
fun UserDataResp.copy(isFollow: Boolean): UserDataResp =
    UserDataResp(user_info, counter_info, isFollow)

/** Title line for the certification: job title for type 1, education for type 2, empty otherwise. */
fun YQUserInfoCertInfo.titleStr(): String = when (cert_type) {
    /**
     * Example: the doctor sample has cert_type 1, so this returns its title_name; a null
     * title_name yields an empty string.
     */
    1 -> title_name ?: ""
    /**
     * For the student sample, cert_type 2 returns education. Types 3, 4 and 5 fall to else, so the
     * nurse sample's title_name is not used here.
     */
    2 -> education ?: ""
    else -> ""
}

/** Info line for the certification, built from the fields that belong to its cert type. */
fun YQUserInfoCertInfo.infoStr(): String = when (cert_type) {
    // Each branch joins two fields with a spaced bar; for the doctor sample this gives its
    // hospital, the bar, then dept_name.
    1 -> "$hospital | $dept_name"
    // Students show school and major instead of a workplace.
    2 -> "$school | $major"
    // Types 3 and 5 read department_name while types 1 and 4 read dept_name, so a sample must fill
    // the field its type uses; the pharmacist sample sets only department_name.
    3 -> "$hospital | $department_name"
    4 -> "$hospital | $dept_name"
    5 -> "$hospital | $department_name"
    else -> ""
}

// Mock user profiles, one per cert type.
val yiQMockUserDataDoctor = UserDataResp(
    user_info = YQUserInfo(
        user_uuid = "doctor_001",
        name = "李医生",
        avatar = "https://avatars.example/u/1000001?s=460",
        gender = 1,
        cert_info = YQUserInfoCertInfo(
            cert_type = 1,
            hospital = "北京协和医院",
            dept_name = "心血管内科",
            title_name = "主任医师",
            expertise = listOf("冠心病", "高血压", "心力衰竭"),
            school = "",
            major = "",
            education = "",
            department_name = "",
            company_name = "",
            job_name = "",
            job_number = ""
        )
    ),
    counter_info = YQCounterInfo(
        follow_count = 156,
        fans_count = 892,
        receive_opinion_cnt = 45,
        active_consult_cnt = 78
    ),
    is_follow = true
)

/**
 * Type 2 sample: only school, major and education are filled, matching the student branches of
 * titleStr and infoStr.
 */
val yiQMockUserDataStudent = UserDataResp(
    user_info = YQUserInfo(
        user_uuid = "student_002",
        name = "王同学",
        avatar = "https://avatars.example/u/1000001?s=460",
        gender = 1,
        cert_info = YQUserInfoCertInfo(
            cert_type = 2,
            hospital = "",
            dept_name = "",
            title_name = "",
            expertise = emptyList(),
            school = "北京大学医",
            major = "临床医学",
            education = "硕士研究生",
            department_name = "",
            company_name = "",
            job_name = "",
            job_number = ""
        )
    ),
    counter_info = YQCounterInfo(
        follow_count = 89,
        fans_count = 156,
        receive_opinion_cnt = 23,
        active_consult_cnt = 34
    ),
    is_follow = true
)

/**
 * Type 3 sample: hospital and department_name feed infoStr, and titleStr returns an empty string.
 */
val yiQMockUserDataPharmacist = UserDataResp(
    user_info = YQUserInfo(
        user_uuid = "pharmacist_003",
        name = "陈药师",
        avatar = "https://avatars.example/u/1000001?s=460",
        gender = 1,
        cert_info = YQUserInfoCertInfo(
            cert_type = 3,
            hospital = "上海市第一人民医院",
            dept_name = "",
            title_name = "",
            expertise = emptyList(),
            school = "",
            major = "",
            education = "",
            department_name = "药剂科",
            company_name = "",
            job_name = "",
            job_number = ""
        )
    ),
    counter_info = YQCounterInfo(
        follow_count = 234,
        fans_count = 567,
        receive_opinion_cnt = 67,
        active_consult_cnt = 89
    ),
    is_follow = true
)

/**
 * Type 4 sample, the only one with gender 2; infoStr uses hospital and dept_name.
 */
val yiQMockUserDataNurse = UserDataResp(
    user_info = YQUserInfo(
        user_uuid = "nurse_004",
        name = "张护士",
        avatar = "https://avatars.example/u/1000001?s=460",
        gender = 2,
        cert_info = YQUserInfoCertInfo(
            cert_type = 4,
            hospital = "广州中山医院",
            dept_name = "急诊科",
            title_name = "主管护师",
            expertise = listOf("急诊护理", "重症监护", "伤口处理"),
            school = "",
            major = "",
            education = "",
            department_name = "",
            company_name = "",
            job_name = "",
            job_number = ""
        )
    ),
    counter_info = YQCounterInfo(
        follow_count = 178,
        fans_count = 345,
        receive_opinion_cnt = 56,
        active_consult_cnt = 67
    ),
    is_follow = true
)

/**
 * Type 5 sample, read like type 3 through hospital and department_name; neither helper uses its
 * expertise list.
 */
val yiQMockUserDataOther = UserDataResp(
    user_info = YQUserInfo(
        user_uuid = "other_005",
        name = "赵专员",
        avatar = "https://avatars.example/u/1000001?s=460",
        gender = 1,
        cert_info = YQUserInfoCertInfo(
            cert_type = 5,
            hospital = "华西医院",
            dept_name = "",
            title_name = "",
            expertise = listOf("医疗设备管理", "质量控制"),
            school = "",
            major = "",
            education = "",
            department_name = "设备科",
            company_name = "",
            job_name = "",
            job_number = ""
        )
    ),
    counter_info = YQCounterInfo(
        follow_count = 123,
        fans_count = 234,
        receive_opinion_cnt = 34,
        active_consult_cnt = 45
    ),
    is_follow = true
)
