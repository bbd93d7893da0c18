package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.theme.QsDoctorTheme

// Preview of the dialog router inside the app theme.
@Preview
@Composable
fun DialogRouter3SimplePreview() {
    QsDoctorTheme {
    }
}
