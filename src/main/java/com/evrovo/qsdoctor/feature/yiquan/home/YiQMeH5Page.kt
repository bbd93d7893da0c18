package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.App

/**
 * The "我的" tab of the YiQuan home: the signed-in user's own profile page (no uuid), with the
 * home page's view model.
 */
@Composable
fun YiQMeH5Page(showPage: Boolean) {
    YiQMePage(visible = showPage, yiQuanHomeVm = App.gvm().yqHomeVm)
}
