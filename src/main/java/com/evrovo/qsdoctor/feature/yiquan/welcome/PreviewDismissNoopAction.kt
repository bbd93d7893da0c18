/*
 * A file-private lambda that takes no arguments and does nothing.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

private val PreviewDismissNoopAction = {}
