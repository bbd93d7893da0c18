/*
 * Click action for one protocol row. It either publishes the item to SettingVm's tip-dialog state
 * or opens its agreement page.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem

/**
 * The item and vm are captured when the action is built, so each row needs its own instance.
 */
internal class ProtocolItemClick(
    private val item: ProtocolItem,
    private val vm: SettingVm
) : () -> kotlin.Unit {
    override fun invoke() {
        // Items with id "#" open the tip detail dialog instead of a web page
        if (item.id == "#") vm.protocolTipDetailDialogShow.value = item
        else {
            // Any other id builds the same URL as ProtocolAgreementNav, from code and shortName.
            App.gvm().router()?.nav(
                WebV2PageDestination(
                    "https://portal.example/newAgreement?code=${item.code}&title=${item.shortName}"
                )
            )
        }
    }
}
