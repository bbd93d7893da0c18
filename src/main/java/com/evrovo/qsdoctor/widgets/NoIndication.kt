// IndicationInstance is deprecated at error level since Compose foundation 1.7; clickable still
// accepts such an Indication.
@file:Suppress("DEPRECATION_ERROR")

package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object NoIndication: Indication {

    private object NoIndicationInstance: IndicationInstance {
        /**
         * Draws only the content, so pressed and focused states show no visual feedback.
         */
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // The instance holds no state, so every interaction source shares it.
        return NoIndicationInstance
    }
}
