/*
 * Previews DialogBottomSimple with one sample string and an empty lambda, so interaction has no
 * effect.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DialogBottomPreview() {
    DialogBottomSimple("医学工具", {

    })
}
