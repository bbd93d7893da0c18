/*
 * Declares a composable that shows "Hello" followed by the given name, plus a preview that renders
 * it for "Android" inside QsDoctorTheme.
 */
package com.evrovo.qsdoctor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.theme.QsDoctorTheme

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    QsDoctorTheme {
        Greeting("Android")
    }
}
