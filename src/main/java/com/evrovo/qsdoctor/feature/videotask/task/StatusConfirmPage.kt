/*
 * Shows the result screen after a task submission, where one Boolean picks the colored badge, icon
 * and message for success or failure. The button posts a task-list refresh event through the
 * app-wide object returned by App.gvm(). It then pops back with that object's router, so the list
 * is told to reload before the user returns to it. The preview renders the failure variant on
 * white.
 */
package com.evrovo.qsdoctor.feature.videotask.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset

/**
 * A true status selects the success visuals everywhere on the page, and false selects the red
 * failure visuals.
 */
@Composable
fun StatusConfirmPage(status:Boolean) {
    StatusBarAutoReset("StatusConfirmPage", false, true, false)
    Scaffold(
        topBar = {

        }
    ) {
        // The Scaffold's content padding is applied here so the column stays clear of the area
        // reserved for its empty top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HSpace(height = 80.w)
            // The large corner radius turns the translucent background into a badge behind the
            // icon, and its color follows status.
            Box(
                modifier = Modifier
                    .background(
                        if (status) primaryColor.copy(0.7f) else Color.Red.copy(0.7f),
                        shape = RoundedCornerShape(100.w)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                if (status) {
                    Icon(
                        Icons.Default.Check, null,
                        modifier = Modifier.size(100.w),
                        tint = Color.White
                    )
                } else {
                    Icon(
                        Icons.Default.Close, null,
                        modifier = Modifier.size(100.w),
                        tint = Color.White
                    )
                }
            }
            HSpace(height = 40.w)
            // The message uses the same status branch as the icon above, so the two always agree.
            if (status) {
                Text(
                    text = "恭喜您，任务提交成功"
                )
            } else {
                Text(
                    text = "很遗憾，任务提交失败"
                )
            }
            HSpace(height = 60.w)
            // On click, the refresh event is sent first and navigation up happens second. If
            // router() returns null, the event is still sent but the page stays open.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 100.w),
                text = "返回任务列表",
                backgroundColor = Color(0xFF0C9575),
                shape = RoundedCornerShape(50.dp),
                onClick = {
                    App.gvm().sendEvent(AppEvent.RefreshTaskList)
                    App.gvm().router()?.up()
                }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun StatusConfirmPagePreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The preview shows only the failure state; pass true to see the success layout.
        StatusConfirmPage(status = false)
    }
}
