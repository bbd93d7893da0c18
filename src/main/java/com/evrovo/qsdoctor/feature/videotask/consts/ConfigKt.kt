/*
 * Defines a token header name and value, plus range checks on RecordState codes, each with a
 * wrapper function for Java callers.
 */
@file:JvmName("ConfigKt")

package com.evrovo.qsdoctor.feature.videotask.consts

const val HEADER_KEY_TOKEN: String = "qsc-token"

const val HARD_TOKEN_VALUE: String = "<HARD_TOKEN_VALUE>"

/**
 * True when the code lies between AdjustPosture and AdjustMouseClosed inclusive, so these checks
 * depend on the ordering of the RecordState codes.
 */
fun RecordState.isAdjustInvalidate() = RecordState.AdjustPosture.code <= code && this.code <= RecordState.AdjustMouseClosed.code

fun RecordState.isHardwareChecking() = RecordState.HardwareCheckSuccess.code <= code && this.code <= RecordState.HardwareCheckFailed.code

/**
 * The extension compiles to a static method with the same JVM signature as this function, so the
 * rename avoids a clash.
 */
@JvmName("isHardwareCheckingOf")
fun isHardwareChecking(state: RecordState) = state.isHardwareChecking()

/**
 * Also true for any EnvDetectInvalidate state and for SilentDetectLong.
 */
fun RecordState.isAiDetectInvalidate() = isAdjustInvalidate() || this is RecordState.EnvDetectInvalidate || this == RecordState.SilentDetectLong

@JvmName("isAiDetectInvalidateOf")
fun isAiDetectInvalidate(state: RecordState) = state.isAiDetectInvalidate()

/**
 * The range starts at HardwareCheckRequired rather than at HardwareCheckSuccess.
 */
fun RecordState.isHardwareCheckingPreparing() = RecordState.HardwareCheckRequired.code <= code && this.code <= RecordState.HardwareCheckFailed.code

@JvmName("isHardwareCheckingPreparingOf")
fun isHardwareCheckingPreparing(state: RecordState) = state.isHardwareCheckingPreparing()
