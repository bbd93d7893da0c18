/*
 * Sets the status and navigation bar appearance for a screen and reports its icon choice to an
 * app-wide GlobalVm while the screen's lifecycle is started. A LaunchedEffect writes the window
 * settings directly. A lifecycle observer passes the choice to the view model on start and, in
 * stack mode, pops it on stop or disposal, so each push gets one matching pop. In replace mode the
 * value is only overwritten and never popped.
 */
package com.evrovo.qsdoctor.widgets

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.utils.LOG

/**
 * The flag parameters form a default chain ending in isDarkBg. With only darkIcons = true, isDark
 * through isLightMode are true, isDarkBg is false, and navigationBarDarkIcons and
 * isDarkNavigationBar become true. Passing a parameter later in the chain overrides the ones
 * before it.
 */
@Composable
fun StatusBarAutoReset(
    name: String,
    darkIcons: Boolean = false,
    replace: Boolean = false,
    landscape: Boolean? = null,
    // Light status bar appearance means dark icons, as with isAppearanceLightStatusBars.
    isDark: Boolean = darkIcons, isDarkIcon: Boolean = isDark, isDarkFont: Boolean = isDarkIcon,
    isLightIcons: Boolean = isDarkFont, light: Boolean = isLightIcons, isLightMode: Boolean = light, isDarkBg: Boolean = !isLightMode,
    navigationBarDarkIcons: Boolean = !isDarkBg, isDarkNavigationBar: Boolean = navigationBarDarkIcons,
    transparentStatusBar: Boolean = true, bgTransparent: Boolean = transparentStatusBar,
    isFullScreen: Boolean = false, resetOnDispose: Boolean = true,
) {
    // This local shadows the darkIcons parameter with the end of the chain, so an explicit
    // isDarkBg or isLightMode wins over darkIcons.
    val darkIcons = !isDarkBg
    val context = LocalContext.current
    val app = context.applicationContext as App
    // Scoping the view model to the App store makes every screen share one GlobalVm instance.
    val vm = viewModel<GlobalVm>(viewModelStoreOwner = app)
    val lifecycleOwner = LocalLifecycleOwner.current
    // This is null when the context is not an Activity, and then the window effect below does
    // nothing.
    val activity = (LocalContext.current as? Activity)

    landscape?.let { Orientation(it) }

    // The effect reruns only when one of these three keys changes, so a change in bgTransparent
    // alone does not reapply the window settings.
    LaunchedEffect(darkIcons, isDarkNavigationBar, isFullScreen) {
        val window = activity?.window
        if (window != null) {
            // 让布局延伸到系统栏下方
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // 使用 InsetsController 设置状态栏和导航栏的图标颜色
            val controller = WindowInsetsControllerCompat(window, window.decorView)

            // false 表示使用白色图标 (适合深色背景), true 表示使用黑色图标 (适合浅色背景)
            controller.isAppearanceLightStatusBars = darkIcons
            // Without transparency the existing status bar color is left as it is.
            if (bgTransparent) window.statusBarColor = Color.Transparent.value.toInt()
            controller.isAppearanceLightNavigationBars = isDarkNavigationBar
            if (isFullScreen) controller.hide(WindowInsetsCompat.Type.systemBars()) else controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    // The effect is keyed only on lifecycleOwner, so the observer keeps the darkIcons, replace and
    // resetOnDispose values from the composition that created it.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (replace) {
                        vm.changeStatusBarColor(darkIcons)
                    } else {
                        vm.stackStatusBarColor(darkIcons)
                    }
                    LOG.d("StatusBarAutoReset", "[$name][$event]②>>>>>>>>>@@[$darkIcons] ${vm.darkIcons.toList()}")
                }

                // Only stack mode pops here, matching the stackStatusBarColor call made on
                // ON_START.
                Lifecycle.Event.ON_STOP -> {
                    if (!replace && resetOnDispose) {
                        vm.popStatusBarColor()
                    }
                    LOG.d("StatusBarAutoReset", "[$name][$event]②>>>>>>>>>@@[$darkIcons] ${vm.darkIcons.toList()}")
                }

                else -> Unit
            }
        }
        LOG.d("StatusBarAutoReset", "[$name]③>>>>>>>>>[$darkIcons] ${vm.darkIcons.toList()}")
        // A lifecycle that is already started replays ON_START to a newly added observer, so the
        // view model is updated at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            LOG.d("StatusBarAutoReset", "[$name][onDispose]④>>>>>>>>>[$darkIcons] ${vm.darkIcons.toList()}")
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Below STARTED, ON_STOP has already popped this entry, so this check stops a second
            // pop for the same push.
            if (!replace && resetOnDispose && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                vm.popStatusBarColor()
            }
        }
    }
}
