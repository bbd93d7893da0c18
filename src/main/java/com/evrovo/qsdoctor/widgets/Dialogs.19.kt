package com.evrovo.qsdoctor.widgets

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.primaryColor

@Preview(name = "明亮", showBackground = true)
@Preview(name = "深色", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun DialogSelUserPreview() {
    QsDoctorTheme {
        val selections = (1..10).map {
            SelectionItem(
                if (it == 10) "EvroVo Brother" else "EvroVo Husband",
                it == 4, showRadio = true
            )
        }
        // An empty list yields -1 and false, which avoids indexing selections[0].
        val (selectedIndex, initEdit) = if (selections.isNotEmpty()) {
            val index = selections.indexOfFirst { it.selected }
            // When nothing is selected (index -1), item 0 decides whether editing starts, by
            // whether its selection is a String.
            Pair(index, selections[if (index != -1) index else 0].selection is String)
        } else {
            Pair(-1, false)
        }
        SelectUserDialog("Sh* god", selections, selectedIndex, initEdit, {}, {}, { _, _ -> })
    }
}

// Shows a non-dismissable loading box; a progress strictly between 0 and 100 is drawn as a determinate indicator.
@Composable
fun LoadingDialog(isLoading: Boolean = false, progress: Int? = null, onDismissRequest: () -> Unit = {}) {
    if (isLoading) {
        // With back press and outside taps disabled, the dialog stays until isLoading turns false.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(Color.White, shape = MaterialTheme.shapes.medium),
                contentAlignment = Alignment.Center
            ) {
                // Null, 0 and 100 fall back to the indeterminate spinner. Any other value,
                // including negatives or values above 100, is drawn as progress/100f, so 45 gives
                // 0.45f.
                if (progress != null && progress != 0 && progress != 100) {
                    CircularProgressIndicator(
                        progress = { progress / 100f },
                        color = primaryColor
                    )
                } else {
                    CircularProgressIndicator(color = primaryColor)
                }
            }
        }
    }
}
