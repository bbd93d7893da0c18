/*
 * A file-private lambda that accepts an Int and ignores it.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

private val PreviewIntNoopAction = { _: Int -> }
