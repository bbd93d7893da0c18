package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.theme.QsDoctorTheme

/**
 * Rendered only by IDE preview tooling, so it takes no parameters.
 */
@Preview
@Composable
fun DialogRouter2SimplePreview() {
    QsDoctorTheme {

    }
}
