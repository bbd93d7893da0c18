package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at compile time. Every non-null property without a default must be
 * present and non-null in the JSON, or parsing throws; only fields defaulting to null may be
 * missing. acceptsState is the only mutable field.
 */
@JsonClass(generateAdapter = true)
data class UserStatus(
    val id: Long?,
    @Json(name = "userId")
    val userID: Long,
    val qscUuid: String?,
    val phone: String,
    val name: String,
    val logo: String,
    val sex: Long,
    val age: Long,
    val hospitalName: String,
    @Json(name = "departmentId")
    val departmentID: Long,
    val departmentName: String,
    val title: Long,
    val titleType: Long,
    val workExperience: String,
    val goodAt: String,
    val remark: String,
    val address: String,
    var acceptsState: Long,
    val baseState: Any? = null,
    val checkState: Long,
    val auditState: Long,
    val videoState: Long,
    val prescribeState: Long,
    val prescribeStateReason: String,
    val auditStateReason: String,
    val checkStateReason: Any? = null,
    val signature: String,
    val qrcode: String,
    val patientQrcode: String,
    val pharmacistType: Any? = null,
    val password: String,
    val infoAuth: Long,
    val proficientDiseasesEnable: Any? = null,
    val registerTime: String? = null,
    val proficientDiseases: List<Any>,
    @Json(name = "proficientDiseasesDirectionIds")
    val proficientDiseasesDirectionIDS: List<Any>
)
