/*
 * Shows which camera, image-reading and location permissions are granted, and offers a shortcut to
 * the system permission settings for each one. Three remembered flags start false and are set by
 * effects that query XXPermissions. Only granted permissions get a tile, so the list starts empty
 * on the first frame and fills in once the effects run.
 */
package com.evrovo.qsdoctor.feature.me

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.theme.secondaryColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

//系统权限配置
@Composable
fun PermissionPage() {
    // All three flags are false until their effects finish, so no tile is shown before the
    // permission checks complete.
    var camera by remember { mutableStateOf(false) }
    var album by remember { mutableStateOf(false) }
    var location by remember { mutableStateOf(false) }
    // The cast assumes the page is hosted in an Activity and throws ClassCastException otherwise,
    // because XXPermissions.isGranted is called with this value.
    val ct = (LocalContext.current as Activity)

    // LaunchedEffect(Unit) runs once each time the page enters composition, so the flag is not
    // re-read while the page stays on screen.
    LaunchedEffect(Unit) { camera = (XXPermissions.isGranted(ct, Permission.CAMERA)) }
    LaunchedEffect(Unit) { album = (XXPermissions.isGranted(ct, Permission.READ_MEDIA_IMAGES)) }
    // Location counts as granted if either precise or approximate access is held. For example,
    // coarse-only access gives false || true = true, and the tile is shown.
    LaunchedEffect(Unit) {
        location =
            (XXPermissions.isGranted(ct, Permission.ACCESS_FINE_LOCATION) || (XXPermissions.isGranted(
                ct,
                Permission.ACCESS_COARSE_LOCATION
            )))
    }

    Scaffold(
        topBar = { TopBarWithBackIcon("系统权限") },
        containerColor = pageBodyBackgroundColor
    ) { pv ->
        Column(
            Modifier
                .padding(pv)
                .padding(horizontal = 30.w)
                .verticalScroll(rememberScrollState())
        ) {
            30.w.HSpace()
            Column(
                Modifier
                    .roundedBackground()
                    .padding(horizontal = 30.w),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (camera){
                    // The tap opens the permission settings through the application context, not
                    // through the Activity held in ct.
                    ActionTile("相机", onAction = { XXPermissions.startPermissionActivity(App.context, Permission.CAMERA)})
                    HDivider()
                }
                if (album){
                    ActionTile("相册", onAction = { XXPermissions.startPermissionActivity(App.context, Permission.READ_MEDIA_IMAGES)})
                    HDivider()
                }
                if (location){
                    // The settings request names fine location even when only coarse location was
                    // granted.
                    ActionTile("位置信息", onAction = { XXPermissions.startPermissionActivity(App.context, Permission.ACCESS_FINE_LOCATION) })
                }
            }
            40.w.HSpace()
            Text("- 仅展示能查询到的已授权系统权限 -", Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = TextStyle(color = secondaryColor, fontSize = 32.spa))
        }
    }
}
