/*
 * Declares a private lambda with no parameters and an empty body.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

private val PreviewNoopAction = {}
