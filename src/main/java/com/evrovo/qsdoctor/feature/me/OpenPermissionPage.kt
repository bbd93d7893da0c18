/*
 * Click action that navigates to the permission page through the given SettingVm.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.feature.destinations.PermissionPageDestination

internal class OpenPermissionPage(private val vm: SettingVm) : () -> Unit {
    override fun invoke() {
        // The router comes from vm and is used without ?., unlike the App.gvm() actions.
        vm.router().nav(PermissionPageDestination)
    }
}
