/*
 * Click action that goes to /home once initialisation is done, and otherwise asks SettingVm to
 * restart the app.
 */
package com.evrovo.qsdoctor.feature.me

import android.content.Context
import androidx.compose.runtime.State
import com.evrovo.qsdoctor.App

internal class RestartOrHomeAction(
    private val hasInit: State<Boolean>,
    private val vm: SettingVm,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // hasInit is read on each click, so the branch follows its current value, not its value at
        // construction.
        if (hasInit.value) App.gvm().router()?.nav("/home")
        else vm.restartApp(context)
    }
}
