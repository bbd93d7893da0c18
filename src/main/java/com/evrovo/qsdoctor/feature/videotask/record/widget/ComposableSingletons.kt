/*
 * Holds composable lambdas that render RecordView with fixed sample values: a sample message and
 * state, testText, a value of 100, and fixed yaw, pitch and roll labels. lambda_2 puts lambda_1
 * inside a Scaffold, and the Scaffold passes its inner padding into lambda_1.
 */
package com.evrovo.qsdoctor.feature.videotask.record.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.evrovo.qsdoctor.feature.videotask.consts.RecordState
import com.evrovo.qsdoctor.widgets.testText

internal object ComposableSingletons {
    internal object RecordSections {
        /**
         * The background is applied before the padding, so black also fills the padded area. All
         * callbacks are empty, so no interaction has any effect.
         */
        internal val lambda_1: @Composable (PaddingValues) -> Unit = {paddingValues: PaddingValues ->
            RecordView(
                Modifier
                    .background(Color.Black)
                    .padding(paddingValues),
                true,
                false,
                false,
                0,
                RecordState.AdjustHeadInVirtualLine.message,
                RecordState.CameraRecordingStarting,
                testText,
                100,
                null,
                null,
                "yaw",
                "pitch",
                "roll",
                { },
                { },
                { },
                { },
                { _, _, _ -> },
                { },
                { },
                { },
                { },
            )
        }

        /**
         * lambda_1 is passed as the Scaffold content, so it receives the Scaffold's padding
         * values.
         */
        internal val lambda_2: @Composable () -> Unit = {
            Scaffold(
                content = lambda_1,
            )
        }
    }

}
